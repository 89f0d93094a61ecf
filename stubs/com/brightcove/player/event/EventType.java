// Stand-in for the Brightcove player SDK's EventType: the event names the stand-in player and the
// app use.
package com.brightcove.player.event;

public final class EventType {
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_PAUSE = "didPause";
    public static final String DID_STOP = "didStop";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String PROGRESS = "progress";
    public static final String COMPLETED = "completed";
    public static final String READY_TO_PLAY = "readyToPlay";
    public static final String SOURCE_NOT_PLAYABLE = "sourceNotPlayable";
    public static final String AD_STARTED = "adStarted";
    public static final String AD_COMPLETED = "adCompleted";

    private EventType() {
    }
}
