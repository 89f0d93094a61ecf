/*
 * Applies each CatalogRow's row count to its grid view before the default ListRowPresenter binding
 * runs.
 */
package tv.accedo.via.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

public class CatalogRowPresenter extends ListRowPresenter {
    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        // Any other row type throws ClassCastException here.
        final CatalogRow row = (CatalogRow)item;
        final int numRows = row.getNumRows();
        ((ListRowPresenter.ViewHolder)vh).getGridView().setNumRows(numRows);

        super.onBindRowViewHolder(vh, item);
    }
}
