/*
 * Configures small navigation cards with a 2:3 ratio that show the portrait image. The card height
 * is given in dp. There is no related-content tracking and no long-click listener.
 */
package tv.accedo.via.presenter.navigation;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

public class PortraitNavigationItemPresenter extends NavigationItemPresenter {
    public PortraitNavigationItemPresenter(int cardHeight) {
        // cardHeight is converted from dp to pixels and truncated.
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                2.0F, 3.0F,
                "image-portrait", false, null);
    }
}
