/*
 * A leanback ListRow that also carries how many grid rows it should span; CatalogRowPresenter
 * reads this when it binds the row.
 */
package tv.accedo.via.presenter;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

public class CatalogRow extends ListRow {
    /**
     * Stays 0 until setNumRows is called.
     */
    private int mNumRows;

    public CatalogRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public CatalogRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header, adapter);
    }

    public CatalogRow(ObjectAdapter adapter) {
        super(adapter);
    }

    public void setNumRows(int numRows) {
        this.mNumRows = numRows;
    }

    public int getNumRows() {
        return mNumRows;
    }
}
