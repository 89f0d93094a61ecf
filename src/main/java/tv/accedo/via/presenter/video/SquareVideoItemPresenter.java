/*
 * Configures small square video cards. Despite the 1:1 shape, they show the background image.
 * There is no related-content tracking and no long-click listener.
 */
package tv.accedo.via.presenter.video;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

public class SquareVideoItemPresenter extends VideoItemPresenter {
    public SquareVideoItemPresenter(int cardHeight) {
        // cardHeight is converted from dp to pixels and truncated.
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                1.0F, 1.0F,
                "image-background", false, null);
    }
}
