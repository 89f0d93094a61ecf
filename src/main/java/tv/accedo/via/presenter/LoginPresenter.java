/*
 * Shows a login card whose title switches between the login and profile texts as the user signs in
 * or out. Binding sets the title from the current state and registers a broadcast receiver that
 * retitles the card on each authentication broadcast. That receiver is kept in the card's tag so
 * that a rebind or an unbind can unregister it. A click opens the login screen for a result. Focus
 * changes swap the title between a centred, ellipsized look and a scrolling marquee.
 */
package tv.accedo.via.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.model.Item;
import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;
import tv.accedo.via.util.UserUtils;

public class LoginPresenter extends AbstractPresenter {
    private static final String LOGIN = "login";
    private static final int WIDTH = 200;
    private static final int HEIGHT = 200;
    /**
     * Sent both as the "requestCode" extra and as the request code of startActivityForResult, so
     * the host activity gets it back with the login result.
     */
    public static final int LOGIN_REQUEST_CODE = 999;
    /**
     * Holds only the most recently created receiver; each card's own receiver lives in that card's
     * tag.
     */
    private BroadcastReceiver mReceiverForAuth;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = parent.getContext();

        ImageCardView imageCardView = new ImageCardView(mContext);
        // Normal styling is applied before any focus change is reported, so a new card starts in
        // the unfocused look.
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

        // Update the title whenever the login state changes. Each card keeps its own receiver in
        // its tag: a rebind first unregisters the card's earlier one.
        if (cardView.getTag() != null) {
            mContext.unregisterReceiver((BroadcastReceiver) cardView.getTag());
        }
        mReceiverForAuth = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without this extra counts as logged out.
                boolean isLoggedIn = intent.getBooleanExtra("isUserLoggedIn", false);
                setTitle(cardView, isLoggedIn);
            }
        };
        IntentFilter intentFilter = new IntentFilter("UserAuthenticationAction");
        mContext.registerReceiver(mReceiverForAuth, intentFilter);
        cardView.setTag(mReceiverForAuth);
        // Sets the title right away, because the receiver only reacts to later broadcasts.
        setTitle(cardView, UserUtils.isLoggedIn());

        // The image area is a fixed 200 by 200; the icon is centred without scaling on a
        // highlight-colored background.
        cardView.setMainImageDimensions(WIDTH, HEIGHT);
        cardView.getMainImageView().setBackgroundColor(ColorScheme.getHighlightForegroundColor());
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER);
        cardView.setMainImage(AssetDecorator.getHighlightedAsset(mContext, "user_profile", ColorScheme.getHighlightColor()));

        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The startActivityForResult call below casts the context to Activity, so a click
                // throws ClassCastException if the parent's context is not an Activity.
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("requestCode",LOGIN_REQUEST_CODE);
                intent.putExtra("entrySource", "home");
                ((Activity) mContext).startActivityForResult(intent, LOGIN_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Unregister only the receiver bind has created for this card, once.
        if (viewHolder.view.getTag() != null) {
            mContext.unregisterReceiver((BroadcastReceiver) viewHolder.view.getTag());
            // Clearing the tag stops the next bind from unregistering the same receiver a second
            // time, which would throw IllegalArgumentException.
            viewHolder.view.setTag(null);
        }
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
        // Highlight styling leaves these colors untouched, so they stay in place while the card
        // has focus.
        titleTextView.setTextColor(ColorScheme.getSecondaryForegroundColor());

        // Reflect Effects
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        // The content line stays hidden in both looks, so only the title shows under the icon.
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
        // A marquee scrolls only on a single-line TextView that is selected; a repeat limit of -1
        // makes it scroll without end.
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);
        titleTextView.setSelected(true);
        titleTextView.setGravity(Gravity.CENTER);
        contentTextView.setVisibility(View.GONE);
    }

    @Override
    public boolean supports(Item item) {
        // This is a substring match: any type id that contains "login", such as "loginTile", is
        // claimed.
        return item.getTypeId().contains(LOGIN);
    }

    private void setTitle(ImageCardView cardView, boolean isLoggedIn) {
        if (isLoggedIn)
            cardView.setTitleText(Translations.getProfile());
        else
            cardView.setTitleText(Translations.getLogin());
    }
}
