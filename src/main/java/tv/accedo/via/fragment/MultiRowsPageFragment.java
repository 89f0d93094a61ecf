/*
 * Renders a page already held by the host PageActivity as rows of catalog tiles in a details
 * fragment. On each resume it reads that page, records a screen view, and rebuilds every row from
 * its containers. Rows follow the same filtering, empty-row warning and see-more rules as the home
 * screen, but use category selectors and add no menu or settings rows. Selecting a tile moves the
 * backdrop through a background manager created on create and released on stop.
 */
package tv.accedo.via.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.manager.GlideBackgroundManager;
import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.Page;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.presenter.CatalogRow;
import tv.accedo.via.presenter.CatalogRowPresenter;
import tv.accedo.via.selector.PresenterSelectorFactory;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemHelper;

public class MultiRowsPageFragment extends DetailsFragment {
    private static final String HERO_TEMPLATE_ID = "go-container-hero";
    private ArrayObjectAdapter mRowsAdapter;
    private GlideBackgroundManager mGlideBackgroundManager;
    /**
     * Read from the host activity on every resume, so the activity's current page is always the
     * one rendered.
     */
    private Page mPage;
    private CatalogRowPresenter catalogRowPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null only after onDestroy. onStop releases the manager but keeps the
        // reference, so a resume after a stop reuses the same instance.
        if (mGlideBackgroundManager == null) {
            mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
        }
        // The cast requires the host to be a PageActivity, and getPage must return a non-null
        // page.
        mPage = ((PageActivity) getActivity()).getPage();
        // Records a screen view on every resume, tagged with the page title.
        GAUtil.trackScreen(getResources().getString(R.string.ga_regular_page), mPage.getTitle());
        renderPage(mPage);
    }

    @Override
    public void onDestroy() {
        mGlideBackgroundManager = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGlideBackgroundManager.release();
    }

    private void renderPage(Page page) {
        setupUIElements(page);
        setupFragment(page);
        setupEventListeners();
    }

    private void setupUIElements(Page page) {
        setTitle(page.getTitle());
        setSearchAffordanceColor(ColorScheme.getSecondaryHighlightColor());
    }

    private void setupFragment(Page page) {
        catalogRowPresenter = new CatalogRowPresenter();
        // A new adapter per render, so resuming replaces the rows rather than adding to them.
        mRowsAdapter = new ArrayObjectAdapter(catalogRowPresenter);

        List<Container> containers = new ArrayList<>(page.getContainers());

        // An empty page returns before setAdapter, leaving any earlier rows on screen.
        if (containers.isEmpty()) {
            return;
        }
        for (int i = 0; i < containers.size(); i++) {
            // Created without a presenter; the selector is attached only once it is known to be
            // non-null.
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter();
            Container container = containers.get(i);
            PresenterSelector selector = PresenterSelectorFactory.getInstance().getCategorySelector(container);
            if (selector != null) {
                // Every header here uses id 0, unlike the home screen, which numbers headers from
                // 1.
                HeaderItem headerItem = new HeaderItem(0, container.getTitle());
                listRowAdapter.setPresenterSelector(selector);
                List<Item> items = ItemHelper.filterItems(container.getItems());
                if (items.size() == 0) {
                    ViaException exception = new ViaException(
                            "14",
                            "007",
                            "Empty Collection"
                    );
                    // Dispatched as a warning tagged "collection-page"; the container then gets no
                    // row.
                    DefaultMessageDispatcher.getInstance().dispatch(
                            MessageFactory.createAppGridMessage(
                                    exception.getCode(),
                                    getString(R.string.error_message_empty_collection),
                                    LogLevelFactory.createLogLevel("warn"),
                                    exception,
                                    exception.getCorrelationId(),
                                    "service-mw",
                                    "collection-page"
                            )
                    );
                    continue;
                }
                for (int index = 0; index < items.size(); index++) {
                    Item item = items.get(index);
                    // Same rule as the home screen: items with a non-empty internalUri need
                    // ItemHelper's approval, and the rest are always added.
                    if (!TextUtils.isEmpty(item.getAttributes().get("internalUri"))) {
                        if (ItemHelper.shouldShowInternalUri(item.getAttributes().get("internalUri"))) {
                            listRowAdapter.add(item);
                        }
                    } else {
                        listRowAdapter.add(item);
                    }
                }
                // Needs a non-null template id; hero containers never get the see-more tile.
                if (!container.getTemplateId().equalsIgnoreCase(HERO_TEMPLATE_ID) && container.mayShowMore()) {
                    Map<String, String> customAttributes = new HashMap<>();
                    customAttributes.put("pageId", container.getMorePageId());
                    customAttributes.put("isSeeMore", "true");
                    Item seeMoreItem = new Item("see_more_item", container.getMoreTitle(),
                            "go-item-navigation", container.getMorePageId(), customAttributes,
                            false, "", new ArrayList<>(0));
                    listRowAdapter.add(seeMoreItem);
                }

                CatalogRow row = new CatalogRow(headerItem, listRowAdapter);
                row.setNumRows(1);
                mRowsAdapter.add(row);
            }
        }
        setAdapter(mRowsAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Casts any non-null selection to Item, so every tile here, the see-more tile
            // included, must be an Item. Null selections leave the backdrop unchanged.
            if (null != item) {
                mGlideBackgroundManager.updateBackgroundWithDelay(getActivity(), (Item) item);
            }
        }
    }
}
