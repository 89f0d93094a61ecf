/*
 * Shows one user term on its own screen: the term's link text as a styled title, and its text
 * rendered as Markdown in a web view. The term arrives as a parcelable extra under KEY_INFO_TERM,
 * which TermsListAdapter sets when a row is clicked.
 */
package tv.accedo.via.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.model.terms.UserTerm;
import tv.accedo.via.util.MarkdownUtil;

/**
 * User privacy terms info activity used for showing terms with little text but with description
 */
public class UserPrivacyTermsInfoActivity extends Activity{

    /**
     * Extra key shared with the launching adapter; both sides must use this constant or the term
     * is not found.
     */
    public static final String KEY_INFO_TERM = "infoTerm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_privacy_info);
        Bundle extras = getIntent().getExtras();
        // Without extras or a term the layout still shows, but its background, title and
        // description stay as inflated.
        if(extras != null){
            UserTerm infoTerm = extras.getParcelable(KEY_INFO_TERM);
            if(infoTerm != null){
                findViewById(R.id.user_privacy_terms_info_parent).setBackgroundColor(ColorScheme.getBackgroundColor());
                TextView titleView = (TextView)findViewById(R.id.user_privacy_info_title);
                titleView.setTypeface(Fonts.getParagraphTypeface());
                titleView.setTextColor(ColorScheme.getForegroundColor());
                titleView.setText(infoTerm.getLinkText());

                WebView webViewDescription = (WebView)findViewById(R.id.user_privacy_info_description);
                MarkdownUtil.showMarkDownText(infoTerm.getText(), webViewDescription);
            }
        }
    }
}
