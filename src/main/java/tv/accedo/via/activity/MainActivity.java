/*
 * Runs the home browse screen and a deep-link path that plays a single clip. onCreate either shows
 * an error fragment when the app is not initialized, or sets up the theme, search and GDPR terms.
 * For a launch that flagged a special clip, onResume waits one second, refetches that item, checks
 * geo-blocking, login and entitlement, and then starts the player or shows a dialog. A login
 * started from that path returns through onActivityResult, which reruns the entitlement check on
 * the stored clip; results for request code 111 go to the static sLoginResultListener instead.
 */
package tv.accedo.via.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.fragment.ErrorFragment;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.PlaybackInfo;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.repository.RepositoryHolder;
import tv.accedo.via.repository.Resource;
import tv.accedo.via.repository.Status;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.GeneralTermsHelper;
import tv.accedo.via.util.ItemAccess;
import tv.accedo.via.util.ItemAccessChecker;
import tv.accedo.via.util.SingleLiveEvent;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.initialization.InitializationHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when starting the login activity from MainActivity
     */
    public static final int LOGIN_REQUEST_CODE = 102;
    /**
     * Static, so one listener is shared by every MainActivity instance; it is set by
     * setOnLoginListener and called from onActivityResult for request code 111 with RESULT_OK.
     */
    public static VideoDetailsActivity.LoginResultListener sLoginResultListener;

    /**
     * Filled by MainActivity_MembersInjector; used to refetch the clip item and to request its
     * playback info.
     */
    @Inject
    RepositoryHolder repositoryHolder;

    /**
     * The special clip read from the intent, kept so that a successful login can rerun the
     * entitlement check on it; it stays null until doSpecialClipStuff runs.
     */
    private Item mClipItem = null;
    /**
     * Set only for a new, non-MAIN launch, and cleared once the delayed handler has processed the
     * clip.
     */
    private boolean isSpecialClipIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without initialization the browse container gets an ErrorFragment and the method
        // returns, so theme, search and GDPR setup are skipped; initSearch would fail here anyway,
        // because it casts that container's fragment to BrowseSupportFragment.
        if(!InitializationHelper.isAppInitialized(this)) {
            setContentView(R.layout.activity_tv_main);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_browse_fragment, new ErrorFragment())
                    .commit();
            return;
        }

        String intentAction = getIntent().getAction();
        // True only on a fresh creation (no saved state) whose action is not MAIN; a launcher
        // start with ACTION_MAIN gives false, so the special clip extra is not read.
        sIsActivityNew = savedInstanceState == null && !Intent.ACTION_MAIN.equalsIgnoreCase(intentAction);
        if(sIsActivityNew) {
            isSpecialClipIntent = getIntent().getBooleanExtra("tv.accedo.via.intent.extra.IsSpecialClip", false);
        }

        ActivityDecorator.decorateBaseTheme(this, ColorScheme.getHighlightColor());
        ActivityDecorator.decorateRecentTaskList(this, ColorScheme.getHighlightColor());
        // The layout must be in place before initSearch looks up the browse fragment by id.
        setContentView(R.layout.activity_tv_main);
        initSearch();

        // With GDPR on, configurations that use login check SVOD terms with the "homeScreen"
        // source; otherwise the non-SVOD terms are shown inside main_parent.
        if(ConfigManager.getInstance().isGDPREnabled()) {
            if(ConfigManager.getInstance().isLoginEnabled()) {
                new GeneralTermsHelper().checkForSvodTerms(this, "homeScreen");
            }else{
                new GeneralTermsHelper().checkForNonSvodTerms(this, (ViewGroup) findViewById(R.id.main_parent));
            }
        }
    }

    /**
     * Routes the browse fragment's search affordance to onClick, which opens SearchActivity.
     */
    private void initSearch() {
        final BrowseSupportFragment fragment = (BrowseSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.main_browse_fragment);
        fragment.setOnSearchClickedListener(this);
        fragment.setSearchAffordanceColor(ColorScheme.getSecondaryHighlightColor());
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag means later resumes no longer count as a new launch; the receiver
        // registered in onResume is released here.
        sIsActivityNew = false;
        unRegisterNetworkReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen(getResources().getString(R.string.ga_regular_page), getResources().getString(R.string.ga_main_page));
        registerNetworkReceiver();
        useCustomTransitions();
        // handle a special clip intent after a delay of 1 second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isSpecialClipIntent) {
                    doSpecialClipStuff();
                }
            }
        }, 1000);

    }

    /**
     * Loads the clip passed with the intent and checks it for playback.
     */
    private void doSpecialClipStuff() {
        mClipItem = getIntent().getParcelableExtra("tv.accedo.via.intent.extra.Item");
        checkGeoRestrictionForClip(this, mClipItem);
        isSpecialClipIntent = false;
    }

    /**
     * Ads are forced on when login is disabled; on the ALLOWED path they follow the
     * enableAdsOnPremiumContent setting.
     */
    private void playClip(Item clip, boolean shouldPlayAds) {
        startActivity(new Intent(this, VideoPlayerActivity.class)
                .putExtra("tv.accedo.via.intent.extra.Item", clip)
                .putExtra("shouldPlayAds", shouldPlayAds));
    }

    /**
     * Only a SUCCESS whose item is not geo-blocked goes on; any other status, or a blocked item,
     * shows the geo-restricted dialog. With login enabled, the logged-in state decides whether the
     * access check treats the user as a guest. With login disabled, the clip plays at once with
     * ads.
     */
    private void checkGeoRestrictionForClip(final Context context, Item clip) {
        LiveData<Resource<Item>> liveData = repositoryHolder
                .getContentRepo()
                .getItem(clip, new SingleLiveEvent<>());
        liveData.observe(this, new Observer<Resource<Item>>() {
            @Override
            public void onChanged(Resource<Item> apiResponse) {
                if(apiResponse.getStatus() == Status.SUCCESS
                        && !apiResponse.getData().getIsGeoBlocked()) {
                    if(ConfigManager.getInstance().isLoginEnabled()) {
                        if(UserUtils.isLoggedIn()) {
                            checkEntitlementAndPlay(apiResponse.getData(), false);
                        }else{
                            checkEntitlementAndPlay(apiResponse.getData(), true);
                        }
                    }else{
                        playClip(apiResponse.getData(), true);
                    }
                } else {
                    showGeoRestrictedDialog();
                }
            }
        });
    }

    /**
     * Maps the access verdict for this clip, the user's offers and the guest state to one action:
     * play, a not-allowed dialog, a login prompt, an upgrade prompt, or a playback authorization
     * call; any other value does nothing.
     */
    private void checkEntitlementAndPlay(final Item clip, boolean isGuestUser) {
        ItemAccess itemAccess = ItemAccessChecker.INSTANCE.hasAccess(
                clip,
                UserUtils.getUserOffers(),
                isGuestUser);
        switch (itemAccess) {
            case ALLOWED:
                playClip(clip,
                        ConfigManager.getInstance().enableAdsOnPremiumContent());
                break;
            case NOT_ALLOWED:
                showNotAllowedAlertDialog();
                break;
            case LOGIN_REQUIRED:
                showLoginRequiredAlertDialog(this, clip);
                break;
            case SUBSCRIPTION_REQUIRED:
                showNotEntitledAlertDialog(clip);
                break;
            // authorizePlayback may call this method again, passing isGuestUser as true.
            case VALIDATE_AUTHORIZED_TO_PLAY:
                authorizePlayback(clip);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the playback API to check for device limit errors.
     *
     * @param clip Clip object to be played.
     */
    private void authorizePlayback(final Item clip) {
        // The asset id is read from the item's attribute map and cast to String, so a value of
        // another type there throws ClassCastException.
        String assetId = (String)clip.getAttributes().get("assetId");
        repositoryHolder.getAccountRepo()
                .getPlaybackInfo(new SingleLiveEvent<>(), assetId)
                .observe(this, new Observer<Resource<PlaybackInfo>>() {
                    @Override
                    public void onChanged(Resource<PlaybackInfo> playbackInfoResource) {
                        // A failure whose error code equals "069", ignoring case, shows the
                        // device-limit dialog. Every other failure shows the generic not-allowed
                        // dialog.
                        if(playbackInfoResource.getStatus() == Status.SUCCESS) {
                            // On success the access check runs again for the clip, this time with
                            // isGuestUser true.
                            checkEntitlementAndPlay(clip, true);
                        }else {
                            if(playbackInfoResource.getViaError().getViaException().getErrorCode().equalsIgnoreCase("069")) {
                                showDeviceLimitationAlertDialog();
                            } else {
                                showNotAllowedAlertDialog();
                            }
                        }
                    }
                });
    }

    private void showDeviceLimitationAlertDialog() {
        // Each dialog returns early when the activity is finishing, so no window is attached to an
        // activity that is going away.
        if(isFinishing())
            return;

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage(Translations.getDeviceLimitMessage())
                .setTitle(Translations.getDeviceLimitTitle())
                .setCancelable(true).show();
    }

    private void showNotAllowedAlertDialog() {
        if(isFinishing())
            return;

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage(Translations.getErrorMessageNetwork())
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {}
                })
                .setCancelable(true).show();
    }

    private void showNotEntitledAlertDialog(final Item clip) {
        if(isFinishing())
            return;

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage(Translations.getNeedsUpgradeInfo())
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goToNonEntitlementScreen(clip);
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * OK starts LoginActivity for a result with LOGIN_REQUEST_CODE, passing the clip's title and
     * background image for display; onActivityResult picks up the outcome.
     */
    private void showLoginRequiredAlertDialog(final Context context, final Item clip) {
        if(isFinishing())
            return;

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setMessage(Translations.getContentNeedsLogin())
                    .setTitle(Translations.getContentNeedsLoginTitle())
                    .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(context, LoginActivity.class)
                                    .putExtra("requestCode", LOGIN_REQUEST_CODE)
                                    .putExtra("entrySource", "video")
                                    .putExtra("videoImageUrl", ItemUtils.getBackgoundImageUrl(context, clip))
                                    .putExtra("videoTitle", clip.getTitle());
                            startActivityForResult(intent, LOGIN_REQUEST_CODE);
                        }
                    })
                    .setCancelable(true)
                    .show();
    }

    private void showGeoRestrictedDialog() {
        if(isFinishing())
            return;

        new AlertDialog.Builder(this)
                .setMessage(Translations.getGeoRestrictedText())
                .setCancelable(false)
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void goToNonEntitlementScreen(Item clip) {
        // NotEntitledActivity reads this title to build its upgrade message.
        startActivity(new Intent(this, NotEntitledActivity.class)
                .putExtra(NotEntitledActivity.KEY_VIDEO_TITLE, clip.getTitle()));
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true marks the search request as handled after opening SearchActivity.
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }


    public void setOnLoginListener(VideoDetailsActivity.LoginResultListener loginResultListener)
    {
        sLoginResultListener = loginResultListener;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled or forwarded, so a cancelled login leaves the clip
        // unplayed.
        if(RESULT_OK== resultCode)
        {
           // Request code 111 is passed to the static login listener, if one is set, rather than
           // handled here.
           if(111  == requestCode && sLoginResultListener != null)
           {
               sLoginResultListener.onLoginResult(resultCode,data);
           }else if(LOGIN_REQUEST_CODE  == requestCode && mClipItem != null)
           {
               // After login the entitlement check reruns on the stored clip, treating the user as
               // a guest only if they are still logged out.
               if(UserUtils.isLoggedIn()) {
                   checkEntitlementAndPlay(mClipItem, false);
               }else{
                   checkEntitlementAndPlay(mClipItem, true);
               }
           }

            // Every OK result, whatever its request code, is then passed on to the browse
            // fragment.
            getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment).onActivityResult(requestCode,resultCode,data);

        }
    }

    @Override
    public void onBackPressed() {
        // An open full-screen terms popup is closed first, so Back dismisses the popup instead of
        // leaving the screen.
        if(findViewById(R.id.fullscreen_terms_root)!=null){
            GeneralTermsHelper.closeFullScreenPopup(this, (ViewGroup) findViewById(R.id.main_parent), findViewById(R.id.fullscreen_terms_root));
        }else{
            super.onBackPressed();
        }

    }
}
