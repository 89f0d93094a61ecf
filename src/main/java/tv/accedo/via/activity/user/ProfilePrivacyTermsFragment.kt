/*
 * Lists the privacy terms the user has accepted and opens a chosen term in
 * UserPrivacyTermsInfoActivity. createInstance puts the terms into the fragment arguments as a
 * Parcelable array. onCreateActions keeps the accepted UserTerm entries in userTerms and maps each
 * known term name to a fixed action id. onGuidedActionClicked maps the id back to a name and looks
 * the term up in that list, so clicks rely on onCreateActions having run. The guidance pane shows
 * the logo, title and description, styled from configuration.
 */
package tv.accedo.via.activity.user

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import java.util.ArrayList

import tv.accedo.via.R
import tv.accedo.via.configuration.ConfigManager
import tv.accedo.via.configuration.color.ColorScheme
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.decorator.AssetDecorator
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.util.GAUtil
import tv.accedo.via.util.image.ImageLoader

class ProfilePrivacyTermsFragment : ProfileFragmentBase() {
    /**
     * Holds only accepted terms; it is filled by onCreateActions and searched by getUserTerm.
     */
    private val userTerms = ArrayList<UserTerm>()

    companion object {
        // The ids are 6 to 9; each is paired with one term name both when actions are built and
        // when clicks are handled.
        private const val ACTION_ID_TERMS: Long = 6
        private const val ACTION_ID_PRIVACY: Long = 7
        private const val ACTION_ID_BROADCASTER_TERMS: Long = 8
        private const val ACTION_ID_BROADCASTER_MARKETING: Long = 9
        // The Bundle key used by createInstance to store the terms and by onCreateActions to read
        // them.
        private const val KEY_USER_TERMS = "userTerms"

        // Passing the terms through arguments lets the fragment manager recreate the fragment with
        // the same terms.
        internal fun createInstance(userTerms: Array<UserTerm>): ProfilePrivacyTermsFragment {
            val fragment = ProfilePrivacyTermsFragment()
            val args = Bundle()
            args.putParcelableArray(KEY_USER_TERMS, userTerms)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {

            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, guidance: Guidance): View {
                val view = inflater.inflate(R.layout.view_myaccount_privacy, container, false)

                // Instantiate
                val backgroundImageView = view.findViewById<ImageView>(R.id.myaccount_background)
                val logoImageView = view.findViewById<ImageView>(R.id.myaccount_logo)
                val titleTextView = view.findViewById<TextView>(R.id.guidance_title)
                val descriptionTextView = view.findViewById<TextView>(R.id.myaccount_description)

                setHomeBackground(backgroundImageView)

                // Set logo
                ImageLoader.loadImage(ConfigManager.getInstance().primaryAppLogo, logoImageView)

                // Set title
                titleTextView.setTextColor(ColorScheme.getForegroundColor())
                titleTextView.setTypeface(Fonts.getHeadlineTypeface())
                titleTextView.text = Translations.getTermsProfilePrivacySettings()

                // Set description
                descriptionTextView.setTextColor(ColorScheme.getForegroundColor())
                // The description uses the headline typeface, the same as the title.
                descriptionTextView.setTypeface(Fonts.getHeadlineTypeface())
                descriptionTextView.text = Translations.getTermsDialogSvodTitle()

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
        arguments?.apply {
            // Missing arguments or a missing key yield no term actions; entries that are not
            // UserTerm or not accepted are skipped. For example, [terms accepted, privacy
            // declined] gives only the terms action.
            val parcelablesList: Array<out Parcelable>? = getParcelableArray(KEY_USER_TERMS)
            parcelablesList?.forEach { parcelable ->
                if (parcelable is UserTerm) {
                    if (parcelable.isAccepted) {
                        userTerms.add(parcelable)
                    }
                }
            }

            // Display the user terms
            for (userTerm in userTerms) {
                // Names are compared case-sensitively here, and a name outside these four adds no
                // action.
                when (userTerm.name) {
                    "terms" -> addAction(actions, ACTION_ID_TERMS, userTerm.linkText)
                    "privacy" -> addAction(actions, ACTION_ID_PRIVACY, userTerm.linkText)
                    "broadcaster_terms" -> addAction(actions, ACTION_ID_BROADCASTER_TERMS, userTerm.linkText)
                    "broadcaster_marketing" -> {
                        // Marketing values is optional, dont show if empty
                        if (!TextUtils.isEmpty(userTerm.text)) {
                            addAction(actions, ACTION_ID_BROADCASTER_MARKETING, userTerm.linkText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each known id puts its term under "infoTerm"; if the lookup finds nothing, the extra is
     * null. Any other id finishes the host and returns before the intent is started.
     */
    override fun onGuidedActionClicked(action: GuidedAction?) {
        var userTerm: UserTerm? = null
        val intent = Intent(activity, UserPrivacyTermsInfoActivity::class.java)
        // Throws if the action is null.
        when (action!!.id) {
            ACTION_ID_TERMS -> {
                userTerm = getUserTerm("terms")
                intent.putExtra("infoTerm", userTerm)
            }
            ACTION_ID_PRIVACY -> {
                userTerm = getUserTerm("privacy")
                intent.putExtra("infoTerm", userTerm)
            }
            ACTION_ID_BROADCASTER_TERMS -> {
                userTerm = getUserTerm("broadcaster_terms")
                intent.putExtra("infoTerm", userTerm)
            }
            ACTION_ID_BROADCASTER_MARKETING -> {
                userTerm = getUserTerm("broadcaster_marketing")
                intent.putExtra("infoTerm", userTerm)
            }
            else -> {
                requireActivity().finish()
                return
            }
        }
        // Started without a result, so this fragment stays in place underneath the info screen.
        requireActivity().startActivity(intent)
    }

    private fun setHomeBackground(view: ImageView) {
        view.setImageDrawable(AssetDecorator.getBackgroundColorDrawable())
    }

    /**
     * A linear search ignoring case, so "PRIVACY" matches a term named "privacy"; the first match
     * wins, and null means no accepted term has that name.
     */
    private fun getUserTerm(type: String): UserTerm? {
        for (term in userTerms) {
            if (term.name.equals(type, ignoreCase = true)) {
                return term
            }
        }
        return null
    }
}
