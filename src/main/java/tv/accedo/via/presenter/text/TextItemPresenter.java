/*
 * Base class for every text card shape. The subclasses fix the decorator, size, ratio and image
 * type. This class picks the items it accepts, the click label resource and the activity a click
 * starts.
 */
package tv.accedo.via.presenter.text;

import tv.accedo.via.R;
import tv.accedo.via.activity.TextItemActivity;
import tv.accedo.via.model.Item;
import tv.accedo.via.presenter.CardItemPresenter;
import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;

/**
 * Binds text items to image cards. A click opens TextItemActivity with the bound item.
 */
public class TextItemPresenter extends CardItemPresenter {

    public TextItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        super(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent, onLongClickListener);
    }

    @Override
    public boolean supports(Item item) {
        // Matching is by substring, so any type id that contains "text" is accepted. A null type
        // id throws here.
        return item.getTypeId().contains("text");
    }

    @Override
    protected int getClickLabel() {
        // Returns the resource id of the label string, not the label text.
        return R.string.ga_regular_page_text_item;
    }

    @Override
    protected Class<?> getTargetActivity() {
        // The same target for every text card, whatever its shape.
        return TextItemActivity.class;
    }
}
