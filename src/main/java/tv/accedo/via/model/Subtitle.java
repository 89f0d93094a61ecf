/*
 * A subtitle track with its language, URL and label, made Parcelable so it can be carried in
 * Intents and Bundles. writeToParcel and the Parcel constructor handle the three strings in the
 * same order: language, URL, label. A changed or added field must match in both, or values land in
 * the wrong fields.
 */
package tv.accedo.via.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subtitle track of an item.
 */
public class Subtitle implements Parcelable {
    private final String mLanguage;
    private final String mUrl;
    private final String mLabel;

    public Subtitle(String language, String url, String label) {
        mLanguage = language;
        mUrl = url;
        mLabel = label;
    }

    /**
     * Reads back in write order; null strings survive because writeString and readString both
     * carry null.
     */
    private Subtitle(Parcel in) {
        mLanguage = in.readString();
        mUrl = in.readString();
        mLabel = in.readString();
    }

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    public String getLanguage() {
        return mLanguage;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLanguage);
        dest.writeString(mUrl);
        dest.writeString(mLabel);
    }
}
