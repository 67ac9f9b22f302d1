package com.almefen.changeyq.ui.event;

/**
 * Built by either constructor. Only one of the two field groups is ever filled.
 */
public class RecorderEvent {

    private String path;
    private int type;
    private String name;
    private int duration;
    private int i;

    /**
     * Always returns a new instance, never a shared one.
     */
    public static RecorderEvent getInstance(int i) {
        return new RecorderEvent(i);
    }

    public static RecorderEvent getInstance(String path, int type, String name, int duration) {
        return new RecorderEvent(path, type, name, duration);
    }

    /**
     * Sets only i. path and name stay null, type and duration stay 0.
     */
    public RecorderEvent(int i) {
        this.i = i;
    }

    /**
     * Leaves i at 0.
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

    public int getI() {
        return i;
    }
}
