package tv.accedo.via.network.client;

import tv.accedo.via.exceptions.ViaException;

/**
 * Receives the outcome of NetworkClient.executeAsynchronously on the main thread.
 */
public interface NetworkListener<T> {
    void onResponse(T response);

    void onFailure(ViaException exception);
}
