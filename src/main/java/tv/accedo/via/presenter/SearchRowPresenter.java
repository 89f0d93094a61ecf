/*
 * A list row presenter that reports which item in a row is selected. After the default binding it
 * puts a listener on the row's grid, and that listener hands the selected position to a registered
 * callback.
 */
package tv.accedo.via.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

public class SearchRowPresenter extends ListRowPresenter {
    /**
     * Called at selection time without a null check, so it must be set before any item can be
     * selected.
     */
    private OnChildSelectedAtPositionListener mPositionCallback;

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ((ListRowPresenter.ViewHolder)holder).getGridView().setOnChildViewHolderSelectedListener(
                new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent,
                                                          RecyclerView.ViewHolder child,
                                                          int selectedPosition,
                                                          int subposition) {
                        // Only the position is forwarded; the child holder and the subposition are
                        // dropped.
                        mPositionCallback.onChildSelected(selectedPosition);
                    }
                });
    }

    public void setOnChildSelectedAtPositionListener(OnChildSelectedAtPositionListener callback) {
        mPositionCallback = callback;
    }

    public interface OnChildSelectedAtPositionListener {
        void onChildSelected(int position);
    }
}
