/*
 * Registers eight presenter selectors with a PresenterSelectorFactory for landing pages and
 * another eight for category pages, in the same order for both. Each registration gets a freshly
 * built selector, so the two page types never share selector or presenter instances.
 */
package tv.accedo.via.selector;

public class PresenterRegistry {

    private static final int LANDING_PAGE_ITEM_HEIGHT = 200;
    private static final int CATEGORY_PAGE_ITEM_HEIGHT = 150;

    public void registerPresenterSelectors(PresenterSelectorFactory presenterSelectorFactory) {

        // The same container selectors are registered for landing and category pages,
        // differing only in the hero and carousel item height.
        presenterSelectorFactory.registerLandingPageSelectors(
                new LandscapeHighlightPresenterSelector());
        // Passes false for isRelatedVideoGrid through the one-argument constructor, so the
        // landscape grid gets no long-click listener on either page type.
        presenterSelectorFactory.registerLandingPageSelectors(
                new LandscapeGridPresenterSelector(false));
        presenterSelectorFactory.registerLandingPageSelectors(
                new PortraitHighlightPresenterSelector());
        presenterSelectorFactory.registerLandingPageSelectors(new PortraitGridPresenterSelector());
        presenterSelectorFactory.registerLandingPageSelectors(
                new SquareHighlightPresenterSelector());
        presenterSelectorFactory.registerLandingPageSelectors(new SquareGridPresenterSelector());
        // Hero and carousel are the only selectors here that take a height argument. The others
        // fix their own size values in their constructors.
        presenterSelectorFactory.registerLandingPageSelectors(
                new HeroPresenterSelector(LANDING_PAGE_ITEM_HEIGHT));
        presenterSelectorFactory.registerLandingPageSelectors(
                new CarouselPresenterSelector(LANDING_PAGE_ITEM_HEIGHT));

        presenterSelectorFactory.registerCategoryPageSelectors(
                new LandscapeHighlightPresenterSelector());
        presenterSelectorFactory.registerCategoryPageSelectors(
                new LandscapeGridPresenterSelector(false));
        presenterSelectorFactory.registerCategoryPageSelectors(
                new PortraitHighlightPresenterSelector());
        presenterSelectorFactory.registerCategoryPageSelectors(new PortraitGridPresenterSelector());
        presenterSelectorFactory.registerCategoryPageSelectors(
                new SquareHighlightPresenterSelector());
        presenterSelectorFactory.registerCategoryPageSelectors(new SquareGridPresenterSelector());
        presenterSelectorFactory.registerCategoryPageSelectors(
                new HeroPresenterSelector(CATEGORY_PAGE_ITEM_HEIGHT));
        presenterSelectorFactory.registerCategoryPageSelectors(
                new CarouselPresenterSelector(CATEGORY_PAGE_ITEM_HEIGHT));
    }
}
