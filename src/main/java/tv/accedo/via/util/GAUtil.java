/*
 * Keeps up to three Google Analytics trackers in a static map keyed by tracker name and sends
 * every screen view or event to each registered tracker. The set*Tracker methods register the
 * platform, customer and common trackers, and a name that is already present keeps its first
 * tracker. Hits sent before any tracker is registered go nowhere, and the user id from setUserId
 * reaches only the trackers already in the map at that time. Profile name, business model and
 * profile id come from ConfigManager, and the user dimension comes from the logged-in user's
 * tracking hash.
 */
package tv.accedo.via.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Collection;
import java.util.HashMap;

import tv.accedo.via.R;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.model.account.UserInfo;

/**
 * Util class to send Google Analytics hits.
 */
public class GAUtil {
    // ReferenceIds for ga dimensions
    private static final int PROFILE_NAME_DIMEN = 1;
    /**
     * Custom dimension indexes; each must match the index set for that dimension in the Analytics
     * property.
     */
    private static final int BUSINESS_MODEL_DIMEN = 2;
    private static final int SCREEN_PATH_DIMEN = 3;
    private static final int PROFILE_ID_DIMEN = 4;
    private static final int USER_ID_DIMEN = 5;
    // GA event categories
    public static final String VIDEO = "Video";
    public static final String CLIP = "Clip";
    public static final String CLIP_PLAYLIST = "Clip Playlist";
    private static final String SEARCH = "Search";
    // GA event actions
    private static final String PLAY = "Play";
    private static final String CLICK = "Click";
    private static final String TAP = "Tap";
    private static final String STATUS = "Status";
    // GA user id
    private static final String USER_ID = "&uid";

    private enum GATrackerName {
        ACCEDO_TRACKER,
        CUSTOMER_TRACKER,
        COMMON_TRACKER
    }

    /**
     * Static and kept for the whole process; entries are never removed, so a tracker stays active
     * once it is set.
     */
    private static HashMap<GATrackerName, Tracker> sTrackers = new HashMap<>();

    public static void setPlatformTracker(Context context) {
        // Checked here as well as in setTracker, so the string resource is not read when the
        // platform tracker already exists.
        if(!sTrackers.containsKey(GATrackerName.ACCEDO_TRACKER)) {
            String trackingId = context.getResources().getString(R.string.ga_platform_tracker);
            setTracker(context,
                    GATrackerName.ACCEDO_TRACKER,
                    trackingId);
        }
    }

    public static void setCustomerTracker(Context context, String trackingId) {
        // A null or empty id registers nothing, and setTracker ignores any customer id after the
        // first.
        if(!TextUtils.isEmpty(trackingId) ) {
            setTracker(context,
                    GATrackerName.CUSTOMER_TRACKER,
                    trackingId);
        }
    }

    /**
     * Sets common tracker or shared platform tracker.
     */
    public static void setCommonTracker(Context context) {
        String trackingId = context.getResources().getString(R.string.ga_common_prod_tracker);

        if(!TextUtils.isEmpty(trackingId)) {
            setTracker(context, GATrackerName.COMMON_TRACKER, trackingId);
        }
    }

    public static void setTracker(Context context,
                                  GATrackerName trackerName,
                                  String trackingId) {
        // The first registration wins: a later call with the same name but a different id returns
        // without any change.
        if(!sTrackers.containsKey(trackerName)) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
            Tracker tracker = googleAnalytics.newTracker(trackingId);
            //Setting Anonymize IP on Tracker
            tracker.setAnonymizeIp(true);
            sTrackers.put(trackerName, tracker);
        }
    }

    /**
     * Sets the user tracking hash as User ID on all trackers.
     */
    public static void setUserId() {
        String userId = getUserTrackingHashOrEmptyString();
        // Without a logged-in user who has a non-empty hash nothing is set, and a value set
        // earlier stays on the trackers.
        if (!TextUtils.isEmpty(userId)) {
            Collection<Tracker> trackers = sTrackers.values();
            for (Tracker tracker : trackers) {
                tracker.set(USER_ID, userId);
            }
        }
    }

    private static String getUserTrackingHashOrEmptyString() {
        UserInfo userInfo = UserUtils.getUserInfo();
        // A missing user gives an empty string, so the user dimension is still sent, just empty.
        return userInfo == null ? "" : userInfo.getTrackingHash();
    }

    public static void trackScreen(String screenName, String screenPath) {
        Collection<Tracker> trackers = sTrackers.values();
        for(Tracker tracker : trackers) {
            // The screen name is stored on the tracker itself, so later hits from that tracker
            // also carry it.
            tracker.setScreenName(screenName);
            // A null or empty screen path is sent as an empty string; the event methods apply the
            // same guard to category and label.
            tracker.send(new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(PROFILE_NAME_DIMEN, ConfigManager.getInstance().getProfileName())
                    .setCustomDimension(BUSINESS_MODEL_DIMEN, ConfigManager.getInstance().getBusinessModel())
                    .setCustomDimension(SCREEN_PATH_DIMEN, TextUtils.isEmpty(screenPath) ? "" : screenPath)
                    .setCustomDimension(PROFILE_ID_DIMEN, ConfigManager.getInstance().getProfileId())
                    .setCustomDimension(USER_ID_DIMEN, getUserTrackingHashOrEmptyString())
                    .build());
        }
    }

    /**
     * track on click for TV and tap for Mobile
     */
    public static void trackClickTapEvent(String gaCategory, String gaLabel) {
        Collection<Tracker> trackers = sTrackers.values();
        for(Tracker tracker : trackers) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TextUtils.isEmpty(gaCategory) ? "" : gaCategory)
                    .setAction(ConfigManager.getInstance().isTV() ? CLICK : TAP)
                    .setLabel(TextUtils.isEmpty(gaLabel) ? "" : gaLabel)
                    .setCustomDimension(PROFILE_NAME_DIMEN, ConfigManager.getInstance().getProfileName())
                    .setCustomDimension(BUSINESS_MODEL_DIMEN, ConfigManager.getInstance().getBusinessModel())
                    .setCustomDimension(PROFILE_ID_DIMEN, ConfigManager.getInstance().getProfileId())
                    .setCustomDimension(USER_ID_DIMEN, getUserTrackingHashOrEmptyString())
                    .build());
        }
    }

    /**
     * Play, status and search events carry only the user dimension and leave out profile and
     * business model.
     */
    public static void trackPlayEvent(String gaCategory, String gaLabel) {
        Collection<Tracker> trackers = sTrackers.values();
        for(Tracker tracker : trackers) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TextUtils.isEmpty(gaCategory) ? "" : gaCategory)
                    .setAction(PLAY)
                    .setLabel(TextUtils.isEmpty(gaLabel) ? "" : gaLabel)
                    .setCustomDimension(USER_ID_DIMEN, getUserTrackingHashOrEmptyString())
                    .build());
        }
    }

    public static void trackStatusEvent(String gaCategory, String gaLabel) {
        Collection<Tracker> trackers = sTrackers.values();
        for(Tracker tracker : trackers) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TextUtils.isEmpty(gaCategory) ? "" : gaCategory)
                    .setAction(STATUS)
                    .setLabel(TextUtils.isEmpty(gaLabel) ? "" : gaLabel)
                    .setCustomDimension(USER_ID_DIMEN, getUserTrackingHashOrEmptyString())
                    .build());
        }
    }

    /**
     * Search hits use "Search" as their action, while the caller supplies the category.
     */
    public static void trackSearchEvent(String gaCategory, String gaLabel) {
        Collection<Tracker> trackers = sTrackers.values();
        for(Tracker tracker : trackers) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TextUtils.isEmpty(gaCategory) ? "" : gaCategory)
                    .setAction(SEARCH)
                    .setLabel(TextUtils.isEmpty(gaLabel) ? "" : gaLabel)
                    .setCustomDimension(USER_ID_DIMEN, getUserTrackingHashOrEmptyString())
                    .build());
        }
    }

}
