/*
 * Presents items of landscape grid, listing and shelf containers and of "go-container-list"
 * containers, passing the value 90 to every item presenter. Both constructors fill the same
 * seven-slot array in the same order. getPresenter returns the first presenter in that order whose
 * supports accepts the item, or null. supports combines the private substring tests, and
 * "portrait" or "square" anywhere in the id rules out every case.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Container;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.article.LandscapeArticleItemPresenter;
import tv.accedo.via.presenter.clip.LandscapeClipItemPresenter;
import tv.accedo.via.presenter.cliplist.LandscapeClipPlayListItemPresenter;
import tv.accedo.via.presenter.internaluri.LandscapeInternalUriItemPresenter;
import tv.accedo.via.presenter.navigation.LandscapeNavigationItemPresenter;
import tv.accedo.via.presenter.text.LandscapeTextItemPresenter;
import tv.accedo.via.presenter.video.LandscapeVideoItemPresenter;
import tv.accedo.via.util.CustomLongClickListener;

public class LandscapeGridPresenterSelector extends AbstractPresenterSelector {

    private final AbstractPresenter[] landscapePresenters;

    private static final String LANDSCAPE = "landscape";
    private static final String LIST = "go-container-list";
    private static final String PORTRAIT = "portrait";
    private static final String SQUARE = "square";
    private static final String GRID = "grid";
    private static final String SHELF = "shelf";
    private static final String LISTING = "listing";
    private static final int ITEMS_5_5 = 90;


    /**
     * isRelatedVideoGrid goes to every presenter except the internal-uri one.
     */
    public LandscapeGridPresenterSelector(boolean isRelatedVideoGrid) {
        landscapePresenters =
                new AbstractPresenter[] {
                        new LandscapeVideoItemPresenter(ITEMS_5_5,isRelatedVideoGrid),
                        new LandscapeArticleItemPresenter(ITEMS_5_5,isRelatedVideoGrid),
                        new LandscapeClipItemPresenter(ITEMS_5_5,isRelatedVideoGrid),
                        new LandscapeNavigationItemPresenter(ITEMS_5_5,isRelatedVideoGrid),
                        new LandscapeClipPlayListItemPresenter(ITEMS_5_5,isRelatedVideoGrid),
                        new LandscapeTextItemPresenter(ITEMS_5_5,isRelatedVideoGrid),
                        new LandscapeInternalUriItemPresenter(ITEMS_5_5),
                };
    }

    /**
     * Uses the same presenters in the same order as the other constructor, adding
     * customLongClickListener to the six that take it. The internal-uri presenter gets neither the
     * listener nor the flag.
     */
    public LandscapeGridPresenterSelector(boolean isRelatedVideoGrid, CustomLongClickListener customLongClickListener) {
        landscapePresenters =
                new AbstractPresenter[] {
                        new LandscapeVideoItemPresenter(ITEMS_5_5,isRelatedVideoGrid,customLongClickListener),
                        new LandscapeArticleItemPresenter(ITEMS_5_5,isRelatedVideoGrid,customLongClickListener),
                        new LandscapeClipItemPresenter(ITEMS_5_5,isRelatedVideoGrid,customLongClickListener),
                        new LandscapeNavigationItemPresenter(ITEMS_5_5,isRelatedVideoGrid,customLongClickListener),
                        new LandscapeClipPlayListItemPresenter(ITEMS_5_5,isRelatedVideoGrid,customLongClickListener),
                        new LandscapeTextItemPresenter(ITEMS_5_5,isRelatedVideoGrid,customLongClickListener),
                        new LandscapeInternalUriItemPresenter(ITEMS_5_5),
                };
    }

    @Override
    public Presenter[] getPresenters() {
        return landscapePresenters;
    }

    @Override
    public Presenter getPresenter(Object o) {
        return getSupportedPresenter(landscapePresenters, o);
    }

    /**
     * Examples: "landscape-grid" and "go-container-list" pass, while "portrait-grid" fails the
     * exclusion. "landscape-highlightgrid" also passes, because "highlightgrid" contains "grid".
     * LandscapeHighlightPresenterSelector accepts that id as well, so the order in which the
     * caller asks the selectors decides which one is used.
     */
    @Override
    public boolean supports(Container container) {
        String templateId = container.getTemplateId();
        return !templateId.contains(PORTRAIT)
                && !templateId.contains(SQUARE)
                && (isGrid(templateId) || isListing(templateId) || isList(templateId) || isShelf(templateId));
    }

    /**
     * Both words may appear anywhere in the id and in either order.
     */
    private boolean isGrid(String templateId) {
        return templateId.contains(LANDSCAPE) && templateId.contains(GRID);
    }

    private boolean isListing(String templateId) {
        return templateId.contains(LANDSCAPE) && templateId.contains(LISTING);
    }

    /**
     * Unlike the other tests, this one needs no "landscape" in the id, so a list container with
     * neither orientation word is handled here. One containing "portrait" or "square" is still
     * rejected by supports.
     */
    private boolean isList(String templateId){
        return templateId.contains(LIST);
    }

    private boolean isShelf(String templateId) {
        return templateId.contains(LANDSCAPE) && templateId.contains(SHELF);
    }
}
