package tv.accedo.via.util;

import android.app.Activity;
import android.view.View;

import tv.accedo.via.R;

/**
 * Shows and hides the screen's spinner (the view with id via_progress_bar). addToProgress and
 * clearFromProgress count the loads in flight: the spinner shows while at least one runs.
 * showProgress and hideProgress set it directly.
 */
public class ProgressIndicator {

    private final Activity mActivity;
    private int mLoads;

    public ProgressIndicator(Activity activity) {
        mActivity = activity;
    }

    public void addToProgress() {
        mLoads++;
        setVisible(true);
    }

    public void clearFromProgress() {
        if (mLoads > 0) {
            mLoads--;
        }
        setVisible(mLoads > 0);
    }

    public void showProgress() {
        setVisible(true);
    }

    public void hideProgress() {
        mLoads = 0;
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        View spinner = mActivity.findViewById(R.id.via_progress_bar);
        if (spinner != null) {
            spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
