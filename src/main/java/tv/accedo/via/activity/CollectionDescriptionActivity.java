/*
 * Displays the title, description, image and optional metadata of a collection, all read from a
 * PageAttributes parcelable in the launching intent. The metadata covers genre, parental rating,
 * duration, actors, directors and release date. onCreate checks that the app is initialized,
 * records whether this is a fresh launch and builds the UI once. onResume and onPause register and
 * unregister a connectivity receiver, and onResume also picks the entry or return transitions.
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

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.transition.Transitions;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.util.NetworkStatusReceiver;
import tv.accedo.via.util.initialization.InitializationHelper;

/**
 * This activity manages video description presentation.
 */
public class CollectionDescriptionActivity extends Activity {
    
    // Intent extra key for PageAttributes parcelables
    public static final String ITEM_PAGE_ATTRIBUTES = "pageAttributes";
    
    /**
     * Static, so every instance shares it. onCreate sets it true on a fresh launch and onPause
     * clears it, and onResume uses it to choose the transition pair.
     */
    private static boolean sIsActivityNew;
    
    // receiver for network connectivity status
    private NetworkStatusReceiver mNetworkStatusReceiver;
    
    /**
     * Called when the activity is starting. Responsible for initializing the majority of
     * the activity's UI such as screen titles, images, etc.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This is to check if the app is still initialized
        if(!InitializationHelper.isAppInitialized(this))
            return;
        
        // A non-null bundle means the activity is being recreated, which counts as a return rather
        // than a new launch.
        sIsActivityNew = (savedInstanceState == null);
        
        setContentView(R.layout.activity_collection_description);
        
        setUpUI();
    }
    
    /**
     * Called when the activity is about to start interacting with the user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // Register the network BroadcastReceiver
        mNetworkStatusReceiver = new NetworkStatusReceiver();
        // A new receiver is created on each resume and listens for connectivity changes. onPause
        // unregisters it, so each resume is matched by one unregister.
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStatusReceiver, intentFilter);

        // Set the transitions
        if (Transitions.useCustomTransitions()) {
            // A fresh launch uses the next-enter and previous-exit animations; any later resume
            // uses previous-enter and next-exit.
            if (sIsActivityNew) {
                overridePendingTransition(Transitions.getNextEnterTransition(),
                        Transitions.getPreviousExitTransition());
            } else {
                overridePendingTransition(Transitions.getPreviousEnterTransition(),
                        Transitions.getNextExitTransition());
            }
        }
        
    }
    
    /**
     * Called when the system is about to start resuming another activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        
        sIsActivityNew = false;

        // The guard skips unregistering when no receiver was ever registered.
        if (mNetworkStatusReceiver != null)
            unregisterReceiver(mNetworkStatusReceiver);
    }
    
    /**
     * Invoked when the user calls to start a search event.
     */
    @Override
    public boolean onSearchRequested() {
        // Opens SearchActivity and returns true to report the request as handled.
        final Intent searchIntent = new Intent(this, SearchActivity.class);
        startActivity(searchIntent);
        return true;
    }
    
    private void setUpUI() {
        // The theme and the recent-task entry use the secondary background colour, while the
        // content container below gets the primary background colour.
        ActivityDecorator.decorateBaseTheme(this,
                ColorScheme.getSecondaryBackgroundColor());
        ActivityDecorator.decorateRecentTaskList(this,
                ColorScheme.getSecondaryBackgroundColor());

        final RelativeLayout container = (RelativeLayout) findViewById(R.id.video_description_container);

        final ImageView videoImage = (ImageView) container.findViewById(R.id.video_description_image);
        final TextView videoTitle = (TextView) container.findViewById(R.id.video_description_title);
        final TextView videoDescriptionView = (TextView) container.findViewById(
                R.id.video_description_description);
        final TextView videoActorsView = (TextView) container.findViewById(R.id.video_description_meta_actors);
        final TextView videoDirectorView = (TextView) container.findViewById(R.id.video_description_meta_director);
        final TextView videoReleasedView = (TextView) container.findViewById(R.id.video_description_meta_released);
        final TextView videoPrimaryMetaView = (TextView) container.findViewById(R.id.video_description_primary_meta);

        // This extra is required, because pageAttributes is used below without a null check.
        final PageAttributes pageAttributes = getIntent().getParcelableExtra(ITEM_PAGE_ATTRIBUTES);

        // Joins genre, parental rating and duration with " | " and skips the empty ones. For
        // example, genre "Drama", no rating and duration "95 min" give "Drama | 95 min".
        final StringBuilder primaryMetaBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(pageAttributes.getGenre()))
        	primaryMetaBuilder.append(pageAttributes.getGenre());

        // The separator is added only when something already precedes it, so the text never starts
        // with " | ".
        if(!TextUtils.isEmpty(pageAttributes.getParentalRating()))
            if (primaryMetaBuilder.length() > 0) {
                primaryMetaBuilder.append(" | ");
                primaryMetaBuilder.append(pageAttributes.getParentalRating());
            } else
                primaryMetaBuilder.append(pageAttributes.getParentalRating());

        if(!TextUtils.isEmpty(pageAttributes.getDuration()))
            if (primaryMetaBuilder.length() > 0) {
                primaryMetaBuilder.append(" | ");
                primaryMetaBuilder.append(pageAttributes.getDuration());
            } else
                primaryMetaBuilder.append(pageAttributes.getDuration());


        // When all three values are empty, the primary meta view keeps its layout visibility and
        // styling.
        if(!TextUtils.isEmpty(primaryMetaBuilder.toString())) {
            videoPrimaryMetaView.setText(primaryMetaBuilder.toString());
            videoPrimaryMetaView.setTypeface(Fonts.getParagraphBoldTypeface());
            videoPrimaryMetaView.setVisibility(View.VISIBLE);
            videoPrimaryMetaView.setTextColor(ColorScheme.getForegroundColor());
		}
        
        // Actors, directors and release date each follow the same rule: text, font, colour and
        // visibility are set only when the value is non-empty.
        if(!TextUtils.isEmpty(pageAttributes.getActors())) {
            videoActorsView.setText(pageAttributes.getActors());
            videoActorsView.setTypeface(Fonts.getParagraphTypeface());
            videoActorsView.setVisibility(View.VISIBLE);
            videoActorsView.setTextColor(ColorScheme.getForegroundColor());
        }

        if(!TextUtils.isEmpty(pageAttributes.getDirectors())) {
            videoDirectorView.setText(pageAttributes.getDirectors());
            videoDirectorView.setTypeface(Fonts.getParagraphTypeface());
            videoDirectorView.setVisibility(View.VISIBLE);
            videoDirectorView.setTextColor(ColorScheme.getForegroundColor());
        }
        
        if(!TextUtils.isEmpty(pageAttributes.getReleaseDate())) {
            videoReleasedView.setText(pageAttributes.getReleaseDate());
            videoReleasedView.setTypeface(Fonts.getParagraphTypeface());
            videoReleasedView.setVisibility(View.VISIBLE);
            videoReleasedView.setTextColor(ColorScheme.getForegroundColor());
        }

        container.setBackgroundColor(ColorScheme.getBackgroundColor());

        
        // The image is requested only for a non-empty URL; an empty one leaves the image view as
        // laid out.
        if(!pageAttributes.getImageUrl().isEmpty()) {
            ItemUtils.setCollectionPageImage(videoImage, pageAttributes.getImageUrl());
        }
        videoTitle.setText(pageAttributes.getTitle());
        videoTitle.setTypeface(Fonts.getHeadlineTypeface());
        videoTitle.setTextColor(ColorScheme.getForegroundColor());
        videoDescriptionView.setText(pageAttributes.getDescription());
        videoDescriptionView.setTypeface(Fonts.getParagraphTypeface());
        videoDescriptionView.setTextColor(ColorScheme.getForegroundColor());
        
        // Initial focus goes to the description rather than to any other view on the page.
        videoDescriptionView.requestFocus();
    }

}
