package tv.accedo.via.repository

import android.app.Application

import javax.inject.Inject
import javax.inject.Singleton

import tv.accedo.via.configuration.ConfigurationsListener
import tv.accedo.via.network.client.NetworkClient
import tv.accedo.via.service.middleware.MiddlewareService

@Singleton
class ConfigurationsRepository @Inject constructor(private val app: Application) : BaseRepository(app) {

    /**
     * Requests the configuration. ConfigurationsListener stores it and broadcasts the outcome.
     */
    fun fetchConfigurations() {
        val request = MiddlewareService.createConfigurationRequest(app.applicationContext)
        NetworkClient().executeAsynchronously(request, ConfigurationsListener(app.applicationContext, request, false))
    }
}
