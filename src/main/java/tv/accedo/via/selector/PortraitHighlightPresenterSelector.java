/*
 * Presents items of portrait highlight containers. getPresenter returns the first of seven
 * presenters, in array order, whose supports accepts the item, or null. supports needs "portrait"
 * and "highlight" in the template id and rejects any id that also contains "landscape" or
 * "square".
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

public class PortraitHighlightPresenterSelector extends AbstractPresenterSelector {

    private final AbstractPresenter[] portraitPresenters;

    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final String SQUARE = "square";
    private static final String HIGHLIGHT = "highlight";
    private static final String HIGHLIGHT_GRID = "highlightgrid";
    /**
     * Shares the name ITEMS_5_5 with LandscapeGridPresenterSelector, but the value here is 235 and
     * the value there is 90, so the name alone does not give the value.
     */
    private static final int ITEMS_5_5 = 235;

    public PortraitHighlightPresenterSelector() {
        portraitPresenters =
                new AbstractPresenter[] {
                        new PortraitVideoItemPresenter(ITEMS_5_5),
                        new PortraitArticleItemPresenter(ITEMS_5_5),
                        new PortraitClipItemPresenter(ITEMS_5_5),
                        new PortraitNavigationItemPresenter(ITEMS_5_5),
                        new PortraitClipPlayListItemPresenter(ITEMS_5_5),
                        new PortraitTextItemPresenter(ITEMS_5_5),
                        new PortraitInternalUriItemPresenter(ITEMS_5_5),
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

    @Override
    public boolean supports(Container container) {
        String templateId = container.getTemplateId();
        // Example: "portrait-highlight" passes, while "portrait-landscape-highlight" fails the
        // exclusion.
        return !templateId.contains(LANDSCAPE)
                && !templateId.contains(SQUARE)
                && (isHighlight(templateId) || isHighlightGrid(templateId));
    }

    private boolean isHighlight(String templateId) {
        return templateId.contains(PORTRAIT) && templateId.contains(HIGHLIGHT);
    }

    /**
     * Whenever this is true, isHighlight is true as well, because "highlightgrid" contains
     * "highlight". It therefore never changes what supports returns.
     */
    private boolean isHighlightGrid(String templateId) {
        return templateId.contains(PORTRAIT) && templateId.contains(HIGHLIGHT_GRID);
    }
}
