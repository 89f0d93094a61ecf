package tv.accedo.via.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Collections;
import java.util.List;

import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.model.account.UserInfo;
import tv.accedo.via.model.account.UserOffer;
import tv.accedo.via.util.constants.general.Constants;

/**
 * The logged-in user: stored, with the user's offers, as JSON in the app's shared preferences.
 * A user is logged in while stored user info exists.
 */
public final class UserUtils {

    private static final String PREFERENCES = "user";
    private static final String KEY_USER_INFO = "userInfo";
    private static final Gson GSON = new Gson();

    private UserUtils() {
    }

    private static SharedPreferences getPreferences() {
        return ViaApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return getPreferences().contains(KEY_USER_INFO);
    }

    /**
     * @return the stored user, or null when logged out or when the stored info cannot be read
     */
    public static UserInfo getUserInfo() {
        String json = getPreferences().getString(KEY_USER_INFO, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, UserInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void storeUserInfo(UserInfo userInfo) {
        getPreferences().edit().putString(KEY_USER_INFO, GSON.toJson(userInfo)).apply();
    }

    public static void clearUserInfo() {
        getPreferences().edit().remove(KEY_USER_INFO).apply();
    }

    /**
     * Replaces the offers of the stored user; nothing is stored when logged out.
     */
    public static void updateUserOffers(List<UserOffer> userOffers) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setOffers(userOffers);
            storeUserInfo(userInfo);
        }
    }

    /**
     * @return the stored user's offers; empty when logged out or when none were stored
     */
    public static List<UserOffer> getUserOffers() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getOffers() == null) {
            return Collections.emptyList();
        }
        return userInfo.getOffers();
    }

    /**
     * Stored user info is corrupted when it cannot be read or lacks the user id or auth token.
     */
    public static boolean userInfoIsCorrupted() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null || TextUtils.isEmpty(userInfo.getId()) || TextUtils.isEmpty(userInfo.getAuthToken());
    }

    /**
     * Run once the configuration is known: a stored session ends when the configuration turns
     * login off or when the stored info is corrupted.
     */
    public static void userSessionValidation(Context context) {
        if (isLoggedIn() && (!ConfigManager.getInstance().isLoginEnabled() || userInfoIsCorrupted())) {
            clearUserInfo();
            broadcastLoggedOutEvent(context);
        }
    }

    public static void broadcastLoggedInEvent(Context context) {
        broadcastUserAuthentication(context, true);
    }

    /**
     * @param context sender of the broadcast; none is sent without one
     */
    public static void broadcastLoggedOutEvent(Context context) {
        if (context != null) {
            broadcastUserAuthentication(context, false);
        }
    }

    private static void broadcastUserAuthentication(Context context, boolean isLoggedIn) {
        Intent intent = new Intent(Constants.ACTION_USER_AUTH);
        intent.putExtra(Constants.KEY_IS_LOGGED_IN, isLoggedIn);
        context.sendBroadcast(intent);
    }
}
