/*
 * Base class for every video card shape. The subclasses fix the decorator, size, ratio and image
 * type. This class picks the items it accepts, the click label resource and the target activity.
 * Of the three base presenters shown, only this one overrides the not-entitled check.
 */
package tv.accedo.via.presenter.video;

import tv.accedo.via.R;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.model.Item;
import tv.accedo.via.presenter.CardItemPresenter;
import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.PremiumIconUtil;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;

/**
 * Binds video items to image cards. A click opens VideoDetailsActivity with the bound item;
 * items the user is not entitled to carry the premium badge.
 */
public class VideoItemPresenter extends CardItemPresenter {

    public VideoItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        super(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent, onLongClickListener);
    }

    @Override
    public boolean supports(Item item) {
        // Matching is by substring, so any type id that contains "video" is accepted. A null type
        // id throws here.
        return item.getTypeId().contains("video");
    }

    @Override
    protected int getClickLabel() {
        // Returns the resource id of the label string, not the label text.
        return R.string.ga_regular_page_video_item;
    }

    @Override
    protected Class<?> getTargetActivity() {
        return VideoDetailsActivity.class;
    }

    @Override
    protected boolean showsNotEntitledIcon(Item item) {
        // The badge shows only when all three checks hold: the config's premium-icon setting
        // parses as "true", the item's entitlement attribute marks it premium, and the user's
        // offers do not cover its packages.
        return PremiumIconUtil.shouldShowNotEntitledIcon(item);
    }
}
