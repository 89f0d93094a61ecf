/*
 * Binds a leanback Action into the base button using its first label, the shared padding and the
 * secondary foreground colour, with no icon.
 */
package tv.accedo.via.presenter.action;

import android.widget.TextView;

import androidx.leanback.widget.Action;

import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;

public class DefaultActionsPresenter extends AbstractActionsPresenter {

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        TextView text = ((ActionViewHolder)holder).getTextView();
        // The bound object must be an Action, or the cast fails.
        Action action = ((Action)(item));

        text.setPadding(AbstractActionsPresenter.LEFT_RIGHT_PADDING,
                TOP_BOTTOM_PADDING, LEFT_RIGHT_PADDING, TOP_BOTTOM_PADDING);
        text.setText(action.getLabel1());
        text.setTypeface(Fonts.getParagraphTypeface());
        text.setTextColor(ColorScheme.getSecondaryForegroundColor());
    }
}
