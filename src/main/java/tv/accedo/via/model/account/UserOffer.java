package tv.accedo.via.model.account;

import java.util.ArrayList;
import java.util.List;

/**
 * An offer of the user's account: whether the user is entitled to it, whether it can be
 * purchased, whether it gives full access, and the content packages it covers.
 */
public class UserOffer {
    private final String mId;
    private final boolean mEntitled;
    private final boolean mPurchasable;
    private final boolean mFullAccess;
    private final List<String> mPackages;

    public UserOffer(String id, boolean entitled, boolean purchasable, boolean fullAccess, List<String> packages) {
        mId = id;
        mEntitled = entitled;
        mPurchasable = purchasable;
        mFullAccess = fullAccess;
        mPackages = new ArrayList<>(packages);
    }

    public String getId() {
        return mId;
    }

    public boolean isEntitled() {
        return mEntitled;
    }

    public boolean isPurchasable() {
        return mPurchasable;
    }

    public boolean isFullAccess() {
        return mFullAccess;
    }

    public List<String> getPackages() {
        return mPackages;
    }
}
