/*
 * Builds clip-playlist cards in landscape form: a 16:9 card with the small decorator, the small
 * title and the "image-landscape" image. The grid flag becomes the parent's related-content flag,
 * which chooses the analytics label for taps. The two constructors differ only in the long-press
 * listener.
 */
package tv.accedo.via.presenter.cliplist;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;
import tv.accedo.via.util.CustomLongClickListener;

public class LandscapeClipPlayListItemPresenter extends ClipPlayListItemPresenter {
    public LandscapeClipPlayListItemPresenter(final int cardHeight, final boolean isRelatedVideoGrid) {
        // The dp height becomes whole pixels through the system density: 200dp at density 2.0 gives
        // 400px. The card is 16:9 with "image-landscape" and has no long-press handler.
        super(new SmallItemDecorator(),
                TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16,
                9,
                "image-landscape",
                isRelatedVideoGrid);
    }


    /**
     * Same as the two-argument form but passes the listener on, so cards get a long-click handler
     * when it is non-null.
     */
    public LandscapeClipPlayListItemPresenter(final int cardHeight, boolean isRelatedVideoGrid, CustomLongClickListener onLongPressClickListener) {
        super(new SmallItemDecorator(),
                TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16,
                9,
                "image-landscape",
                isRelatedVideoGrid,
                onLongPressClickListener);
    }

}
