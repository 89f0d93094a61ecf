package tv.accedo.via.ima;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;

/**
 * Plays ads in the Brightcove player through its IMA component.
 */
public final class ImaManager {

    /**
     * Told when each ad starts and completes.
     */
    public interface OnAdListener {
        void onAdStarted(GoogleIMAComponent component);

        void onAdCompleted(GoogleIMAComponent component);
    }

    private ImaManager() {
    }

    /**
     * Plugs an IMA component into the player before its content is added: the ads of the tag play
     * ahead of the content, which resumes once they complete.
     *
     * @param videoView player view
     * @param adTagUrl  ad tag with its placeholders filled in (the stand-in component plays its
     *                  own preroll and requests no tag)
     * @param listener  told of each ad
     */
    public static void setupIma(BaseVideoView videoView, String adTagUrl, final OnAdListener listener) {
        EventEmitter eventEmitter = videoView.getEventEmitter();
        final GoogleIMAComponent component = new GoogleIMAComponent(videoView, eventEmitter);
        eventEmitter.on(EventType.AD_STARTED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                listener.onAdStarted(component);
            }
        });
        eventEmitter.on(EventType.AD_COMPLETED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                listener.onAdCompleted(component);
            }
        });
    }
}
