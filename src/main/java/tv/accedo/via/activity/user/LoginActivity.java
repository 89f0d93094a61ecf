/*
 * Hosts the TV login flow. After the initialization check it roots a guided-step ProfileFragment
 * for a signed-in user, or a LoginFragment otherwise, in fragment_root, and records whether the
 * user came from a video screen. Each resume adds a spinner container and a ProgressIndicator that
 * fragments drive through showProgress, and the network receiver follows resume and pause. Results
 * from the consent screen or other launched activities can swap LoginFragment for
 * LoginSuccessFragment, which finishes the activity with RESULT_OK after three seconds.
 */
package tv.accedo.via.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;

import tv.accedo.via.R;
import tv.accedo.via.activity.BaseActivity;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.account.UserInfo;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.initialization.InitializationHelper;

public class LoginActivity extends BaseActivity {
    /**
     * These are intent extra keys and values shared with launching screens. Here only SOURCE_VIDEO
     * changes behaviour, and KEY_ITEM is read back by LoginSuccessFragment.
     */
    public static final String KEY_ENTRY_SOURCE = "entrySource";
    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_VIDEO = "video";
    public static final String SOURCE_ARTICLE = "article";
    public static final String KEY_ITEM = "Item";
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_VIDEO_TITLE = "videoTitle";
    public static final String KEY_VIDEO_IMAGE_URL = "videoImageUrl";
    public static final int REQUEST_CODE_USER_CONSENT = 338;
    private ProgressBar mProgressBar;
    private ProgressIndicator mProgressIndicator;
    /**
     * True unless the entry source is video, so a missing extra counts as coming from home.
     */
    private boolean mComingFromHome = true;

    @Override
    protected void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        // Returns before any layout is set, so none of the views or fragments below exist in that
        // case.
        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        setContentView(R.layout.activity_login);

        String entrySource = getIntent().getStringExtra(KEY_ENTRY_SOURCE);
        // The comparison ignores case: "Video" or "VIDEO" set this false, while null, "home" or
        // "article" leave it true.
        mComingFromHome = (entrySource == null || !entrySource.equalsIgnoreCase(SOURCE_VIDEO));

        // The root fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one.
        sIsActivityNew = savedInstantState == null;
        if (sIsActivityNew) {
            if (UserUtils.isLoggedIn()) {
                GuidedStepSupportFragment.addAsRoot(this, new ProfileFragment(), R.id.fragment_root);
            } else {
                GuidedStepSupportFragment.addAsRoot(this, new LoginFragment(), R.id.fragment_root);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver is active only while the
        // activity is in the foreground.
        registerNetworkReceiver();
        useCustomTransitions();

        /**
         * Progress bar.
         */
        addProgressView();
    }

    /**
     * Add our custom {@link ProgressBar}
     */
    private void addProgressView() {
        // Runs once per activity instance. The hidden spinner is wrapped in a centred, full-size
        // RelativeLayout laid over the fragment content.
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(this);
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);
            RelativeLayout layout = new RelativeLayout(this);
            layout.setGravity(Gravity.CENTER);
            layout.addView(mProgressBar, getResources().getDimensionPixelSize(R.dimen.spinner_size),
                    getResources().getDimensionPixelSize(R.dimen.spinner_size));

            // fragment_root is absent if onCreate returned early; the spinner is then created but
            // never attached.
            if (findViewById(R.id.fragment_root) != null) {
                ((ViewGroup) findViewById(R.id.fragment_root)).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(this);
        }
    }

    /**
     * Creates the indicator if needed, so this works even before onResume has run. True calls
     * addToProgress and false calls clearFromProgress.
     */
    protected void showProgress(boolean isVisible) {
        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(this);
        }
        if (isVisible) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsActivityNew = false;
        unRegisterNetworkReceiver();
    }

    @Override
    public boolean onSearchRequested() {
        Intent searchIntent = new Intent(LoginActivity.this, SearchActivity.class);
        startActivity(searchIntent);
        return true;
    }

    protected boolean isComingFromHome() {
        return mComingFromHome;
    }

    @Override
    public void onBackPressed() {
        // Backing out reports RESULT_CANCELED to the caller, even from the success screen before
        // its timer fires.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Fragment that shows a success message and then closes.
     */
    public static class LoginSuccessFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.view_login_success, container, false);
            view.setBackgroundColor(ColorScheme.getHighlightColor());

            TextView welcomeText = (TextView) view.findViewById(R.id.welcome_text);
            welcomeText.setTypeface(Fonts.getHeadlineTypeface());
            welcomeText.setTextColor(ColorScheme.getHighlightForegroundColor());
            welcomeText.setText(Translations.getWelcome());

            TextView usernameText = (TextView) view.findViewById(R.id.username_text);
            usernameText.setTypeface(Fonts.getParagraphBoldTypeface());
            usernameText.setTextColor(ColorScheme.getHighlightForegroundColor());
            usernameText.setText(getUsername());

            TextView successMessage = (TextView) view.findViewById(R.id.login_success_text);
            successMessage.setTypeface(Fonts.getParagraphTypeface());
            successMessage.setTextColor(ColorScheme.getHighlightForegroundColor());
            successMessage.setText(Translations.getSuccessLogin());

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();

            // After 3000 ms this finishes the host activity with RESULT_OK. The null check skips
            // the work if the fragment is detached by then, and each resume posts another delayed
            // finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Item publishedArticle = getActivity().getIntent().getParcelableExtra(KEY_ITEM);
                        if (publishedArticle != null) {
                            getActivity().getIntent().putExtra(KEY_ITEM, publishedArticle);
                        }

                        // The activity's own launching intent is returned as result data, so the
                        // caller gets back the extras it sent, such as KEY_ITEM.
                        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                        getActivity().finish();
                    }
                }
            }, 3000);
        }

        /**
         * Prefers the display name and falls back to the email when the name is null or empty.
         * Returns an empty string when no user info is stored.
         */
        private String getUsername() {
            UserInfo userInfo = UserUtils.getUserInfo();
            if (userInfo == null) {
                return "";
            }

            if (TextUtils.isEmpty(userInfo.getDisplayName())) {
                return userInfo.getEmail();
            } else {
                return userInfo.getDisplayName();
            }
        }
    }

    /**
     * Sends an implicit broadcast with action UserAuthenticationAction and isUserLoggedIn set to
     * false.
     */
    public void broadcastLoggedOutEvent() {
        // broadcast a logged-out event.
        Intent sendLogoutDataIntent;
        sendLogoutDataIntent = new Intent("UserAuthenticationAction");
        sendLogoutDataIntent.putExtra("isUserLoggedIn", false);
        sendBroadcast(sendLogoutDataIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Consent result: OK replaces a showing LoginFragment with the success screen. CANCELED
        // puts a fresh LoginFragment in fragment_root whatever is showing. Other result codes
        // change nothing.
        if (requestCode == REQUEST_CODE_USER_CONSENT) {
            if (resultCode == RESULT_OK) {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_root);
                if (current instanceof LoginFragment) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, new LoginSuccessFragment()).commit();
                }
            } else {
                if (resultCode == RESULT_CANCELED) {
                    // show login screen
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, new LoginFragment()).commit();
                }
            }
        } else {
            // For any other request code only RESULT_OK matters, and only when the login form is
            // the current fragment, so a profile screen is left in place.
            if (resultCode == RESULT_OK) {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_root);
                if (current instanceof LoginFragment) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, new LoginSuccessFragment()).commit();
                }
            }
        }
    }
}
