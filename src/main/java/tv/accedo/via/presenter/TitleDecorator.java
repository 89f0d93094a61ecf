/*
 * Overlays an item's title and a tinted bottom gradient on a thumbnail view. get builds a
 * decorator that uses either the big or the small layout. toggleTitleOnThumbnail then inflates
 * that layout into the parent the first time and reuses it on later calls. Each call sizes the
 * overlay to the thumbnail, recolours the gradient and text from the colour scheme and fonts, and
 * shows or hides the overlay depending on the item.
 */
package tv.accedo.via.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;

public class TitleDecorator {

    public static final String TYPE_BIG = "bigTitle";
    public static final String TYPE_SMALL = "smallTitle";

    /**
     * Layout resource inflated for the overlay, fixed when get picks the decorator type.
     */
    private final int mLayoutId;

    /**
     * The type is compared without regard to case, and anything other than TYPE_BIG falls back to
     * the small layout; for example "BIGTITLE" gives the big layout and "medium" the small one.
     */
    public static TitleDecorator get(String type) {
        if (type.equalsIgnoreCase(TYPE_BIG)) {
            return new TitleDecorator(R.layout.decorator_item_title_big);
        } else {
            return new TitleDecorator(R.layout.decorator_item_title_small);
        }
    }

    private TitleDecorator(int layoutId) {
        mLayoutId = layoutId;
    }

    public void toggleTitleOnThumbnail(Context context, ViewGroup parent, Item item, int width, int height, boolean isHomeStripBackgroundItem) {
        ViewGroup titleParent = null;
        // The overlay is inflated only when the parent holds no title view yet, so repeated calls
        // on a reused thumbnail do not stack new overlays. Inflating against the parent without
        // attaching gives the root layout params from the parent, and these are then set to the
        // thumbnail size before addView.
        if (parent.findViewById(R.id.decorator_title) == null) {
            titleParent = (ViewGroup) LayoutInflater.from(context).inflate(mLayoutId, parent, false);
            titleParent.getLayoutParams().width = width;
            titleParent.getLayoutParams().height = height;
            parent.addView(titleParent);
        } else {
            titleParent = parent.findViewById(R.id.decorator_title_parent);
            titleParent.getLayoutParams().width = width;
            titleParent.getLayoutParams().height = height;
        }
        // The gradient is recoloured on every call, including when the overlay is reused.
        setItemGradientOverlay(titleParent);

        TextView titleText = parent.findViewById(R.id.decorator_title);

        // Item is in centre of screen in navigation dialog
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        // Navigation items centre the title. The opposite rule is removed first so a reused view
        // never carries both alignment rules at once.
        if (item.getTypeId().equalsIgnoreCase("go-item-navigation")) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        titleText.setLayoutParams(params);
        titleText.setTextColor(ColorScheme.getOverlayForegroundColor());
        titleText.setTypeface(Fonts.getHeadlineTypeface());
        String imageKey = ItemUtils.getImageKey(item.getAttributes(), "-large");
        // The title shows only when it is non-empty and the item is either not a home strip
        // background, or its large image key is "image-background-large". Otherwise the text is
        // cleared and the overlay is set to GONE, so it takes no layout space.
        if ((!isHomeStripBackgroundItem || imageKey.equalsIgnoreCase("image-background-large"))
                && !TextUtils.isEmpty(item.getTitle())) {
            titleParent.setVisibility(View.VISIBLE);
            titleText.setText(item.getTitle());
        } else {
            titleText.setText("");
            titleParent.setVisibility(View.GONE);
        }
        titleParent.invalidate();
    }

    /**
     * Loads the gradient drawable, orients it top to bottom and sets its colours from the
     * overlay-derived values for 0.0 and 0.7. It then makes that drawable the background of the
     * gradient view. If the resource cannot be loaded, the gradient view is left unchanged.
     */
    private void setItemGradientOverlay(ViewGroup titleParent) {
        View itemGradient = titleParent.findViewById(R.id.gradient_bottom);

        // Tint the bottom gradient with the overlay colour
        GradientDrawable gradient = (GradientDrawable) ResourcesCompat.getDrawable(
                titleParent.getContext().getResources(),
                R.drawable.video_item_gradient, null);
        if (gradient != null) {
            gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradient.setColors(new int[] {
                    ColorScheme.getGradientFromOverlay(0.0f),
                    ColorScheme.getGradientFromOverlay(0.7f)
            });
            itemGradient.setBackground(gradient);
        }
    }
}
