// Stand-in for the Brightcove player SDK's Playlist: videos in order.
package com.brightcove.player.model;

import java.util.List;

public class Playlist {
    private final List<Video> videos;

    public Playlist(List<Video> videos) {
        this.videos = videos;
    }

    public int getCount() {
        return videos.size();
    }

    public List<Video> getVideos() {
        return videos;
    }
}
