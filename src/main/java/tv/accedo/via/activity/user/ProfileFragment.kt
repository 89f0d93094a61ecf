/*
 * Shows the signed-in user's profile as a Leanback guided step. The guidance pane shows the
 * display name and email, with colors, fonts and labels taken from configuration. The action list
 * offers privacy settings (only when GDPR is enabled), logout and back. onCreate injects
 * dependencies, obtains ProfileViewModel and routes its loading events to the host's progress
 * indicator. Choosing privacy settings asks the view model for consent state, then pushes
 * ProfilePrivacyTermsFragment, launches UserPrivacyTermsActivity, or shows an error dialog.
 * Several paths cast the host to LoginActivity, so the fragment must be hosted there.
 */
package tv.accedo.via.activity.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import tv.accedo.via.R
import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.configuration.ConfigManager
import tv.accedo.via.configuration.color.ColorScheme
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.decorator.AssetDecorator
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.Status
import tv.accedo.via.repository.UserConsent
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.UserUtils
import tv.accedo.via.util.image.ImageLoader
import tv.accedo.via.viewmodel.ProfileViewModel

/**
 * The click handler compares GuidedAction ids against these; any id other than logout or privacy
 * terms, including ACTION_ID_BACK, takes the branch that just finishes the activity.
 */
private const val ACTION_ID_LOGOUT: Long = 3
private const val ACTION_ID_PRIVACY_TERMS: Long = 4
private const val ACTION_ID_BACK: Long = 5

class ProfileFragment : ProfileFragmentBase() {
    /**
     * Set by AndroidSupportInjection in onCreate and read right after to build the view model, so
     * injection must come first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment through ViewModelProviders.of(this, ...).
     */
    private lateinit var viewModel: ProfileViewModel
    /**
     * Assigned only from a successful consent response; reading it before one arrives throws
     * because it is lateinit.
     */
    private lateinit var userTerms: Array<UserTerm>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so viewModelFactory is set before anything can
        // use it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel::class.java)
        // Observed with the fragment as lifecycle owner, so the progress updates last until the
        // fragment is destroyed, not just while its view exists.
        observeLoadingEvent()
    }

    /**
     * The custom guidance view also checks the login state, and that check decides whether the
     * screen stays open.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {

            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, guidance: Guidance): View {
                val view = inflater.inflate(R.layout.view_myaccount_guidance, container, false)

                // Instantiate
                val backgroundImageView = view.findViewById<ImageView>(R.id.myaccount_background)
                val logoImageView = view.findViewById<ImageView>(R.id.myaccount_logo)
                val titleTextView = view.findViewById<TextView>(R.id.myaccount_title)
                val usernameHeadingTextView = view.findViewById<TextView>(R.id.myaccount_username_heading)
                val usernameValueTextView = view.findViewById<TextView>(R.id.myaccount_username_value)
                val emailHeadingTextView = view.findViewById<TextView>(R.id.myaccount_email_heading)
                val emailValueTextView = view.findViewById<TextView>(R.id.myaccount_email_value)

                setHomeBackground(backgroundImageView)

                // Set logo
                ImageLoader.loadImage(ConfigManager.getInstance().primaryAppLogo, logoImageView)

                // Set title
                titleTextView.setTextColor(ColorScheme.getForegroundColor())
                titleTextView.setTypeface(Fonts.getHeadlineTypeface())
                titleTextView.text = Translations.getProfile()

                // Set username heading
                usernameHeadingTextView.setTextColor(ColorScheme.getForegroundColor())
                // At 30% opacity the headings stand apart from the values, which use the same
                // foreground color.
                usernameHeadingTextView.alpha = 0.3f
                usernameHeadingTextView.setTypeface(Fonts.getParagraphTypeface())
                usernameHeadingTextView.text = Translations.getUsernamePlaceholder()

                // Set username value
                usernameValueTextView.setTextColor(ColorScheme.getForegroundColor())
                usernameValueTextView.setTypeface(Fonts.getParagraphTypeface())

                // Set email heading
                emailHeadingTextView.setTextColor(ColorScheme.getForegroundColor())
                emailHeadingTextView.alpha = 0.3f
                emailHeadingTextView.setTypeface(Fonts.getParagraphTypeface())
                emailHeadingTextView.text = Translations.getEmailAddress()

                // Set email value
                emailValueTextView.setTextColor(ColorScheme.getForegroundColor())
                emailValueTextView.setTypeface(Fonts.getParagraphTypeface())

                // When logged in, both values come from stored user info; if that info is null,
                // both texts are set to null and show empty.
                if (UserUtils.isLoggedIn()) {
                    with(UserUtils.getUserInfo()) {
                        usernameValueTextView.text = this?.displayName
                        emailValueTextView.text = this?.email
                    }
                } else {
                    // Reset user info if its not valid
                    UserUtils.clearUserInfo()
                    (activity as LoginActivity).broadcastLoggedOutEvent()

                    // If user info is not valid, close the dialog
                    requireActivity().finish()
                }

                return view
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Send GA track
        GAUtil.trackScreen(resources.getString(R.string.ga_profile), null)
    }

    override fun onCreateActions(actions: List<GuidedAction>, savedInstanceState: Bundle?) {
        // The privacy settings entry depends on the GDPR flag in configuration; logout and back
        // are always added.
        if (ConfigManager.getInstance().isGDPREnabled)
            addAction(actions, ACTION_ID_PRIVACY_TERMS, Translations.getTermsDialogProfileViewSettings())
        addAction(actions, ACTION_ID_LOGOUT, Translations.getLogout())
        addAction(actions, ACTION_ID_BACK, Translations.getBack())
    }

    private fun checkProfileUserConsent() {
        // Bound to viewLifecycleOwner, so a response that arrives after the view is destroyed is
        // not delivered.
        viewModel.checkUserConsent().observe(viewLifecycleOwner, object : Observer<Resource<UserConsent>> {
            override fun onChanged(resource: Resource<UserConsent>) {
                // Success with showPrivacyTerms pushes the accepted-terms fragment. Success with
                // only termsAvailable launches the consent activity. Success with neither flag
                // shows the error dialog, and any other status shows it and may log the error. For
                // example, showPrivacyTerms=false and termsAvailable=true launches the activity.
                if (resource.status == Status.SUCCESS) {
                    // Throws if the response has no data or no terms.
                    userTerms = resource.data?.userTerms!!
                    when {
                        // showPrivacyTerms is tested first, so when both flags are true the
                        // fragment is shown.
                        resource.data!!.showPrivacyTerms -> GuidedStepSupportFragment.add(
                                activity!!.supportFragmentManager,
                                ProfilePrivacyTermsFragment.createInstance(userTerms))
                        resource.data!!.termsAvailable -> {
                            val intent = Intent(activity, UserPrivacyTermsActivity::class.java).apply {
                                putExtra("userTerms", userTerms)
                                putExtra("screenType", "loginScreen")
                            }
                            // Started from the activity rather than the fragment, so the result
                            // comes back to the activity's onActivityResult under
                            // REQUEST_CODE_USER_CONSENT.
                            requireActivity().startActivityForResult(intent, LoginActivity.REQUEST_CODE_USER_CONSENT)
                        }
                        else -> showProfileUserConsentFetchErrorDialog()
                    }
                } else {
                    showProfileUserConsentFetchErrorDialog()
                    // Logging happens only when the resource carries a viaError; the failure is
                    // tagged "service-mw" and "login-page".
                    resource.viaError?.apply { viewModel.logErrorToConnect(viaException, "service-mw", "login-page") }
                }
            }
        })
    }

    /**
     * The OK button only dismisses; because the dialog is cancelable, back dismisses it too.
     */
    private fun showProfileUserConsentFetchErrorDialog() {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setMessage(Translations.getConsentError())
        dialogBuilder.setPositiveButton(Translations.getOkText()) { _, _ -> }
        dialogBuilder.setCancelable(true)
        dialogBuilder.show()
    }

    /**
     * Logout or privacy terms while not logged in does nothing and the screen stays open; back
     * finishes without setting a result.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_ID_LOGOUT) {
            // Send GA track
            GAUtil.trackClickTapEvent(resources.getString(R.string.ga_login_logout), null)

            // Clear the user info only if the user is logged in
            if (UserUtils.isLoggedIn()) {
                UserUtils.clearUserInfo()
                (activity as LoginActivity).broadcastLoggedOutEvent()

                // Report the logout as the activity result
                requireActivity().apply {
                    // RESULT_OK lets the caller tell a logout apart from a plain back, which
                    // leaves the default RESULT_CANCELED.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        } else if (action.id == ACTION_ID_PRIVACY_TERMS) {
            if (UserUtils.isLoggedIn()) {
                checkProfileUserConsent()
            }
        } else {
            // Just close the dialog
            requireActivity().finish()
        }
    }

    private fun setHomeBackground(view: ImageView) {
        view.setImageDrawable(AssetDecorator.getBackgroundColorDrawable())
    }

    private fun observeLoadingEvent() {
        viewModel.loadingEvent.observe(this, Observer<LoadingEvent> { loadingEvent ->
            val (isLoading) = loadingEvent
            // Destructuring takes the first component of the event as isLoading; the cast requires
            // a LoginActivity host.
            val activity = requireActivity() as LoginActivity
            activity.showProgress(isLoading)
        })
    }
}
