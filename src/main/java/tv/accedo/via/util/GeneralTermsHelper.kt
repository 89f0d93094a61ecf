/*
 * Checks for terms the user still has to accept and reacts in one of two ways. checkForSvodTerms
 * asks the consent repository about the logged-in user and opens the terms screen.
 * checkForNonSvodTerms first reads a flag in private preferences; when it is unset, it fetches the
 * terms and builds a popup over the given parent view. Both wait for a single repository result
 * through observeOnce. Only the popup's accept button sets the flag that later checks read, so
 * closing the popup through closeFullScreenPopup leaves the terms due again.
 */
package tv.accedo.via.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import tv.accedo.via.R
import tv.accedo.via.activity.user.UserPrivacyTermsActivity
import tv.accedo.via.configuration.color.ColorScheme
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.repository.ConsentRepository
import tv.accedo.via.repository.Resource
import tv.accedo.via.repository.Status

/**
 * Privacy terms shown on the home screen when GDPR consent is on. With login enabled (SVOD) the
 * logged-in user's consent is checked and the terms screen opened when terms await acceptance;
 * without login the terms are shown in a full-screen popup until accepted on this device.
 */
class GeneralTermsHelper : BaseTermsHelper() {

    fun checkForSvodTerms(activity: Activity, screenType: String) {
        // A logged-out user has no consent to look up, so no repository call is made.
        if (!UserUtils.isLoggedIn()) {
            return
        }
        // Each call builds its own repository and event, and observeOnce reads only the first
        // result.
        observeOnce(ConsentRepository(activity.application).checkUserConsent(SingleLiveEvent())) { resource ->
            val consent = resource.data
            // Same reading as the login screen: showPrivacyTerms means nothing is left to accept.
            if (resource.status == Status.SUCCESS && consent != null && !consent.showPrivacyTerms
                    && consent.termsAvailable) {
                // The user's terms and the screen type go to the terms screen as the extras
                // userTerms and screenType.
                activity.startActivity(Intent(activity, UserPrivacyTermsActivity::class.java)
                        .putExtra("userTerms", consent.userTerms)
                        .putExtra("screenType", screenType))
            }
        }
    }

    fun checkForNonSvodTerms(activity: Activity, parent: ViewGroup) {
        // Acceptance is stored for the device, not per user, so it survives restarts, logins and
        // logouts.
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (preferences.getBoolean(KEY_TERMS_ACCEPTED, false)) {
            return
        }
        observeOnce(ConsentRepository(activity.application).getConsent(SingleLiveEvent())) { resource ->
            val terms = resource.data
            // A failed or empty answer shows nothing and writes no flag, so the next call asks
            // again.
            if (resource.status == Status.SUCCESS && terms != null && terms.isNotEmpty()) {
                showFullScreenPopup(activity, parent, terms, preferences)
            }
        }
    }

    private fun showFullScreenPopup(activity: Activity, parent: ViewGroup, terms: Array<UserTerm>,
                                    preferences: SharedPreferences) {
        val title = TextView(activity)
        title.text = Translations.getTermsDialogSvodTitle()
        title.typeface = Fonts.getHeadlineTypeface()
        title.setTextColor(ColorScheme.getForegroundColor())

        val text = TextView(activity)
        // Each term becomes its link text, a line break and its text, and a blank line separates
        // the terms; for example, terms A/a and B/b give "A\na\n\nB\nb".
        text.text = terms.joinToString("\n\n") { term -> term.linkText + "\n" + term.text }
        text.typeface = Fonts.getParagraphTypeface()
        text.setTextColor(ColorScheme.getForegroundColor())
        val scroll = ScrollView(activity)
        // Focusable so that key navigation can move into the scroll view and scroll long terms.
        scroll.isFocusable = true
        scroll.addView(text)

        val accept = Button(activity)
        accept.text = Translations.getContinueText()

        val popup = LinearLayout(activity)
        popup.id = R.id.fullscreen_terms_root
        popup.orientation = LinearLayout.VERTICAL
        // A clickable root takes the touches, so they do not reach the views underneath.
        popup.isClickable = true
        popup.setBackgroundColor(ColorScheme.getBackgroundColor())
        // Converts 48 dp to pixels: at density 2.0 this is 96 px of padding on each side.
        val padding = activity.resources.displayMetrics.density.times(48).toInt()
        popup.setPadding(padding, padding, padding, padding)
        popup.addView(title)
        // A height of 0 with weight 1 gives the scroll view all the height left by the title and
        // button, so the button stays on screen however long the terms are.
        popup.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        popup.addView(accept, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        accept.setOnClickListener {
            // apply writes the flag in the background; checkForNonSvodTerms reads it on later
            // calls.
            preferences.edit().putBoolean(KEY_TERMS_ACCEPTED, true).apply()
            closeFullScreenPopup(activity, parent, popup)
        }
        // Added as the last child, the popup is drawn above the parent's other views.
        parent.addView(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Focus starts on the button, so a single confirm press accepts the terms.
        accept.requestFocus()
    }

    private fun <T> observeOnce(liveData: LiveData<Resource<T>>, onResult: (Resource<T>) -> Unit) {
        liveData.observeForever(object : Observer<Resource<T>> {
            override fun onChanged(resource: Resource<T>) {
                // The observer removes itself before running the callback, because observeForever
                // has no lifecycle owner to remove it; later values never reach it.
                liveData.removeObserver(this)
                onResult(resource)
            }
        })
    }

    companion object {
        private const val PREFERENCES = "general_terms"
        private const val KEY_TERMS_ACCEPTED = "termsAccepted"

        /**
         * Removes the full-screen terms popup without accepting the terms (they show again on the
         * next start) and gives the focus back to the home screen.
         */
        @JvmStatic
        fun closeFullScreenPopup(activity: Activity, parent: ViewGroup, popup: View) {
            parent.removeView(popup)
            // The safe call does nothing when the screen has no view with this id.
            activity.findViewById<View>(R.id.main_browse_fragment)?.requestFocus()
        }
    }
}
