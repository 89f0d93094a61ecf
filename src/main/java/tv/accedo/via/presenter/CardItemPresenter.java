/*
 * Fills a recycled leanback ImageCardView for one Item on each bind: sizes the image, toggles the
 * title over the thumbnail around the Glide load, lets the ItemDecorator show or hide the
 * not-entitled badge, and sets click and long-press listeners. Subclasses supply the GA label, the
 * target activity and whether the badge is shown. Width, height, context, title decorator and the
 * related-content flag come from AbstractItemPresenter.
 */
package tv.accedo.via.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import tv.accedo.via.R;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;
import tv.accedo.via.util.GAUtil;

/**
 * Binds items to image cards: image, title and decoration; a click is tracked and opens the
 * subclass's activity with the bound item; a long press goes to the listener, when one is given.
 */
public abstract class CardItemPresenter extends AbstractItemPresenter {
    /**
     * Shared by every card of this presenter; it keeps one badge per parent frame across binds.
     */
    private final ItemDecorator mDecorator;
    private final CustomLongClickListener mOnLongClickListener;

    /** A null listener leaves the cards without a long-press handler. */
    public CardItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        super(titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mDecorator = decorator;
        this.mOnLongClickListener = onLongClickListener;
    }

    /** The GA label of a click on a card that is not related content. */
    protected abstract int getClickLabel();

    /** The activity a click opens with the item. */
    protected abstract Class<?> getTargetActivity();

    /**
     * Hides the badge on every card by default; subclasses override this to show it for chosen
     * items.
     */
    protected boolean showsNotEntitledIcon(Item item) {
        return false;
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object o) {
        // The row must hold Item objects, or this cast throws.
        final Item item = (Item) o;
        // Runs before the image load because setDefaultItemImage picks its image key from the
        // item's attributes.
        setImageTypeToAttributes(item);
        // Only the text "true", in any letter case, hides the title; a missing attribute or any
        // other value keeps it.
        final boolean hideTitle = Boolean.parseBoolean(item.getAttributes().get("hideTitleFromThumbnail"));

        // The holder must be an AbstractPresenter.ViewHolder, which exposes the card view.
        ImageCardView imageCardView = ((AbstractPresenter.ViewHolder) viewHolder).getImageCardView();
        imageCardView.setMainImageDimensions(mWidth, mHeight);

        // A failed image always shows the title; a loaded one restores the attribute's choice.
        mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);
        // Both callbacks return false, so Glide still puts the bitmap or its placeholder into the
        // view itself.
        ItemUtils.setDefaultItemImage(imageCardView.getMainImageView(), item, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, false);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);
                return false;
            }
        });

        // The badge is placed in the card's parent frame so it sits over the image; with false, an
        // existing badge is hidden.
        mDecorator.decorateItem(mContext, (ViewGroup) viewHolder.view.getParent(), item, showsNotEntitledIcon(item));

        // Set on every bind, so a recycled card always opens the item bound last.
        imageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Related-content cards share one GA label and ignore the subclass's label.
                if (mIsRelatedContent) {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_video_details_related_content), item.getTitle());
                } else {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(getClickLabel()), item.getTitle());
                }
                // The whole item travels as an extra under this key, so Item has to be Parcelable
                // or Serializable for putExtra to accept it.
                mContext.startActivity(new Intent(mContext, getTargetActivity()).putExtra("tv.accedo.via.intent.extra.Item", item));
            }
        });

        // The listener field is final, so either all cards of one presenter get a long-press
        // handler or none do, and recycled cards stay consistent.
        if (mOnLongClickListener != null) {
            imageCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnLongClickListener.onLongPress(v.getContext(), item);
                    // Returning true consumes the long press, so the click listener does not also
                    // run.
                    return true;
                }
            });
        }
    }
}
