/*
 * One entry of the navigation menu, made Parcelable so it can be passed in Intents and Bundles. It
 * carries a page id, an internal URI and an external URI. Nothing here checks which of them is
 * set, so the code that opens an entry decides which one wins. The title and icon key are for
 * display. All five strings are written to the Parcel and read back in one fixed order.
 */
package tv.accedo.via.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the configured navigation menu: a page, an internal URI (login, favorites...) or
 * an external URI, with its title and icon key.
 */
public class NavMenuItem implements Parcelable {
    private final String mPageId;
    private final String mInternalUri;
    private final String mExternalUri;
    private final String mTitle;
    private final String mIconKey;

    public NavMenuItem(String pageId, String internalUri, String externalUri, String title, String iconKey) {
        mPageId = pageId;
        mInternalUri = internalUri;
        mExternalUri = externalUri;
        mTitle = title;
        mIconKey = iconKey;
    }

    /**
     * Must read in the exact order writeToParcel writes: page id, internal URI, external URI,
     * title, icon key. Swapping two reads would silently mix fields, since all of them are
     * strings.
     */
    private NavMenuItem(Parcel in) {
        mPageId = in.readString();
        mInternalUri = in.readString();
        mExternalUri = in.readString();
        mTitle = in.readString();
        mIconKey = in.readString();
    }

    public static final Creator<NavMenuItem> CREATOR = new Creator<NavMenuItem>() {
        @Override
        public NavMenuItem createFromParcel(Parcel in) {
            return new NavMenuItem(in);
        }

        @Override
        public NavMenuItem[] newArray(int size) {
            return new NavMenuItem[size];
        }
    };

    public String getPageId() {
        return mPageId;
    }

    public String getInternalUri() {
        return mInternalUri;
    }

    public String getExternalUri() {
        return mExternalUri;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getIconKey() {
        return mIconKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPageId);
        dest.writeString(mInternalUri);
        dest.writeString(mExternalUri);
        dest.writeString(mTitle);
        dest.writeString(mIconKey);
    }
}
