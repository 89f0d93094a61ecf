package tv.accedo.via.render.item.decorator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.PremiumIconUtil;

/**
 * Puts the not-entitled badge in the top end corner of an item's image frame. The badge view is
 * created once per frame and shown or hidden on every bind, so recycled frames keep one badge.
 */
public abstract class ItemDecorator {
    private static final String BADGE_TAG = "notEntitledBadge";

    private final int mBadgeSizeDp;
    private final int mMarginDp;

    protected ItemDecorator(int badgeSizeDp, int marginDp) {
        mBadgeSizeDp = badgeSizeDp;
        mMarginDp = marginDp;
    }

    public void decorateItem(Context context, ViewGroup parent, Item item, boolean showNotEntitledIcon) {
        ImageView badge = parent.findViewWithTag(BADGE_TAG);
        if (!showNotEntitledIcon) {
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
            return;
        }
        if (badge == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int size = (int) (mBadgeSizeDp * density);
            int margin = (int) (mMarginDp * density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            params.setMargins(margin, margin, margin, margin);
            badge = new ImageView(context);
            badge.setTag(BADGE_TAG);
            parent.addView(badge, params);
        }
        badge.setImageDrawable(PremiumIconUtil.getPremiumIcon(context, ColorScheme.getHighlightColor()));
        badge.setVisibility(View.VISIBLE);
        badge.bringToFront();
    }
}
