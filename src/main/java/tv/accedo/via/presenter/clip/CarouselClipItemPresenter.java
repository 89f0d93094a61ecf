package tv.accedo.via.presenter.clip;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.BigItemDecorator;

public class CarouselClipItemPresenter extends ClipItemPresenter {
    public CarouselClipItemPresenter(int cardHeight) {
        // cardHeight is converted from dp to pixels and truncated. For example, 300 dp at density
        // 2.0 gives 600 px. Ratio is 16:9.
        super(new BigItemDecorator(), TitleDecorator.get("bigTitle"),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16.0F, 9.0F,
                "image-background", false);
    }
}
