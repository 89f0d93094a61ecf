/*
 * Shows navigation menu entries as fixed-size icon cards and opens the matching screen on click.
 * onCreateViewHolder builds each card in its unfocused look. onBindViewHolder fills the title and
 * tinted icon from a NavMenuItem and installs the click handler. Focus changes switch the title
 * between a centred, ellipsized line and a scrolling marquee. A click is routed by the entry's
 * internal URI, falling back to a generic page screen.
 */
package tv.accedo.via.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import tv.accedo.via.R;
import tv.accedo.via.activity.FavoritesActivity;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.WatchHistoryActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.model.menu.NavMenuItem;
import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;

public class MenuItemPresenter extends AbstractPresenter {
    /**
     * Set in onCreateViewHolder; binding uses it to load assets, and the click handler uses it to
     * start activities.
     */
    private Context mContext;
    /**
     * Both image sides are a fixed 200 pixels, the same size the login and settings cards use.
     */
    private final int mWidth = 200;
    private final int mHeight = 200;
    private static final int HEIGHT = 200;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = parent.getContext();

        ImageCardView imageCardView = new ImageCardView(mContext);
        imageCardView.setOnFocusChangeListener(this);
        imageCardView.setInfoVisibility(View.VISIBLE);

        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);

        // Normal styling here gives a new card the unfocused look before any focus change reaches
        // it.
        setNormalDisplay(imageCardView);
        return new ViewHolder(imageCardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        NavMenuItem navMenuItem = (NavMenuItem) item;

        ViewHolder holder = (ViewHolder) viewHolder;
        ImageCardView cardView = holder.getImageCardView();

        cardView.getMainImageView().setBackgroundColor(ColorScheme.getHighlightForegroundColor());
        CharSequence currentTitle = navMenuItem.getTitle();
        SpannableString newTitle = new SpannableString(currentTitle);
        newTitle.setSpan(new CustomTypefaceSpan(Fonts.getHeadlineTypeface()), 0, newTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spanned title carries the headline typeface across its full length.
        cardView.setTitleText(newTitle);
        cardView.setMainImageDimensions(mWidth, mHeight);
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER);
        // The icon is looked up by the entry's icon key and tinted with the highlight color.
        cardView.setMainImage(AssetDecorator.getHighlightedAsset(mContext, navMenuItem.getIconKey(), ColorScheme.getHighlightColor()));

        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;
                // TextUtils.isEmpty is true for both null and "", so such entries go to the page
                // screen; any other URI names a built-in screen.
                if(!TextUtils.isEmpty(navMenuItem.getInternalUri())){
                    // Only "favorites" and "watchHistory" are handled; any other URI leaves the
                    // click with no effect.
                    switch(navMenuItem.getInternalUri()){
                        case "favorites":
                            intent = new Intent(mContext, FavoritesActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case "watchHistory":
                            intent = new Intent(mContext, WatchHistoryActivity.class);
                            mContext.startActivity(intent);
                            break;
                    }
                }else {
                    // The whole menu item is passed to PageActivity under the Item extra key.
                    intent = new Intent(mContext, PageActivity.class).putExtra("tv.accedo.via.intent.extra.Item", navMenuItem);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Nothing is released here; the image and click listener stay on the card until the next bind
     * replaces them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setHighlightDisplay(view);
        } else {
            setNormalDisplay(view);
        }
    }

    private void setNormalDisplay(View view) {
        View infoFieldContainer = view.findViewById(R.id.info_field);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
        TextView contentTextView = (TextView) view.findViewById(R.id.content_text);

        // Apply fonts
        titleTextView.setTypeface(Fonts.getHeadlineTypeface());
        contentTextView.setTypeface(Fonts.getHeadlineTypeface());

        // Apply colors
        infoFieldContainer.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor());
        // Highlight styling leaves the text color and the info background as they are set here.
        titleTextView.setTextColor(ColorScheme.getSecondaryForegroundColor());

        // Reflect Effects
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        contentTextView.setVisibility(View.GONE);
    }

    private void setHighlightDisplay(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
        TextView contentTextView = (TextView) view.findViewById(R.id.content_text);

        // Apply fonts
        titleTextView.setTypeface(Fonts.getHeadlineTypeface());
        contentTextView.setTypeface(Fonts.getHeadlineTypeface());

        // Reflect Effects
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The marquee runs only on a single-line TextView that is selected; -1 makes it repeat
        // without end.
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);
        titleTextView.setSelected(true);
        titleTextView.setGravity(Gravity.CENTER);
        contentTextView.setVisibility(View.GONE);
    }
}
