package tv.accedo.via.activity;

import android.content.Intent;
import android.os.Bundle;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.fragment.VideoDetailsFragment;
import tv.accedo.via.util.initialization.InitializationHelper;

/**
 * Activity for displaying the video details; forwards login results to the registered listeners.
 */
public class VideoDetailsActivity extends BaseActivity {

    public interface LoginResultListener {
        void onLoginResult(int resultCode, Intent data);
    }

    public interface LoginFavouriteResultListener {
        void onLoginFavouriteResult(int resultCode, Intent data);
    }

    /**
     * Per instance, so a listener lives no longer than the activity it was set on.
     */
    public LoginResultListener sLoginResultListener;
    public LoginFavouriteResultListener sLoginFavouriteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDecorator.decorateBaseTheme(this, ColorScheme.getHighlightColor());
        setContentView(R.layout.activity_video_details);
        // A null bundle marks a fresh start, and onPause clears the flag again.
        sIsActivityNew = savedInstanceState == null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the initialization check, so the unregister in onPause has a matching
        // registration even when onResume returns early.
        registerNetworkReceiver();

        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }
        useCustomTransitions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // register activity as not new
        sIsActivityNew = false;
        unRegisterNetworkReceiver();
    }

    @Override
    public boolean onSearchRequested() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Replaces the listener of this instance.
     */
    public void setOnLoginListener(LoginResultListener listener) {
        sLoginResultListener = listener;
    }

    public void setsLoginFavouriteListener(LoginFavouriteResultListener listener) {
        sLoginFavouriteListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: login request, 211: login request started from favourites; each goes to its
        // listener, if one is set.
        if (VideoDetailsFragment.LOGIN_REQUEST_CODE == requestCode && sLoginResultListener != null) {
            sLoginResultListener.onLoginResult(resultCode, data);
        } else if (VideoDetailsFragment.LOGIN_FAVOURITE_REQUEST_CODE == requestCode && sLoginFavouriteListener != null) {
            sLoginFavouriteListener.onLoginFavouriteResult(resultCode, data);
        }
    }
}
