/*
 * Claims containers whose template id names a square highlight layout and renders their items with
 * square item presenters built with the ITEMS_4_5 value. As with the grid selector, the factory
 * picks it through supports and then asks getPresenter for a presenter per item.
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

public class SquareHighlightPresenterSelector extends AbstractPresenterSelector {
    private static final String SQUARE = "square";
    private static final String HIGHLIGHT = "highlight";
    private static final String HIGHLIGHT_GRID = "highlightgrid";
    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    /**
     * Constructor argument for every square item presenter here, in place of the value the grid
     * selector uses, so the same item types get a different size setting in highlight rows.
     */
    private static final int ITEMS_4_5 = 175;

    /**
     * A separate set of instances from the grid selector's array, because each one is built with
     * this selector's size value.
     */
    private final AbstractPresenter[] squarePresenters = new AbstractPresenter[]{
            new SquareVideoItemPresenter(ITEMS_4_5),
            new SquareArticleItemPresenter(ITEMS_4_5),
            new SquareClipItemPresenter(ITEMS_4_5),
            new SquareNavigationItemPresenter(ITEMS_4_5),
            new SquareClipPlayListItemPresenter(ITEMS_4_5),
            new SquareTextItemPresenter(ITEMS_4_5),
            new SquareInternalUriItemPresenter(ITEMS_4_5),
            new SettingsPresenter(),
            new LoginPresenter()
    };

    @Override
    public Presenter[] getPresenters() {
        // Hands out the field array itself, so changes made to it by a caller are seen by later
        // lookups.
        return squarePresenters;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Delegates to the base class helper over the same array getPresenters returns.
        return getSupportedPresenter(squarePresenters, item);
    }

    @Override
    public boolean supports(Container container) {
        // A null template id would throw on the first contains call, so containers must carry one.
        final String templateId = container.getTemplateId();
        // For example, "square-highlight" passes through isHighlight, "square-highlight-portrait"
        // is vetoed, and "highlight" alone fails because both checks also need "square"; matching
        // is case-sensitive.
        return !(templateId.contains(LANDSCAPE) || templateId.contains(PORTRAIT))
                && (isHighlight(templateId) || isHighlightGrid(templateId));
    }

    private boolean isHighlight(String templateId) {
        return templateId.contains(SQUARE) && templateId.contains(HIGHLIGHT);
    }

    private boolean isHighlightGrid(String templateId) {
        return templateId.contains(SQUARE) && templateId.contains(HIGHLIGHT_GRID);
    }

}
