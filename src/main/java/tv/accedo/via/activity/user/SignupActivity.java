/*
 * Hosts the sign-up flow. After the initialization check it roots a SignUpFragment in
 * fragment_root and adds a spinner container and ProgressIndicator on resume. It also holds the
 * consent state returned by a consent screen: a successful result marks mandatory consent
 * accepted, copies the optional flag and appends the returned UserTerm objects, while any other
 * result closes the activity. Backing out returns RESULT_SIGNUP_CANCEL with the launching intent.
 */
package tv.accedo.via.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.leanback.app.GuidedStepSupportFragment;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.via.R;
import tv.accedo.via.activity.BaseActivity;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.model.terms.UserTerm;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.initialization.InitializationHelper;

public class SignupActivity extends BaseActivity {
    public static final int LOGIN_REQUEST_CODE = 888;
    /**
     * A custom result code sent on back in place of RESULT_CANCELED.
     */
    public static final int RESULT_SIGNUP_CANCEL = 322;
    public static final int REQUEST_CODE_USER_CONSENT = 339;

    private ProgressBar mProgressBar;
    private ProgressIndicator mProgressIndicator;

    /**
     * Set only in onActivityResult; both stay false until a consent result arrives.
     */
    public boolean mIsMandatoryConsentAccepted;
    public boolean mIsOptionalConsentAccepted;
    public List<UserTerm> userTerms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        setContentView(R.layout.activity_login);
        // The root is added only on a fresh start; a recreated activity keeps the restored
        // fragment.
        sIsActivityNew = savedInstantState == null;
        if (sIsActivityNew) {
            GuidedStepSupportFragment.addAsRoot(this, new SignUpFragment(), R.id.fragment_root);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
        useCustomTransitions();

        /**
         * Progress bar.
         */
        addProgressView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsActivityNew = false;
        unRegisterNetworkReceiver();
    }

    @Override
    public boolean onSearchRequested() {
        Intent searchIntent = new Intent(SignupActivity.this, SearchActivity.class);
        startActivity(searchIntent);
        return true;
    }

    /**
     * Add our custom {@link ProgressBar}
     */
    private void addProgressView() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(this);
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);
            RelativeLayout layout = new RelativeLayout(this);
            layout.setGravity(Gravity.CENTER);
            layout.addView(mProgressBar, getResources().getDimensionPixelSize(R.dimen.spinner_size),
                    getResources().getDimensionPixelSize(R.dimen.spinner_size));

            if (findViewById(R.id.fragment_root) != null) {
                ((ViewGroup) findViewById(R.id.fragment_root)).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(this);
        }
    }

    /**
     * Requires the indicator that addProgressView creates in onResume. Unlike LoginActivity, this
     * method does not create it on demand.
     */
    protected void showProgress(boolean isVisible) {
        if (isVisible) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_SIGNUP_CANCEL, getIntent());
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_USER_CONSENT == requestCode && RESULT_OK == resultCode) {
            this.mIsMandatoryConsentAccepted = true;
            // optionalConsent defaults to false when the extra is missing.
            this.mIsOptionalConsentAccepted = data.getBooleanExtra("optionalConsent", false);
            Parcelable[] parcelableArray = data.getParcelableArrayExtra("userTerms");
            // Items that are not UserTerm are skipped. Terms are appended, so a second consent
            // result adds to the earlier list.
            if (parcelableArray != null) {
                for (Parcelable parcelable : parcelableArray) {
                    if (parcelable instanceof UserTerm) {
                        UserTerm term = (UserTerm) parcelable;
                        userTerms.add(term);
                    }
                }
            }

        } else {
            // Any other request code or result, including a cancelled consent, finishes the
            // activity.
            finish();
        }
    }
}
