/*
 * Decides whether a container's template id describes a square grid, listing or shelf row. When it
 * does, it supplies square item presenters built with the ITEMS_5_5 value to render that row's
 * items. The factory calls supports on each registered selector in order and hands the first match
 * to the page. The page then asks getPresenter for a presenter per item, and getPresenters exposes
 * the whole set.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Container;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.LoginPresenter;
import tv.accedo.via.presenter.SettingsPresenter;
import tv.accedo.via.presenter.article.SquareArticleItemPresenter;
import tv.accedo.via.presenter.clip.SquareClipItemPresenter;
import tv.accedo.via.presenter.cliplist.SquareClipPlayListItemPresenter;
import tv.accedo.via.presenter.internaluri.SquareInternalUriItemPresenter;
import tv.accedo.via.presenter.navigation.SquareNavigationItemPresenter;
import tv.accedo.via.presenter.text.SquareTextItemPresenter;
import tv.accedo.via.presenter.video.SquareVideoItemPresenter;

public class SquareGridPresenterSelector extends AbstractPresenterSelector {
    private static final String SQUARE = "square";
    private static final String GRID = "grid";
    private static final String LISTING = "listing";
    private static final String SHELF = "shelf";
    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    /**
     * Size argument passed to each square item presenter's constructor; the highlight selector
     * passes a different value to the same presenter types.
     */
    private static final int ITEMS_5_5 = 150;

    /**
     * One instance per item type is created with the selector and reused for every item it
     * renders; the settings and login presenters take no size argument.
     */
    private final AbstractPresenter[] squarePresenters = new AbstractPresenter[]{
            new SquareVideoItemPresenter(ITEMS_5_5),
            new SquareArticleItemPresenter(ITEMS_5_5),
            new SquareClipItemPresenter(ITEMS_5_5),
            new SquareNavigationItemPresenter(ITEMS_5_5),
            new SquareClipPlayListItemPresenter(ITEMS_5_5),
            new SquareTextItemPresenter(ITEMS_5_5),
            new SquareInternalUriItemPresenter(ITEMS_5_5),
            new SettingsPresenter(),
            new LoginPresenter()
    };

    @Override
    public Presenter[] getPresenters() {
        // Returns the field array itself, not a copy, so writing into the result changes what this
        // selector offers.
        return squarePresenters;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Matching is left to the base class helper over the same array getPresenters returns, so
        // a new item type only needs adding to that array.
        return getSupportedPresenter(squarePresenters, item);
    }

    @Override
    public boolean supports(Container container) {
        // templateId must be non-null, because calling contains on null throws a
        // NullPointerException.
        String templateId = container.getTemplateId();
        // The orientation words veto first, then any one of the three kinds qualifies. For
        // example, "square-grid" passes, "square-shelf-landscape" fails on the veto, and "grid"
        // alone fails because isGrid also needs "square". Checks are case-sensitive substring
        // tests, so "squarehighlightgrid" also passes here through isGrid; if both square
        // selectors sit in one factory list, the one registered first wins.
        return !(templateId.contains(LANDSCAPE) || templateId.contains(PORTRAIT))
                && (isGrid(templateId) || isListing(templateId) || isShelf(templateId));
    }

    private boolean isGrid(String templateId) {
        return templateId.contains(SQUARE) && templateId.contains(GRID);
    }

    private boolean isListing(String templateId) {
        return templateId.contains(SQUARE) && templateId.contains(LISTING);
    }

    private boolean isShelf(String templateId) {
        return templateId.contains(SQUARE) && templateId.contains(SHELF);
    }
}
