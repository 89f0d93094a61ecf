package tv.accedo.via.util.configuration;

import android.content.Context;

import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.configuration.ConfigurationsListener;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.network.request.NetworkRequest;
import tv.accedo.via.service.middleware.MiddlewareService;

/**
 * Configuration fetches outside the start-up screen.
 */
public class ConfigUtils {

    /**
     * Fetches the configuration again; the result is stored and announced by
     * {@link ConfigurationsListener} as at start-up.
     */
    public static void refetchConfig() {
        Context context = ViaApplication.getAppContext();
        NetworkRequest request = MiddlewareService.createConfigurationRequest(context);
        new NetworkClient().executeAsynchronously(request, new ConfigurationsListener(context, request, false));
    }
}
