/*
 * Drives a TV login screen built on a leanback guided-step layout. It shows a guidance pane with a
 * logo, a title and either a home or a video-specific background, and an action list with email,
 * password and forgot-password fields plus an optional sign-up row. Values from separate edit
 * callbacks are collected into one credentials holder, and confirming the password field sends a
 * login through the view model. A successful login stores the user, then fetches user offers, then
 * checks consent when GDPR is on, before showing the success fragment; offer and consent failures
 * show dialogs whose OK button logs the user out. Results are observed on the view lifecycle,
 * loading state on the fragment lifecycle, and the host is cast to LoginActivity in several
 * places.
 */
package tv.accedo.via.activity.user

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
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
import tv.accedo.via.model.log.LogLevelFactory
import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan
import tv.accedo.via.proto.Account
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.Status
import tv.accedo.via.repository.UserConsent
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.JumpUtil
import tv.accedo.via.util.ToastHelper
import tv.accedo.via.util.UserUtils
import tv.accedo.via.util.image.ImageLoader
import tv.accedo.via.viewmodel.LoginViewModel

/**
 * Meant to be hosted by LoginActivity: the loading observer and the error dialogs cast the host to
 * it, while the guidance pane checks the type first.
 */
class LoginFragment : GuidedStepSupportFragment() {

    /**
     * Supplied by Dagger in onCreate and must be set before the view model is requested there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LoginViewModel

    /**
     * One instance lives as long as the fragment, so the value saved from the email edit is still
     * there when the password edit reads it.
     */
    private val mUserCredentials = UserCredentials()

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup, guidance: Guidance): View {
                val guidanceRoot = layoutInflater.inflate(R.layout.view_login_guidance, container, false)
                val loginBackground = guidanceRoot.findViewById<ImageView>(R.id.login_background)
                val backgroundOpacity = guidanceRoot.findViewById<View>(R.id.login_opacity)
                backgroundOpacity.setBackgroundColor(ColorScheme.getBackgroundColor())
                // The overlay takes the background color at 80% opacity, so a video image shown
                // behind it is dimmed.
                backgroundOpacity.alpha = 0.8f
                // The home look is applied first and is then overridden below when the screen was
                // not opened from home.
                setHomeBackground(loginBackground, backgroundOpacity)
                val loginLogo = guidanceRoot.findViewById<ImageView>(R.id.login_logo)
                ImageLoader.loadImage(ConfigManager.getInstance().getPrimaryAppLogo(), loginLogo)
                val title = guidanceRoot.findViewById<TextView>(R.id.guidance_title)
                title.typeface = Fonts.getHeadlineTypeface()
                title.setTextColor(ColorScheme.getForegroundColor())
                title.text = Translations.getLogin()
                val description = guidanceRoot.findViewById<TextView>(R.id.guidance_description)
                // The default description joins two translated lines; setVideoDescription may
                // replace it.
                val desc = Translations.getLoginStart() + "\n" + Translations.getSubscribeText()
                description.typeface = Fonts.getParagraphTypeface()
                description.setTextColor(ColorScheme.getForegroundColor())
                description.text = desc
                // With any other host, the home look set above is kept.
                if (requireActivity() is LoginActivity) {
                    val loginActivity = requireActivity() as LoginActivity
                    val fromHome = loginActivity.isComingFromHome()
                    if (!fromHome) {
                        setVideoDescription(description)
                        setVideoBackground(loginBackground, backgroundOpacity)
                    }
                }

                return guidanceRoot
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the ViewModelProviders call, which reads viewModelFactory.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        // This is registered before any view exists, which is why that observer uses the fragment
        // itself as lifecycle owner rather than viewLifecycleOwner.
        observeLoadingEvent()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(layoutInflater, container, savedInstanceState)
        // Clears the default padding of the actions root so the custom action layouts fill it.
        view!!.findViewById<View>(R.id.action_fragment_root).setPadding(0, 0, 0, 0)
        return view
    }

    override fun onResume() {
        super.onResume()
        GAUtil.trackScreen(resources.getString(R.string.ga_login), null)
    }

    override fun onPause() {
        // When the fragment is not attached, fragmentManager is null and only the normal pause
        // runs.
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            // Detach and reattach this fragment so its views are recreated
            fragmentManager.beginTransaction()
                .detach(this)
                .attach(this)
                .commit()
        }
        super.onPause()
    }

    private fun setHomeBackground(loginBackground: ImageView, backgroundOpacity: View) {
        // Home look: a plain drawable background with the dimming overlay hidden.
        loginBackground.setImageDrawable(AssetDecorator.getBackgroundColorDrawable())
        backgroundOpacity.visibility = View.GONE
    }

    private fun setVideoBackground(loginBackground: ImageView, backgroundOpacity: View) {
        // Extras come from the intent that started the host activity; a missing or empty URL
        // leaves the home background in place.
        val imgUrl = requireActivity().intent?.getStringExtra("videoImageUrl")
        if (!imgUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(imgUrl, loginBackground)
            backgroundOpacity.visibility = View.VISIBLE
        }
    }

    private fun setVideoDescription(descView: TextView) {
        val title = requireActivity().intent?.getStringExtra("videoTitle")
        if (!TextUtils.isEmpty(title)) {
            // The {title} placeholder in the translated text is replaced by the video title, e.g.
            // a template "Watch {title}" with title "Movie" gives "Watch Movie". A missing or
            // empty title keeps the default description.
            val description = Translations.getLoginFromVideo().replace("{title}", title!!)
            descView.text = description
        }
    }

    /**
     * Order matters: the email action is added first, and onGuidedActionEditedAndProceed relies on
     * this when it reads actions[0] as a fallback username.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        val email = Translations.getEmailAddress()
        addEditableAction(actions, ACTIONS_ID_EMAIL, email, "",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        val password = Translations.getPasswordPlaceholder()
        addEditableAction(actions, ACTIONS_ID_PASSWORD, password, "",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        // The forgot-password row is also an editable field; its description holds the address a
        // reset is requested for, hence the email input type.
        val forgot = Translations.getForgotPasswordButtonText()
        addEditableAction(actions, ACTIONS_ID_FORGOT, forgot, "",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        // The sign-up row exists only when registration is enabled in configuration; it is not
        // editable, and its click is set in the stylist.
        val isRegisterEnabled = ConfigManager.getInstance().isRegistrationEnabled
        if (isRegisterEnabled) {
            val signUpSpan = SpannableString(Translations.getSignUp())
            // Only the sign-up word is bold; the lead-in text keeps the row's paragraph typeface.
            signUpSpan.setSpan(CustomTypefaceSpan(Fonts.getParagraphBoldTypeface()), 0, signUpSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val builder = SpannableStringBuilder()
            builder.append(Translations.getDontHaveAccount()).append(" ").append(signUpSpan)
            val dontHaveAccountAction = GuidedAction.Builder(requireActivity())
                .id(ACTIONS_ID_SIGN_UP)
                .title(builder)
                .descriptionEditable(false)
                .build()
            actions.add(dontHaveAccountAction)
        }

    }

    /**
     * Builds a row whose title is the label and whose editable description holds the user's entry;
     * the same input type applies both while showing and while editing, so password text stays
     * masked in both states.
     */
    private fun addEditableAction(actions: MutableList<GuidedAction>, id: Long, title: String, desc: String, inputType: Int) {
        val action = GuidedAction.Builder(requireActivity())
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
                // The whole action list gets the highlight color as its background.
                view.findViewById<View>(R.id.guidedactions_list).setBackgroundColor(ColorScheme.getHighlightColor())
                return view
            }

            /**
             * Default styling is applied once per created holder; onBindViewHolder then restyles
             * each holder for its action, because holders are reused across rows.
             */
            override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
                val viewHolder = super.onCreateViewHolder(parent)
                val titleView = viewHolder.titleView
                val descView = viewHolder.descriptionView
                updateActionsTextStyling(titleView, descView)
                return viewHolder
            }

            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)
                // Forgot row: the title is smaller, and an email hint shows while the field is
                // empty.
                if (ACTIONS_ID_FORGOT == action.id) {
                    val titleView = vh.titleView
                    val descView = vh.descriptionView
                    updateForgotActionsTextStyling(titleView, descView)
                } else if (ACTIONS_ID_SIGN_UP == action.id) {
                    updateDontHaveAccountTextStyling(vh.titleView)
                    // The click reuses the host's own intent object, retargets it to
                    // SignupActivity and starts it for result with the requestCode extra, or 999
                    // when that extra is absent, so the extras the host was started with are
                    // passed on too.
                    vh.itemView.setOnClickListener {
                        val intent = requireActivity().intent
                        intent.setClass(requireActivity(), SignupActivity::class.java)
                        requireActivity().startActivityForResult(intent, requireActivity().intent.getIntExtra("requestCode", 999))
                    }
                } else {
                    // Other rows get the default colors and typeface reapplied.
                    val titleView = vh.titleView
                    val descView = vh.descriptionView
                    updateActionsTextStyling(titleView, descView)
                }
            }

            private fun updateActionsTextStyling(actionsTitle: TextView, actionsDesc: TextView) {
                actionsTitle.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsTitle.typeface = Fonts.getParagraphTypeface()
                actionsDesc.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsDesc.typeface = Fonts.getParagraphTypeface()
            }

            private fun updateForgotActionsTextStyling(actionsTitle: TextView, actionsDesc: TextView) {
                actionsTitle.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsTitle.typeface = Fonts.getParagraphTypeface()
                actionsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    actionsTitle.resources.getDimension(R.dimen.standard_body_1_12sp))
                actionsDesc.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsDesc.typeface = Fonts.getParagraphTypeface()
                actionsDesc.hint = Translations.getEmailPlaceholder()
            }

            private fun updateDontHaveAccountTextStyling(actionsTitle: TextView) {
                actionsTitle.setTextColor(ColorScheme.getHighlightForegroundColor())
                actionsTitle.typeface = Fonts.getParagraphTypeface()
                actionsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    actionsTitle.resources.getDimension(R.dimen.standard_body_1_12sp))
            }

            /**
             * Custom layouts for each row and for the actions container.
             */
            override fun onProvideItemLayoutId(): Int {
                return R.layout.view_login_guidedaction_item
            }

            override fun onProvideLayoutId(): Int {
                return R.layout.view_login_guidedaction
            }
        }
    }

    /**
     * Called when the user confirms an edited row. ACTION_ID_NEXT moves focus to the next row, and
     * ACTION_ID_CURRENT keeps it on the row just edited.
     */
    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        if (action.id == ACTIONS_ID_EMAIL) {
            mUserCredentials.username = action.description.toString()
            return GuidedAction.ACTION_ID_NEXT
        }
        if (action.id == ACTIONS_ID_PASSWORD) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before login starts; currentFocus is expected to be non-null
            // while a field is being edited.
            imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)

            mUserCredentials.password = action.description.toString()

            // Fallback when the email row was never confirmed: its current description is read
            // from the first action.
            if (mUserCredentials.username.isEmpty()) {
                mUserCredentials.username = actions[0].description.toString()
            }

            // Both values must be non-empty; for example, a filled email with a blank password
            // shows the invalid-credentials toast, and no request is sent.
            if (!TextUtils.isEmpty(mUserCredentials.username) && !TextUtils.isEmpty(mUserCredentials.password)) {
                login(mUserCredentials.username, mUserCredentials.password)
            } else {
                Toast.makeText(requireActivity(), Translations.getInvalidCredentialsMessage(), Toast.LENGTH_SHORT).show()
            }

            return GuidedAction.ACTION_ID_CURRENT
        }
        if (action.id == ACTIONS_ID_FORGOT) {
            GAUtil.trackClickTapEvent(resources.getString(R.string.ga_forgot_password), null)
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)

            // The entered text is passed on without any checks here.
            requestPasswordReset(action.description.toString())

            return GuidedAction.ACTION_ID_CURRENT
        }

        // Rows not matched above, such as sign-up, fall back to the default behavior.
        return super.onGuidedActionEditedAndProceed(action)
    }

    /**
     * Starts the login chain: success leads to getUserOffers, and any other status is handed to
     * the view model's error handler.
     */
    private fun login(userName: String, password: String) {
        GAUtil.trackClickTapEvent(resources.getString(R.string.ga_login), null)
        // The try covers building the credentials message and registering the observer.
        try {
            val credentials = Account.Credentials.newBuilder()
                .setUsername(userName)
                .setPassword(password)
                .build()
            viewModel.login(credentials).observe(viewLifecycleOwner, Observer<Resource<UserInfo>> {
                when (it.status) {
                    Status.SUCCESS -> {
                        val userInfo: UserInfo = it.data!!
                        // User info is stored and broadcast as logged in before offers are
                        // fetched, so the later error dialogs find a logged-in user they can
                        // clear.
                        UserUtils.storeUserInfo(userInfo)
                        JumpUtil.setUserInfo()
                        GAUtil.trackStatusEvent(resources.getString(R.string.ga_login_login_success), null)
                        UserUtils.broadcastLoggedInEvent(requireContext())

                        getUserOffers()
                    }
                    else -> {
                        // Every non-success status reaches this branch and expects an error that
                        // carries an exception.
                        viewModel.handleLoginError(it.viaError?.viaException!!)
                    }
                }
            })
        } catch (e: Exception) {
            ToastHelper.showToast(requireActivity(), Translations.getAuthenticationError(), Toast.LENGTH_LONG)
            // The error is reported with fixed code parts and the same service and page labels as
            // the other reports in this fragment.
            val viaException = ViaException("17", "003", e.message)
            viewModel.logErrorToConnect(viaException, "service-mw", "login-page")
        }
    }

    private fun requestPasswordReset(emailAddress: String) {
        // A success status carries a Boolean, where false is treated as a failed reset; any other
        // status carries an error.
        viewModel.requestPasswordReset(emailAddress).observe(viewLifecycleOwner, Observer<Resource<Boolean>> {
            if (it.status == Status.SUCCESS) {
                val isSuccess = it.data!!
                if (isSuccess) {
                    ToastHelper.showToast(requireActivity(), Translations.getPasswordResetSuccessMessage() +
                            ": " + emailAddress, 2)
                    // When the reset is accepted, the screen closes and the login flow ends.
                    requireActivity().finish()
                } else {
                    val errorMessage = Translations.getResetPasswordFailMessage()
                    // A declined reset is reported with a fixed message code, while a failed
                    // request below reuses the code from its exception.
                    viewModel.userMessage("19004", errorMessage, LogLevelFactory.createLogLevel("error"))
                    ToastHelper.showToast(requireActivity(), errorMessage, Toast.LENGTH_LONG)
                }
            } else {
                val viaException = it.viaError!!.viaException!!

                val uiError = Translations.getResetPasswordFailMessage()
                viewModel.userMessage(viaException.code, uiError, LogLevelFactory.createLogLevel("error"))
                viewModel.logErrorToConnect(viaException, "service-mw", "login-page")
                ToastHelper.showToast(requireActivity(), Translations.getResetPasswordFailMessage(), Toast.LENGTH_LONG)
            }
        })
    }

    private fun getUserOffers() {
        // A null or empty offer list is treated the same as a failed request, apart from the error
        // logging.
        viewModel.getUserOffers().observe(viewLifecycleOwner, Observer<Resource<List<UserOffer>>> {
            if (it.status == Status.SUCCESS) {
                if (!it.data.isNullOrEmpty()) {
                    UserUtils.updateUserOffers(it.data)

                    // With GDPR on, the success screen waits for the consent check; otherwise the
                    // GA user id is set and the success fragment replaces the content right away.
                    if (ConfigManager.getInstance().isGDPREnabled) {
                        checkUserConsent()
                    } else {
                        // GA Analytics: Adding user ID
                        GAUtil.setUserId()
                        requireActivity()
                            .supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.fragment_root, LoginActivity.LoginSuccessFragment())
                            .commit()
                    }
                } else {
                    showUserOfferFetchErrorDialog()
                }
            } else {
                showUserOfferFetchErrorDialog()
                val viaError = it.viaError
                if (viaError != null) {
                    viewModel.logErrorToConnect(viaError.viaException, "service-mw", "login-page")
                }
            }
        })
    }

    private fun showUserOfferFetchErrorDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(Translations.getFailedToLoginMessage())
        // OK logs the user out and closes the screen. The dialog is not cancelable, so the stored
        // user info cannot stay behind it.
        builder.setPositiveButton(Translations.getOkText()) { di, i ->
            GAUtil.trackClickTapEvent(resources.getString(R.string.ga_login_logout), null)
            // Clearing and broadcasting happen only when a user is stored; with no stored user, OK
            // just closes the dialog and the screen stays open.
            val isLoggedIn = UserUtils.isLoggedIn()
            if (isLoggedIn) {
                UserUtils.clearUserInfo()
                (activity as LoginActivity).broadcastLoggedOutEvent()
                requireActivity().finish()
            }
        }
        builder.setCancelable(false)
        builder.show()
    }

    private fun checkUserConsent() {
        viewModel.checkUserConsent().observe(viewLifecycleOwner, Observer<Resource<UserConsent>> {
            if (it.status == Status.SUCCESS) {
                // On success, userTerms must be present even when showPrivacyTerms makes it
                // unneeded.
                val userTerms = it.data?.userTerms!!
                // When showPrivacyTerms is true, the flow goes straight to the success fragment;
                // otherwise, available terms open the consent screen, whose result returns to the
                // host activity under REQUEST_CODE_USER_CONSENT.
                if (it.data!!.showPrivacyTerms) {
                    // GA Analytics: Adding user ID
                    GAUtil.setUserId()
                    requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment_root, LoginActivity.LoginSuccessFragment())
                        .commit()
                } else if (it.data!!.termsAvailable) {
                    val intent = Intent(activity, UserPrivacyTermsActivity::class.java)
                    // The cast requires the terms to be an array of Parcelable items so they can
                    // travel in the intent.
                    intent.putExtra("userTerms", userTerms as Array<Parcelable>)
                    intent.putExtra("screenType", "loginScreen")
                    requireActivity().startActivityForResult(intent, LoginActivity.REQUEST_CODE_USER_CONSENT)
                } else {
                    showUserConsentFetchErrorDialog()
                }
            } else {
                showUserConsentFetchErrorDialog()
                val viaError = it.viaError
                if (viaError != null) {
                    viewModel.logErrorToConnect(viaError.viaException, "service-mw", "login-page")
                }
            }
        })
    }

    private fun showUserConsentFetchErrorDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(Translations.getUserConsentError())
        builder.setPositiveButton(Translations.getOkText()) { di, i ->
            GAUtil.trackClickTapEvent(resources.getString(R.string.ga_login_logout), null)
            val isLoggedIn = UserUtils.isLoggedIn()
            if (isLoggedIn) {
                UserUtils.clearUserInfo()
                (requireActivity() as LoginActivity).broadcastLoggedOutEvent()
                requireActivity().finish()
            }
        }
        // This dialog can be dismissed without pressing OK, which leaves the stored user in place.
        builder.setCancelable(true)
        builder.show()
    }

    private fun observeLoadingEvent() {
        // Only the first component of each event is used, to show or hide the host's progress
        // indicator.
        viewModel.loadingEvent.observe(this, Observer<LoadingEvent> { (isLoading) ->
            (requireActivity() as LoginActivity).showProgress(isLoading)
        })
    }

    companion object {
        /**
         * Distinct ids that identify each row in the bind and edit callbacks.
         */
        private const val ACTIONS_ID_EMAIL = 1111L
        private const val ACTIONS_ID_PASSWORD = 2222L
        private const val ACTIONS_ID_FORGOT = 3333L
        private const val ACTIONS_ID_SIGN_UP = 4444L
    }

    /**
     * Both fields start empty, which the login check treats as missing.
     */
    inner class UserCredentials {
        var username: String = ""
        var password: String = ""
    }
}
