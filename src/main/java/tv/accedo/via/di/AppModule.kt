/*
 * Supplies ConfigManager and ReceiptUtils to the Dagger graph. @Singleton makes each one created
 * once per singleton-scoped component, on first request.
 */
package tv.accedo.via.di

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import tv.accedo.via.configuration.ConfigManager
import tv.accedo.via.util.ReceiptUtils

@Module
class AppModule {

    @Provides
    @Singleton
    internal fun provideConfigManager(): ConfigManager {
        return ConfigManager()
    }

    @Provides
    @Singleton
    internal fun provideReceiptUtils(): ReceiptUtils {
        return ReceiptUtils()
    }

}
