/*
 * Gates video playback with a sequence of checks whose results go to a
 * PlaybackEntitlementsStateHandler through callbacks. geoRestrictionAndPrePlayEntitlementsCheck
 * fetches the item from the content repository and reports geo events. If the fetched item is not
 * geo-blocked, it hands that item to prePlayEntitlementsCheck. That method computes ItemAccess
 * from the user's offers. For logged-in users whose access needs validation, it first fetches
 * playback info, then recomputes access. The repository calls use one static RepositoryHolder,
 * which setRepositoryHolder must fill before those calls run. playClip then launches the player or
 * shows an offline dialog.
 */
package tv.accedo.via.util.playback;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Collections;

import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.base.LoadingEvent;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.PlaybackInfo;
import tv.accedo.via.repository.RepositoryHolder;
import tv.accedo.via.repository.Resource;
import tv.accedo.via.repository.Status;
import tv.accedo.via.util.DialogUtil;
import tv.accedo.via.util.ExtensionUtil;
import tv.accedo.via.util.ItemAccess;
import tv.accedo.via.util.ItemAccessChecker;
import tv.accedo.via.util.SingleLiveEvent;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.constants.general.Constants;

/**
 *  For validating Playback rights of logged in user,
 *  before starting video playback
 */
@SuppressWarnings({"WeakerAccess"})
public class PlaybackEntitlementsLifecycleManager {

    // Shared by every call and read without a null test. Until setRepositoryHolder runs it is
    // null, and the repository calls below throw NullPointerException.
    static RepositoryHolder repositoryHolder;

    public static void setRepositoryHolder(RepositoryHolder repositoryHolder) {
        PlaybackEntitlementsLifecycleManager.repositoryHolder = repositoryHolder;
    }


    // Has three outcomes. A logged-in user with VALIDATE_AUTHORIZED_TO_PLAY gets an asynchronous
    // playback-info fetch, then a recheck. Any other logged-in access goes straight to setUIState.
    // A logged-out user is checked against an empty offer list. So the handler may be called
    // synchronously or later.
    public static void prePlayEntitlementsCheck(
            Item item,
            PlaybackEntitlementsStateHandler stateHandler,
            SingleLiveEvent<LoadingEvent> loadingEvent) {

        // The first access check passes false as the third argument; both rechecks below pass
        // true.
        boolean downloadContent = false;
        // The cast throws ClassCastException if the stored attribute is not a String.
        final String srcEntitlement = (String) item.getAttributes().get(Constants.ENTITLEMENT_ATTRIBUTE_KEY);

        ItemAccess access =
                ItemAccessChecker.INSTANCE.hasAccess(item, UserUtils.getUserOffers(), downloadContent);

        if (UserUtils.isLoggedIn()) {

            // Only this access value causes a server request; every other value reaches setUIState
            // at once.
            if(access.equals(ItemAccess.VALIDATE_AUTHORIZED_TO_PLAY)){
                stateHandler.onPrePlayEntitlementsSubscriptionCheckStart();
                final LiveData<Resource<PlaybackInfo>> playbackInfo = repositoryHolder.getAccountRepo().getPlaybackInfo(loadingEvent, (String)item.getAttributes().get(Constants.KEY_ASSET_ID));
                // observeForever has no lifecycle owner. The observer removes itself after its
                // first onChanged, so only the first emitted Resource is acted on.
                playbackInfo.observeForever(new Observer<Resource<PlaybackInfo>>() {
                    @Override
                    public void onChanged(Resource<PlaybackInfo> playbackInfoResource) {
                        // Any status other than ERROR is handled as success here.
                        if(playbackInfoResource.getStatus()== Status.ERROR){
                            playbackInfoResource.getViaError().getViaException();
                            stateHandler.onPrePlayEntitlementsSubscriptionError(playbackInfoResource.getViaError(), item);
                        }else{
                            // Access is recomputed from UserUtils.getUserOffers() rather than from
                            // the fetched PlaybackInfo, which this branch never reads.
                            ItemAccess updatedAccess= ItemAccessChecker.INSTANCE.hasAccess(item, UserUtils.getUserOffers(), true);
                            stateHandler.setUIState(srcEntitlement, updatedAccess, item);
                        }
                        // Without this removal the forever observer would stay registered and
                        // react again to later emissions.
                        playbackInfo.removeObserver(this);
                    }
                });

            }else{
                stateHandler.setUIState(srcEntitlement, access, item);
            }



        } else {

            // For a logged-out user there is no request: the user's offers are replaced by an
            // empty list and the third argument is true.
            stateHandler.setUIState(srcEntitlement,
                    ItemAccessChecker.INSTANCE.hasAccess(item, Collections.emptyList(), true), item);


        }
    }


    /**
     * Fetches the item to check geo restriction, then runs the pre-play entitlement checks
     * on the fetched item.
     *
     * @param item         item to check
     * @param stateHandler receives the check results
     * @param loadingEvent loading state of the requests
     */
    public static void geoRestrictionAndPrePlayEntitlementsCheck(
            final Item item,
            final PlaybackEntitlementsStateHandler stateHandler,
            final SingleLiveEvent<LoadingEvent> loadingEvent) {

        // Called before the fetch. onGeoCheckResult follows in the callback, whatever the status.
        stateHandler.onGeoCheckStart();

        final LiveData<Resource<Item>> liveData = repositoryHolder.getContentRepo().getItem(item, loadingEvent);
        liveData.observeForever(new Observer<Resource<Item>>() {

            @Override
            public void onChanged(final Resource<Item> itemResource) {

                stateHandler.onGeoCheckResult();

                // Every non-SUCCESS status goes to onGeoCheckError with the item originally passed
                // in, not the fetched one.
                if (itemResource.getStatus() == Status.SUCCESS) {
                    Item updatedItem = itemResource.getData();
                    // Called even when the item then turns out geo-blocked; onGeoBlocked follows
                    // it in that case.
                    stateHandler.onGeoCheckSuccess(updatedItem);
                    if (updatedItem.getIsGeoBlocked()) {
                        stateHandler.onGeoBlocked();
                    } else {
                        // The fetched item is used for the entitlement checks
                        prePlayEntitlementsCheck(updatedItem, stateHandler, loadingEvent);
                    }
                } else {
                    stateHandler.onGeoCheckError(item, itemResource.getViaError());
                }

                // Detaches after the first emission, so each call yields one geo result.
                liveData.removeObserver(this);
            }
        });

    }


    /**
     * Launches the player, playing ads on premium content as configured
     *
     * @param context1 The context from where we can launch the videoplayeractivity
     * @param item     item to play
     */
    public static void prePlayDeviceCheck(final Context context1, final Item item) {
        // The ads flag is read from ConfigManager on each call, so a configuration change applies
        // to the next launch.
        playClip(context1, item, ConfigManager.getInstance().enableAdsOnPremiumContent());
    }


    // When offline, only the dialog is shown and no activity starts. Otherwise VideoPlayerActivity
    // receives the item and the ads flag as extras, which it has to read under these same names.
    public static void playClip(Context context, Item item, boolean shouldPlayAds) {
        if (!ExtensionUtil.isOnline(context)) {
            DialogUtil.showOfflineDialog(context, false);
        } else {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            // This putExtra call compiles only because Item is Parcelable or Serializable, the
            // types Intent accepts for object extras.
            intent.putExtra("tv.accedo.via.intent.extra.Item", item);
            intent.putExtra("shouldPlayAds", shouldPlayAds);
            context.startActivity(intent);
        }

    }


}
