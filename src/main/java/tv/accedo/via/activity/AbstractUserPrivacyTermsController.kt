/*
 * Drives a terms-consent screen: it shows a list of user terms as two checkboxes, one for
 * mandatory and one for optional terms, and when Continue is pressed it either returns to the
 * calling screen or sends the consent to the repository. Subclasses must set mProgressIndicator
 * and both checkboxes before the spinner helpers, updateCheckBoxes or the Continue listener run,
 * because each of them uses these fields with !!. mScreenType decides which result the activity
 * hands back. showLogoutConfirmDialog warns the user, and its button clears a logged-in session
 * and finishes with a cancelled result.
 */
package tv.accedo.via.activity

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox

import tv.accedo.via.R
import tv.accedo.via.application.ViaApplication
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.util.BaseTermsHelper
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.ProgressIndicator
import tv.accedo.via.util.SingleLiveEvent
import tv.accedo.via.util.UserUtils

abstract class AbstractUserPrivacyTermsController(
        val repositoryHolder: RepositoryHolder, val activity: Activity,
        val userTerms: ArrayList<UserTerm>) {
    @JvmField
    var mProgressIndicator: ProgressIndicator? = null
    @JvmField
    var mMandatoryCheck: CheckBox? = null
    @JvmField
    var mOptionalCheck: CheckBox? = null
    /**
     * Only "registerScreen" and "loginScreen" get their own branch in doSuccessNavigation; with
     * the default value the activity finishes without setting a result.
     */
    @JvmField
    var mScreenType: String = "homeScreen"

    /**
     * Continue Button click listener
     */
    @JvmField
    val mContinueListener = View.OnClickListener { view -> if (view.isEnabled) setUserConsent() }

    /**
     * Show loading overlay
     */
    protected fun showLoadingSpinner() {
        mProgressIndicator!!.showProgress()
    }

    /**
     * Hiding loading overlay
     */
    protected fun dismissLoadingSpinner() {
        mProgressIndicator!!.hideProgress()
    }


    /**
     * Update the checkboxes based on user given termList.
     */
    protected fun updateCheckBoxes() {
        // Counts mandatory terms that are not yet accepted. For example, three mandatory terms
        // with two accepted leave 1, so the mandatory box stays unchecked; with no mandatory terms
        // the count is 0 and the box is checked.
        var mandatoryTerms = 0
        var optionalTerms = 0
        for (term in userTerms) {
            if (term.isMandatory) {
                mandatoryTerms++
                if (term.isAccepted) {
                    mandatoryTerms--
                }
            } else {
                if (term.isAccepted) {
                    optionalTerms++
                }
            }
        }
        mMandatoryCheck!!.isChecked = mandatoryTerms == 0
        // One accepted optional term is enough, so one of four accepted checks the box.
        mOptionalCheck!!.isChecked = optionalTerms >= 1
    }

    /**
     * Close activity and finish with Activity.RESULT_OK.
     * <p>
     * On the register screen the optional consent state is passed back with the result.
     */
    internal fun doSuccessNavigation() {
        // Any other screen type skips setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        when (mScreenType) {
            "registerScreen" -> {
                // putExtra changes the activity's own intent and returns it, and that intent is
                // sent back as the result data.
                val intent = activity.intent.putExtra("optionalConsent", mOptionalCheck!!.isChecked)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            "loginScreen" -> activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }

    /**
     * Close activity and finish with Activity.RESULT_CANCELED
     */
    internal fun doFailureNavigation() {
        // Returns the activity's own intent, so any extras already on it go back to the caller.
        activity.setResult(Activity.RESULT_CANCELED, activity.intent)
        activity.finish()
    }

    /**
     * Shows a dialog warning that declining the terms logs the user out.
     */
    fun showLogoutConfirmDialog() {
        val alertDialog = AlertDialog.Builder(activity)
        val message: String
        val btnText: String
        // A signed-out user is only told that the mandatory terms are required, with an OK button
        // instead of a decline button.
        if (UserUtils.isLoggedIn()) {
            message = Translations.getTermsDialogLogoutWarningMessage()
            btnText = Translations.getTermsDialogSvodDecline()
        } else {
            message = Translations.getTermsDialogSvodMandatoryTermShortMessage()
            btnText = Translations.getOkText()
        }
        alertDialog.setTitle(Translations.getTermsDialogLogoutWarningTitle())
                .setMessage(message)
                .setPositiveButton(btnText) { di, i ->
                    val context = ViaApplication.getAppContext()
                    GAUtil.trackClickTapEvent(context.resources.getString(R.string.ga_login_logout), null)
                    // Login state is checked again when the button is clicked; the screen finishes
                    // as cancelled either way.
                    if (UserUtils.isLoggedIn()) {
                        UserUtils.clearUserInfo()
                        UserUtils.broadcastLoggedOutEvent(this.activity)
                    }
                    doFailureNavigation()
                }.setCancelable(true)
        alertDialog.show()
    }

    /**
     * Sets the user Consent
     */
    private fun setUserConsent() {
        // if user is not logged in (registration)
        // navigate back with setting mandatory and optional consent info.
        if (!UserUtils.isLoggedIn()) {
            // When signed out, only the register screen returns a result; on any other screen
            // Continue does nothing and the screen stays open.
            if (mScreenType.equals("registerScreen", ignoreCase = true)) {
                doSuccessNavigation()
            }
            return
        }
        showLoadingSpinner()
        val mandatoryStatus = mMandatoryCheck!!.isChecked
        val optionalStatus = mOptionalCheck!!.isChecked
        // The payload comes from the current checkbox states, which the user may have changed
        // since updateCheckBoxes ran.
        val consentData: String = BaseTermsHelper.createConsentData(mandatoryStatus, optionalStatus, userTerms)
        val setLiveData = repositoryHolder.consentRepo.setConsent(consentData, SingleLiveEvent())
        // observeForever needs no lifecycle owner; the observer is given both this controller and
        // the LiveData it is attached to.
        setLiveData.observeForever(SetUserConsentObserver(this, setLiveData))
    }
}
