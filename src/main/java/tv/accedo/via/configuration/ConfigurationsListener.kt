/*
 * Handles the result of the configuration request. A non-empty byte response is parsed into a
 * protobuf configuration, written to app-private storage and loaded into ConfigManager, Fonts and
 * Translations. The analytics tracker and log level are then applied, initialisation is marked
 * done, and a local broadcast announces the start page. A maintenance status instead broadcasts
 * its message. Empty or unparsable data, storage or load failures, and network failures all end in
 * an error message dispatched to the shared DefaultMessageDispatcher, with separate handling for
 * demo builds and invalid app keys. Receivers are expected to listen for the action strings
 * "configuration-fetched-mode", "maintenance-mode" and "demo-error-mode".
 */
package tv.accedo.via.configuration

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

import tv.accedo.via.R
import tv.accedo.via.activity.demo.DemoErrorActivity
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.dispatcher.DefaultMessageDispatcher
import tv.accedo.via.dispatcher.MessageDispatcher
import tv.accedo.via.dispatcher.message.MessageFactory
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.logger.Logger
import tv.accedo.via.model.log.LogLevel
import tv.accedo.via.model.log.LogLevelFactory
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.network.request.NetworkRequest
import tv.accedo.via.proto.Adapter
import tv.accedo.via.service.parser.implementations.ConfigurationProtoParser
import tv.accedo.via.util.ExtensionUtil
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.initialization.InitializationHelper

/**
 * mRequest is used only to put its url in parse-error text, and mIsDeepLink only decides whether
 * the success broadcast carries a start page id.
 */
class ConfigurationsListener(private val mContext: Context, private val mRequest: NetworkRequest, private val mIsDeepLink: Boolean) : NetworkListener<ByteArray> {

    override fun onResponse(data: ByteArray) {

        try {
            // An empty body is thrown as NOT_FOUND inside the try, so it takes the same reporting
            // path as a parse failure.
            if (data.isEmpty()) {
                throw ViaException(ViaException.Facility.CONFIGURATION_API, ViaException.ErrorCode.NOT_FOUND, "No data found for config")
            }

            handleResponse(data)
        } catch (e: ViaException) {
            val messageDispatcher = DefaultMessageDispatcher.getInstance()
            val errorMsg = mContext.getString(R.string.errorMessageNetwork)
            logErrorToAppGrid(messageDispatcher, e, errorMsg)

            // On a TV demo build the log message is still sent, but the user message is replaced
            // by a demo-error broadcast. toBoolean() is true only for the text "true" in any case,
            // so any other resource value counts as not a demo.
            if (ExtensionUtil.isTV(mContext)) {
                val isDemoApp = mContext.getString(R.string.is_demo_app).toBoolean()

                if (isDemoApp) {
                    notifyDemoErrorMode()
                    return
                }
            }

            showErrorToUser(messageDispatcher, e, errorMsg)
        }
    }

    /**
     * Any exception from parsing is sent to Crashlytics and rethrown as INVALID_RESPONSE naming
     * the request url. onFetchConfigs runs outside this try, so its own failures are not wrapped.
     */
    private fun handleResponse(result: ByteArray) {
        var appConfiguration: Adapter.Configurations

        try {
            appConfiguration = parseConfiguration(result)
        } catch (e: Exception) {
            Logger.logToCrashlytics(e)
            throw ViaException(ViaException.Facility.CONFIGURATION_API, ViaException.ErrorCode.INVALID_RESPONSE, "Failed to create configuration model from middleware for url: [" + mRequest.url + "]", e)
        }

        onFetchConfigs(appConfiguration)
    }

    @Throws(Exception::class)
    private fun parseConfiguration(result: ByteArray): Adapter.Configurations {
        // parseData() must run before parsedData is read; the parser is created per response and
        // not reused.
        val configurationProtoParser = ConfigurationProtoParser(result)
        configurationProtoParser.parseData()
        return configurationProtoParser.parsedData
    }

    private fun onFetchConfigs(appConfiguration: Adapter.Configurations) {
        // In maintenance mode only the maintenance message is broadcast; the configuration is not loaded
        if ("maintenance" == appConfiguration.applicationStatus.status) {
            notifyMaintenanceMode(appConfiguration.applicationStatus.message)
        } else if (storeConfiguration(appConfiguration) && initializeAppConfigurations()) {
            // The tracker is set only when androidTrackingId is non-null, even on TV, where the
            // Fire TV or Android TV id is passed instead and is not null-checked.
            if (appConfiguration.googleAnalytics != null && appConfiguration.googleAnalytics.androidTrackingId != null) {
                if (ExtensionUtil.isTV(this.mContext)) {
                    if (ExtensionUtil.isFireTV(this.mContext)) {
                        GAUtil.setCustomerTracker(this.mContext, appConfiguration.googleAnalytics.fireTvTrackingId)
                    } else {
                        GAUtil.setCustomerTracker(this.mContext, appConfiguration.googleAnalytics.androidTvTrackingId)
                    }
                } else {
                    GAUtil.setCustomerTracker(this.mContext, appConfiguration.googleAnalytics.androidTrackingId)
                }
            }

            val logLevel = LogLevelFactory.createLogLevel(appConfiguration.logLevel)

            // The log level from the configuration is applied to the shared dispatcher, so every
            // later dispatch uses it.
            updateDispatchManagersLogLevel(logLevel)

            // The flag is set before the broadcast is sent, so a receiver that handles it already
            // sees initialisation as done.
            InitializationHelper.setHasInitialized()

            // This reads the static ConfigManager instance, which is filled only by
            // ConfigManager.initialize() in the condition above.
            val startPageId = ConfigManager.getInstance().startPageId
            notifyConfigurationFetched(startPageId)
        } else {
            val messageDispatcher = DefaultMessageDispatcher.getInstance()
            val errorMsg = mContext.getString(R.string.errorMessageNetwork)
            // A storage or load failure is reported as code "005" with the generic network message.
            val e = ViaException(ViaException.Facility.CONFIGURATION_API, ViaException.ErrorCode.INVALID_RESPONSE, errorMsg)
            // Here the user message is dispatched before the log message, the reverse of the order
            // on the other error paths.
            showErrorToUser(messageDispatcher, e, errorMsg)
            logErrorToAppGrid(messageDispatcher, e, errorMsg)
        }
    }

    /**
     * Java-serialises the protobuf ByteString into filesDir/appConfig.data, replacing any earlier
     * copy. It returns false only on IOException; other exceptions propagate.
     */
    private fun storeConfiguration(appConfiguration: Adapter.Configurations): Boolean {
        try {
            val configurationFile = File(mContext.filesDir, "appConfig.data")
            FileOutputStream(configurationFile).use {
                val objectStream = ObjectOutputStream(it)

                objectStream.writeObject(appConfiguration.toByteString())
                // Closing the object stream flushes its buffered bytes to the file. use then
                // closes the file stream again, which has no further effect.
                objectStream.close()
            }
        } catch (io: IOException) {
            return false
        }

        return true
    }

    private fun initializeAppConfigurations(): Boolean {
        return ConfigManager.initialize() && Fonts.initialize() && Translations.initialize()
    }

    private fun updateDispatchManagersLogLevel(logLevel: LogLevel) {
        DefaultMessageDispatcher.getInstance().updateLogLevel(logLevel)
    }

    private fun notifyConfigurationFetched(startPageId: String) {
        // A deep-link launch gets the broadcast without PAGE_ACTIVITY.PAGE_ID; otherwise the
        // configured start page id is attached.
        if (mIsDeepLink) {
            val intent = Intent("configuration-fetched-mode")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        } else {
            val intent = Intent("configuration-fetched-mode")
            intent.putExtra("PAGE_ACTIVITY.PAGE_ID", startPageId)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
    }

    private fun notifyMaintenanceMode(maintenanceMessage: String) {
        val intent = Intent("maintenance-mode")
        intent.putExtra("maintenance-message", maintenanceMessage)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    private fun notifyDemoErrorMode() {
        val intent = Intent("demo-error-mode")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * The facility is always overwritten with CONFIGURATION_API. BAD_REQUEST keeps its code and
     * goes to invalid-key handling; any other code is replaced by NETWORK before it is logged and
     * shown.
     */
    override fun onFailure(exception: ViaException) {
        val errorMsg = mContext.getString(R.string.errorMessageNetwork)

        val messageDispatcher = DefaultMessageDispatcher.getInstance()

        exception.facility = ViaException.Facility.CONFIGURATION_API
        if (ViaException.ErrorCode.BAD_REQUEST == exception.errorCode) {
            logErrorToAppGrid(messageDispatcher, exception, errorMsg)
            onInvalidAppKey(messageDispatcher, exception, errorMsg)
        } else {
            exception.errorCode = ViaException.ErrorCode.NETWORK
            logErrorToAppGrid(messageDispatcher, exception, errorMsg)
            showErrorToUser(messageDispatcher, exception, errorMsg)
        }
    }

    private fun logErrorToAppGrid(messageDispatcher: MessageDispatcher, exception: ViaException, errorMsg: String) {
        // The source and screen tags are fixed, so every configuration error is attributed to
        // "service-mw" on "splash-screen" at level "error".
        messageDispatcher.dispatch(MessageFactory.createAppGridMessage(exception.code, errorMsg, LogLevelFactory.createLogLevel("error"), exception, exception.correlationId, "service-mw", "splash-screen"))
    }

    private fun showErrorToUser(messageDispatcher: MessageDispatcher, exception: ViaException, errorMsg: String) {
        messageDispatcher.dispatch(MessageFactory.createUserMessage(exception.code, errorMsg, LogLevelFactory.createLogLevel("error")))
    }

    /**
     * Unlike the demo path in onResponse, this one does not check for TV. FLAG_ACTIVITY_NEW_TASK
     * is required because Android rejects startActivity from a non-Activity context without it.
     */
    private fun onInvalidAppKey(messageDispatcher: MessageDispatcher, exception: ViaException, errorMsg: String) {
        val isDemoApp = mContext.getString(R.string.is_demo_app).toBoolean()

        if (!isDemoApp) {
            showErrorToUser(messageDispatcher, exception, errorMsg)
        } else {
            val intent = Intent(mContext, DemoErrorActivity::class.java).putExtra("demoErrorMode", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }
}
