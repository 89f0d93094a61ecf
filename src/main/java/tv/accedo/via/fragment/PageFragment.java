/*
 * Shows one page's containers as a single vertical grid of cards, with the screen background
 * following the selected card. onCreate sets up the background manager and an empty five-column
 * grid. Each onResume reads the page from the hosting PageActivity, tracks the screen view and
 * rebuilds the grid and adapter from that page's containers. The background manager is released in
 * onStop, recreated in onResume only when the field is null, and cleared in onDestroy.
 */
package tv.accedo.via.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import tv.accedo.via.selector.PortraitGridPresenterSelector;
import tv.accedo.via.selector.PortraitHighlightPresenterSelector;
import tv.accedo.via.selector.PresenterSelectorFactory;
import tv.accedo.via.selector.SquareGridPresenterSelector;
import tv.accedo.via.selector.SquareHighlightPresenterSelector;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemHelper;

public class PageFragment extends VerticalGridSupportFragment {

  /**
   * Containers whose template id matches this, ignoring case, get no see-more item even when they
   * allow one.
   */
  private static final String HERO_TEMPLATE_ID = "go-container-hero";
  private Page mPage;
  private GlideBackgroundManager mGlideBackgroundManager;
  /**
   * Column count for the grid built in setupFragment. It starts at 5 and is overwritten by every
   * container that gets a presenter selector, so the last such container decides: a square
   * container after a portrait one leaves 5.
   */
  private int mColumnNum = 5;
  /**
   * Replaced with a new adapter on every render, but only handed to the grid when the page has at
   * least one container.
   */
  private ArrayObjectAdapter mAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
    initializeFragment();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mGlideBackgroundManager == null) {
      mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
    }
    // The host must be a PageActivity, or this cast throws ClassCastException. The page is read
    // again on every resume, so the grid is rebuilt from whatever page the activity holds now.
    mPage = ((PageActivity) getActivity()).getPage();

    GAUtil.trackScreen(getResources().getString(R.string.ga_browse_page), mPage.getTitle());

    renderPage();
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

  /**
   * Title and search colour are set first, then the grid is rebuilt, then the selection listener
   * is attached.
   */
  private void renderPage() {
    setupUIElements(mPage);
    setupFragment(mPage);
    setupEventListeners();
  }

  private void setupUIElements(Page page) {
    setTitle(page.getTitle());
    setSearchAffordanceColor(ColorScheme.getSecondaryHighlightColor());
  }

  /**
   * Gives the grid an empty five-column adapter at creation, so it has an adapter before onResume
   * renders the page.
   */
  private void initializeFragment() {
    VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
    gridPresenter.setNumberOfColumns(5);
    setGridPresenter(gridPresenter);

    mAdapter = new ArrayObjectAdapter();
    setAdapter(mAdapter);
  }

  /**
   * Flattens all containers into one adapter in container order. The presenter selector on the
   * adapter is replaced for each container, so the selector of the last container that has one
   * renders every item.
   */
  private void setupFragment(Page page) {
    mAdapter = new ArrayObjectAdapter();

    List<Container> containerList = new ArrayList<>(page.getContainers());
    // A page with no containers returns here without setting a presenter or calling setAdapter,
    // so the grid keeps the presenter and adapter it already shows.
    if (containerList.isEmpty())
      return;
    for (int i = 0; i < containerList.size(); i++) {
      Container container = containerList.get(i);
      PresenterSelector categoryPresenter =
          PresenterSelectorFactory.getInstance().getCategorySelector(container);
      // Containers for which the factory returns no selector are skipped entirely: no items, no
      // see-more entry and no change to the column count.
      if (categoryPresenter != null) {
        // Portrait selectors give 7 columns; square and all other selectors give 5.
        if (categoryPresenter instanceof PortraitHighlightPresenterSelector | categoryPresenter instanceof PortraitGridPresenterSelector) {
          mColumnNum = 7;
        } else if (categoryPresenter instanceof SquareHighlightPresenterSelector | categoryPresenter instanceof SquareGridPresenterSelector) {
          mColumnNum = 5;
        }
        else {
          mColumnNum = 5;
        }
        mAdapter.setPresenterSelector(categoryPresenter);
        List<Item> filteredItems = ItemHelper.filterItems(container.getItems());
        // A container whose items are all filtered out adds nothing and only dispatches a warning;
        // the other containers still render.
        if (filteredItems.size() == 0) {
          ViaException viaException =
              new ViaException("14", "007", "Empty Collection");

          DefaultMessageDispatcher.getInstance().dispatch(MessageFactory
              .createAppGridMessage(viaException.getCode(),
                  getString(R.string.error_message_empty_collection), LogLevelFactory.createLogLevel("warn"),
                  viaException, viaException.getCorrelationId(), "service-mw",
                  "collection-page"));

        } else {
          for (int k = 0; k < filteredItems.size(); k++) {

            Item item = filteredItems.get(k);

            // Items with an internalUri are added only when shouldShowInternalUri accepts it;
            // items without one are always added.
            if (!TextUtils.isEmpty(item.getAttributes().get("internalUri"))) {
              if (ItemHelper.shouldShowInternalUri(item.getAttributes().get("internalUri"))) {
                mAdapter.add(item);
              }
            } else {
              mAdapter.add(item);
            }
          }

          // if container has a morepage, it will show a see more button, except for hero template
          if ((!container.getTemplateId().equalsIgnoreCase(HERO_TEMPLATE_ID) && container.mayShowMore())) {
            HashMap<String, String> moreAttributes = new HashMap<>();
            moreAttributes.put("pageId", container.getMorePageId());
            moreAttributes.put("isSeeMore", "true");
            // Appended after the container's own items, so the see-more card ends that container's
            // run in the grid.
            mAdapter.add(new Item("see_more_item", container.getMoreTitle(), "go-item-navigation",
                container.getMorePageId(), moreAttributes, false, "", new ArrayList<>(0)));
          }
        }
      }
    }
    // The presenter takes the column count this page's containers set, then the adapter is set
    // only once, after all containers have been added.
    VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
    gridPresenter.setNumberOfColumns(mColumnNum);
    setGridPresenter(gridPresenter);

    setAdapter(mAdapter);
  }

  private void setupEventListeners() {
    // A new listener is set on every render, replacing the one from the previous resume.
    setOnItemViewSelectedListener(new ItemViewSelectedListener());
  }

  private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
        RowPresenter.ViewHolder rowViewHolder, Row row) {
          // Every selected object is cast to Item; see-more cards are Items too, so they also
          // update the background.
          mGlideBackgroundManager.updateBackgroundWithDelay(getActivity(), (Item) item);
    }
  }
}
