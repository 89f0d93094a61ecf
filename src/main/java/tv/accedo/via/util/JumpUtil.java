/*
 * Feeds JumpKit analytics. setUpJumpAnalytics starts the SDK with an app key and sets the flag
 * that gates every other method, then sets user info as a registered user with the user id when
 * logged in, or as anonymous otherwise. startTrackingPlayer describes an Item as content and
 * attaches a Brightcove player to the player extension, replacing any earlier player, and
 * playButtonEvent sends a play-button click with the same content description. Until a successful
 * start, each other public method returns early or returns null.
 */
package tv.accedo.via.util;

import android.util.Log;

import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import jump.JumpKit;
import jump.insights.models.api.JKEvent;
import jump.insights.models.contextinformation.JKContextContent;
import jump.insights.models.contextinformation.JKContextUserInfo;
import jump.insights.models.contextinformation.JKUserInfo;
import jump.insights.models.contextinformation.JKUserType;
import jump.insights.models.track.events.JKClickEventType;
import jump.insights.models.track.events.JKContentType;
import jump.insights.models.track.events.JKTransactionType;

import tv.accedo.via.model.Item;
import tv.accedo.via.model.Subtitle;

public class JumpUtil {

    private static final String tag = "JUMP";
    /**
     * Set only by setUpJumpAnalytics after a non-empty key, and never reset to false.
     */
    private static boolean jumpStarted;
    private static final String ITEM_DESCRIPTION = "description";

    public static void setUpJumpAnalytics(String jumpAppKey) {
        if (jumpAppKey == null || jumpAppKey.isEmpty()) {
            Log.e(tag, "App key is null or empty. JumpKit not started.");
        } else {
            JumpKit.setLiveConsole(false);
            // Every start uses debug mode on and the live console off.
            JumpKit.setDebugMode(true);
            JumpKit.start(jumpAppKey);
            jumpStarted = true;
            setUserInfo();
        }
    }

    private static JKUserInfo getJkUserInfo() {
        if (!jumpStarted){
            return null;
        }
        if (UserUtils.isLoggedIn()) {
            // Any exception while building the user, such as missing user details, is logged and
            // gives null.
            try {
                return new JKUserInfo(
                        JKUserType.REGISTERED,
                        UserUtils.getUserInfo().getId(),
                        null,
                        null,
                        null,
                        null
                );
            } catch (Exception e) {
                Log.e(tag, "Unable to create  Jump user/ " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static void setUserInfo() {
        if (!jumpStarted) {
            return;
        }
        if (UserUtils.isLoggedIn()) {
            JKUserInfo jkUserInfo = getJkUserInfo();
            // When a logged-in user's info cannot be built, no user info call is made.
            if (jkUserInfo != null) {
                JumpKit.insights.setUserInfo(jkUserInfo);
            }
        } else {
            setAnonymousUserInfo();
        }
    }

    public static void setAnonymousUserInfo() {
        if (!jumpStarted) {
            return;
        }
        JumpKit.insights.setUserInfo(JKUserInfo.anonymousInstance());
    }

    private static JKContextContent prepareContextContent(Item item, BrightcoveVideoView videoView) {
        if (videoView == null || !jumpStarted) {
            return null;
        }
        String id;
        // The assetId attribute is preferred as the content id, with the item id as the fallback.
        if (item.getAttributes().containsKey("assetId")) {
            id = item.getAttributes().get("assetId");
        } else {
            id = item.getId();
        }
        try {
            // The video view serves only as a null check here and is not part of the content
            // description.
            return new JKContextContent(
                    id,
                    item.getTitle(),
                    null,
                    null,
                    null,
                    item.getAttributes().get(ITEM_DESCRIPTION),
                    null,
                    null,
                    null,
                    null,
                    transactionType(item),
                    contentType(item.getTypeId()),
                    null
            );
        } catch (Exception e) {
            Log.e(tag, "Unable to prepare Context Content/ " + e.getMessage());
            return null;
        }
    }

    private static JKTransactionType transactionType(Item item) {
        if (!item.getAttributes().containsKey("entitlements")) {
            return JKTransactionType.OTHER;
        }
        // The match is exact and case-sensitive, so "free" falls through to OTHER, the same as a
        // missing attribute.
        String entitlementType = (String) item.getAttributes().get("entitlements");

        switch (entitlementType) {
            case "Free":
                return JKTransactionType.FREE;
            case "Premium": {
                return JKTransactionType.SUBSCRIPTION;
            }
            case "Authenticated": {
                return JKTransactionType.TRANSACTIONAL;
            }
        }
        return JKTransactionType.OTHER;
    }

    private static JKContentType contentType(String type) {
        // The three clip and video type ids and "playlist" count as MOVIE; any other type id gives
        // OTHER.
        switch (type) {
            case "playlist":
            case "go-item-clip":
            case "go-item-clip-playlist":
            case "go-item-video":
                return JKContentType.MOVIE;
        }
        return JKContentType.OTHER;
    }

    public static void startTrackingPlayer(Item item, BrightcoveVideoView videoView) {
        if (videoView == null || !jumpStarted) {
            return;
        }
        JKContextContent jkContextContent = prepareContextContent(item, videoView);
        // Content that could not be built is null: the player is tracked without content info.
        if (jkContextContent != null) {
            Log.d(tag,"Start tracking: "+jkContextContent.getId()+" "+jkContextContent.getTitle());
        }
        // The previous player is detached before the new content and player are set, so only one
        // player is attached at a time.
        stopTrackingPlayer();
        jump.brightcoveplayerextension.JumpKit.insights.setContentInfo(jkContextContent);
        jump.brightcoveplayerextension.JumpKit.insights.setVideoPlayer(videoView);
    }

    public static Item videoToItemAdapter(Video video){
        if (video == null || !jumpStarted){
            return null;
        }
        // With an empty attribute map, the adapted item falls back to the video id and the OTHER
        // transaction type, while its type id "go-item-clip" maps to MOVIE.
        Map<String, String> attribute = Collections.emptyMap();
        ArrayList<Subtitle> subtitleList = new ArrayList<Subtitle>();
        try{
            return new Item(video.getId(), video.getName(), "go-item-clip" , "", attribute, false, "", subtitleList);
        }catch (Exception e){
            Log.e(tag, e.getMessage());
            return null;
        }
    }

    private static JKContextUserInfo contextUserInfoMaker() {

        // Copies the registered user's id, country, birth date and sex; getJkUserInfo builds the
        // last three as null. Anonymous users and failed builds give null.
        JKUserInfo jkUserInfo = getJkUserInfo();
        if (jkUserInfo == null) {
            return null;
        }
        return new JKContextUserInfo(
                jkUserInfo.getUserID(),
                jkUserInfo.getUserCountry(),
                jkUserInfo.getUserBirthDate(),
                jkUserInfo.getUserSex()
        );

    }

    private static void eventLogger(JKEvent event) {
        // A null event or an unstarted SDK logs an error and sends nothing.
        if (event == null || !jumpStarted) {
            Log.e(tag, "Unable to log the event ");
            return;
        }
        JumpKit.insights.track(event);

    }

    public static void stopTrackingPlayer() {
        if (!jumpStarted) {
            return;
        }
        // Uses the Brightcove player extension's JumpKit, not the core JumpKit used for user info
        // and events.
        jump.brightcoveplayerextension.JumpKit.insights.setVideoPlayer(null);
    }

    public static void playButtonEvent(Item item, BrightcoveVideoView videoView) {
        if (!jumpStarted) {
            return;
        }
        // The content may be null, for example when there is no video view, and the event is still
        // built with it.
        eventLogger(JKEvent.newInstance(JKClickEventType.PLAY_BUTTON, prepareContextContent(item, videoView)));

    }

}
