/*
 * Base class for every navigation card shape. The subclasses fix the decorator, size, ratio and
 * image type. This class decides which items it accepts, which click label resource it reports and
 * which activity a click starts.
 */
package tv.accedo.via.presenter.navigation;

import tv.accedo.via.R;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.model.Item;
import tv.accedo.via.presenter.CardItemPresenter;
import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;

/**
 * Binds navigation items (see-more tiles included) to image cards. A click opens PageActivity
 * with the bound item, whose "pageId" attribute names the page.
 */
public class NavigationItemPresenter extends CardItemPresenter {

    public NavigationItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        super(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent, onLongClickListener);
    }

    @Override
    public boolean supports(Item item) {
        // Matching is by substring, so any type id that contains "navigation" is accepted. A null
        // type id throws here.
        return item.getTypeId().contains("navigation");
    }

    @Override
    protected int getClickLabel() {
        // Returns the resource id of the label string, not the label text.
        return R.string.ga_regular_page_navigation_item;
    }

    @Override
    protected Class<?> getTargetActivity() {
        // The same target for every navigation card, whatever its shape.
        return PageActivity.class;
    }
}
