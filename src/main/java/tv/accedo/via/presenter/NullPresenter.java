/*
 * A placeholder presenter that claims no item, creates no view holder and does nothing on bind,
 * unbind or focus.
 */
package tv.accedo.via.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Item;

public class NullPresenter extends AbstractPresenter {

    @Override
    public boolean supports(Item item) {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Any caller that creates a view through this presenter gets null instead of a holder.
        return null;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
