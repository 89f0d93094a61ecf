/*
 * Action button that shows a favourite icon to the left of its label, selected or non-selected
 * depending on a favourite flag. The flag and the last created or bound view holder are static, so
 * every instance shares them. The constructor and setIconFill overwrite the flag. setIconFill then
 * redraws the remembered button by replaying the focus handler, so the icon takes the colour that
 * matches the button's current focus.
 */
package tv.accedo.via.presenter.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Action;

import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.decorator.AssetDecorator;

public class FavouriteActionsPresenter extends AbstractActionsPresenter {

    /**
     * Last holder created or bound by any instance; setIconFill redraws only this one.
     */
    private static AbstractActionsPresenter.ActionViewHolder sViewHolder;

    private static boolean sIsFavourite;

    private static final int ICON_PADDING = 15;

    /**
     * Creating a presenter resets the shared flag for all instances.
     */
    public FavouriteActionsPresenter(boolean isFavourite) {
        super();
        sIsFavourite = isFavourite;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {
        sViewHolder = (AbstractActionsPresenter.ActionViewHolder) super.onCreateViewHolder(container);
        return sViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        sViewHolder = (AbstractActionsPresenter.ActionViewHolder) holder;
        Context context = sViewHolder.getTextView().getContext();
        TextView text = sViewHolder.getTextView();
        Action action = ((Action)(item));

        text.setPadding(AbstractActionsPresenter.LEFT_RIGHT_PADDING,
                TOP_BOTTOM_PADDING, LEFT_RIGHT_PADDING, TOP_BOTTOM_PADDING);
        text.setText(action.getLabel1());
        text.setTypeface(Fonts.getParagraphTypeface());
        text.setTextColor(ColorScheme.getSecondaryForegroundColor());

        // At bind time the icon is tinted with the secondary foreground colour, which matches the
        // normal style.
        if (sIsFavourite) {
            addFavouriteIcon(text, AssetDecorator.getHighlightedAsset(context,
                            "favourite_icon_selected",
                            ColorScheme.getSecondaryForegroundColor()));

        } else {
            addFavouriteIcon(text, AssetDecorator.getHighlightedAsset(context,
                            "favourite_icon_non_selected",
                            ColorScheme.getSecondaryForegroundColor()));
        }
    }

    /**
     * The base normal style is applied first, then the icon is added again in the secondary
     * foreground colour so it matches the text.
     */
    @Override
    protected void setNormalDisplay(View view) {
        super.setNormalDisplay(view);
        TextView actionTextView = (TextView) view;
        if (sIsFavourite) {
            addFavouriteIcon(actionTextView, AssetDecorator.getHighlightedAsset(view.getContext(),
                            "favourite_icon_selected",
                            ColorScheme.getSecondaryForegroundColor()));

        } else {
            addFavouriteIcon(actionTextView, AssetDecorator.getHighlightedAsset(view.getContext(),
                            "favourite_icon_non_selected",
                            ColorScheme.getSecondaryForegroundColor()));
        }
    }

    /**
     * Picks the same icon as the normal style, but tints it with the highlight foreground colour
     * to match the highlighted text.
     */
    @Override
    protected void setHighlightDisplay(View view) {
        super.setHighlightDisplay(view);
        TextView actionTextView = (TextView) view;
        if (sIsFavourite) {
            addFavouriteIcon(actionTextView, AssetDecorator.getHighlightedAsset(view.getContext(),
                    "favourite_icon_selected",
                    ColorScheme.getHighlightForegroundColor()));

        } else {
            addFavouriteIcon(actionTextView, AssetDecorator.getHighlightedAsset(view.getContext(),
                    "favourite_icon_non_selected",
                    ColorScheme.getHighlightForegroundColor()));
        }
    }

    /**
     * Example: setting true while the button has focus calls onFocusChange with true, so
     * setHighlightDisplay redraws the selected icon in the highlight colour. If no holder exists
     * yet, only the flag changes.
     */
    public void setIconFill(boolean fill) {
        sIsFavourite = fill;
        if (sViewHolder != null) {
            onFocusChange(sViewHolder.getTextView(), sViewHolder.getTextView().hasFocus());
        }
    }

    /**
     * Puts the icon in the left slot at its intrinsic size and clears the top, right and bottom
     * slots.
     */
    private void addFavouriteIcon(TextView textView, Drawable icon) {
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        textView.setCompoundDrawablePadding(ICON_PADDING);
    }
}
