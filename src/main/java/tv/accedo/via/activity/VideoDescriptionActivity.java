/*
 * Pop-up screen that fills in a video's title, description, image and optional metadata from an
 * Item passed as a parcelable intent extra, styled with ColorScheme colors and Fonts typefaces.
 * onCreate stops early when the app is not initialized; otherwise it sets the layout and runs
 * setUpUI once. onResume registers a connectivity receiver, which onPause unregisters. onResume
 * also picks forward or backward custom transitions from the static sIsActivityNew flag that
 * onCreate and onPause maintain. A search request opens SearchActivity.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.transition.Transitions;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.util.DateTimeHelper;
import tv.accedo.via.util.NetworkStatusReceiver;
import tv.accedo.via.util.initialization.InitializationHelper;

/**
 * Pop up Activity for displaying the video description.
 */
public class VideoDescriptionActivity extends Activity {
    /**
     * Keys read from the Item's attribute map in setUpUI. Genre, rating, actors and directors are
     * shown as stored, while the release date and duration first go through DateTimeHelper.
     */
    private static final String ITEM_META_DURATION = "video-duration";
    private static final String ITEM_META_PARENTAL_RATING = "parentalRating";
    private static final String ITEM_META_DIRECTORS = "directors";
    private static final String ITEM_META_ACTORS = "actors";
    private static final String ITEM_META_GENRE = "genre";
    private static final String ITEM_DESCRIPTION_KEY = "description";
    private static final String ITEM_DESCRIPTION_RELEASE_DATE = "releaseDate";
    /**
     * Static, so it is shared by every instance of this class. It is true after a fresh launch
     * with no saved state, and false after recreation or once onPause has run. onResume reads it
     * to pick the transition direction.
     */
    private static boolean sIsActivityNew;
    private Item mSelectedItem;
    private ImageView mVideoImage;
    private NetworkStatusReceiver mNetworkStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        // A null bundle means a fresh start rather than a recreation from saved state.
        sIsActivityNew = savedInstanceState == null;

        setContentView(R.layout.activity_video_description);
        setUpUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register network change receiver
        mNetworkStatusReceiver = new NetworkStatusReceiver();
        this.registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Example: the first resume after launch uses the next-enter and previous-exit animations.
        // A resume after coming back from SearchActivity finds the flag cleared by onPause and
        // uses the previous-enter and next-exit animations.
        if (Transitions.useCustomTransitions()) {
            if (sIsActivityNew) {
                overridePendingTransition(Transitions.getNextEnterTransition(), Transitions.getPreviousExitTransition());
            } else {
                overridePendingTransition(Transitions.getPreviousEnterTransition(), Transitions.getNextExitTransition());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // register activity as not new
        sIsActivityNew = false;

        // unregister network change receiver
        if (mNetworkStatusReceiver != null) {
            unregisterReceiver(mNetworkStatusReceiver);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Routes the system search request to this app's SearchActivity; returning true reports
        // the request as handled.
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Applies the secondary background to the base theme and the recent-task entry, looks up the
     * views inside the container, and fills each one from the Item's title and attributes.
     * Optional views keep the visibility the layout gives them unless their value is non-empty.
     */
    private void setUpUI() {
        int background;
        background = ColorScheme.getSecondaryBackgroundColor();
        ActivityDecorator.decorateBaseTheme(this, background);
        ActivityDecorator.decorateRecentTaskList(this, background);

        RelativeLayout rlContainer = (RelativeLayout) findViewById(R.id.video_description_container);
        mVideoImage = (ImageView) rlContainer.findViewById(R.id.video_description_image);

        // Setup the text views
        TextView title = (TextView) rlContainer.findViewById(R.id.video_description_title);

        TextView description = (TextView) rlContainer.findViewById(R.id.video_description_description);

        // actorsView is bound to the actors view and is filled with the actors string below.
        TextView actorsView = (TextView) rlContainer.findViewById(R.id.video_description_meta_actors);

        TextView director = (TextView) rlContainer.findViewById(R.id.video_description_meta_director);

        TextView released = (TextView) rlContainer.findViewById(R.id.video_description_meta_released);

        TextView primaryMeta = (TextView) rlContainer.findViewById(R.id.video_description_primary_meta);

        // Get the video item properties from the intent extra
        Item item = getIntent().getParcelableExtra("tv.accedo.via.intent.extra.Item");
        mSelectedItem = item;
        Map<String, String> properties = item.getAttributes();

        // Get the video title
        String videoTitle = mSelectedItem.getTitle();

        // Get the video description
        String videoDescription = properties.get(ITEM_DESCRIPTION_KEY);

        String actors = properties.get(ITEM_META_ACTORS);
        String directors = properties.get(ITEM_META_DIRECTORS);
        String released_date = DateTimeHelper.parseDate(properties.get(ITEM_DESCRIPTION_RELEASE_DATE));
        String duration = DateTimeHelper.parseTime(properties.get(ITEM_META_DURATION));
        String genre = properties.get(ITEM_META_GENRE);
        String parentalRating = properties.get(ITEM_META_PARENTAL_RATING);

        // Joins the non-empty values of genre, parental rating and duration, in that order, with "
        // | " between them, adding the separator only when the builder already holds text.
        // Example: genre "Drama", rating "PG" and an empty duration give "Drama | PG"; if all
        // three are empty, the builder stays empty.
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(genre)) {
            sb.append(genre);
        }

        if (!TextUtils.isEmpty(parentalRating)) {
            if (sb.length() > 0) {
                sb.append(" | ").append(parentalRating);
            } else {
                sb.append(parentalRating);
            }
        }

        if (!TextUtils.isEmpty(duration)) {
            if (sb.length() > 0) {
                sb.append(" | ").append(duration);
            } else {
                sb.append(duration);
            }
        }

        // The primary meta line is styled and made visible only when the joined text is non-empty;
        // otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(sb.toString())) {
            primaryMeta.setText(sb.toString());
            primaryMeta.setTypeface(Fonts.getParagraphBoldTypeface());
            primaryMeta.setVisibility(View.VISIBLE);
            primaryMeta.setTextColor(ColorScheme.getForegroundColor());
        }

        // Actors, directors and the release date follow the same rule: each view is styled and
        // shown only when its own value is non-empty.
        if (!TextUtils.isEmpty(actors)) {
            actorsView.setText(actors);
            actorsView.setTypeface(Fonts.getParagraphTypeface());
            actorsView.setVisibility(View.VISIBLE);
            actorsView.setTextColor(ColorScheme.getForegroundColor());
        }
        if (!TextUtils.isEmpty(directors)) {
            director.setText(directors);
            director.setTypeface(Fonts.getParagraphTypeface());
            director.setVisibility(View.VISIBLE);
            director.setTextColor(ColorScheme.getForegroundColor());
        }

        if (!TextUtils.isEmpty(released_date)) {
            released.setText(released_date);
            released.setTypeface(Fonts.getParagraphTypeface());
            released.setVisibility(View.VISIBLE);
            released.setTextColor(ColorScheme.getForegroundColor());
        }

        // Setup the ui with theme colour
        rlContainer.setBackgroundColor(ColorScheme.getBackgroundColor());
        // ItemUtils sets the detail image from the same Item whose text fills the views.
        ItemUtils.setVideoDetailImage(mVideoImage, mSelectedItem);

        // Title and description are set and styled unconditionally, unlike the optional meta views
        // above.
        title.setText(videoTitle);
        title.setTypeface(Fonts.getHeadlineTypeface());
        title.setTextColor(ColorScheme.getForegroundColor());
        description.setText(videoDescription);
        description.setTypeface(Fonts.getParagraphTypeface());
        description.setTextColor(ColorScheme.getForegroundColor());

        // Puts focus on the description view once everything is filled in.
        description.requestFocus();
    }
}
