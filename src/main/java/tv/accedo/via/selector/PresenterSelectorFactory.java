package tv.accedo.via.selector;

import androidx.leanback.widget.PresenterSelector;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.via.model.Container;

/**
 * Due to the high number of different presenter selectors. This factory class is there to group all
 * presenter selectors related to a specific page.
 *
 * A factory works in this way :
 * - Register all the presenter selectors for a specific page.
 * - Provide utility methods to query all presenter selectors that is under this specific page.
 *
 * Fragments that contains a presenter selector query can retrieve all presenter selectors that
 * supports the given Container.
 */
public class PresenterSelectorFactory {
    /**
     * One shared instance, created on first use under the class lock. Registrations accumulate in
     * it and nothing here removes them.
     */
    private static PresenterSelectorFactory sPresenterSelectorFactory;
    private final List<AbstractPresenterSelector> mLandingPageSelectors = new ArrayList<>();
    private final List<AbstractPresenterSelector> mCategoryPageSelectors = new ArrayList<>();

    private PresenterSelectorFactory() {
    }

    public static synchronized PresenterSelectorFactory getInstance() {
        if (sPresenterSelectorFactory == null) {
            sPresenterSelectorFactory = new PresenterSelectorFactory();
        }
        return sPresenterSelectorFactory;
    }

    /**
     * Returns the first registered landing selector whose supports accepts the container, so
     * registration order settles overlaps. Returns null when no selector matches.
     */
    public PresenterSelector getLandingSelector(Container container) {
        for (AbstractPresenterSelector presenterSelector : mLandingPageSelectors) {
            if (presenterSelector.supports(container)) {
                return presenterSelector;
            }
        }
        return null;
    }

    /**
     * Same first-match rule over the category selectors. Returns null when none matches.
     */
    public PresenterSelector getCategorySelector(Container container) {
        for (AbstractPresenterSelector presenterSelector : mCategoryPageSelectors) {
            if (presenterSelector.supports(container)) {
                return presenterSelector;
            }
        }
        return null;
    }

    /**
     * Appends without a duplicate check. A later selector only wins for containers that every
     * earlier one rejects.
     */
    public void registerLandingPageSelectors(AbstractPresenterSelector presenterSelector) {
        mLandingPageSelectors.add(presenterSelector);
    }

    public void registerCategoryPageSelectors(AbstractPresenterSelector presenterSelector) {
        mCategoryPageSelectors.add(presenterSelector);
    }
}
