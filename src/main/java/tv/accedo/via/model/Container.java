/*
 * An item row of a page, Parcelable so it can travel in Intents and Bundles. The public
 * constructor copies the given items and attributes into its own list and map. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: flag byte, five
 * strings, the typed item list, then the attribute count followed by key/value pairs. A new field
 * must be added at the same place in both.
 */
package tv.accedo.via.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of items on a page. "See more" is offered when the container names a more page.
 */
public class Container implements Parcelable {
    private final boolean mMayShowTitle;
    private final String mId;
    private final String mTitle;
    private final String mTemplateId;
    private final String mMoreTitle;
    private final String mMorePageId;
    /**
     * Created once and filled by a constructor. The getters return these collections themselves,
     * so a caller's changes alter the container.
     */
    private final List<Item> mItems = new ArrayList<>();
    private final Map<String, String> mAttributes = new HashMap<>();

    public Container(boolean mayShowTitle, String id, String title, String templateId, String moreTitle,
                     String morePageId, List<Item> items, Map<String, String> attributes) {
        mMayShowTitle = mayShowTitle;
        mId = id;
        mTitle = title;
        mTemplateId = templateId;
        mMoreTitle = moreTitle;
        mMorePageId = morePageId;
        // addAll and putAll throw on a null argument, so both items and attributes must be
        // non-null.
        mItems.addAll(items);
        mAttributes.putAll(attributes);
    }

    private Container(Parcel in) {
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false.
        mMayShowTitle = in.readByte() != 0;
        mId = in.readString();
        mTitle = in.readString();
        mTemplateId = in.readString();
        mMoreTitle = in.readString();
        mMorePageId = in.readString();
        // Items are read into the list already created, using Item.CREATOR to match
        // writeTypedList.
        in.readTypedList(mItems, Item.CREATOR);
        // Attributes come as a count followed by that many key/value string pairs; for example,
        // {genre=drama} is written as 1, "genre", "drama".
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            mAttributes.put(key, in.readString());
        }
    }

    public static final Creator<Container> CREATOR = new Creator<Container>() {
        @Override
        public Container createFromParcel(Parcel in) {
            return new Container(in);
        }

        @Override
        public Container[] newArray(int size) {
            return new Container[size];
        }
    };

    public boolean mayShowTitle() {
        return mMayShowTitle;
    }

    /**
     * True only for a non-null, non-empty more page id.
     */
    public boolean mayShowMore() {
        return !TextUtils.isEmpty(mMorePageId);
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getMoreTitle() {
        return mMoreTitle;
    }

    public String getMorePageId() {
        return mMorePageId;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mMayShowTitle ? 1 : 0));
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mTemplateId);
        dest.writeString(mMoreTitle);
        dest.writeString(mMorePageId);
        dest.writeTypedList(mItems);
        // HashMap iteration order is not fixed, but the pairs are read back into a map, so the
        // order does not matter.
        dest.writeInt(mAttributes.size());
        for (Map.Entry<String, String> entry : mAttributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
