package tv.accedo.via.presenter.cliplist;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.BigItemDecorator;

public class CarouselClipPlayListItemPresenter extends ClipPlayListItemPresenter {
    public CarouselClipPlayListItemPresenter(final int cardHeight) {
        // Converts the dp height to whole pixels using the system density and truncates, so 200dp
        // at density 2.0 gives 400px. The width follows from the 16:9 ratio, and the image comes
        // from "image-background".
        super(new BigItemDecorator(),
                TitleDecorator.get("bigTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16,
                9,
                "image-background",
                false);
    }

}
