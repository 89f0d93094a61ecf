/*
 * Signup screen logic that forwards registration, consent and offer requests to the repositories
 * in RepositoryHolder, passing the shared loadingEvent and returning their LiveData unchanged.
 * Error handling picks a translated message, tracks it, shows it to the user and logs the failure.
 */
package tv.accedo.via.viewmodel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import tv.accedo.via.R
import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.proto.Account
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.repository.Resource
import tv.accedo.via.util.ExtensionUtil
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.ToastHelper

class SignupViewModel @Inject constructor(private val app: Application, private val repositoryHolder: RepositoryHolder) : BaseViewModel(app) {
    fun register(credentials: Account.Credentials): LiveData<Resource<UserInfo>> {
        return repositoryHolder.accountRepo.register(credentials, loadingEvent)
    }

    fun getConsent(): LiveData<Resource<Array<UserTerm>>> {
        return repositoryHolder.consentRepo.getConsent(loadingEvent)
    }

    /**
     * Unlike the other calls, this returns the consent repository's MutableLiveData, so callers
     * get a mutable type.
     */
    fun setConsent(consentData: String): MutableLiveData<Resource<Boolean>> {
        return repositoryHolder.consentRepo.setConsent(consentData, loadingEvent)
    }

    fun getUserOffers(): LiveData<Resource<List<UserOffer>>> {
        return repositoryHolder.accountRepo.getOffers(loadingEvent)
    }

    fun handleSignupError(exception: ViaException) {
        // Setting the facility on the exception first means logErrorToConnect below sees it.
        exception.facility = "22"
        val errorCode = exception.errorCode
        // Only error code "069" gets the device-limit title; any other code, null included, falls
        // back to the registration failure message.
        val message = if (errorCode == "069") Translations.getDeviceLimitTitle() else Translations.getRegistrationFailureMessage()

        GAUtil.trackStatusEvent(app.applicationContext.resources.getString(R.string.ga_signup_signup_failure), message)

        // TV devices get a long toast; all others go through userMessage with errorLogLevel.
        if (ExtensionUtil.isTV(app.applicationContext)) {
            ToastHelper.showToast(app.applicationContext, message, Toast.LENGTH_LONG)
        } else {
            userMessage("22005", message, errorLogLevel)
        }

        // The logged summary is always the generic failure message, even when the user saw the
        // device-limit title.
        val summary = Translations.getRegistrationFailureMessage()
        logErrorToConnect(exception, summary, "service-mw", "signup-page")
    }
}
