package tv.accedo.via.presenter.cliplist;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

public class PortraitClipPlayListItemPresenter extends ClipPlayListItemPresenter {
    public PortraitClipPlayListItemPresenter(final int cardHeight) {
        // The dp height becomes whole pixels through the system density. The ratio is 2:3, so at
        // 200dp and density 2.0 the card is 400px tall by 266px wide.
        super(new SmallItemDecorator(),
                TitleDecorator.get("smallTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                2,
                3,
                "image-portrait",
                false);
    }

}
