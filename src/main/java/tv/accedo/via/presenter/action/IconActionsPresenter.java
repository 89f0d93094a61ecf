/*
 * Action button that carries a premium icon to the left of its label. The icon changes with focus:
 * the normal and highlighted styles each load an icon variant whose colour matches their text.
 * Binding sets the label, the padding, the foreground text colour and the foreground icon variant.
 */
package tv.accedo.via.presenter.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.Action;

import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.render.item.PremiumIconUtil;

public class IconActionsPresenter extends AbstractActionsPresenter {

    private static final int ICON_PADDING = 15;

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        Context context = ((ActionViewHolder) holder).getTextView().getContext();
        TextView text = ((ActionViewHolder) holder).getTextView();
        Action action = ((Action) (item));

        text.setPadding(AbstractActionsPresenter.LEFT_RIGHT_PADDING,
                TOP_BOTTOM_PADDING, LEFT_RIGHT_PADDING, TOP_BOTTOM_PADDING);
        text.setText(action.getLabel1());
        text.setTypeface(Fonts.getParagraphTypeface());
        text.setTextColor(ColorScheme.getForegroundColor());
        // Binding uses the foreground colour and icon. The first focus change replaces both with
        // the secondary or highlight variants.
        addPremium(text, PremiumIconUtil.getTvDetailsForegroundIcon(context));
    }

    @Override
    protected void setNormalDisplay(View view) {
        super.setNormalDisplay(view);
        TextView actionTextView = (TextView) view;
        addPremium(actionTextView, PremiumIconUtil.getTvDetailsSecondaryForegroundIcon(view.getContext()));
    }

    @Override
    protected void setHighlightDisplay(View view) {
        super.setHighlightDisplay(view);
        TextView actionTextView = (TextView) view;
        addPremium(actionTextView, PremiumIconUtil.getTvDetailsHighlightForegroundIcon(view.getContext()));
    }

    /**
     * Puts the icon in the left slot at its intrinsic size, with a fixed gap before the label, and
     * clears the other compound drawable slots.
     */
    private void addPremium(TextView textView, Drawable icon) {
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        textView.setCompoundDrawablePadding(ICON_PADDING);
    }
}
