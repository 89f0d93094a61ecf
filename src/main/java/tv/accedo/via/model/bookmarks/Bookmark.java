package tv.accedo.via.model.bookmarks;

/**
 * A stored playback position of an item: the position in milliseconds and whether the item was
 * watched to the end.
 */
public class Bookmark {
    private final String mId;
    private final String mType;
    private final long mPosition;
    private final boolean mCompleted;

    public Bookmark(String id, String type, long position, boolean completed) {
        mId = id;
        mType = type;
        mPosition = position;
        mCompleted = completed;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public long getPosition() {
        return mPosition;
    }

    public boolean isCompleted() {
        return mCompleted;
    }
}
