/*
 * Builds a protobuf LogEvent from the message's type, level name, text and dimensions and sends it
 * to the middleware asynchronously. While no session id is held, delivery first requests a log
 * session and posts the event only if that request succeeds. Once the shared static id is set,
 * later deliveries post straight away. A failed session start or post is only written to the
 * device log, so that event is dropped.
 */
package tv.accedo.via.dispatcher.message;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.log.LogLevel;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.network.client.NetworkListener;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.service.middleware.MiddlewareService;

/**
 * A message for the middleware's log: sent as a LogEvent within a log session. The session is
 * opened with the first message (its id is the text of the log/sessions response) and kept for
 * the process.
 */
public class AppGridMessage extends Message {

    private static final String TAG = "Via";
    /**
     * Null until the first log/sessions response arrives; static so every message of the process
     * shares it, volatile so a value set in a network callback is seen by later deliver calls.
     */
    private static volatile String sSessionId;

    private final Map<String, String> mDimensions;

    public AppGridMessage(String type, String data, LogLevel level, Map<String, String> dimensions) {
        super(type, data, level);
        mDimensions = dimensions;
    }

    public Map<String, String> getDimensions() {
        return mDimensions;
    }

    @Override
    public void deliver(final Context context) {
        final Adapter.LogEvent event = Adapter.LogEvent.newBuilder()
                .setCode(getType())
                .setLevel(getLevel().getName())
                .setMessage(getData())
                .putAllDimensions(mDimensions)
                .build();
        // The event is built before this check so the same object can be posted either now or from
        // the session callback below.
        if (sSessionId != null) {
            post(context, event);
            return;
        }
        new NetworkClient().executeAsynchronously(MiddlewareService.createLogStartEventRequest(context),
                new NetworkListener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        // The body is decoded as UTF-8 and trimmed, so a trailing newline or
                        // spaces from the server do not become part of the session id sent with
                        // each event.
                        sSessionId = new String(response, StandardCharsets.UTF_8).trim();
                        post(context, event);
                    }

                    @Override
                    public void onFailure(ViaException exception) {
                        Log.w(TAG, "Log session not started: " + exception.getMessage());
                    }
                });
    }

    /**
     * Reads sSessionId when called, so it runs only after the id is set; both callers in deliver
     * ensure that. A successful response body is ignored.
     */
    private static void post(Context context, Adapter.LogEvent event) {
        new NetworkClient().executeAsynchronously(MiddlewareService.createPostLogEventRequest(context, sSessionId, event),
                new NetworkListener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                    }

                    @Override
                    public void onFailure(ViaException exception) {
                        Log.w(TAG, "Log event not sent: " + exception.getMessage());
                    }
                });
    }
}
