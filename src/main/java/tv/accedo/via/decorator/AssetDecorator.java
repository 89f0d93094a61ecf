package tv.accedo.via.decorator;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import tv.accedo.via.configuration.color.ColorScheme;

/**
 * Drawables of the app coloured with the configured colours.
 */
public class AssetDecorator {

    /**
     * The drawable resource named assetName, tinted with color; null when the app has no drawable
     * of that name.
     */
    public static Drawable getHighlightedAsset(Context context, String assetName, int color) {
        int id = assetName == null ? 0
                : context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, id).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable getBackgroundColorDrawable() {
        return new ColorDrawable(ColorScheme.getBackgroundColor());
    }
}
