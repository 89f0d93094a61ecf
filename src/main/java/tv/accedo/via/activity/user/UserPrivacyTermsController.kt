/*
 * Builds a terms-acceptance screen inside a given container, styling its title, message, two
 * checkboxes, two term lists and a continue button from ColorScheme, Fonts and Translations. The
 * init block wires D-pad focus into a chain: mandatory checkbox, mandatory list, optional
 * checkbox, optional list, continue button, with each up link going back one step. The mandatory
 * checkbox's checked state drives whether continue is enabled. The optional checkbox and list stay
 * visible only when some optional term has text. The public focus callbacks restyle controls as
 * focus moves, matching the colours set by shouldEnableContinue.
 */
package tv.accedo.via.activity.user

import android.app.Activity
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.accedo.via.R
import tv.accedo.via.activity.AbstractUserPrivacyTermsController
import tv.accedo.via.adapter.TermsListAdapter
import tv.accedo.via.configuration.color.ColorScheme
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.repository.RepositoryHolder
import tv.accedo.via.util.ProgressIndicator

/**
 * The activity passed in must implement View.OnFocusChangeListener, because several places cast
 * it; any other Activity throws ClassCastException during construction.
 */
class UserPrivacyTermsController(mContainer: View, repositoryHolder: RepositoryHolder, activity: Activity, userTerms: ArrayList<UserTerm>) :
        AbstractUserPrivacyTermsController(repositoryHolder, activity, userTerms) {
    /**
     * Nullable because it is only filled in by findViewById in init, and every use goes through a
     * null check or let.
     */
    private var mContinueButton: TextView? = null


    init {
        mProgressIndicator = ProgressIndicator(activity)
        mContainer.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor())


        val title: TextView = mContainer.findViewById(R.id.user_privacy_terms_title)
        val message: TextView = mContainer.findViewById(R.id.user_privacy_terms_description)

        title.setTextColor(ColorScheme.getSecondaryForegroundColor())
        title.setTypeface(Fonts.getParagraphTypeface())
        title.setText(Translations.getTermsDialogSvodTitle())

        message.setTextColor(ColorScheme.getSecondaryForegroundColor())
        message.setTypeface(Fonts.getParagraphTypeface())
        message.setText(Translations.getTermsDialogSvodMessage())

        mMandatoryCheck = mContainer.findViewById(R.id.mandatory_check)
        mOptionalCheck = mContainer.findViewById(R.id.optional_check)
        mContinueButton = mContainer.findViewById(R.id.continue_button)

        // Both checkboxes get the same tint, font and label text; only their focus targets differ.
        setupCheckBox(mMandatoryCheck!!)
        setupCheckBox(mOptionalCheck!!)
        mMandatoryCheck!!.setNextFocusDownId(R.id.mandatory_list)
        mOptionalCheck!!.setNextFocusDownId(R.id.optional_list)

        // Ties the continue button's enabled state to the mandatory box, so unchecking it disables
        // and unfocuses continue straight away.
        mMandatoryCheck!!.setOnCheckedChangeListener { buttonView, isChecked -> shouldEnableContinue(isChecked) }

        val mandatoryRecycler: RecyclerView = mContainer.findViewById(R.id.mandatory_list)
        mandatoryRecycler.setLayoutManager(LinearLayoutManager(activity))
        // The two lists get the same userTerms and differ only in the boolean passed to
        // TermsListAdapter.
        mandatoryRecycler.setAdapter(TermsListAdapter(userTerms, true))
        mandatoryRecycler.setNextFocusDownId(R.id.optional_check)
        mandatoryRecycler.setNextFocusUpId(R.id.mandatory_check)

        val optionalRecycler: RecyclerView = mContainer.findViewById(R.id.optional_list)
        optionalRecycler.setLayoutManager(LinearLayoutManager(activity))
        optionalRecycler.setAdapter(TermsListAdapter(userTerms, false))
        optionalRecycler.setNextFocusDownId(R.id.continue_button)
        optionalRecycler.setNextFocusUpId(R.id.optional_check)

        mContinueButton?.let {
            // These highlight colours are temporary, because shouldEnableContinue below always
            // replaces the background and text colour.
            it.setBackgroundColor(ColorScheme.getHighlightColor())
            it.setTextColor(ColorScheme.getHighlightForegroundColor())
            it.setText(Translations.getContinueText())
            it.setTypeface(Fonts.getParagraphTypeface())
            it.setOnClickListener(mContinueListener)
        }

        updateCheckBoxes()

        mContinueButton?.let {
            it.onFocusChangeListener = activity as View.OnFocusChangeListener
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.nextFocusUpId = R.id.optional_list
        }

        // Brings the button in line with whatever checked state the mandatory box has once set-up
        // is done, since the listener only reacts to later changes.
        shouldEnableContinue(mMandatoryCheck!!.isChecked)
        // Runs last so the optional section is hidden only after its focus links are set.
        updateOptionalTermsVisibility(optionalRecycler)

    }

    /**
     * Both branches keep the same background, so enabled and disabled differ only in text colour,
     * click handling and focusability.
     */
    private fun shouldEnableContinue(shouldContinue: Boolean) {
        mContinueButton?.let {
            when (shouldContinue) {
                true -> {
                    it.isEnabled = true
                    it.setBackgroundColor(ColorScheme.getDisabledContinueButtonColor())
                    it.setTextColor(ColorScheme.getHighlightColor())
                    it.setOnClickListener(mContinueListener)
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                    it.onFocusChangeListener = activity as View.OnFocusChangeListener
                }
                else -> {
                    it.isEnabled = false
                    it.setBackgroundColor(ColorScheme.getDisabledContinueButtonColor())
                    it.setTextColor(ColorScheme.getForegroundColor())
                    it.setOnClickListener(null)
                    // Making the disabled button unfocusable lets D-pad navigation skip it, so the
                    // optional list becomes the end of the chain.
                    it.isFocusable = false
                    it.isFocusableInTouchMode = false
                    it.onFocusChangeListener = null
                }
            }
        }
    }

    private fun setupCheckBox(checkbox: CheckBox) {
        // State lists match in order and an empty state set matches anything, so the checked entry
        // must come first; for example, a checked box takes the highlight colour and any other box
        // takes the secondary foreground.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val colors = intArrayOf(ColorScheme.getHighlightColor(), ColorScheme.getSecondaryForegroundColor())
        CompoundButtonCompat.setButtonTintList(checkbox, ColorStateList(states, colors))
        checkbox.setTextColor(ColorScheme.getSecondaryForegroundColor())
        checkbox.setTypeface(Fonts.getParagraphTypeface())
        checkbox.setText(Translations.getTermsDialogSvodCheckboxText())
        checkbox.isFocusable = true
        checkbox.isFocusableInTouchMode = true
        checkbox.onFocusChangeListener = activity as View.OnFocusChangeListener
    }

    private fun updateOptionalTermsVisibility(recycler: RecyclerView) {
        // Stops at the first non-mandatory term with non-empty text. For example, terms [mandatory
        // "A", optional ""] find no match and fall through to GONE.
        for (term in userTerms) {
            if (!term.isMandatory && !TextUtils.isEmpty(term.text) && mOptionalCheck != null) {
                mOptionalCheck!!.visibility = View.VISIBLE
                recycler.visibility = View.VISIBLE
                return
            }
        }
        // If the optional checkbox was not found, neither view's visibility is changed.
        if (mOptionalCheck != null) {
            mOptionalCheck!!.visibility = View.GONE
            recycler.visibility = View.GONE
        }
    }

    /**
     * A null checkbox is ignored. Focus gets the button-grey background and losing focus restores
     * the screen's secondary background.
     */
    fun onFocusChangeCheckBox(hasFocus: Boolean, checkBox: CheckBox?) {
        if(null != checkBox) {
            if (hasFocus) {
                checkBox.setBackgroundColor(ColorScheme.getDisabledContinueButtonColor())
            } else {
                checkBox.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor())
            }
        }
    }

    fun onFocusChangeContinueButton(hasFocus: Boolean) {
        if(null != mContinueButton) {
            if (hasFocus) {
                mContinueButton!!.setBackgroundColor(ColorScheme.getHighlightColor())
                mContinueButton!!.setTextColor(ColorScheme.getHighlightForegroundColor())
            } else {
                // On losing focus, the colours go back to the same pair shouldEnableContinue uses
                // for the button's current enabled state.
                if(mContinueButton!!.isEnabled) {
                    mContinueButton!!.setBackgroundColor(ColorScheme.getDisabledContinueButtonColor())
                    mContinueButton!!.setTextColor(ColorScheme.getHighlightColor())
                }
                else{
                    mContinueButton!!.setBackgroundColor(ColorScheme.getDisabledContinueButtonColor())
                    mContinueButton!!.setTextColor(ColorScheme.getForegroundColor())
                }
            }
        }
    }
}
