/*
 * Shows a settings card: a tinted settings icon at a fixed size above the item's title, which
 * opens the settings screen on click. onCreateViewHolder builds the card in its unfocused look.
 * onBindViewHolder fills the card and sets the click handler. Focus changes switch the title
 * between a centred, ellipsized line and a scrolling marquee. supports claims items whose type id
 * contains "settings".
 */
package tv.accedo.via.presenter;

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
import tv.accedo.via.activity.SettingsActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.model.Item;
import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;

public class SettingsPresenter extends AbstractPresenter {
    /**
     * Serves both as the type-id fragment that supports looks for and as the asset key of the
     * card's icon.
     */
    private static final String SETTINGS = "settings";
    private static final int WIDTH = 200;
    private static final int HEIGHT = 200;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = parent.getContext();

        ImageCardView imageCardView = new ImageCardView(mContext);
        // Styling the card before the focus listener is attached gives a new card the unfocused
        // look from the start.
        setNormalDisplay(imageCardView);
        imageCardView.setOnFocusChangeListener(this);
        imageCardView.setInfoVisibility(View.VISIBLE);

        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);

        return new ViewHolder(imageCardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final Item mediaItem = (Item) item;
        ViewHolder holder = (ViewHolder) viewHolder;
        final ImageCardView cardView = holder.getImageCardView();

        CharSequence currentTitle = mediaItem.getTitle();
        SpannableString newTitle = new SpannableString(currentTitle);
        newTitle.setSpan(new CustomTypefaceSpan(Fonts.getHeadlineTypeface()), 0, newTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title keeps the headline typeface as a span over its whole length.
        cardView.setTitleText(newTitle);
        cardView.setMainImageDimensions(WIDTH, HEIGHT);

        cardView.getMainImageView().setBackgroundColor(ColorScheme.getHighlightForegroundColor());
        // With CENTER, the icon is centred at its own size inside the 200 by 200 area, not scaled.
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER);
        cardView.setMainImage(AssetDecorator.getHighlightedAsset(mContext, SETTINGS,ColorScheme.getHighlightColor()));

        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No extras are sent, so the settings screen opens the same way for every item.
                Intent intent = new Intent(mContext, SettingsActivity.class);
                mContext.startActivity(intent);
            }
        });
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
        // Highlight styling doesn't touch these colors, so they stay in place while the card has
        // focus.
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
        // A marquee needs a single-line TextView that is selected; -1 keeps it scrolling without
        // end.
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);
        titleTextView.setSelected(true);
        titleTextView.setGravity(Gravity.CENTER);
        contentTextView.setVisibility(View.GONE);
    }

    @Override
    public boolean supports(Item item) {
        // This is a substring match: a type id such as "settingsTile" also counts.
        return item.getTypeId().contains(SETTINGS);
    }

    /**
     * Nothing is released on unbind; the next bind overwrites the title, the image and the click
     * listener.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
