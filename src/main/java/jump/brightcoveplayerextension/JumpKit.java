package jump.brightcoveplayerextension;

import com.brightcove.player.view.BaseVideoView;

import jump.brightcoveplayerextension.services.insights.BrightcovePlayerTracker;
import jump.insights.models.contextinformation.JKContextContent;

/**
 * JumpKit, facade to the publics interfaces
 */

public class JumpKit {

    public static class insights {

        /**
         * Static state, so there is one tracker and one content item for the whole process.
         */
        private static BrightcovePlayerTracker brightcovePlayerTracker;
        private static JKContextContent contextContent;

        /**
         * Change the base video view.
         * @param baseVideoView a brightcove base video view object, or null to stop tracking
         */
        public static void setVideoPlayer(BaseVideoView baseVideoView) {
            if (baseVideoView!=null) {
                // A tracker still active is stopped first, so it sends its exit event and
                // removes its listeners.
                if (brightcovePlayerTracker!=null) {
                    brightcovePlayerTracker.stop();
                }
                brightcovePlayerTracker = new BrightcovePlayerTracker(baseVideoView);
                // Content set before a player is attached is carried over, so setContentInfo and
                // setVideoPlayer can be called in either order.
                if (contextContent!=null) {
                    brightcovePlayerTracker.setContextContent(contextContent);
                }
                brightcovePlayerTracker.start();
            } else {
                if (brightcovePlayerTracker!=null) {
                    // stop sends the final interval and the exit event before the tracker is
                    // dropped.
                    brightcovePlayerTracker.stop();
                    brightcovePlayerTracker = null;
                }
                // The content is cleared so a later player does not inherit the previous content.
                contextContent = null;
            }
        }

        /**
         * Set the content info.
         * @param contextContent the content being played
         */
        public static void setContentInfo(JKContextContent contextContent) {
            // Stored even without a tracker, so the next setVideoPlayer picks it up.
            insights.contextContent = contextContent;
            if (brightcovePlayerTracker!=null) {
                brightcovePlayerTracker.setContextContent(contextContent);
            }
        }

    }
}
