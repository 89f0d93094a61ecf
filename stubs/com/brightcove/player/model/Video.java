// Stand-in for the Brightcove player SDK's Video: id, name, duration (ms) and the media URL.
package com.brightcove.player.model;

public class Video {
    private final String id;
    private final String name;
    private final int duration;
    private final String url;

    public Video(String id, String name, int duration, String url) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
