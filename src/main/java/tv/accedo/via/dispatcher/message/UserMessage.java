package tv.accedo.via.dispatcher.message;

import android.content.Context;

import tv.accedo.via.model.log.LogLevel;
import tv.accedo.via.util.BroadcastHelper;

/**
 * A message for the user: its text goes to the screens that registered a snackbar notifier.
 */
public class UserMessage extends Message {

    public UserMessage(String type, String data, LogLevel level) {
        super(type, data, level);
    }

    @Override
    public void deliver(Context context) {
        BroadcastHelper.notifySnackbar(context, getData());
    }
}
