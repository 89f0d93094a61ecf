/*
 * Runs the splash screen, which decides whether the app can start and then hands off to the main
 * screen. onCreate sets up the view model, the full-screen splash view and four broadcast
 * receivers. onResume registers the receivers. When offline it shows a blocking dialog. When
 * online it starts the configuration fetch and, for a logged-in user, either clears corrupted user
 * info or extends the token and then refreshes offers. The configuration-fetched broadcast runs
 * the rooted-device and forced-upgrade checks before opening MainActivity. onPause unregisters
 * everything and ends the process if the device is still offline.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.activity.demo.DemoErrorActivity;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.account.UserOffer;
import tv.accedo.via.navigation.DefaultNavigationManager;
import tv.accedo.via.repository.Resource;
import tv.accedo.via.repository.Status;
import tv.accedo.via.util.BroadcastHelper;
import tv.accedo.via.util.DialogUtil;
import tv.accedo.via.util.ExtensionUtil;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.JumpUtil;
import tv.accedo.via.util.SnackyBarUtil;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.viewmodel.InitializationViewModel;

public class InitializationActivity extends BaseActivity {
    /**
     * The receivers are built once in onCreate, but they are registered in onResume and
     * unregistered in onPause, so they only react while this screen is in the foreground.
     */
    private BroadcastReceiver mMainReceiver;
    private BroadcastReceiver mMaintenanceReceiver;
    private BroadcastReceiver mErrorReceiver;
    private BroadcastReceiver mDemoErrorReceiver;
    /**
     * Kept so onPause can dismiss the dialog. Only the most recently created dialog is referenced.
     */
    private AlertDialog mOfflineDialog;
    private RelativeLayout mRootView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private InitializationViewModel viewModel;

    /**
     * Static, so the value outlives any single instance of the activity. It starts as an immutable
     * empty list and is overwritten with the offers response data, which may be null.
     */
    private static List<UserOffer> userOffersList = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the viewModelFactory field, so member injection must have completed before this
        // line runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(InitializationViewModel.class);

        setContentView(R.layout.activity_initialization);
        setUpSplashScreen();
        // Hides both the navigation bar and the status bar so the splash fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        mMainReceiver = new MainBroadcastReceiver(this);
        mMaintenanceReceiver = new MaintenanceBroadcastReceiver(this);
        mDemoErrorReceiver = new DemoErrorReceiver(this);

        // Reports errors on the splash screen. When online, it shows a long red snackbar with the
        // intent's "message" extra over mRootView, which setUpSplashScreen has already assigned.
        // When offline, it shows the same dialog as the offline startup path.
        mErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ExtensionUtil.isOnline(InitializationActivity.this)) {
                    SnackyBarUtil.createSnackyBar(
                            mRootView,
                            intent.getStringExtra("message"),
                            Snackbar.LENGTH_LONG,
                            ContextCompat.getColor(InitializationActivity.this, android.R.color.holo_red_light)
                    ).show();
                } else {
                    showOfflineDialog();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Maintenance and demo-error receivers are registered before the online check, so they can
        // navigate away even while the offline dialog is showing.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMaintenanceReceiver,
                new IntentFilter("maintenance-mode"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mDemoErrorReceiver,
                new IntentFilter("demo-error-mode"));

        // Paired with BroadcastHelper.unregister in onPause.
        BroadcastHelper.registerSnackbarNotifier(mErrorReceiver, this);
        if (!ExtensionUtil.isOnline(this)) {
            // We are offline, show dialog and don't launch the main activity.
            showOfflineDialog();
        } else {
            // We are online, fetch the configuration.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mMainReceiver,
                            new IntentFilter("configuration-fetched-mode"));
            viewModel.fetchConfigurations();

            if (UserUtils.isLoggedIn()) {
                // Corrupted user info is cleared instead of extending the token, so neither the
                // token extension nor the offers refresh happens during this start.
                if(UserUtils.userInfoIsCorrupted()){
                    UserUtils.clearUserInfo();
                }else {
                    // The observer is bound to this activity's lifecycle. Offers are loaded only
                    // when the extension reports a null exception; a non-null exception leaves the
                    // stored offers as they were.
                    viewModel.extendCustomerToken().observe(this, new Observer<ViaException>() {
                        @Override
                        public void onChanged(ViaException e) {
                            if(e == null) {
                                Log.d("Offers", "Updating user offer in initialization activity");
                                getUserOffers();
                            }
                        }
                    });
                }
            }
        }
    }

    private void setUpSplashScreen() {
        mRootView = (RelativeLayout) findViewById(R.id.initialization_root_view);
        ImageView splashLogo = (ImageView) findViewById(R.id.initialization_logo_center);
        mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.splash_bg_color));
        splashLogo.setImageResource(R.drawable.splash_logo);
    }

    /**
     * Checks login again before requesting offers. observeForever is not tied to the activity
     * lifecycle, so the observer removes itself at the end of its first onChanged call, whatever
     * status that emission carries.
     */
    private void getUserOffers(){
        if (UserUtils.isLoggedIn()) {
            viewModel.getAccountOffers().observeForever(new Observer<Resource<List<UserOffer>>>() {
                @Override
                public void onChanged(Resource<List<UserOffer>> listResource) {
                    // Only SUCCESS results touch the stored offers; other statuses fall straight
                    // through to the observer removal.
                    if(listResource.getStatus() == Status.SUCCESS) {
                        userOffersList = listResource.getData();
                        Log.d("Offers", "Updated user offers on initialization activity");
                        // Only a non-empty list reaches UserUtils. A null or empty result leaves
                        // the previously stored offers unchanged and just logs.
                        if (userOffersList != null && !userOffersList.isEmpty()) {
                            UserUtils.updateUserOffers(userOffersList);
                        } else {
                            Log.e("Offers",
                                    "Could not update the offers. Response Code: "
                                            + listResource.getStatus().toString());
                        }
                    }
                    viewModel.getAccountOffers().removeObserver(this);
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it closes this activity
     * instead of retrying.
     */
    private void showOfflineDialog() {
        mOfflineDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.error_no_connection_header)
                .setMessage(R.string.error_no_connection)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InitializationActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .create();
        mOfflineDialog.show();
    }

    private void showPlayServicesDialog() {
        String errorMessage = getString(R.string.play_services_default);
        int playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        switch (playServicesAvailable) {
            case ConnectionResult.SERVICE_INVALID:
                errorMessage = getString(R.string.play_services_invalid);
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                errorMessage = getString(R.string.play_services_update_required);
                break;
            case ConnectionResult.SERVICE_DISABLED:
                errorMessage = getString(R.string.play_services_disabled);
                break;
            case ConnectionResult.SERVICE_MISSING:
                errorMessage = getString(R.string.play_services_missing);
                break;
            case ConnectionResult.SERVICE_UPDATING:
                errorMessage = getString(R.string.play_services_updating);
                break;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.play_services_error)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InitializationActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Unregistering mMainReceiver is harmless on the offline path that never registered it,
     * because LocalBroadcastManager ignores unknown receivers. The dialog is dismissed so it does
     * not outlive the activity window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMaintenanceReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMainReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDemoErrorReceiver);
        BroadcastHelper.unregister(mErrorReceiver, this);
        if (mOfflineDialog != null) {
            mOfflineDialog.dismiss();
        }
        // killProcess ends the whole app process, not just this activity.
        if (!ExtensionUtil.isOnline(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Static and given the activity explicitly so the static MainBroadcastReceiver can call it. On
     * a running activity it shows a non-cancelable dialog built from Translations, and OK finishes
     * the activity.
     */
    private static void showRootingAlertDialog(final Activity activity) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(Translations.getRootingTitle())
                    .setMessage(Translations.getRootingDescription())
                    .setPositiveButton(R.string.okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // The activity is already finishing, so kill the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Returning true without calling super means no search UI is ever launched from this screen.
     */
    @Override
    public boolean onSearchRequested() {
        return true;
    }

    /**
     * Holds the context passed at construction instead of an implicit outer reference. It forwards
     * the "maintenance-message" extra to MaintenanceActivity under the key "message", so a missing
     * extra arrives there as null.
     */
    private static class MaintenanceBroadcastReceiver extends BroadcastReceiver {
        private Context mContext;

        public MaintenanceBroadcastReceiver(Context context) {
            this.mContext = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("maintenance-message");
            Intent i = new Intent(mContext, MaintenanceActivity.class);
            i.putExtra("message", message);
            DefaultNavigationManager.getInstance().navigate(mContext, i);
        }
    }

    /**
     * Runs once configuration is fetched, and the order of checks matters: a rooted device stops
     * startup with the rooting dialog, then a forced upgrade stops it with the upgrade dialog.
     * Each check returns early, so MainActivity opens only when both pass.
     */
    private static class MainBroadcastReceiver extends BroadcastReceiver {
        private Activity mActivity;

        public MainBroadcastReceiver(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConfigManager.getInstance().isDeviceRooted()) {
                showRootingAlertDialog(mActivity);
                return;
            }

            if (ConfigManager.getInstance().isForceUpgrade(context)) {
                DialogUtil.showAppUpgradeDialog(mActivity);
                return;
            }

            // Once the config has been fetched, start the main activity.
            UserUtils.userSessionValidation(context);

            // The page id is carried through from the broadcast to MainActivity under the same key
            // and may be null.
            String pageId = intent.getStringExtra("PAGE_ACTIVITY.PAGE_ID");
            Intent i = new Intent(mActivity, MainActivity.class);
            i.putExtra("PAGE_ACTIVITY.PAGE_ID", pageId);
            // Jump analytics is set up only when the configured app key is non-null and non-empty.
            // For example, a key of "" skips setup and goes straight to screen tracking.
            if (ConfigManager.getInstance().getJumpTVSettingsAppKey() != null && !ConfigManager.getInstance().getJumpTVSettingsAppKey().isEmpty()) {
                Log.d("JUMP", ConfigManager.getInstance().getJumpTVSettingsAppKey());
                JumpUtil.setUpJumpAnalytics(ConfigManager.getInstance().getJumpTVSettingsAppKey());
            }
            // The splash screen view is tracked just before navigation, so it is recorded only on
            // the path that reaches MainActivity.
            GAUtil.trackScreen(context.getResources().getString(R.string.ga_splash), null);
            DefaultNavigationManager.getInstance().navigate(mActivity, i);
        }
    }

    /**
     * Opens DemoErrorActivity with demoErrorMode set to true whenever the "demo-error-mode"
     * broadcast arrives while this screen is resumed.
     */
    private static class DemoErrorReceiver extends BroadcastReceiver {

        private Context mContext;

        public DemoErrorReceiver(Context context) {
            this.mContext = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent i = new Intent(mContext, DemoErrorActivity.class);
            i.putExtra("demoErrorMode", true);
            DefaultNavigationManager.getInstance().navigate(mContext, i);
        }
    }
}
