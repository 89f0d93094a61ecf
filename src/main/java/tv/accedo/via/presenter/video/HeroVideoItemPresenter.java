/*
 * Configures the video cards of hero rows with the same arguments as the carousel video presenter:
 * big badge and title, 16:9, background image, no tracking flag and no listener.
 */
package tv.accedo.via.presenter.video;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.BigItemDecorator;

public class HeroVideoItemPresenter extends VideoItemPresenter {
    public HeroVideoItemPresenter(int cardHeight) {
        // cardHeight is converted from dp to pixels and truncated.
        super(new BigItemDecorator(), TitleDecorator.get("bigTitle"),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                16.0F, 9.0F,
                "image-background", false, null);
    }
}
