/*
 * Presents items of portrait grid, listing and shelf containers, passing 200 to each of its seven
 * item presenters. getPresenter returns the first presenter in array order whose supports accepts
 * the item, or null if none does.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Container;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.article.PortraitArticleItemPresenter;
import tv.accedo.via.presenter.clip.PortraitClipItemPresenter;
import tv.accedo.via.presenter.cliplist.PortraitClipPlayListItemPresenter;
import tv.accedo.via.presenter.internaluri.PortraitInternalUriItemPresenter;
import tv.accedo.via.presenter.navigation.PortraitNavigationItemPresenter;
import tv.accedo.via.presenter.text.PortraitTextItemPresenter;
import tv.accedo.via.presenter.video.PortraitVideoItemPresenter;

public class PortraitGridPresenterSelector extends AbstractPresenterSelector {

    private final AbstractPresenter[] portraitPresenters;

    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final String SQUARE = "square";
    private static final String GRID = "grid";
    private static final String SHELF = "shelf";
    private static final String LISTING = "listing";
    private static final int ITEMS_6_5 = 200;

    public PortraitGridPresenterSelector() {
        // Every presenter gets the same value, and unlike the landscape selectors, no related-grid
        // flag is passed.
        portraitPresenters =
                new AbstractPresenter[] {
                        new PortraitVideoItemPresenter(ITEMS_6_5),
                        new PortraitArticleItemPresenter(ITEMS_6_5),
                        new PortraitClipItemPresenter(ITEMS_6_5),
                        new PortraitNavigationItemPresenter(ITEMS_6_5),
                        new PortraitClipPlayListItemPresenter(ITEMS_6_5),
                        new PortraitTextItemPresenter(ITEMS_6_5),
                        new PortraitInternalUriItemPresenter(ITEMS_6_5),
                };
    }

    @Override
    public Presenter[] getPresenters() {
        return portraitPresenters;
    }

    @Override
    public Presenter getPresenter(Object o) {
        return getSupportedPresenter(portraitPresenters, o);
    }

    /**
     * An id must contain "portrait" plus "grid", "listing" or "shelf", and neither "landscape" nor
     * "square". There is no list case as in the landscape grid selector. "portrait-grid" passes,
     * and so does "portrait-highlightgrid", since it contains "grid";
     * PortraitHighlightPresenterSelector also accepts that id.
     */
    @Override
    public boolean supports(Container container) {
        String templateId = container.getTemplateId();
        return !templateId.contains(LANDSCAPE)
                && !templateId.contains(SQUARE)
                && (isGrid(templateId) || isListing(templateId) || isShelf(templateId));
    }

    /**
     * The two words are matched independently, anywhere in the id.
     */
    private boolean isGrid(String templateId) {
        return templateId.contains(PORTRAIT) && templateId.contains(GRID);
    }

    private boolean isListing(String templateId) {
        return templateId.contains(PORTRAIT) && templateId.contains(LISTING);
    }

    private boolean isShelf(String templateId) {
        return templateId.contains(PORTRAIT) && templateId.contains(SHELF);
    }
}
