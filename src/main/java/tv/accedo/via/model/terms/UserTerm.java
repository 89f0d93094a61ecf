package tv.accedo.via.model.terms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A consent term (terms, privacy, broadcaster_terms, broadcaster_marketing): the text linked
 * from the consent screen, its full text, whether it must be accepted and whether it is.
 */
public class UserTerm implements Parcelable {
    private final String mName;
    private final String mVersion;
    private final String mLinkText;
    private final String mText;
    private final boolean mMandatory;
    private final boolean mAccepted;

    public UserTerm(String name, String version, String linkText, String text, boolean mandatory, boolean accepted) {
        mName = name;
        mVersion = version;
        mLinkText = linkText;
        mText = text;
        mMandatory = mandatory;
        mAccepted = accepted;
    }

    private UserTerm(Parcel in) {
        mName = in.readString();
        mVersion = in.readString();
        mLinkText = in.readString();
        mText = in.readString();
        mMandatory = in.readByte() != 0;
        mAccepted = in.readByte() != 0;
    }

    public static final Creator<UserTerm> CREATOR = new Creator<UserTerm>() {
        @Override
        public UserTerm createFromParcel(Parcel in) {
            return new UserTerm(in);
        }

        @Override
        public UserTerm[] newArray(int size) {
            return new UserTerm[size];
        }
    };

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getLinkText() {
        return mLinkText;
    }

    public String getText() {
        return mText;
    }

    public boolean isMandatory() {
        return mMandatory;
    }

    public boolean isAccepted() {
        return mAccepted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mVersion);
        dest.writeString(mLinkText);
        dest.writeString(mText);
        dest.writeByte((byte) (mMandatory ? 1 : 0));
        dest.writeByte((byte) (mAccepted ? 1 : 0));
    }
}
