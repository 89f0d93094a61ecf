// Stand-in for the Brightcove IMA plugin's GoogleIMAComponent. There is no ad server: each
// component plays one preroll of AD_DURATION_MS when the content first plays after it was made,
// announced with EventType.AD_STARTED and EventType.AD_COMPLETED on the player's emitter (the
// player holds the content meanwhile).
package com.brightcove.ima;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;

public class GoogleIMAComponent extends AbstractComponent {
    public static final int AD_DURATION_MS = 5000;

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter) {
        super(eventEmitter, GoogleIMAComponent.class);
        addListener(EventType.DID_PLAY, event -> {
            removeListeners();
            eventEmitter.emit(EventType.AD_STARTED);
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> eventEmitter.emit(EventType.AD_COMPLETED), AD_DURATION_MS);
        });
    }
}
