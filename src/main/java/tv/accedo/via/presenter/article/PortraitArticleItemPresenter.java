package tv.accedo.via.presenter.article;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

public class PortraitArticleItemPresenter extends ArticleItemPresenter {

    public PortraitArticleItemPresenter(int cardHeight) {
        // cardHeight is converted from dp to pixels and truncated. With a 2:3 ratio, the card is
        // taller than it is wide.
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()),
                2.0F, 3.0F,
                "image-portrait", false);
    }

}
