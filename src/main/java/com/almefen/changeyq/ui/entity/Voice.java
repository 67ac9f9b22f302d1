package com.almefen.changeyq.ui.entity;

/**
 * An audio clip on the device: its title, duration in milliseconds (as the media store gives it)
 * and file path.
 */
public class Voice {
    private String name;
    private String duration;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
