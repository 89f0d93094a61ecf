/*
 * Gives the Dagger graph one NetworkClient per singleton-scoped component, built with its
 * no-argument constructor.
 */
package tv.accedo.via.di

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import tv.accedo.via.network.client.NetworkClient

@Module
class NetworkModule {

    @Provides
    @Singleton
    internal fun provideNetworkClient(): NetworkClient {
        return NetworkClient()
    }

}
