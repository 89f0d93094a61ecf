package tv.accedo.via.repository

import android.app.Application

import javax.inject.Inject
import javax.inject.Singleton

import tv.accedo.via.util.configuration.ConfigUtils

@Singleton
class ConfigurationsRepository @Inject constructor(app: Application) : BaseRepository(app) {

    /**
     * Requests the configuration. ConfigurationsListener stores it and broadcasts the outcome.
     */
    fun fetchConfigurations() {
        ConfigUtils.refetchConfig()
    }
}
