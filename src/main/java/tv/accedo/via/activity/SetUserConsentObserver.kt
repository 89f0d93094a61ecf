package tv.accedo.via.activity

import android.app.AlertDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import java.lang.ref.WeakReference

import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.Status

/**
 * Observes (forever) the set-consent request of a terms screen, once: success closes the screen
 * with its success result; failure shows an error whose OK logs the user out and closes it.
 * The screen is held weakly, so a finished screen is not kept alive.
 */
class SetUserConsentObserver(controller: AbstractUserPrivacyTermsController,
                             private val liveData: LiveData<Resource<Boolean>>) : Observer<Resource<Boolean>> {
    private val controllerReference = WeakReference(controller)

    val controller: AbstractUserPrivacyTermsController?
        get() = controllerReference.get()

    override fun onChanged(resource: Resource<Boolean>) {
        liveData.removeObserver(this)
        val controller = controller ?: return
        controller.mProgressIndicator?.hideProgress()
        if (resource.status == Status.SUCCESS) {
            controller.doSuccessNavigation()
        } else {
            AlertDialog.Builder(controller.activity)
                    .setMessage(Translations.getUpdateUserConsentError())
                    .setPositiveButton(Translations.getOkText(), SetUserConsentDialogListener(this))
                    .setCancelable(false)
                    .show()
        }
    }
}
