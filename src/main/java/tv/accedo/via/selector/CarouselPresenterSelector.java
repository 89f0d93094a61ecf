/*
 * Presents the items of containers whose template id contains "carousel". The constructor builds
 * seven item presenters that share one item height. getPresenter asks them in array order and
 * returns the first that supports the item, so that order decides which presenter wins when
 * several match; it returns null when none does. getPresenters exposes the same array.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Container;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.article.CarouselArticleItemPresenter;
import tv.accedo.via.presenter.clip.CarouselClipItemPresenter;
import tv.accedo.via.presenter.cliplist.CarouselClipPlayListItemPresenter;
import tv.accedo.via.presenter.internaluri.CarouselInternalUriItemPresenter;
import tv.accedo.via.presenter.navigation.CarouselNavigationItemPresenter;
import tv.accedo.via.presenter.text.CarouselTextItemPresenter;
import tv.accedo.via.presenter.video.CarouselVideoItemPresenter;

public class CarouselPresenterSelector extends AbstractPresenterSelector {

    private final AbstractPresenter[] carouselPresenters;
    private static final String CAROUSEL = "carousel";

    public CarouselPresenterSelector(int itemHeight) {

        carouselPresenters = new AbstractPresenter[]{
                new CarouselVideoItemPresenter(itemHeight),
                new CarouselArticleItemPresenter(itemHeight),
                new CarouselClipItemPresenter(itemHeight),
                new CarouselNavigationItemPresenter(itemHeight),
                new CarouselClipPlayListItemPresenter(itemHeight),
                new CarouselTextItemPresenter(itemHeight),
                new CarouselInternalUriItemPresenter(itemHeight)};
    }

    @Override
    public Presenter[] getPresenters() {
        return carouselPresenters;
    }

    @Override
    public Presenter getPresenter(Object o) {
        return getSupportedPresenter(carouselPresenters, o);
    }

    @Override
    public boolean supports(Container container) {
        String templateId = container.getTemplateId();
        // Matches "carousel" anywhere in the id. An id that also contains "hero" passes
        // HeroPresenterSelector's test too.
        return templateId.contains(CAROUSEL);
    }
}
