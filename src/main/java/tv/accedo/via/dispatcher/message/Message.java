package tv.accedo.via.dispatcher.message;

import android.content.Context;

import tv.accedo.via.model.log.LogLevel;

/**
 * A message of the app: a type (the error code), its text and its severity. Each kind delivers
 * itself to its own audience.
 */
public abstract class Message {

    private final String mType;
    private final String mData;
    private final LogLevel mLevel;

    protected Message(String type, String data, LogLevel level) {
        mType = type == null ? "" : type;
        mData = data == null ? "" : data;
        mLevel = level;
    }

    public String getType() {
        return mType;
    }

    public String getData() {
        return mData;
    }

    public LogLevel getLevel() {
        return mLevel;
    }

    public abstract void deliver(Context context);
}
