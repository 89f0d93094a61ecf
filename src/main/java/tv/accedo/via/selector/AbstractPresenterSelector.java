/*
 * Base for selectors that pick an item presenter and report which containers they handle.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;
import tv.accedo.via.presenter.AbstractPresenter;

public abstract class AbstractPresenterSelector extends PresenterSelector {

    /**
     * Returns the first presenter, in array order, that supports the item, or null if none does.
     * Any non-Item object throws ClassCastException.
     */
    Presenter getSupportedPresenter(
            AbstractPresenter[] supportedPresenters, Object itemToRender) {

        for (AbstractPresenter presenter : supportedPresenters) {
            if (presenter.supports((Item) itemToRender)) {
                return presenter;
            }
        }
        return null;
    }

    public boolean supports(Container container) {
        return false;
    }
}
