package tv.accedo.via.presenter.cliplist;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

public class SquareClipPlayListItemPresenter extends ClipPlayListItemPresenter {
    public SquareClipPlayListItemPresenter(final int cardHeight) {
        // The dp height becomes whole pixels through the system density. A 1:1 ratio makes the
        // height equal the width, using "image-background".
        super(new SmallItemDecorator(),
                TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                1,
                1,
                "image-background",
                false);
    }

}
