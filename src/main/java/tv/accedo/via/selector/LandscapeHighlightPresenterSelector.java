/*
 * Presents items of landscape highlight containers. getPresenter asks the seven presenters in
 * array order and returns the first that supports the item, or null. supports accepts an id
 * containing "landscape" and "highlight" unless it also contains "portrait" or "square".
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

/**
 * Landscape highlight containers. It uses the same item presenters as the landscape grid, but
 * passes 140 instead of 90 and false for isRelatedVideoGrid.
 */
public class LandscapeHighlightPresenterSelector extends AbstractPresenterSelector {

    private final AbstractPresenter[] landscapePresenters;

    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final String SQUARE = "square";
    private static final String HIGHLIGHT = "highlight";
    private static final String HIGHLIGHT_GRID = "highlightgrid";
    private static final int ITEMS_3_5 = 140;

    /**
     * The internal-uri presenter takes only the size value, so the false flag reaches the other
     * six.
     */
    public LandscapeHighlightPresenterSelector() {
        landscapePresenters =
                new AbstractPresenter[] {
                        new LandscapeVideoItemPresenter(ITEMS_3_5,false),
                        new LandscapeArticleItemPresenter(ITEMS_3_5,false),
                        new LandscapeClipItemPresenter(ITEMS_3_5,false),
                        new LandscapeNavigationItemPresenter(ITEMS_3_5,false),
                        new LandscapeClipPlayListItemPresenter(ITEMS_3_5,false),
                        new LandscapeTextItemPresenter(ITEMS_3_5,false),
                        new LandscapeInternalUriItemPresenter(ITEMS_3_5),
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

    @Override
    public boolean supports(Container container) {
        String templateId = container.getTemplateId();
        // Example: "landscape-highlight" passes, while "square-landscape-highlight" fails the
        // exclusion.
        return !templateId.contains(PORTRAIT)
                && !templateId.contains(SQUARE)
                && (isHighlight(templateId) || isHighlightGrid(templateId));
    }

    private boolean isHighlight(String templateId) {
        return templateId.contains(LANDSCAPE) && templateId.contains(HIGHLIGHT);
    }

    /**
     * Any id containing "highlightgrid" also contains "highlight", so whenever this test is true
     * isHighlight is true as well. supports gives the same result with or without it.
     */
    private boolean isHighlightGrid(String templateId) {
        return templateId.contains(LANDSCAPE) && templateId.contains(HIGHLIGHT_GRID);
    }
}
