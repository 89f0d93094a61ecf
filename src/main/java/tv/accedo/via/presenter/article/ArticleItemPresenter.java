/*
 * Presents article items as image cards in a leanback row and opens the article screen when a card
 * is clicked. Each bind sizes the card and sets the title overlay from the item's
 * hideTitleFromThumbnail attribute. It then loads the image, and the image listener sets the
 * overlay again once loading ends. Last, it wires the click (an analytics event, then
 * ArticleActivity with the item as an extra), the optional long-press and the item decorator.
 * Subclasses fix the decorator, title style, height, aspect ratio and image attribute.
 */
package tv.accedo.via.presenter.article;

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
import tv.accedo.via.activity.ArticleActivity;
import tv.accedo.via.model.Item;
import tv.accedo.via.presenter.AbstractItemPresenter;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;
import tv.accedo.via.util.GAUtil;

/**
 * Accepts any item whose type id contains "article" and draws it with the sizes, context and title
 * decorator held by the parent presenter.
 */
public class ArticleItemPresenter extends AbstractItemPresenter {
    /**
     * Called on each bind with false as its last argument, so articles never get the flag that
     * clip cards compute for not-entitled content.
     */
    private final ItemDecorator mDecorator;
    private static final String ARTICLE="article";
    /**
     * Stays null unless the eight-argument constructor is used, and then no long-press handler is
     * set on cards.
     */
    private CustomLongClickListener mOnLongClickListener;

    public ArticleItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent) {
        super(titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mDecorator = decorator;

    }

    /**
     * Chains to the seven-argument constructor, then stores the long-press listener.
     */
    public ArticleItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        this(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mOnLongClickListener = onLongClickListener;
    }

    @Override
    public boolean supports(Item item) {
        // Substring match, so a type id such as "video-article" is also accepted, not only
        // "article".
        return  item.getTypeId().contains(ARTICLE);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object o) {
        final Item item = (Item) o;
        boolean hideTitle;

        setImageTypeToAttributes(item);
        // parseBoolean gives true only for "true" in any letter case, so a missing attribute or
        // any other value keeps the title shown.
        hideTitle = Boolean.parseBoolean(item.getAttributes().get("hideTitleFromThumbnail"));

        ImageCardView imageCardView = ((AbstractPresenter.ViewHolder)viewHolder).getImageCardView();
        imageCardView.setMainImageDimensions(mWidth, mHeight);

        // Applies the attribute right away, before the image arrives, so the card does not flash a
        // title it is meant to hide.
        mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);

        ItemUtils.setDefaultItemImage(imageCardView.getMainImageView(),item, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                // When the image fails, the title is forced visible (false), so a card with no
                // picture still shows its text; returning false leaves Glide's own failure
                // handling in place.
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, false);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                // After a successful load the attribute decides again, undoing any forced title
                // from an earlier failed load of this view.
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);
                return false;
            }
        });

        imageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics label depends on whether this presenter was built for related
                // content.
                if (mIsRelatedContent) {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_video_details_related_content), item.getTitle());
                }else {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_regular_page_article_item), item.getTitle());
                }
                Intent intent = new Intent(mContext, ArticleActivity.class).putExtra("tv.accedo.via.intent.extra.Item", item);
                mContext.startActivity(intent);
            }
        });

        // The listener is fixed at construction, so a given presenter sets the long-press handler
        // on every bind or on none.
        if(mOnLongClickListener != null){
            imageCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click listener does not also
                    // open the article.
                    mOnLongClickListener.onLongPress(v.getContext(), item);
                    return true;
                }
            });
        }

        mDecorator.decorateItem(mContext, (ViewGroup) viewHolder.view.getParent(), item, false);
    }

}
