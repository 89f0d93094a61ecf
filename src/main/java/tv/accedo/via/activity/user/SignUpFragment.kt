/*
 * Runs a TV sign-up step that collects an email, a password and a confirmation as editable guided
 * actions, then creates the account through SignupViewModel. Submitting the confirmation row
 * starts the flow: if GDPR is enabled and the host SignupActivity has no accepted mandatory
 * consent, fetchUserConsent opens the terms screen first, and onResume later calls register once
 * that flag is set. A successful registration stores the user, broadcasts login and loads offers.
 * Non-empty offers then either post consent through setUserConsent or finish the activity with
 * RESULT_OK. Typed values live in userCredentials, consent state lives on the host activity, and
 * loading events drive the host's progress indicator.
 */
package tv.accedo.via.activity.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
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
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.proto.Account
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.Status
import tv.accedo.via.util.BaseTermsHelper
import tv.accedo.via.util.ExtensionUtil
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.ToastHelper
import tv.accedo.via.util.UserUtils
import tv.accedo.via.util.image.ImageLoader
import tv.accedo.via.viewmodel.SignupViewModel

/**
 * Row IDs that onGuidedActionEditedAndProceed and the actions stylist compare against; each one
 * must stay distinct from the others.
 */
private const val ACTION_ID_USERNAME: Long = 1111
private const val ACTION_ID_PASSWORD: Long = 2222
private const val ACTION_ID_REPEAT_PASSWORD: Long = 3333
private const val ACTION_ID_EXISTING_USER_LOGIN: Long = 4444

/**
 * Must be hosted by SignupActivity, because getSignUpActivity casts to it and every consent and
 * progress call goes through that cast.
 */
class SignUpFragment : GuidedStepSupportFragment() {
    /**
     * Filled by AndroidSupportInjection.inject in onCreate; reading it before then throws because
     * it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SignupViewModel
    /**
     * A plain field, so its values outlive the view rebuild triggered in onPause; onResume relies
     * on it to resubmit the registration after consent.
     */
    private val userCredentials = UserCredentials()

    /**
     * Replaces the default guidance panel with a custom layout that holds the background, the app
     * logo, a translated title and a two-line description.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup,
                guidance: Guidance
            ): View {
                val view = inflater.inflate(R.layout.view_login_guidance, container, false)
                val backgroundImageView = view.findViewById<ImageView>(R.id.login_background)
                val backgroundOpacity = view.findViewById<View>(R.id.login_opacity)
                setHomeBackground(backgroundImageView, backgroundOpacity)

                val logoView = view.findViewById<ImageView>(R.id.login_logo)
                ImageLoader.loadImage(ConfigManager.getInstance().primaryAppLogo, logoView)

                val titleView = view.findViewById<TextView>(R.id.guidance_title)
                titleView.typeface = Fonts.getHeadlineTypeface()
                titleView.setTextColor(ColorScheme.getForegroundColor())
                titleView.text = Translations.getSignUp()

                // Two translated strings joined with a newline, so the description shows as two
                // lines.
                val guidanceDescription = Translations.getLoginStart() + "\n" +
                        Translations.getSubscribeText()
                val descriptionView = view.findViewById<TextView>(R.id.guidance_description)
                descriptionView.typeface = Fonts.getParagraphTypeface()
                descriptionView.setTextColor(ColorScheme.getForegroundColor())
                descriptionView.text = guidanceDescription

                return view
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before viewModelFactory is read a few lines below; otherwise the
        // lateinit access throws.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SignupViewModel::class.java)
        // Registered once per fragment instance with the fragment as lifecycle owner, so progress
        // updates stop when the fragment is destroyed.
        observeLoadingEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)!!
        val frameLayout = view.findViewById<View>(R.id.action_fragment_root)
        // Removes the default padding around the actions panel so the custom action layouts fill
        // it.
        frameLayout.setPadding(0, 0, 0, 0)
        return view
    }

    override fun onResume() {
        super.onResume()
        GAUtil.trackScreen(resources.getString(R.string.ga_signup), null)
        // On return from the terms screen opened by fetchUserConsent, onResume runs again. If GDPR
        // is on and the host flag now shows mandatory consent, the stored credentials are
        // submitted. The check runs on every resume, not only after the consent screen.
        if (ConfigManager.getInstance()
                .isGDPREnabled() && getSignUpActivity().mIsMandatoryConsentAccepted
        ) {
            register(userCredentials.username, userCredentials.password)
        }
    }

    override fun onPause() {
        // Detaching and reattaching in one transaction tears down and rebuilds the fragment's
        // views; the transaction commits asynchronously after this pause.
        fragmentManager?.beginTransaction()?.detach(this)?.attach(this)?.commit()
        super.onPause()
    }

    /**
     * Hides the opacity overlay, so only the background colour drawable is visible behind the
     * guidance.
     */
    private fun setHomeBackground(banner: ImageView, backgroundOpacity: View) {
        // Do the background image layer
        banner.setImageDrawable(AssetDecorator.getBackgroundColorDrawable())
        // Do the opacity layer
        backgroundOpacity.visibility = View.GONE
    }

    /**
     * Order matters: the ACTION_ID_NEXT results in onGuidedActionEditedAndProceed move focus email
     * → password → confirmation, and the login link is last.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val emailAddress = Translations.getEmailAddress()
        addEditableAction(
            actions, ACTION_ID_USERNAME, emailAddress, "",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        )
        val registerPasswordPlaceholder = Translations.getRegisterPasswordPlaceholder()
        addEditableAction(
            actions, ACTION_ID_PASSWORD, registerPasswordPlaceholder, "",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        )
        val confirmPasswordPlaceholder = Translations.getConfirmPasswordPlaceholder()
        addEditableAction(
            actions, ACTION_ID_REPEAT_PASSWORD, confirmPasswordPlaceholder, "",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        )
        // Not editable, so onGuidedActionEditedAndProceed never sees it; its click is wired in the
        // stylist's onBindViewHolder instead.
        val action = GuidedAction.Builder(activity)
            .id(ACTION_ID_EXISTING_USER_LOGIN)
            .title(Translations.getAlreadyHaveAccount() + " " + Translations.getLogin())
            .descriptionEditable(false)
            .build()
        actions.add(action)
    }

    private fun addEditableAction(
        actions: MutableList<GuidedAction>,
        id: Long, title: String, desc: String, inputType: Int
    ) {
        // The description doubles as the input field while the title acts as its label. The same
        // inputType is set for display and for editing, so password text stays masked in both
        // states.
        val action = GuidedAction.Builder(activity)
            .id(id)
            .title(title)
            .description(desc)
            .descriptionEditable(true)
            .descriptionInputType(inputType)
            .descriptionEditInputType(inputType)
            .build()
        actions.add(action)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : GuidedActionsStylist() {
            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
                val view = super.onCreateView(inflater, container)
                view.findViewById<View>(R.id.guidedactions_list)
                    .setBackgroundColor(ColorScheme.getHighlightColor())
                return view
            }

            override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
                val holder = super.onCreateViewHolder(parent)
                val actionsTitle = holder.titleView
                val actionsDesc = holder.descriptionView

                // Styling is applied when a holder is created and again on each non-login bind,
                // because holders are recycled and one bound earlier to the login row would keep
                // its highlight colours and smaller text.
                updateActionsTextStyling(actionsTitle, actionsDesc)
                return holder
            }

            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)

                // Login action
                if (ACTION_ID_EXISTING_USER_LOGIN == action.id) {
                    val actionsTitle = vh.titleView
                    updateAlreadyExistingUserLoginTextStyling(actionsTitle)
                    vh.itemView.setBackgroundColor(ColorScheme.getHighlightForegroundColor())
                    vh.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // The activity's own intent is reused, so all its extras go along to
                            // LoginActivity, and its result is forwarded to this activity's caller.
                            val intent: Intent = activity!!.intent
                            // setClass changes the activity's own intent object in place, so that
                            // same instance now points at LoginActivity.
                            intent.setClass(requireActivity(), LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                            startActivity(intent)
                            // Finishing sign-up means Back from the login screen does not return
                            // here.
                            requireActivity().finish()
                        }
                    })
                } else {
                    val actionsTitle = vh.titleView
                    val actionsDesc = vh.descriptionView
                    updateActionsTextStyling(actionsTitle, actionsDesc)
                }
            }

            private fun updateActionsTextStyling(
                actionsTitle: TextView,
                actionsDesc: TextView
            ) {
                actionsTitle.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsTitle.typeface = Fonts.getParagraphTypeface()
                actionsDesc.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsDesc.typeface = Fonts.getParagraphTypeface()
            }

            private fun updateAlreadyExistingUserLoginTextStyling(actionsTitle: TextView) {
                actionsTitle.setTextColor(ColorScheme.getHighlightColor())
                actionsTitle.typeface = Fonts.getParagraphTypeface()
                // getDimension already returns scaled pixels, so the size is applied as
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                actionsTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    actionsTitle.resources.getDimension(R.dimen.standard_body_1_12sp)
                )
            }

            override fun onProvideItemLayoutId(): Int {
                return R.layout.view_login_guidedaction_item
            }

            override fun onProvideLayoutId(): Int {
                return R.layout.view_login_guidedaction
            }
        }
    }

    /**
     * The return value steers leanback focus. ACTION_ID_NEXT moves to the next row, and
     * ACTION_ID_CURRENT keeps focus on the confirmation row so the user can retry after a mismatch
     * or a failed request.
     */
    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        if (action.id == ACTION_ID_USERNAME) {
            // The edited text is read back from the description. Editing a row again overwrites
            // the stored value, so the latest edit always wins.
            userCredentials.username = action.description.toString()
            return GuidedAction.ACTION_ID_NEXT
        } else if (action.id == ACTION_ID_PASSWORD) {
            // Hides the soft keyboard when the password is submitted, but only if some view
            // currently holds focus.
            val manager =
                ExtensionUtil.getInputService(requireContext())
            if (activity!!.currentFocus != null) {
                manager.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)
            }
            userCredentials.password = action.description.toString()
            return GuidedAction.ACTION_ID_NEXT
        } else if (action.id == ACTION_ID_REPEAT_PASSWORD) {
            val manager =
                ExtensionUtil.getInputService(requireContext())
            if (activity!!.currentFocus != null) {
                manager.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)
            }

            // Compares against the last submitted password: with password "abc1" and confirmation
            // "abc2" a toast appears and nothing is sent. The email is not checked here, so an
            // empty username still reaches register.
            if (userCredentials.password != action.description.toString()) {
                Toast.makeText(
                    activity, Translations.getInvalidCredentialsMessage(),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (ConfigManager.getInstance()
                    .isGDPREnabled() && !getSignUpActivity().mIsMandatoryConsentAccepted
            ) {
                // When GDPR is enabled, consent is collected before any account is created;
                // register is not called on this path.
                fetchUserConsent()
            } else {
                register(userCredentials.username, userCredentials.password)
            }
            return GuidedAction.ACTION_ID_CURRENT
        } else {
            return super.onGuidedActionEditedAndProceed(action)
        }
    }

    /**
     * Builds the protobuf credentials and observes the view model's registration result. Success
     * leads on to getUserOffers; every other status goes to handleSignupError.
     */
    private fun register(username: String, password: String) {
        GAUtil.trackClickTapEvent(resources.getString(R.string.ga_signup_signup), null)
        // The try covers only building the request and attaching the observer; exceptions thrown
        // later inside onChanged are not caught here.
        try {
            val credentials = Account.Credentials.newBuilder()
                .setUsername(username)
                .setPassword(password)
                .build()
            viewModel.register(credentials).observe(this, object : Observer<Resource<UserInfo>> {
                override fun onChanged(userInfoResource: Resource<UserInfo>) {
                    if (userInfoResource.status == Status.SUCCESS) {
                        GAUtil.trackStatusEvent(
                            resources.getString(R.string.ga_signup_signup_success),
                            null
                        )
                        val userInfo = userInfoResource.data!!
                        UserUtils.storeUserInfo(userInfo)
                        UserUtils.broadcastLoggedInEvent(requireContext())
                        // The user is already stored and broadcast as logged in at this point, so
                        // a later offer or consent failure has to undo that through clearUserInfo.
                        getUserOffers()
                    } else {
                        val error = userInfoResource.viaError!!
                        viewModel.handleSignupError(error.viaException)
                    }
                }
            })
        } catch (e: Exception) {
            val errorMessage = Translations.getErrorMessageInvalidDataRegister()
            GAUtil.trackStatusEvent(
                requireContext().resources.getString(R.string.ga_signup_signup_failure),
                errorMessage
            )
            // Local failures are reported with the fixed code pair "22" and "003" plus the
            // exception message.
            val viaException = ViaException("22", "003", e.message)
            viewModel.logErrorToConnect(viaException, "service-mw", "signup-page")
            ToastHelper.showToast(
                requireContext(),
                errorMessage,
                Toast.LENGTH_LONG
            )
        }

    }

    /**
     * Sends the consent choices and terms held by the host activity as one payload. Success
     * finishes with RESULT_OK and the activity's own intent; failure shows a dialog whose OK
     * button logs the user out.
     */
    private fun setUserConsent() {
        val isMandatoryAccepted = getSignUpActivity().mIsMandatoryConsentAccepted
        val isOptionalAccepted = getSignUpActivity().mIsOptionalConsentAccepted
        val userTerms = getSignUpActivity().userTerms

        val consentData = BaseTermsHelper.createConsentData(
            isMandatoryAccepted,
            isOptionalAccepted, userTerms
        )

        viewModel.setConsent(consentData).observe(this, object : Observer<Resource<Boolean>> {
            override fun onChanged(isConsentSet: Resource<Boolean>) {
                if (isConsentSet.status == Status.SUCCESS) {
                    GAUtil.setUserId()
                    val activity = requireActivity()
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                } else {
                    // The dialog is cancelable. Dismissing it without OK leaves the user logged in
                    // and the sign-up screen open.
                    AlertDialog.Builder(requireContext())
                        .setMessage(Translations.getUpdateUserConsentError())
                        .setPositiveButton(
                            Translations.getOkText(),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    // Logout and finish happen only while a user is stored;
                                    // otherwise OK just closes the dialog.
                                    if (UserUtils.isLoggedIn()) {
                                        UserUtils.clearUserInfo()
                                        UserUtils.broadcastLoggedOutEvent(requireContext())
                                        requireActivity().finish()
                                    }
                                }
                            }).setCancelable(true).show()
                    val error = isConsentSet.viaError!!
                    viewModel.logErrorToConnect(error.viaException, "service-mw", "login-page")
                }
            }
        })
    }

    /**
     * Runs only after a successful registration. Offers must load and be non-empty before the flow
     * can finish or post consent.
     */
    private fun getUserOffers() {
        viewModel.getUserOffers().observe(this, object : Observer<Resource<List<UserOffer>>> {
            override fun onChanged(userOffers: Resource<List<UserOffer>>) {
                if (userOffers.status === Status.SUCCESS) {
                    // A success with an empty or null list counts as a failure: success with []
                    // shows the error dialog, and its OK button logs the new user out.
                    if (userOffers.data != null && !userOffers.data.isEmpty()) {
                        UserUtils.updateUserOffers(userOffers.data)
                        // Consent is posted only here, after the account exists; fetchUserConsent
                        // only collected the user's choices.
                        if (ConfigManager.getInstance().isGDPREnabled()) {
                            setUserConsent()
                        } else {
                            // GAUtil.setUserId runs right before finishing in both the GDPR and
                            // non-GDPR paths.
                            GAUtil.setUserId()
                            val activity = requireActivity()
                            activity.setResult(Activity.RESULT_OK, activity.intent)
                            activity.finish()
                        }
                    } else {
                        showUserOfferFetchErrorDialog()
                    }
                } else {
                    showUserOfferFetchErrorDialog()
                    if (userOffers.viaError != null) {
                        viewModel.logErrorToConnect(
                            userOffers.viaError.viaException,
                            "service-mw", "login-page"
                        )
                    }
                }
            }
        })
    }

    /**
     * Not cancelable, so the user must press OK. That logs out the freshly registered user and
     * closes the activity.
     */
    private fun showUserOfferFetchErrorDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(Translations.getFailedToLoginMessage())
            .setPositiveButton(
                Translations.getOkText(),
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        GAUtil.trackClickTapEvent(
                            resources.getString(R.string.ga_login_logout),
                            null
                        )
                        if (UserUtils.isLoggedIn()) {
                            UserUtils.clearUserInfo()
                            UserUtils.broadcastLoggedOutEvent(requireContext())
                            requireActivity().finish()
                        }
                    }
                })
            .setCancelable(false)
        builder.show()
    }

    private fun fetchUserConsent() {
        // Fetches the terms and opens UserPrivacyTermsActivity with the "userTerms" and
        // "screenType" extras. Any non-success status shows a dialog that ends sign-up.
        viewModel.getConsent().observe(this, object : Observer<Resource<Array<UserTerm>>> {
            override fun onChanged(userConsent: Resource<Array<UserTerm>>) {
                if (userConsent.status === Status.SUCCESS) {
                    val intent = Intent(requireContext(), UserPrivacyTermsActivity::class.java)
                    intent.putExtra("userTerms", userConsent.data)
                    intent.putExtra("screenType", "registerScreen")
                    // Started from the activity rather than the fragment, so the result is
                    // delivered to the activity's onActivityResult.
                    requireActivity().startActivityForResult(
                        intent,
                        SignupActivity.REQUEST_CODE_USER_CONSENT
                    )
                } else {
                    showUserConsentFetchErrorDialog(requireContext())
                }
            }
        })
    }

    private fun showUserConsentFetchErrorDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(Translations.getUserConsentError())
            .setPositiveButton(
                Translations.getOkText(),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        // Finishing here abandons sign-up entirely; none of the entered fields are
                        // kept.
                        requireActivity().finish()
                    }
                }).setCancelable(true)
        builder.show()
    }

    private fun observeLoadingEvent() {
        viewModel.loadingEvent.observe(this, object : Observer<LoadingEvent> {
            override fun onChanged(loadingEvent: LoadingEvent) {
                // Destructuring takes the first component of LoadingEvent, which is passed on as
                // the loading flag.
                val (isLoading) = loadingEvent
                getSignUpActivity().showProgress(isLoading)
            }
        })
    }

    private fun getSignUpActivity(): SignupActivity {
        // requireActivity throws once the fragment is detached, and the cast throws if the host is
        // not a SignupActivity; async callbacks that call this carry both risks.
        return requireActivity() as SignupActivity
    }

    /**
     * Holds the latest submitted values; both start empty until their rows are edited.
     */
    inner class UserCredentials {
        var username: String = ""
        var password: String = ""
    }
}
