package com.almefen.changeyq.ui.event;

/**
 * Built by either constructor. Only one of the two field groups is ever filled.
 */
public class RecorderEvent {

    private String path;
    private int type;
    private String name;
    private int duration;
    private int code;

    /**
     * Always returns a new instance, never a shared one.
     */
    public static RecorderEvent getInstance(int code) {
        return new RecorderEvent(code);
    }

    public static RecorderEvent getInstance(String path, int type, String name, int duration) {
        return new RecorderEvent(path, type, name, duration);
    }

    /**
     * Sets only code; 1 tells the library that a file was saved into it. path and name stay
     * null, type and duration stay 0.
     */
    public RecorderEvent(int code) {
        this.code = code;
    }

    /**
     * Leaves code at 0.
     */
    public RecorderEvent(String path, int type, String name, int duration) {
        this.path = path;
        this.type = type;
        this.name = name;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getCode() {
        return code;
    }
}
