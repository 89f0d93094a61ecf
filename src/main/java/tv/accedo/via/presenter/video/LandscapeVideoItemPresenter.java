/*
 * Configures small 16:9 video cards that show the landscape image. Of the video shapes shown, this
 * is the only one that forwards a related-content flag and a long-click listener.
 */
package tv.accedo.via.presenter.video;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;

public class LandscapeVideoItemPresenter extends VideoItemPresenter {
    /**
     * cardHeight is converted from dp to pixels and truncated. The grid flag selects
     * related-content click tracking.
     */
    public LandscapeVideoItemPresenter(int cardHeight, boolean isRelatedVideoGrid) {
        // Passes a null long-click listener, as the fixed-shape video presenters do.
        this(cardHeight, isRelatedVideoGrid, null);
    }

    /**
     * The height conversion truncates: cardHeight 90 at density 2.0 gives 180 pixels, and 90 at
     * density 1.33 gives 119.7, which becomes 119.
     */
    public LandscapeVideoItemPresenter(int cardHeight, boolean isRelatedVideoGrid, CustomLongClickListener onLongClickListener) {
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16.0F, 9.0F,
                "image-landscape", isRelatedVideoGrid, onLongClickListener);
    }
}
