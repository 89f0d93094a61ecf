package tv.accedo.via.presenter.cliplist;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.BigItemDecorator;

public class HeroClipPlayListItemPresenter extends ClipPlayListItemPresenter {
    public HeroClipPlayListItemPresenter(final int cardHeight) {
        // The dp height becomes whole pixels through the system density: 300dp at density 1.5 gives
        // 450px. The card is 16:9 with "image-background".
        super(new BigItemDecorator(),
                TitleDecorator.get("bigTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16,
                9,
                "image-background",
                false);
    }

}
