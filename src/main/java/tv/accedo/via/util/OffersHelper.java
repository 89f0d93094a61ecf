package tv.accedo.via.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.via.model.account.UserOffer;
import tv.accedo.via.util.constants.general.Constants;

/**
 * Reads the offers answered by the middleware.
 */
public final class OffersHelper {

    private OffersHelper() {
    }

    /**
     * @param offersData the "data" array: objects with id, entitled, purchasable, fullAccess and
     *                   packages (an array of package ids)
     * @throws JSONException when an entry is not an object
     */
    public static List<UserOffer> parseUserOffers(JSONArray offersData) throws JSONException {
        List<UserOffer> offers = new ArrayList<>();
        for (int i = 0; i < offersData.length(); i++) {
            JSONObject offer = offersData.getJSONObject(i);
            List<String> packages = new ArrayList<>();
            JSONArray packagesData = offer.optJSONArray(Constants.OFFER_KEY_PACKAGES);
            for (int j = 0; packagesData != null && j < packagesData.length(); j++) {
                packages.add(packagesData.getString(j));
            }
            offers.add(new UserOffer(offer.optString(Constants.OFFER_KEY_ID),
                    offer.optBoolean(Constants.OFFER_KEY_ENTITLED),
                    offer.optBoolean(Constants.OFFER_KEY_PURCHASABALE),
                    offer.optBoolean(Constants.OFFER_KEY_FULLACCESS),
                    packages));
        }
        return offers;
    }
}
