package tv.accedo.via.util

import tv.accedo.via.model.Item
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.util.constants.general.Constants

/**
 * Decides what the current user may do with an item from its "entitlements" attribute
 * (Free, Authenticated, Premium) and the user's offers.
 */
object ItemAccessChecker {

    /**
     * @param isAuthorized false on a first check: a logged-in user then gets
     * VALIDATE_AUTHORIZED_TO_PLAY for an item that is not free, and the caller repeats the check
     * with true once the playback API has authorised the user.
     */
    fun hasAccess(item: Item, userOffers: List<UserOffer>?, isAuthorized: Boolean): ItemAccess {
        val entitlement = item.attributes[Constants.ENTITLEMENT_ATTRIBUTE_KEY]
        if (entitlement == null || entitlement == Constants.ENTITLEMENT_FREE) {
            return ItemAccess.ALLOWED
        }
        if (entitlement != Constants.ENTITLEMENT_AUTHENTICATION && entitlement != Constants.ENTITLEMENT_PREMIUM) {
            return ItemAccess.NOT_ALLOWED
        }
        return when {
            !UserUtils.isLoggedIn() -> ItemAccess.LOGIN_REQUIRED
            !isAuthorized -> ItemAccess.VALIDATE_AUTHORIZED_TO_PLAY
            entitlement == Constants.ENTITLEMENT_AUTHENTICATION -> ItemAccess.ALLOWED
            userIsEntitledToItemPackages(userOffers, item.packagesList) -> ItemAccess.ALLOWED
            else -> ItemAccess.SUBSCRIPTION_REQUIRED
        }
    }

    /**
     * True when one of the offers the user is entitled to gives full access, or grants one of the
     * item's packages (any entitled offer when the item names no package).
     */
    fun userIsEntitledToItemPackages(userOffers: List<UserOffer>?, itemPackages: List<String>?): Boolean {
        val packages = itemPackages.orEmpty()
        return userOffers.orEmpty().any { offer ->
            offer.isEntitled && (offer.isFullAccess || packages.isEmpty() || offer.packages.any { it in packages })
        }
    }
}
