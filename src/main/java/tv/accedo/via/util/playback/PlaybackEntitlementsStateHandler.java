package tv.accedo.via.util.playback;

import tv.accedo.via.model.Item;
import tv.accedo.via.repository.ViaError;
import tv.accedo.via.util.ItemAccess;

/**
 * Receives the steps and results of the checks run by {@link PlaybackEntitlementsLifecycleManager}.
 */
public interface PlaybackEntitlementsStateHandler {

    void onGeoCheckStart();

    /** Called once the item fetch of the geo check has returned, whatever its outcome. */
    void onGeoCheckResult();

    void onGeoCheckSuccess(Item item);

    void onGeoCheckError(Item item, ViaError error);

    void onGeoBlocked();

    void onPrePlayEntitlementsSubscriptionCheckStart();

    void onPrePlayEntitlementsSubscriptionResult();

    void onPrePlayEntitlementsSubscriptionError(ViaError error, Item item);

    /**
     * @param entitlement the item's "entitlements" attribute (Free, Authenticated, Premium)
     * @param itemAccess  result of the access check
     * @param item        item checked
     */
    void setUIState(String entitlement, ItemAccess itemAccess, Item item);
}
