// Stand-in for the Brightcove player SDK's Catalog. There is no video cloud behind it: a video id
// resolves to a Video of DURATION_MS named by its id, whose media URL is built from the account
// and the id; a playlist id is a comma-separated list of video ids. Answers come on the main
// looper, after the caller returns, as a remote catalog's would.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Playlist;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

public class Catalog {
    public static final int DURATION_MS = 60000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String accountId;

    public Catalog(EventEmitter eventEmitter, String accountId, String policyKey) {
        this.accountId = accountId;
    }

    public void findVideoByID(final String videoId, final VideoListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(videoId)) {
                listener.onError("Video not found: " + videoId);
            } else {
                listener.onVideo(video(videoId));
            }
        });
    }

    public void findPlaylistByID(final String playlistId, final PlaylistListener listener) {
        handler.post(() -> {
            List<Video> videos = new ArrayList<>();
            for (String id : TextUtils.isEmpty(playlistId) ? new String[0] : playlistId.split(",")) {
                if (!id.trim().isEmpty()) {
                    videos.add(video(id.trim()));
                }
            }
            if (videos.isEmpty()) {
                listener.onError("Playlist not found: " + playlistId);
            } else {
                listener.onPlaylist(new Playlist(videos));
            }
        });
    }

    private Video video(String id) {
        return new Video(id, id, DURATION_MS, "media://" + accountId + "/videos/" + id);
    }
}
