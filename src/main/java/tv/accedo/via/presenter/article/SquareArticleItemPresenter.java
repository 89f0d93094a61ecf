package tv.accedo.via.presenter.article;

import android.content.res.Resources;
import android.util.TypedValue;

import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

public class SquareArticleItemPresenter extends ArticleItemPresenter {

    public SquareArticleItemPresenter(int cardHeight) {
        // cardHeight is converted from dp to pixels and truncated. A 1:1 ratio makes width and
        // height equal.
        super(new SmallItemDecorator(), TitleDecorator.get("smallTitle"),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, Resources.getSystem().getDisplayMetrics()), 1.0F,
                1.0F, "image-background", false);
    }
}
