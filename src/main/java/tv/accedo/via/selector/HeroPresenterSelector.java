/*
 * Presents the items of containers whose template id contains "hero". The seven item presenters
 * are created once with the height given to the constructor. getPresenter returns the first of
 * them, in array order, whose supports accepts the item, or null if none does. getPresenters hands
 * back that same array, so both calls see identical instances.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Container;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.article.HeroArticleItemPresenter;
import tv.accedo.via.presenter.clip.HeroClipItemPresenter;
import tv.accedo.via.presenter.cliplist.HeroClipPlayListItemPresenter;
import tv.accedo.via.presenter.internaluri.HeroInternalUriItemPresenter;
import tv.accedo.via.presenter.navigation.HeroNavigationItemPresenter;
import tv.accedo.via.presenter.text.HeroTextItemPresenter;
import tv.accedo.via.presenter.video.HeroVideoItemPresenter;

public class HeroPresenterSelector extends AbstractPresenterSelector {

    private final AbstractPresenter[] heroPresenters;
    private static final String HERO = "hero";

    public HeroPresenterSelector(int itemHeight) {
        heroPresenters =
                new AbstractPresenter[] {
                        new HeroVideoItemPresenter(itemHeight),
                        new HeroArticleItemPresenter(itemHeight),
                        new HeroClipItemPresenter(itemHeight),
                        new HeroNavigationItemPresenter(itemHeight),
                        new HeroClipPlayListItemPresenter(itemHeight),
                        new HeroTextItemPresenter(itemHeight),
                        new HeroInternalUriItemPresenter(itemHeight)
                };
    }

    @Override
    public Presenter[] getPresenters() {
        return heroPresenters;
    }

    @Override
    public Presenter getPresenter(Object o) {
        return getSupportedPresenter(heroPresenters, o);
    }

    @Override
    public boolean supports(Container container) {
        String templateId = container.getTemplateId();
        // Matches "hero" anywhere in the id. An id that also contains "carousel" passes
        // CarouselPresenterSelector's test too.
        return templateId.contains(HERO);
    }
}
