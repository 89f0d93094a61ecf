package tv.accedo.via.dispatcher;

import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.dispatcher.message.Message;
import tv.accedo.via.dispatcher.message.UserMessage;
import tv.accedo.via.model.log.LogLevel;

/**
 * Delivers messages. User messages always reach the user; log messages only at or above the log
 * level of the configuration (error until a configuration has set it).
 */
public class MessageDispatcher {

    private static volatile LogLevel sLogLevel = LogLevel.ERROR;

    public void updateLogLevel(LogLevel logLevel) {
        sLogLevel = logLevel;
    }

    public void dispatch(Message message) {
        if (message instanceof UserMessage || message.getLevel().compareTo(sLogLevel) >= 0) {
            message.deliver(ViaApplication.getAppContext());
        }
    }
}
