/*
 * Renders a collection page inside a PageActivity: a top section with the collection's title,
 * metadata line, description and background image, and a bottom section listing seasons and their
 * episodes. onActivityCreated runs setup in a fixed order. It reads the Page from the host
 * activity, builds the top section (which also looks up the two buttons and sets
 * mCollectionTitle), then the season and episode lists, then the progress indicator, favourites
 * visibility and state, and the loading observer. Focus on either the full-description or the
 * favorites button expands the top section with an animated height change, and the section
 * collapses once neither button holds focus. The favorites button toggles the favourite state
 * through the view model, with mIsFavorited as the shared state written only by setIconFill, and
 * sends logged-out users to login first, completing the add in onLoginFavouriteResult on success.
 */
package tv.accedo.via.fragment.collection;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.activity.CollectionDescriptionActivity;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.PageAttributes;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.Page;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.repository.Status;
import tv.accedo.via.util.DateTimeHelper;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.viewmodel.CollectionPageViewModel;

/**
 * Implements the login listener so the host PageActivity can hand the login result back to this
 * fragment after a favourite click by a logged-out user.
 */
public class CollectionPageFragment extends DaggerFragment implements VideoDetailsActivity.LoginFavouriteResultListener {

    /**
     * Keys looked up in the page's attribute map in setupTopSection; a missing key yields null,
     * which the TextUtils.isEmpty checks treat as empty.
     */
    private final static String ATTR_TITLE = "title";
    private final static String ATTR_IMAGE = "image";
    private final static String ATTR_DESCRIPTION = "description";
    private final static String ITEM_DESCRIPTION_RELEASE_DATE = "releaseDate";
    private final static String ITEM_META_DURATION = "video-duration";
    private static final String ITEM_META_GENRE = "genre";
    private static final String ITEM_META_PARENTAL_RATING = "parentalRating";
    /**
     * Gap in pixels between the favourite icon and the button label, passed to
     * setCompoundDrawablePadding.
     */
    private static final int ICON_PADDING = 15;

    /**
     * Page from the host PageActivity, set in onActivityCreated; both setup methods do nothing
     * while it is null, and onResume reads its title for tracking.
     */
    private Page mPage;
    private View mParentView;
    /**
     * Current favourite state, written only by setIconFill; it picks the icon variant and decides
     * whether a click adds or removes the page.
     */
    private boolean mIsFavorited;
    private RecyclerView mEpisodesList;
    /**
     * Replaced with a new adapter whenever a season is selected, and left null when the page has
     * no non-empty containers.
     */
    private EpisodesAdapter mEpisodesAdapter;
    private RelativeLayout mCollectionFavoritesButton;
    private TextView mCollectionFavoritesButtonText;
    private RelativeLayout mCollectionFullDescriptionButton;
    private TextView mCollectionFullDescriptionButtonText;
    /**
     * Sent both as the "requestCode" extra and to startActivityForResult when login is needed
     * before favouriting.
     */
    public static final int LOGIN_FAVOURITE_REQUEST_CODE = 311;
    private ProgressBar mProgressBar;
    /**
     * Created in addProgressView; showProgress dereferences it, so addProgressView must run before
     * observeLoadingEvent.
     */
    private ProgressIndicator mProgressIndicator;
    /**
     * Set by setupTopSection and passed to every EpisodesAdapter, so the top section must be built
     * before the bottom section.
     */
    private String mCollectionTitle;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Scoped to the fragment in onAttach, then replaced by an activity-scoped instance in
     * onActivityCreated.
     */
    private CollectionPageViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CollectionPageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_collection, container, false);
        return mParentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be a PageActivity; every later setup step reads this page.
        mPage = ((PageActivity) getActivity()).getPage();
        setupTopSection();
        setupBottomSection();
        // If a button already holds focus when the view is built, its label is recoloured with the
        // foreground colour, since setupTopSection gave both labels the secondary foreground.
        if (mCollectionFullDescriptionButton != null && mCollectionFullDescriptionButtonText != null && mCollectionFullDescriptionButton.hasFocus()) {
            mCollectionFullDescriptionButtonText.setTextColor(ColorScheme.getForegroundColor());
        }
        if (mCollectionFavoritesButton != null && mCollectionFavoritesButtonText != null && mCollectionFavoritesButton.hasFocus()) {
            mCollectionFavoritesButtonText.setTextColor(ColorScheme.getForegroundColor());
        }
        // Must come before observeLoadingEvent so that showProgress finds an indicator.
        addProgressView();

        // Relies on setupTopSection having looked up the favorites button.
        if (ConfigManager.getInstance().shouldEnableFavorites()) {
            mCollectionFavoritesButton.setVisibility(View.VISIBLE);
        } else {
            mCollectionFavoritesButton.setVisibility(View.GONE);
        }
        // For logged-out users the state keeps its default of false, so the non-selected icon
        // stays shown.
        if(UserUtils.isLoggedIn()) {
            checkFavoriteStatus();
        }
        // Swaps in the instance scoped to the host activity; checkFavoriteStatus above has already
        // used the one from onAttach, while the loading observer and later add or remove calls use
        // this one.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(CollectionPageViewModel.class);
        observeLoadingEvent();
    }

    /**
     * Add views used for progress views on the screen.
     */
    private void addProgressView() {
        // The spinner is built once per fragment instance, inside a centred wrapper that is only
        // attached while the fragment still has a view.
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(getActivity());
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);

            RelativeLayout wrapperView = new RelativeLayout(getActivity());
            wrapperView.setGravity(Gravity.CENTER);
            wrapperView.addView(mProgressBar, getActivity().getResources().getDimensionPixelSize(R.dimen.spinner_size), getActivity().getResources().getDimensionPixelSize(R.dimen.spinner_size));

            if (getView() != null) {
                // Fragment might have been removed.
                ((ViewGroup) mParentView).addView(wrapperView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPage is already set here because onActivityCreated runs before onResume.
        GAUtil.trackScreen(getResources().getString(R.string.ga_collection_page), mPage.getTitle());
    }

    /**
     * Reads the page attributes, colours and fills the header views, keeps the two buttons and the
     * title in fields, and installs the focus and click listeners; nothing happens if the view or
     * page is missing.
     */
    private void setupTopSection() {
        if (mParentView != null && mPage != null) {
            Map<String, String> attributes = mPage.getAttributes();

            mCollectionTitle = attributes.get(ATTR_TITLE);
            String collectionImage = attributes.get(ATTR_IMAGE);
            String collectionDescription = attributes.get(ATTR_DESCRIPTION);
            String releaseDate = attributes.get(ITEM_DESCRIPTION_RELEASE_DATE);
            String duration = DateTimeHelper.parseTime(attributes.get(ITEM_META_DURATION));
            String genre = attributes.get(ITEM_META_GENRE);
            String parentalRating = attributes.get(ITEM_META_PARENTAL_RATING);

            mParentView.setBackgroundColor(ColorScheme.getBackgroundColor());

            FrameLayout topSection = mParentView.findViewById(R.id.collection_top_section);
            mParentView.findViewById(R.id.collection_top_section_back).setBackgroundColor(ColorScheme.getSecondaryBackgroundColor());
            View backgroundImageOpaqueFill = mParentView.findViewById(R.id.collection_top_section_back_opaqueFill);
            ImageView backgroundImage = mParentView.findViewById(R.id.collection_top_section_back_image);
            View backgroundImageGradient = mParentView.findViewById(R.id.collection_top_section_back_image_gradient);


            backgroundImageOpaqueFill.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor());

            ItemUtils.setCollectionPageImage(backgroundImage, collectionImage);

            // Clearing the state list animator and any view animation stops the image from
            // animating on state changes; its visibility is set by the focus listeners below.
            backgroundImage.setStateListAnimator(null);
            backgroundImage.setAnimation(null);

            // Left-to-right overlay on the image, built from two
            // ColorScheme.getGradientFromSecondaryBackground values.
            GradientDrawable cornerGradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{ColorScheme.getGradientFromSecondaryBackground(1), ColorScheme.getGradientFromSecondaryBackground(0.3f)});
            cornerGradientDrawable.setCornerRadius(0f);
            backgroundImageGradient.setBackground(cornerGradientDrawable);

            // Its height moves opposite to the top section: the focus listeners give it the
            // collapsed height while the section is expanded and the expanded height while it is
            // collapsed.
            View bottomGradient = mParentView.findViewById(R.id.collection_bottom_gradient);
            GradientDrawable bottomGradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ColorScheme.getGradientFromBackground(0), ColorScheme.getGradientFromBackground(1)});
            bottomGradientDrawable.setCornerRadius(0f);
            bottomGradient.setBackground(bottomGradientDrawable);

            TextView collectionTitleView = mParentView.findViewById(R.id.collection_title);
            TextView collectionMetadataView = mParentView.findViewById(R.id.collection_primary_metadata);
            TextView collectionDescriptionView = mParentView.findViewById(R.id.collection_description);
            RelativeLayout collectionDescriptionContainer = mParentView.findViewById(R.id.collection_full_description_container);
            // These views are kept in fields because the focus listeners, setIconFill,
            // onActivityCreated and setupBottomSection all use them.
            mCollectionFullDescriptionButton = mParentView.findViewById(R.id.collection_full_description_button);
            mCollectionFullDescriptionButtonText = mParentView.findViewById(R.id.collection_full_description_button_text);
            mCollectionFavoritesButton = mParentView.findViewById(R.id.collection_favorites_button);
            mCollectionFavoritesButtonText = mParentView.findViewById(R.id.collection_favorites_button_text);

            collectionDescriptionContainer.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor());

            bindTextViews(collectionTitleView, mCollectionTitle, Fonts.getHeadlineTypeface(), ColorScheme.getSecondaryForegroundColor());
            bindDescription(collectionDescriptionView, collectionDescription, Fonts.getParagraphTypeface(), ColorScheme.getSecondaryForegroundColor());
            bindDescription(mCollectionFullDescriptionButtonText, Translations.getFullDescriptionButton(), Fonts.getParagraphTypeface(), ColorScheme.getSecondaryForegroundColor());
            bindDescription(mCollectionFavoritesButtonText, Translations.getFavoriteButtonLabel(), Fonts.getParagraphTypeface(), ColorScheme.getSecondaryForegroundColor());

            // Joins the non-empty parts in the order genre, release date, duration, parental
            // rating with "  |  " between them; for example genre "Drama" and rating "PG" with the
            // other two empty give "Drama  |  PG".
            StringBuilder metaDataBuilder = new StringBuilder();
            if(!TextUtils.isEmpty(genre)) {
                if (metaDataBuilder.length() > 0) {
                    metaDataBuilder.append("  |  ");
                    metaDataBuilder.append(genre);
                } else {
                    metaDataBuilder.append(genre);
                }
            }
            if(!TextUtils.isEmpty(releaseDate)) {
                if (metaDataBuilder.length() > 0) {
                    metaDataBuilder.append("  |  ");
                    metaDataBuilder.append(releaseDate);
                } else {
                    metaDataBuilder.append(releaseDate);
                }
            }
            if(!TextUtils.isEmpty(duration)) {
                if (metaDataBuilder.length() > 0) {
                    metaDataBuilder.append("  |  ");
                    metaDataBuilder.append(duration);
                } else {
                    metaDataBuilder.append(duration);
                }
            }
            if(!TextUtils.isEmpty(parentalRating)) {
                if (metaDataBuilder.length() > 0) {
                    metaDataBuilder.append("  |  ");
                    metaDataBuilder.append(parentalRating);
                } else {
                    metaDataBuilder.append(parentalRating);
                }
            }

            // An empty builder hides the metadata line instead of leaving an empty row.
            if (!TextUtils.isEmpty(metaDataBuilder.toString())) {
                bindTextViews(collectionMetadataView, metaDataBuilder.toString(), Fonts.getParagraphBoldTypeface(), ColorScheme.getSecondaryForegroundColor());
            } else {
                collectionMetadataView.setVisibility(View.GONE);
            }

            // Applies the icon for the current state, which is still false unless a favourite
            // status has already arrived.
            setIconFill(mIsFavorited);

            // Add focus listener on full description button.
            mCollectionFullDescriptionButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A fresh drawable is loaded on each focus change and tinted with the
                    // highlight or secondary background colour; if it is null, none of the
                    // background, text or expand changes below happen.
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner_bg, null);
                    if (hasFocus) {
                        if (drawable != null) {
                            // Set drawable highlight color and add to focus state
                            drawable.setColorFilter(ColorScheme.getHighlightColor(), PorterDuff.Mode.SRC);
                            mCollectionFullDescriptionButton.setBackground(drawable);
                            mCollectionFullDescriptionButtonText.setTextColor(ColorScheme.getHighlightForegroundColor());

                            // Expand collection top section
                            expand(topSection, 200, (int) getActivity().getResources().getDimension(R.dimen.collection_top_section_expanded_height));
                            collectionDescriptionView.setVisibility(View.VISIBLE);
                            collectionMetadataView.setVisibility(View.VISIBLE);
                            backgroundImage.setVisibility(View.VISIBLE);

                            bottomGradient.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.collection_bottom_gradient_collapsed_height);
                        }
                    } else {
                        if (drawable != null) {
                            drawable.setColorFilter(ColorScheme.getSecondaryBackgroundColor(), PorterDuff.Mode.SRC);
                            mCollectionFullDescriptionButton.setBackground(drawable);
                            mCollectionFullDescriptionButtonText.setTextColor(ColorScheme.getSecondaryForegroundColor());
                            // The section collapses only if the favorites button is not focused,
                            // so it stays expanded while focus is on either button; both
                            // animations run over 200 ms.
                            if (!mCollectionFavoritesButton.hasFocus()) {
                                collectionDescriptionView.setVisibility(View.GONE);
                                collectionMetadataView.setVisibility(View.GONE);
                                backgroundImage.setVisibility(View.GONE);
                                collapse(topSection, 200, (int) getActivity().getResources().getDimension(R.dimen.collection_top_section_collapsed_height));

                                bottomGradient.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.collection_bottom_gradient_expanded_height);
                            }
                        }
                    }
                }
            });
            // Opens CollectionDescriptionActivity with all page attributes wrapped under the
            // "pageAttributes" extra.
            mCollectionFullDescriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CollectionDescriptionActivity.class);
                    intent.putExtra("pageAttributes", new PageAttributes(mPage.getAttributes()));
                    getActivity().startActivity(intent);
                }
            });

            // Add focus listener on favorites button.
            mCollectionFavoritesButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner_bg, null);
                    if (hasFocus) {
                        if (drawable != null) {
                            // Set drawable highlight color and add to focus state
                            drawable.setColorFilter(ColorScheme.getHighlightColor(), PorterDuff.Mode.SRC);
                            mCollectionFavoritesButton.setBackground(drawable);
                            mCollectionFavoritesButtonText.setTextColor(ColorScheme.getHighlightForegroundColor());

                            // Expand collection top section
                            expand(topSection, 200, (int) getActivity().getResources().getDimension(R.dimen.collection_top_section_expanded_height));
                            collectionDescriptionView.setVisibility(View.VISIBLE);
                            collectionMetadataView.setVisibility(View.VISIBLE);
                            backgroundImage.setVisibility(View.VISIBLE);

                            bottomGradient.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.collection_bottom_gradient_collapsed_height);
                        }
                        // The icon is updated even when the drawable is null; while focused it
                        // uses the highlight foreground tint, matching setIconFill.
                        if(mIsFavorited) {
                            addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(v.getContext(), "favourite_icon_selected", ColorScheme.getHighlightForegroundColor()));
                        } else {
                            addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(v.getContext(), "favourite_icon_non_selected", ColorScheme.getHighlightForegroundColor()));
                        }
                    } else {
                        if (drawable != null) {
                            drawable.setColorFilter(ColorScheme.getSecondaryBackgroundColor(), PorterDuff.Mode.SRC);
                            mCollectionFavoritesButton.setBackground(drawable);
                            mCollectionFavoritesButtonText.setTextColor(ColorScheme.getSecondaryForegroundColor());
                            // Mirrors the description button: no collapse while the description
                            // button still holds focus.
                            if (!mCollectionFullDescriptionButton.hasFocus()) {
                                collectionDescriptionView.setVisibility(View.GONE);
                                collectionMetadataView.setVisibility(View.GONE);
                                backgroundImage.setVisibility(View.GONE);
                                collapse(topSection, 200, (int) getActivity().getResources().getDimension(R.dimen.collection_top_section_collapsed_height));

                                bottomGradient.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.collection_bottom_gradient_expanded_height);
                            }
                        }
                        // Unfocused, the icon takes the secondary foreground tint, again matching
                        // setIconFill.
                        if(mIsFavorited) {
                            addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(v.getContext(), "favourite_icon_selected", ColorScheme.getSecondaryForegroundColor()));
                        } else {
                            addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(v.getContext(), "favourite_icon_non_selected", ColorScheme.getSecondaryForegroundColor()));
                        }
                    }
                }
            });
            mCollectionFavoritesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login; logged-in users toggle according to
                    // mIsFavorited.
                    if (!UserUtils.isLoggedIn()) {
                        FragmentActivity activity = getActivity();

                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("requestCode", LOGIN_FAVOURITE_REQUEST_CODE);
                        intent.putExtra("entrySource", "home");
                        ((PageActivity) activity).setsLoginFavouriteListener(CollectionPageFragment.this);
                        activity.startActivityForResult(intent, LOGIN_FAVOURITE_REQUEST_CODE);
                    } else {
                        if (mIsFavorited) {
                            removeItemFromFavorites();
                        } else {
                            addItemToFavorites();
                        }
                    }
                }
            });
        }
    }

    /**
     * Puts the icon to the left of the label at its intrinsic size.
     */
    private void addFavouriteIconToButtonText(TextView view, Drawable icon) {
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        view.setCompoundDrawablePadding(ICON_PADDING);
    }

    /**
     * Applies text, typeface and colour to a label in one call.
     */
    private void bindTextViews(TextView textView, String text, Typeface typeface, int textColor) {
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextColor(textColor);
    }

    private void bindDescription(TextView textView, String text, Typeface typeface, int textColor) {
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextColor(textColor);
    }

    /**
     * Builds the season list and the episode list from the page's non-empty containers, showing
     * the first container's items until a season is selected; with no such containers it returns
     * without configuring either list.
     */
    private void setupBottomSection() {
        if (mParentView != null && mPage != null) {

            List<Container> containers = filterOutContainersWithoutItems(mPage.getContainers());

            if (containers.isEmpty()) {
                return;
            }

            RecyclerView seasonsList = mParentView.findViewById(R.id.collection_seasons_list);
            mEpisodesList = mParentView.findViewById(R.id.collection_episodes_list);

            seasonsList.setHasFixedSize(true);
            seasonsList.setNextFocusDownId(0);
            // Both lists snap items to their start with a decelerating 300 ms scroll.
            SnappyLinearLayoutManager snappyLinearLayoutManager = new SnappyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            snappyLinearLayoutManager.setSnapType(SnapType.START);
            snappyLinearLayoutManager.setSnapInterpolator(new DecelerateInterpolator());
            snappyLinearLayoutManager.setSnapDuration(300);

            seasonsList.setLayoutManager(snappyLinearLayoutManager);
            SeasonsAdapter seasonsAdapter = new SeasonsAdapter(containers);
            // The episode list starts with the first container's items, matching the first entry
            // in the season list.
            mEpisodesAdapter = new EpisodesAdapter(containers.get(0).getItems(), mCollectionTitle);

            // Add season select listener that handles season selections
            seasonsAdapter.setSeasonSelectListener(new SeasonsAdapter.SeasonSelectListener() {
                @Override
                public void onSeasonSelected(List<Item> items) {
                    mEpisodesAdapter = new EpisodesAdapter(items, mCollectionTitle);
                    mEpisodesList.setAdapter(mEpisodesAdapter);
                }
            });


            seasonsList.setAdapter(seasonsAdapter);

            mEpisodesList.setHasFixedSize(true);
            mEpisodesList.setNextFocusDownId(0);
            SnappyLinearLayoutManager episodesLayoutManager = new SnappyLinearLayoutManager(getActivity());
            episodesLayoutManager.setSnapType(SnapType.START);
            episodesLayoutManager.setSnapInterpolator(new DecelerateInterpolator());
            episodesLayoutManager.setSnapDuration(300);
            mEpisodesList.setLayoutManager(episodesLayoutManager);
            mEpisodesList.setAdapter(mEpisodesAdapter);

            // With one container there is nothing to choose, so the season list and its children
            // become unfocusable and focus moves from the description button straight down to the
            // episodes.
            if (containers.size() <= 1) {
                mCollectionFullDescriptionButton.setNextFocusDownId(R.id.collection_episodes_list);
                seasonsList.setFocusable(false);
                seasonsList.setFocusableInTouchMode(false);
                seasonsList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    /**
     * Keeps containers that have items and appends the activity's related container when it has
     * any; for example A with 3 items, B with none and C with 2, plus a related container with 4,
     * give A, C, related. requireActivity throws if the fragment is not attached.
     */
    private List<Container> filterOutContainersWithoutItems(List<Container> containers) {
        List<Container> filteredContainers = new ArrayList<>();
        for (Container container : containers) {
            if (!container.getItems().isEmpty()) {
                filteredContainers.add(container);
            }
        }

        Container relatedContainer = ((PageActivity) requireActivity()).getRelatedContainer();
        if (relatedContainer != null && !relatedContainer.getItems().isEmpty()) {
            filteredContainers.add(relatedContainer);
        }

        return filteredContainers;
    }

    /**
     * Animates item height values.
     */
    private void expand(final View view, int duration, int targetHeight) {
        // Animates from the current laid-out height to the target with deceleration, for example
        // from 300 to 600 px over 200 ms; the view is made visible first so the growth can be
        // seen.
        int prevHeight = view.getHeight();
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params and requests layout,
                // because changing the params alone does not re-measure the view.
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Same height animation as expand, but visibility is left unchanged, so the view stays shown
     * at the collapsed height.
     */
    private void collapse(final View view, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    private void checkFavoriteStatus() {
        // If either is null then don't check the favorite status.
        if ((getActivity() == null) || !ConfigManager.getInstance().shouldEnableFavorites() || !UserUtils.isLoggedIn()) {
            return;
        }

        // The observer, tied to this fragment's lifecycle, sets the icon from the returned data on
        // every emission and, on ERROR, also logs the exception.
        viewModel.checkFavoriteStatus(mPage).observe(this, statusResource -> {
            setIconFill(statusResource.getData());
            if(statusResource.getStatus() == Status.ERROR) {
                ViaException viaException = statusResource.getViaError().getViaException();
                viewModel.logErrorToConnect(viaException, "service-mw", "video-asset-page");
            }
        });
    }


    /**
     * Forwards the loading state to the indicator as an add or a clear call.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }

    /**
     * Listener callback registered with PageActivity before login; only a successful login adds
     * the page, and only if it is not already a favourite, completing the click that started the
     * login.
     */
    @Override
    public void onLoginFavouriteResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (!mIsFavorited) {
                addItemToFavorites();
            }
        }
    }

    /**
     * Adds the current page to the favorites list.
     */
    private void addItemToFavorites() {
        // Shows the filled icon before the request; the observer then treats any emission as a
        // failure, clearing the fill, showing the add-failure message and logging the error.
        if (mPage != null && getActivity() != null && UserUtils.isLoggedIn()) {
            setIconFill(true);
            viewModel.addItemToFavorites(mPage).observe(this, resultResource -> {
                setIconFill(false);
                ViaException viaException = resultResource.getViaError().getViaException();
                viewModel.userMessage(viaException, Translations.getFavoriteAddFailure());
                viewModel.logErrorToConnect(viaException, "service-mw", "video-asset-page");
            });
        }
    }

    /**
     * Removes the current page from the favorites list.
     */
    private void removeItemFromFavorites() {
        if (mPage != null && getActivity() != null && UserUtils.isLoggedIn()) {
            setIconFill(false);
            // The observer fires only on a failed removal: the fill comes back, and the result's
            // error goes to userMessage and the log.
            viewModel.removeItemFromFavorites(mPage).observe(this, resultResource -> {
                setIconFill(true);
                ViaException viaException = resultResource.getViaError().getViaException();
                viewModel.userMessage(viaException, Translations.getFavoriteRemoveFailure());
                viewModel.logErrorToConnect(viaException, "service-mw", "video-asset-page");
            });
        }
    }

    /**
     * The state is stored even when detached, so it is current once the view exists; the icon uses
     * the selected or non-selected asset by state and is tinted by focus, with the highlight
     * foreground when the button is focused and the secondary foreground otherwise.
     */
    private void setIconFill(boolean isFavorite) {
        mIsFavorited = isFavorite;

        if (getActivity() == null) {
            return;
        }

        if (mCollectionFavoritesButtonText != null && mCollectionFavoritesButton != null) {
            if (mCollectionFavoritesButton.hasFocus()) {
                if (mIsFavorited) {
                    addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(getActivity(), "favourite_icon_selected", ColorScheme.getHighlightForegroundColor()));
                } else {
                    addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(getActivity(), "favourite_icon_non_selected", ColorScheme.getHighlightForegroundColor()));
                }
            } else {
                if (mIsFavorited) {
                    addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(getActivity(), "favourite_icon_selected", ColorScheme.getSecondaryForegroundColor()));
                } else {
                    addFavouriteIconToButtonText(mCollectionFavoritesButtonText, AssetDecorator.getHighlightedAsset(getActivity(), "favourite_icon_non_selected", ColorScheme.getSecondaryForegroundColor()));
                }
            }
        }
    }

    private void observeLoadingEvent() {
        // Loading events from the activity-scoped view model switch the progress indicator on and
        // off while this fragment's lifecycle is active.
        viewModel.getLoadingEvent().observe(this, loadingEvent -> {
            showProgress(loadingEvent.isLoading());
        });
    }
}
