/*
 * Hosts the search screen: it applies the theme, tracks the screen view, watches connectivity
 * while resumed and chooses enter or exit animations. The search key and login results are not
 * handled here but passed to listeners that other code sets.
 */
package tv.accedo.via.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.transition.Transitions;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.NetworkStatusReceiver;
import tv.accedo.via.util.initialization.InitializationHelper;

public class SearchActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances. It is set on each create without saved state and
     * cleared on pause, telling onResume whether this resume is a forward entry or a return.
     */
    private static boolean sIsActivityNew;
    public VideoDetailsActivity.LoginResultListener sLoginResultListener;
    private OnSearchButtonPressedListener mSearchButtonPressedListener;
    private NetworkStatusReceiver mNetworkStatusReceiver;

    public interface OnSearchButtonPressedListener {
        void onSearchButtonPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDecorator.decorateBaseTheme(this, ColorScheme.getHighlightColor());
        setContentView(R.layout.activity_search);

        sIsActivityNew = savedInstanceState == null;
    }

    @Override
    public boolean onSearchRequested() {
        if (mSearchButtonPressedListener != null) {
            mSearchButtonPressedListener.onSearchButtonPressed();
        }
        // Always returns true, so the platform search UI is never started, even when no listener
        // is set.
        return true;
    }

    public void setOnSearchButtonPressedListener(OnSearchButtonPressedListener listener) {
        mSearchButtonPressedListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen(getResources().getString(R.string.ga_search), null);
        // A new receiver is registered on every resume and unregistered in onPause, so
        // registration lasts only while the screen is resumed.
        mNetworkStatusReceiver = new NetworkStatusReceiver();
        registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Screen tracking and the receiver are set up before this check, so they run even when the
        // app is not initialized; only the transition choice is skipped.
        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }
        if (Transitions.useCustomTransitions()) {
            // The first resume after a fresh create uses the next-enter and previous-exit
            // animations, while returning after a pause uses previous-enter and next-exit.
            if (sIsActivityNew) {
                overridePendingTransition(Transitions.getNextEnterTransition(), Transitions.getPreviousExitTransition());
            } else {
                overridePendingTransition(Transitions.getPreviousEnterTransition(), Transitions.getNextExitTransition());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsActivityNew = false;
        if (mNetworkStatusReceiver != null) {
            unregisterReceiver(mNetworkStatusReceiver);
        }
    }

    public void setOnLoginListener(VideoDetailsActivity.LoginResultListener listener) {
        sLoginResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded, and only to a listener set in this process. Other
        // results are ignored.
        if (111 == requestCode && sLoginResultListener != null) {
            sLoginResultListener.onLoginResult(resultCode, data);
        }
    }
}
