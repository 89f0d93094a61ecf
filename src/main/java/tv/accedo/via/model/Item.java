/*
 * Holds one content entry (ids, title, a string attribute map, a geo-blocking flag, a country code
 * and subtitles) and passes it between components as a Parcelable. The public constructor derives
 * the packages list by parsing the "packages" attribute as a JSON array. The parcel constructor
 * reads that list back directly instead. writeToParcel and the private constructor must keep the
 * same field order.
 */
package tv.accedo.via.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * POJO for the Item
 */
public class Item implements Parcelable {

    private final String mId;
    private final String mTitle;
    private final String mTypeId;
    private final String mNavigationId;
    /**
     * The caller's entries and subtitles are copied into these collections; the caller's instances
     * are not kept.
     */
    private final Map<String, String> mAttributes = new HashMap<>();
    private List<String> mPackages = new ArrayList<>();
    private final boolean mIsGeoBlocked;
    private final String mCountryCode;
    private final List<Subtitle> mSubtitlesList = new ArrayList<>();

    /**
     * Reads fields in the order writeToParcel writes them. Attributes arrive as a count followed
     * by that many key/value pairs, and the geo flag arrives as a byte where any non-zero value
     * means true.
     */
    private Item(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mTypeId = in.readString();
        mNavigationId = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            mAttributes.put(key, in.readString());
        }
        mIsGeoBlocked = in.readByte() != 0;
        mCountryCode = in.readString();
        in.readList(mSubtitlesList, Subtitle.class.getClassLoader());
        // readList appends into the lists already created by the field initialisers.
        in.readList(mPackages, ClassLoader.getSystemClassLoader());
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public Item(String id, String title, String typeId, String navigationId,
                Map<String, String> attr, boolean isGeoBlocked, String countryCode,
                List<Subtitle> subtitlesList) {
        mId = id;
        mTitle = title;
        mTypeId = typeId;
        mNavigationId = navigationId;
        mAttributes.putAll(attr);
        mIsGeoBlocked = isGeoBlocked;
        mCountryCode = countryCode;
        mSubtitlesList.addAll(subtitlesList);
        // The packages come from the copied attributes, so this must run after putAll.
        mPackages = extractPackages(mAttributes);
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public String getNavigationId() {
        return mNavigationId;
    }

    public boolean getIsGeoBlocked() {
        return mIsGeoBlocked;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }

    public List<Subtitle> getSubtitlesList() {
        return mSubtitlesList;
    }

    public List<String> getPackagesList() {
        return mPackages;
    }

    /**
     * Only the entry keyed "packages" is parsed, and map keys are unique, so at most one array is
     * read. For the value ["a","b"] the result is [a, b], and non-string elements are turned into
     * strings. A value that is not a JSON array is logged and yields an empty list.
     */
    private List<String> extractPackages(Map<String, String> attributes) {
        final List<String> packages = new ArrayList<>();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (entry.getKey().equals("packages")) {
                try {
                    String data = entry.getValue();
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        packages.add(array.get(i).toString());
                    }
                } catch (Exception e) {
                    Log.e("Offers", e.getMessage());
                }
            }
        }
        return packages;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mTypeId);
        dest.writeString(mNavigationId);
        // The size goes first so the reader knows how many key/value pairs follow.
        dest.writeInt(mAttributes.size());
        for (Map.Entry<String, String> entry : mAttributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeByte((byte) (mIsGeoBlocked ? 1 : 0));
        dest.writeString(mCountryCode);
        dest.writeList(mSubtitlesList);
        dest.writeList(mPackages);
    }
}
