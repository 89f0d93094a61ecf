/*
 * Shows the empty state of the favorites or watch-history list, asking the user to log in or, once
 * logged in, explaining how to fill the list. createInstance stores a type in the arguments,
 * onCreateView binds the views, and onResume runs the matching setup with translated texts and an
 * icon name. setupView applies the configured colours and fonts, then picks the description,
 * button label and click action from the login state at that moment. Since this runs on every
 * resume, login state is re-checked each time the user returns.
 */
package tv.accedo.via.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import tv.accedo.via.R;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.util.UserUtils;

public class EmptyListLoginFragment extends Fragment {

    private static final String KEY_FRAGMENT_TYPE = "fragmentType";

    public static final String TYPE_FAVORITES = "typeFavorites";
    public static final String TYPE_WATCH_HISTORY = "typeWatchHistory";

    /**
     * Sent both as an intent extra and as the request code of startActivityForResult on the
     * hosting activity, so the result reaches the activity's onActivityResult, not this fragment.
     */
    public static final int LOGIN_REQUEST_CODE = 555;

    private RelativeLayout mEmptyListButtonView;
    private TextView mEmptyListButtonTextView;
    private TextView mEmptyListTitleView;
    private TextView mEmptyListDescriptionView;
    private ImageView mEmptyListIconView;

    /**
     * Anything other than TYPE_WATCH_HISTORY, compared case-insensitively, becomes TYPE_FAVORITES,
     * including null: "typewatchhistory" maps to watch history, "history" to favorites.
     */
    public static EmptyListLoginFragment createInstance(String type) {
        type = (TYPE_WATCH_HISTORY.equalsIgnoreCase(type)) ? TYPE_WATCH_HISTORY : TYPE_FAVORITES;

        EmptyListLoginFragment fragment = new EmptyListLoginFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_FRAGMENT_TYPE, type);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // setupView, called later from onResume, relies on these fields being bound here.
        View layout = inflater.inflate(R.layout.fragment_emptylist_login, container, false);

        mEmptyListIconView = (ImageView) layout.findViewById(R.id.emptylist_login_icon);
        mEmptyListTitleView = (TextView) layout.findViewById(R.id.emptylist_login_title);
        mEmptyListDescriptionView = (TextView) layout.findViewById(R.id.emptylist_login_description);
        mEmptyListButtonView = (RelativeLayout) layout.findViewById(R.id.emptylist_login_button);
        mEmptyListButtonTextView = (TextView) layout.findViewById(R.id.emptylist_login_button_text);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle arguments = getArguments();

        // Missing arguments or an empty type leave the layout's default content untouched.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString(KEY_FRAGMENT_TYPE))) {

            // Any stored type other than favorites falls through to the watch-history setup.
            if (TYPE_FAVORITES.equalsIgnoreCase(arguments.getString(KEY_FRAGMENT_TYPE))) {
                doFavoritesSetup();
            } else {
                doWatchHistorySetup();
            }
        }
    }

    private void doFavoritesSetup() {

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        String title = Translations.getNoFavoritesAdded();
        String description = Translations.getFavoritesNeedLogin();
        String descriptionWhenLoggedIn = Translations.getHowToAddFavorites();

        setupView("favorites_empty", title, description, descriptionWhenLoggedIn);
    }

    private void doWatchHistorySetup() {

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        String title = Translations.getNoVideosWatched();
        String description = Translations.getWatchedNeedsLogin();
        String descriptionWhenLoggedIn = Translations.getHowToAddToWatched();

        setupView("watched_page_icon", title, description, descriptionWhenLoggedIn);
    }

    /**
     * Returns early when detached, since drawable lookup needs the activity and resources. Title
     * and styling are the same in both login states; only description, button label and click
     * action differ.
     */
    private void setupView(final String iconAssetName, final String title, final String description, final String descriptionWhenLoggedIn) {

        final Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        // Set background color
        if (getView() != null) {
            getView().setBackgroundColor(ColorScheme.getBackgroundColor());
        }

        final Drawable icon = AssetDecorator.getHighlightedAsset(activity, iconAssetName, ColorScheme.getHighlightColor());
        mEmptyListIconView.setImageDrawable(icon);
        mEmptyListTitleView.setTextColor(ColorScheme.getForegroundColor());
        mEmptyListTitleView.setTypeface(Fonts.getParagraphTypeface());
        mEmptyListTitleView.setText(title);
        mEmptyListDescriptionView.setTextColor(ColorScheme.getForegroundColor());
        mEmptyListDescriptionView.setTypeface(Fonts.getParagraphTypeface());

        // The SRC colour filter paints the drawable in the highlight colour instead of its own; a
        // null drawable leaves the layout's background.
        final Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner_bg, null);

        if (background != null) {
            background.setColorFilter(ColorScheme.getHighlightColor(), PorterDuff.Mode.SRC);
            mEmptyListButtonView.setBackground(background);
        }

        mEmptyListButtonTextView.setTypeface(Fonts.getParagraphTypeface());
        mEmptyListButtonTextView.setTextColor(ColorScheme.getHighlightForegroundColor());
        // Gives the button focus so key navigation starts on it.
        mEmptyListButtonView.requestFocus();

        // Each resume sets a new listener, replacing the old one, so the action matches the latest
        // login state.
        if (UserUtils.isLoggedIn()) {
            mEmptyListDescriptionView.setText(descriptionWhenLoggedIn);
            mEmptyListButtonTextView.setText(Translations.getFindMoreContent());
            mEmptyListButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users leave by finishing the hosting activity.
                    getActivity().finish();
                }
            });
        } else {
            mEmptyListDescriptionView.setText(description);
            mEmptyListButtonTextView.setText(Translations.getLogin());
            mEmptyListButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("requestCode", LOGIN_REQUEST_CODE);
                    // The entry source is "home" whichever list type is shown.
                    intent.putExtra("entrySource", "home");
                    getActivity().startActivityForResult(intent, LOGIN_REQUEST_CODE);
                }
            });
        }
    }
}
