/*
 * Shows one article item passed in the launching intent: its image, its title and the description
 * held in the item's "text" attribute, styled with the configured fonts and colours. A favourite
 * button, present only when favourites are enabled in the config, toggles the item through
 * ArticleViewModel. The icon is switched before each request and switched back in the LiveData
 * callback. Users who are not logged in go to LoginActivity first, and a RESULT_OK return adds the
 * item. On every resume the stored favourite state is fetched again, and the view model's loading
 * events drive the progress indicator.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.base.LoadingEvent;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.repository.Resource;
import tv.accedo.via.repository.Status;
import tv.accedo.via.repository.ViaError;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.initialization.InitializationHelper;
import tv.accedo.via.view.AspectRatioImageView;
import tv.accedo.via.viewmodel.ArticleViewModel;

/**
 * An {@link BaseActivity} class that is used for displaying the 
 * Article page. Which mostly consists of image, title and description text
 */
public class ArticleActivity extends BaseActivity {

    /**
     * attributes
     */
    private RelativeLayout mContainer;
    /**
     * Read in onCreate and then used by the favourite requests, the login hand-off and screen
     * tracking in onResume.
     */
    private Item mItem;
    private ProgressIndicator mProgressIndicator;

    /**
     * favourites
     */
    private View mFavoritesContainerArticleDetails;
    /**
     * Local copy of the favourite state. The click handler reads it to choose add or remove, and
     * setIsFavorite keeps it in step with the icon.
     */
    private boolean mIsFavorite;
    private ArticleViewModel viewModel;

    /**
     * ArticleActivity_MembersInjector assigns this field directly, so it cannot be private. It has
     * to be in place when onCreate asks ViewModelProviders for the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Sent twice: once as the "requestCode" extra for LoginActivity and once as the request code
     * of startActivityForResult.
     */
    public static final int LOGIN_FAVOURITE_REQUEST_CODE = 211;

    /**
     * This method will be called when this activity is executed.
     * It assigns the ui components that is used for populating data into
     * screen for ex: title, image, and description details.
     *
     * @param savedInstanceState  the Bundle for the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is to check if the app is still initialized
        if(!InitializationHelper.isAppInitialized(this))
            return;

        // The provider keeps the view model across configuration changes, so a recreated activity
        // gets the same instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ArticleViewModel.class);

        // True only on a fresh launch. onPause clears it, so later resumes of this instance see
        // false.
        sIsActivityNew = (savedInstanceState == null);

        ActivityDecorator.decorateBaseTheme(this,
                ColorScheme.getBackgroundColor());
        ActivityDecorator.decorateRecentTaskList(this,
                ColorScheme.getBackgroundColor());

        // Set the activity content from a layout resource.
        setContentView(R.layout.activity_article);

        mContainer = (RelativeLayout) findViewById(R.id.article_activity_container);

        mFavoritesContainerArticleDetails = mContainer.findViewById(R.id.article_details_favorite_container);
        final TextView favoriteText = (TextView) mFavoritesContainerArticleDetails.findViewById(R.id.article_details_favorite_text);
        favoriteText.setText(Translations.getFavoriteButtonLabel());
        favoriteText.setTypeface(Fonts.getParagraphTypeface());

        mFavoritesContainerArticleDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-out users are sent to LoginActivity with the item, its title and its
                // background image URL. Nothing is toggled here; the add happens in
                // onActivityResult.
                if (!UserUtils.isLoggedIn()) {

                    final ArticleActivity context = ArticleActivity.this;
                    Intent intent = new Intent(ArticleActivity.this, LoginActivity.class)
                            .putExtra("requestCode", LOGIN_FAVOURITE_REQUEST_CODE).putExtra("entrySource", "article")
                            .putExtra("videoImageUrl",ItemUtils.getBackgoundImageUrl(context,mItem))
                            .putExtra("videoTitle", mItem.getTitle()).putExtra("Item", mItem);
                    context.startActivityForResult(intent,LOGIN_FAVOURITE_REQUEST_CODE);

                }
                else {

                    // The current flag picks the action: a favourite is removed, anything else is
                    // added.
                    if (mIsFavorite) {
                        removeItemFromFavorites();
                    } else {
                        addItemToFavorites();
                    }
                }
            }
        });



        mProgressIndicator = new ProgressIndicator(this);

        final AspectRatioImageView articleImage = (AspectRatioImageView) mContainer.findViewById(R.id.article_image);
        final TextView articleTitle = (TextView) mContainer.findViewById(R.id.article_title);
        final TextView articleDescriptionView = (TextView) mContainer.findViewById(R.id.article_description);

        // The launching intent must carry this extra, because mItem is used from here on without a
        // null check.
        mItem = getIntent().getParcelableExtra("tv.accedo.via.intent.extra.Item");
        String articleTitleText = mItem.getTitle();
        // A missing "text" entry gives null, which leaves the description view empty.
        String articleDescriptionText = mItem.getAttributes().get("text");

        setPageBackground();
        ItemUtils.setArticleDetailImage(articleImage, mItem);

        articleTitle.setText(articleTitleText);
        articleTitle.setTypeface(Fonts.getHeadlineTypeface());
        articleTitle.setTextColor(ColorScheme.getForegroundColor());

        articleDescriptionView.setText(articleDescriptionText);
        articleDescriptionView.setTypeface(Fonts.getParagraphTypeface());
        articleDescriptionView.setTextColor(ColorScheme.getForegroundColor());

        // With favourites on, the button is shown with the unselected icon and takes initial
        // focus, and onResume later loads the real state. With favourites off, the button is
        // removed from the layout and focus goes to the description.
        if (ConfigManager.getInstance().shouldEnableFavorites()) {
            showFavoritesUIArticleDetails(this);
            mFavoritesContainerArticleDetails.requestFocus();
        } else {
            hideFavoritesUIArticleDetails();
            articleDescriptionView.requestFocus();
        }

        observeLoadingEvent();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is examined. On RESULT_OK the item is added unless it is already a
        // favourite, which completes the logged-out path of the favourite button.
        if (resultCode == Activity.RESULT_OK) {
            if (!mIsFavorite)
                addItemToFavorites();
        }
    }


    private void setPageBackground() {
        mContainer.setBackgroundColor(ColorScheme.getBackgroundColor());
    }

    /**
     * Called when the activity is about to start interacting with the user.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from LoginActivity, so the icon is refreshed
        // from the stored favourite state.
        checkFavoriteStatus(this, mItem);

        // Paired with unRegisterNetworkReceiver in onPause.
        registerNetworkReceiver();
        // Track the screen for Google Analytics
        GAUtil.trackScreen(getResources().getString(R.string.ga_article_details),
                mItem.getTitle());
        useCustomTransitions();
    }

    /**
     * Called when the system is about to start resuming another activity.
     */
    @Override
    protected void onPause() {
        super.onPause();

        sIsActivityNew = false;
        unRegisterNetworkReceiver();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Invoked when the user calls to start a search event.
     */
    @Override
    public boolean onSearchRequested() {
        // Returning true reports the search request as handled here.
        final Intent searchIntent = new Intent(this, SearchActivity.class);
        startActivity(searchIntent);
        return true;
    }

    
    /**
     * The icon flips to selected before the request is made. The observer runs for each value the
     * returned LiveData emits and, whatever that value is, sets the flag back to false. It then
     * passes the error to userMessage and to logErrorToConnect with "service-mw" and
     * "video-asset-page".
     */
    private void addItemToFavorites () {
        setIsFavorite(true);
        viewModel.addItemToFavorites(mItem).observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> booleanResource) {
                setIsFavorite(false);
                ViaError error = booleanResource.getViaError();
                viewModel.userMessage(error.getViaException(),
                        error.getMessage());
                viewModel.logErrorToConnect(error.getViaException(), "service-mw",
                        "video-asset-page");
            }
        });
    }

    /**
     * This is the one place that updates both the flag and the icon together. The icon only
     * changes while the favourite container is visible.
     */
    private void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
        setAsFavoriteArticleDetails(this, mIsFavorite);
    }

    /**
     * Works like addItemToFavorites in reverse. The icon is cleared first, and each emission
     * restores it to selected, shows a message and logs the error.
     */
    private void removeItemFromFavorites () {
        setIsFavorite(false);
        viewModel.removeItemFromFavorites(mItem).observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> booleanResource) {
                setIsFavorite(true);
                ViaError error = booleanResource.getViaError();
                viewModel.userMessage(error.getViaException(),
                        error.getMessage());
                viewModel.logErrorToConnect(error.getViaException(), "service-mw",
                        "video-asset-page");
            }
        });

    }

    /**
     * Skipped when favourites are disabled or the user is logged out, which leaves the flag
     * unchanged. Otherwise each emission sets the flag from its data, and an ERROR status is also
     * logged with the same labels as the add and remove calls.
     */
    private void checkFavoriteStatus(final Context context, Item item) {
        if (ConfigManager.getInstance().shouldEnableFavorites() && UserUtils.isLoggedIn()) {
            viewModel.checkFavoriteStatus(item).observe(this, new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(@Nullable Resource<Boolean> booleanResource) {
                    setIsFavorite(booleanResource.getData());
                    if (booleanResource.getStatus() == Status.ERROR) {
                        ViaException error = booleanResource.getViaError().getViaException();
                        viewModel.logErrorToConnect(error, "service-mw",
                                "video-asset-page");
                    }
                }
            });
        }
    }

    /**
     * A true loading event calls addToProgress on the shared indicator, and a false one calls
     * clearFromProgress.
     */
    private void showProgress(boolean show) {
        if (show) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }

    /**
     * The container is made visible before the icon reset, because setAsFavoriteArticleDetails
     * ignores a hidden container.
     */
    public void showFavoritesUIArticleDetails(ArticleActivity context) {
        if (mFavoritesContainerArticleDetails != null) {
            mFavoritesContainerArticleDetails.setVisibility(View.VISIBLE);
            setAsFavoriteArticleDetails(context, false);
        }
    }

    public void hideFavoritesUIArticleDetails() {
        if (mFavoritesContainerArticleDetails != null) {
            mFavoritesContainerArticleDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the container is absent or hidden. Otherwise it picks the selected or
     * unselected favourite asset, tinted with the highlight colour.
     */
    public void setAsFavoriteArticleDetails(ArticleActivity context, boolean isFavorite) {
        if (mFavoritesContainerArticleDetails != null
                && mFavoritesContainerArticleDetails.getVisibility() == View.VISIBLE) {
            ImageView favoriteImage = (ImageView) mFavoritesContainerArticleDetails.
                    findViewById(R.id.article_details_favorite_icon);
            Drawable drawableFavorite = isFavorite ? AssetDecorator.getHighlightedAsset(
                    context, "favourite_icon_selected",
                    ColorScheme.getHighlightColor())
                    : AssetDecorator.getHighlightedAsset(context,
                    "favourite_icon_non_selected", ColorScheme.getHighlightColor());
            favoriteImage.setImageDrawable(drawableFavorite);
        }
    }

    /**
     * The observer is bound to this activity's lifecycle, so progress updates stop once the
     * activity is destroyed.
     */
    private void observeLoadingEvent() {
        viewModel.getLoadingEvent().observe(this, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(@Nullable LoadingEvent loadingEvent) {
                showProgress(loadingEvent.isLoading());
            }
        });
    }
}
