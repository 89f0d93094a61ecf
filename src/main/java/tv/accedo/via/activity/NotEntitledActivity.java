/*
 * Tells the user that a video is unavailable or needs an upgrade. onCreate styles the screen and
 * picks the message: a logged-in user, with login and subscriptions enabled, sees the upgrade text
 * with the video title and their name, and anyone else sees a generic unavailable text. onResume
 * registers a connectivity receiver and picks forward or back transitions from the static
 * sIsActivityNew flag. onPause clears that flag and unregisters the receiver.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import tv.accedo.via.R;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.transition.Transitions;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.model.account.UserInfo;
import tv.accedo.via.util.NetworkStatusReceiver;
import tv.accedo.via.util.UserUtils;

public class NotEntitledActivity extends Activity {

    public static final String KEY_VIDEO_TITLE = "videoTitle";

    private NetworkStatusReceiver mNetworkStatusReceiver;
    /**
     * Static, so it is shared by all instances; it is true only between a fresh onCreate and the
     * next onPause.
     */
    private static boolean sIsActivityNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_non_entitlement);
        sIsActivityNew = savedInstanceState == null;

        findViewById(R.id.non_entitlement_parent).setBackgroundColor(ColorScheme.getHighlightColor());

        TextView welcomeText = (TextView)findViewById(R.id.welcome_text);
        TextView usernameText = (TextView)findViewById(R.id.username_text);
        TextView nonEntitlement = (TextView)findViewById(R.id.not_entitled_text);

        welcomeText.setTypeface(Fonts.getHeadlineTypeface());
        welcomeText.setText(Translations.getWelcome());
        welcomeText.setTextColor(ColorScheme.getTileTextColor());

        usernameText.setTypeface(Fonts.getParagraphBoldTypeface());
        usernameText.setTextColor(ColorScheme.getTileTextColor());

        String videoTitle = getIntent().getStringExtra(KEY_VIDEO_TITLE);
        String nonEntitlementMsg;

        if(ConfigManager.getInstance().isLoginEnabled() && ConfigManager.getInstance().isSubscriptionEnabled() && UserUtils.isLoggedIn()) {
            // The {title} placeholder becomes the title plus the subscribe sentence; for example,
            // the title "Match" gives "Match. " followed by the subscribe text.
            nonEntitlementMsg = Translations.getNeedsUpgradeInfo().replace("{title}", videoTitle + ". " + Translations.getSubscribeText());
            usernameText.setText(getUsername());
        } else {
            nonEntitlementMsg = Translations.getVideoContentNotAvailable();
            // Cleared so that a user who is not logged in sees no name.
            usernameText.setText("");
        }

        nonEntitlement.setTypeface(Fonts.getParagraphTypeface());
        nonEntitlement.setText(nonEntitlementMsg);
        nonEntitlement.setTextColor(ColorScheme.getTileTextColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkStatusReceiver = new NetworkStatusReceiver();
        registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A fresh launch uses the next-screen transitions, and a return after a pause uses the
        // previous-screen ones.
        if(Transitions.useCustomTransitions())
            if(sIsActivityNew) {
                overridePendingTransition(Transitions.getNextEnterTransition(), Transitions.getPreviousExitTransition());
            }else {
                overridePendingTransition(Transitions.getPreviousEnterTransition(), Transitions.getNextExitTransition());
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsActivityNew = false;
        // Pairs with the registration in onResume, which creates a new receiver on each resume.
        if(mNetworkStatusReceiver!=null)
            unregisterReceiver(mNetworkStatusReceiver);
    }

    /**
     * Prefers the display name and falls back to the email when the name is empty; with no user
     * info it returns an empty string.
     */
    private String getUsername() {
        UserInfo userInfo = UserUtils.getUserInfo();
        if(userInfo == null) {
            return "";
        }
        return TextUtils.isEmpty(userInfo.getDisplayName()) ? userInfo.getEmail() : userInfo.getDisplayName();
    }

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }
}
