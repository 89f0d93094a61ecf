/*
 * Shows the privacy terms screen. It collects the UserTerm objects passed in the userTerms extra
 * and builds a UserPrivacyTermsController on the inflated layout with the injected repository
 * holder, then gives it the screen type and initial focus. The activity implements the focus
 * listener that forwards changes on the continue button and both checkboxes to the controller, and
 * turns back presses into a logout confirmation.
 */
package tv.accedo.via.activity.user;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import tv.accedo.via.R;
import tv.accedo.via.base.AbstractDaggerActivity;
import tv.accedo.via.model.terms.UserTerm;
import tv.accedo.via.util.initialization.InitializationHelper;

public class UserPrivacyTermsActivity extends AbstractDaggerActivity implements View.OnFocusChangeListener {

    private UserPrivacyTermsController controller;

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; the controller's logout confirmation dialog is
        // shown instead.
        this.controller.showLogoutConfirmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        ArrayList<UserTerm> userTerms = new ArrayList<>();
        setContentView(R.layout.activity_user_privacy_terms);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Parcelable[] parcelableArray = extras.getParcelableArray("userTerms");
            if (parcelableArray != null) {
                for (Parcelable parcelable : parcelableArray) {
                    // Parcelables that are not UserTerm are skipped, so the controller receives
                    // only terms.
                    if (parcelable instanceof UserTerm) {
                        UserTerm userTerm = (UserTerm) parcelable;
                        userTerms.add(userTerm);
                    }
                }
            }
            this.controller = new UserPrivacyTermsController(findViewById(R.id.user_privacy_terms_parent), this.repositoryHolder, this, userTerms);
            // screenType defaults to homeScreen when the extra is absent.
            this.controller.mScreenType = extras.getString("screenType", "homeScreen");
            this.controller.mMandatoryCheck.requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only these three view ids are routed; focus changes on other views are ignored.
        int id = v.getId();
        if (id == R.id.continue_button) {
            this.controller.onFocusChangeContinueButton(hasFocus);
        } else if (id == R.id.mandatory_check || id == R.id.optional_check) {
            this.controller.onFocusChangeCheckBox(hasFocus, (CheckBox) v);
        }
    }
}
