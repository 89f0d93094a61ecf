/*
 * Base leanback presenter for action buttons. Each button is a plain focusable TextView created
 * here in the normal style. The presenter is also the focus listener, so focus changes switch a
 * button between the normal and highlighted styles. Subclasses supply the binding and may extend
 * the two style methods, for example to add icons.
 */
package tv.accedo.via.presenter.action;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.model.Item;

abstract class AbstractActionsPresenter extends Presenter implements View.OnFocusChangeListener {

    /**
     * Vertical padding that subclasses apply at bind time; setPadding takes raw pixels, so the
     * value does not scale with density.
     */
    protected static final int TOP_BOTTOM_PADDING = 12;

    /**
     * Horizontal padding, likewise in raw pixels.
     */
    protected static final int LEFT_RIGHT_PADDING = 30;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {

        // The view is built in code rather than from a layout, and using this presenter as its
        // focus listener routes every focus change through the overridable style methods.
        TextView actionView = new TextView(container.getContext());
        setNormalDisplay(actionView);
        actionView.setFocusable(true);
        actionView.setFocusableInTouchMode(true);
        actionView.setOnFocusChangeListener(this);

        return new ActionViewHolder(actionView);
    }

    /**
     * setBackground(null) drops any highlight drawable left from earlier focus, so the plain
     * secondary background colour shows again.
     */
    protected void setNormalDisplay(View view) {
        TextView actionTextView = (TextView) view;
        actionTextView.setTypeface(Fonts.getParagraphTypeface());
        actionTextView.setBackground(null);
        actionTextView.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor());
        actionTextView.setTextColor(ColorScheme.getSecondaryForegroundColor());
    }

    /**
     * Builds a new rounded drawable in the highlight colour on each call and marks the view
     * selected.
     */
    protected void setHighlightDisplay(View view) {
        TextView actionTextView = (TextView) view;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ColorScheme.getHighlightColor());
        gd.setCornerRadius(2);

        actionTextView.setTypeface(Fonts.getParagraphTypeface());
        actionTextView.setTextColor(ColorScheme.getHighlightForegroundColor());
        actionTextView.setBackground(gd);
        actionTextView.setSelected(true);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setHighlightDisplay(view);
        } else {
            setNormalDisplay(view);
        }
    }

    /**
     * Holds the button's TextView together with an Item that callers may attach; none of the
     * presenters here read the Item.
     */
    static class ActionViewHolder extends ViewHolder {
        private TextView mTextView;
        private Item mItem;

        public ActionViewHolder(View view) {
            super(view);
            mTextView = (TextView) view;
        }

        public TextView getTextView() {
            return mTextView;
        }

        public void setItem(Item item) {
            mItem = item;
        }

        public Item getItem() {
            return mItem;
        }
    }
}
