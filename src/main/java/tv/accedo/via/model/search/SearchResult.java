package tv.accedo.via.model.search;

import java.util.List;

import tv.accedo.via.model.Item;

/**
 * One page of a paged item list. The next page URL is empty on the last page.
 */
public class SearchResult {
    private final List<Item> mItems;
    private final int mTotalCount;
    private final String mNextPageUrl;

    public SearchResult(List<Item> items, int totalCount, String nextPageUrl) {
        mItems = items;
        mTotalCount = totalCount;
        mNextPageUrl = nextPageUrl;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public String getNextPageUrl() {
        return mNextPageUrl;
    }
}
