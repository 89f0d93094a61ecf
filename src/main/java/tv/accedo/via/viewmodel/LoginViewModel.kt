/*
 * Drives the login screen: each request method forwards to the account or consent repository and
 * returns its LiveData result. handleLoginError turns a failed login's ViaException into a
 * user-facing message, an analytics event and a logged error. The exception is changed in place
 * before it is logged, so the log carries the rewritten facility and code.
 */
package tv.accedo.via.viewmodel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.LiveData

import javax.inject.Inject

import tv.accedo.via.R
import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.proto.Account
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.UserConsent
import tv.accedo.via.util.ExtensionUtil
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.ToastHelper

class LoginViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    fun login(credentials: Account.Credentials): LiveData<Resource<UserInfo>> {
        return repositoryHolder.accountRepo.login(credentials, loadingEvent)
    }

    fun openIdLogin(openIDResponse: String): LiveData<Resource<UserInfo>> {
        return repositoryHolder.accountRepo.openIDLogin(openIDResponse, loadingEvent)
    }

    fun openIdRegister(openIDResponse: String): LiveData<Resource<UserInfo>> {
        return repositoryHolder.accountRepo.openIDRegister(openIDResponse, loadingEvent)
    }

    fun checkUserConsent(): LiveData<Resource<UserConsent>> {
        return repositoryHolder.consentRepo.checkUserConsent(loadingEvent)
    }

    fun getUserOffers(): LiveData<Resource<List<UserOffer>>> {
        return repositoryHolder.accountRepo.getOffers(loadingEvent)
    }

    /**
     * Unlike the other requests here, the password reset is not given loadingEvent.
     */
    fun requestPasswordReset(email: String): LiveData<Resource<Boolean>> {
        return repositoryHolder.accountRepo.requestPasswordReset(email)
    }

    fun handleLoginError(exception: ViaException) {
        var errorMessage: String

        // The facility is overwritten with a fixed value on every call, whatever the exception
        // carried.
        exception.facility = "17"

        when (exception.errorCode) {
            // Device limit
            "069" -> errorMessage = Translations.getDeviceLimitMessage()
            // Invalid username or password
            "004" -> errorMessage = Translations.getInvalidCredentialsMessage()
            // Unknown error
            else -> {
                // Any code other than the two recognised ones is rewritten before logging; for
                // example, an incoming "123" is logged as "002" with the generic authentication
                // message.
                exception.errorCode = "002"
                errorMessage = Translations.getAuthenticationError()
            }
        }

        // TV devices get a long toast; other devices go through userMessage with a fixed code that
        // does not vary with errorCode.
        if (ExtensionUtil.isTV(app.applicationContext)) {
            ToastHelper.showToast(app.applicationContext, errorMessage, Toast.LENGTH_LONG)
        } else {
            userMessage("17004", errorMessage, errorLogLevel)
        }

        trackErrorStatusEvent(errorMessage)
        logErrorToConnect(exception, "service-mw", "login-page")
    }

    fun trackErrorStatusEvent(label: String) {
        // The analytics action is a fixed resource string and only the label varies;
        // handleLoginError passes the translated message as that label.
        GAUtil.trackStatusEvent(app.applicationContext.resources.getString(R.string.ga_login_login_failure), label)
    }
}
