package tv.accedo.via.base

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import tv.accedo.via.R
import tv.accedo.via.configuration.ConfigManager
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.dispatcher.MessageDispatcher
import tv.accedo.via.dispatcher.message.MessageFactory
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.model.log.LogLevel
import tv.accedo.via.model.log.LogLevelFactory
import tv.accedo.via.render.item.ItemUtils
import tv.accedo.via.util.SingleLiveEvent
import tv.accedo.via.util.UserUtils

/**
 * The Base view model class that contains objects that will be commonly used by other view models
 * like UI Message sending, error management
 */
open class BaseViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Both are created on first access, once per view model, using Kotlin's default synchronized
     * lazy.
     */
    val userInfo: UserInfo by lazy(::createUserInfo)
    val messageDispatcher: MessageDispatcher by lazy(::createMessageDispatcher)
    val loadingEvent: SingleLiveEvent<LoadingEvent> = SingleLiveEvent()

    /**
     * Sends out an error message via the message dispatcher for ui / view to display to user
     *
     * @param exception         The via exception
     * @param messageToUser     The message to deliver to user
     */
    fun userMessage(exception: ViaException, messageToUser: String) {
        // User messages built from an exception always go out at error level.
        userMessage(exception.errorCode, messageToUser, errorLogLevel)
    }

    /**
     * Sends out an error message via the message dispatcher for ui / view to display to user
     *
     * @param errorCode         The error code
     * @param messageToUser     The message to deliver to user
     * @param logLevel          The log level
     */
    fun userMessage(errorCode: String, messageToUser: String, logLevel: LogLevel) {
        val message = MessageFactory.createUserMessage(errorCode, messageToUser, logLevel)
        messageDispatcher.dispatch(message)
    }

    /**
     * Log error when service call fails.
     * Will sends out an error message via the message dispatcher.
     *
     * @param exception     original exception of the error.
     */
    fun logErrorToConnect(exception: ViaException) {
        // Default source and view used for service failures.
        logErrorToConnect(exception, "service-mw", "video-asset-page")
    }

    /**
     * Log error when service call fails.
     * Will sends out an error message via the message dispatcher.
     *
     * @param exception     original exception of the error.
     * @param source        indicates that the error is coming from MW or client.
     * @param view          brand's view that the error occurred
     */
    fun logErrorToConnect(exception: ViaException, source: String, view: String) {
        // A null exception message is logged as an empty string.
        logErrorToConnect(exception, exception.message
                ?: "", source, view)
    }

    /**
     * Log error when service call fails.
     * Will sends out an error message via the message dispatcher.
     *
     * @param exception     original exception of the error.
     * @param message       the error message.
     * @param source        indicates that the error is coming from MW or client.
     * @param view          brand's view that the error occurred
     */
    fun logErrorToConnect(exception: ViaException, message: String, source: String, view: String) {
        // This uses exception.code, while userMessage(exception, ...) sends exception.errorCode.
        val appGridMessage = MessageFactory.createAppGridMessage(exception.code, message, errorLogLevel, exception, exception.correlationId, source, view)
        messageDispatcher.dispatch(appGridMessage)
    }

    /**
     * Helper method that will log invalid asset error.
     * @param item current item
     * @param errorMessage    error message
     */
    fun onInvalidAssetError(item: Item, errorMessage: String) {
        val error = ViaException("14", "009", "Invalid asset: " + item.id)
        // The caller's raw message reaches the user only in editor mode and only when it is
        // non-empty. Otherwise "{asset}" in the translated text is replaced by the title: a title
        // of "Match 1" gives "... Match 1 ...".
        val messageToUser = if (TextUtils.isEmpty(errorMessage) || !ConfigManager.getInstance().isEditorMode) {
            Translations.getErrorMessageAssetNotFound().replace("{asset}", item.title)
        } else {
            errorMessage
        }

        val logMessage = if (!TextUtils.isEmpty(errorMessage)) {
            errorMessage + "; Item ID: " + item.id
        } else {
            // With no caller message, the log takes its text from the app string resource instead
            // of the translations, so it does not depend on the user's language.
            app.getString(R.string.errorMessageAssetNotFound).replace("{asset}", item.title)
        }
        // The error is logged before the user message is dispatched.
        logErrorToConnect(error, logMessage, "player", "player")
        userMessage(error, messageToUser)
    }

    /**
     * Helper method that determines if bookmarks are not applicable for current item.
     * @param item current item
     * @return true if bookmarks not applicable or false if applicable.
     */
    fun bookmarksNotApplicable(item: Item): Boolean {
        // Returns true if any one applies: watch history is disabled, no user is logged in, or the
        // item is live.
        return !ConfigManager.getInstance().shouldEnableWatchHistory() || !UserUtils.isLoggedIn() || ItemUtils.isLive(item)
    }

    /**
     * Gets the error log level to be sent with error logs
     *
     * @return The error log level
     */
    val errorLogLevel: LogLevel
        get() = LogLevelFactory.createLogLevel("error")

    private fun createUserInfo() = UserInfo()

    private fun createMessageDispatcher() = MessageDispatcher()
}
