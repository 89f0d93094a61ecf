/*
 * Static helpers over the generated GlideApp. One loads an image directly into an image view. The
 * other loads a bitmap into a caller's target after checking the activity, using a drawable in the
 * secondary background colour as both the placeholder and the error image.
 */
package tv.accedo.via.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import tv.accedo.via.configuration.color.ColorScheme;

/**
 * Glide loads of plain images and of bitmaps into custom targets.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        GlideApp.with(imageView).load(url).into(imageView);
    }

    public static Drawable getPlaceholderDrawable() {
        return new ColorDrawable(ColorScheme.getSecondaryBackgroundColor());
    }

    /**
     * Glide refuses loads for a destroyed activity; a missing activity counts as destroyed.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static void loadBitmapIntoTargetFromUrlWithPlaceholder(Activity activity, String url, SimpleTarget<Bitmap> target) {
        // A null or destroyed activity skips the load entirely, and the target then gets no
        // callback.
        if (isActivityDestroyed(activity)) {
            return;
        }
        Drawable placeholder = getPlaceholderDrawable();
        GlideApp.with(activity)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target);
    }
}
