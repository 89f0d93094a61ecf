package tv.accedo.via.presenter.navigation;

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
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.model.Item;
import tv.accedo.via.presenter.AbstractItemPresenter;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;
import tv.accedo.via.util.GAUtil;

/**
 * Binds navigation items (see-more tiles included) to image cards. A click opens PageActivity
 * with the bound item, whose "pageId" attribute names the page.
 */
public class NavigationItemPresenter extends AbstractItemPresenter {
    private final ItemDecorator mDecorator;
    private CustomLongClickListener mOnLongClickListener;

    public NavigationItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent) {
        super(titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mDecorator = decorator;
    }

    public NavigationItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        this(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mOnLongClickListener = onLongClickListener;
    }

    @Override
    public boolean supports(Item item) {
        return item.getTypeId().contains("navigation");
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object o) {
        final Item item = (Item) o;
        setImageTypeToAttributes(item);
        final boolean hideTitle = Boolean.parseBoolean(item.getAttributes().get("hideTitleFromThumbnail"));

        ImageCardView imageCardView = ((AbstractPresenter.ViewHolder) viewHolder).getImageCardView();
        imageCardView.setMainImageDimensions(mWidth, mHeight);

        // A failed image always shows the title; a loaded one restores the attribute's choice.
        mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);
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

        mDecorator.decorateItem(mContext, (ViewGroup) viewHolder.view.getParent(), item, false);

        imageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsRelatedContent) {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_video_details_related_content), item.getTitle());
                } else {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_regular_page_navigation_item), item.getTitle());
                }
                mContext.startActivity(new Intent(mContext, PageActivity.class).putExtra("tv.accedo.via.intent.extra.Item", item));
            }
        });

        if (mOnLongClickListener != null) {
            imageCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnLongClickListener.onLongPress(v.getContext(), item);
                    return true;
                }
            });
        }
    }
}
