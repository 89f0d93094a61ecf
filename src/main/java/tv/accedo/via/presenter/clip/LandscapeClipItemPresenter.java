/*
 * Builds a 16:9 landscape clip card using the small decorator, the "smallTitle" style and the
 * "image-landscape" image attribute. One constructor also attaches a long-press listener. For
 * example, cardHeight 200 dp at density 1.5 becomes 300 px before it reaches the parent.
 */
package tv.accedo.via.presenter.clip;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;

public class LandscapeClipItemPresenter extends ClipItemPresenter {
    public LandscapeClipItemPresenter(int cardHeight, boolean isRelatedVideoGrid) {
        // cardHeight is converted from dp to pixels and truncated. The grid flag selects
        // related-content click tracking.
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16.0F, 9.0F,
                "image-landscape", isRelatedVideoGrid);
    }

    /**
     * Same values as the first constructor, plus a long-press listener. The parent stores it after
     * chaining to its seven-argument constructor.
     */
    public LandscapeClipItemPresenter(int cardHeight, boolean isRelatedVideoGrid, CustomLongClickListener onLongClickListener) {
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16.0F, 9.0F,
                "image-landscape", isRelatedVideoGrid, onLongClickListener);
    }
}
