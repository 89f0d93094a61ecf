// Stand-in for the Brightcove player SDK's LifecycleUtil: the stand-in player pauses with its
// activity, plays on when it resumes, and stops when it is destroyed; it keeps no saved state.
package com.brightcove.player.util;

import android.os.Bundle;

import com.brightcove.player.view.BaseVideoView;

public class LifecycleUtil {
    private final BaseVideoView videoView;
    private boolean playOnResume;

    public LifecycleUtil(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void activityOnStart() {
    }

    public void onRestart() {
    }

    public void activityOnResume() {
        if (playOnResume) {
            playOnResume = false;
            videoView.start();
        }
    }

    public void activityOnPause() {
        playOnResume = videoView.isPlaying();
        if (playOnResume) {
            videoView.pause();
        }
    }

    public void activityOnStop() {
    }

    public void activityOnSaveInstanceState(Bundle outState) {
    }

    public void activityOnDestroy() {
        videoView.stopPlayback();
    }
}
