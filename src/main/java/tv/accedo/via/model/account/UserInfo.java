package tv.accedo.via.model.account;

import java.util.List;

/**
 * The logged-in user as answered by login and registration. The auth token is the customer
 * token of every later account call. The user's offers are kept with it once fetched.
 */
public class UserInfo {
    private String mId;
    private String mAuthToken;
    private String mDisplayName;
    private String mEmail;
    private String mTrackingHash;
    private List<UserOffer> mOffers;

    public UserInfo() {
    }

    public UserInfo(String id, String authToken, String displayName, String email, String trackingHash) {
        mId = id;
        mAuthToken = authToken;
        mDisplayName = displayName;
        mEmail = email;
        mTrackingHash = trackingHash;
    }

    public String getId() {
        return mId;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getTrackingHash() {
        return mTrackingHash;
    }

    /**
     * Null until offers are set.
     */
    public List<UserOffer> getOffers() {
        return mOffers;
    }

    public void setOffers(List<UserOffer> offers) {
        mOffers = offers;
    }
}
