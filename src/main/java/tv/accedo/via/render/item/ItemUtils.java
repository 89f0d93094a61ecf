package tv.accedo.via.render.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import java.util.Map;

import tv.accedo.via.model.Item;
import tv.accedo.via.util.image.GlideApp;
import tv.accedo.via.util.image.ImageLoader;

/**
 * Image keys and URLs of items, and the image loads of cards, list rows and detail screens.
 */
public class ItemUtils {
    private static final String IMAGE_TYPE = "imageType";
    private static final String IMAGE_BACKGROUND = "image-background";
    private static final String IMAGE_LANDSCAPE = "image-landscape";
    private static final String IMAGE_PORTRAIT = "image-portrait";
    private static final String LARGE_SUFFIX = "-large";
    private static final String VIDEO_DURATION = "video-duration";

    /**
     * The item's image type (set by its card presenter, "image-background" when unset) with the
     * suffix when the item has an image under that key, else the plain image type.
     */
    public static String getImageKey(Map<String, String> attributes, String suffix) {
        String imageType = attributes.get(IMAGE_TYPE);
        if (TextUtils.isEmpty(imageType)) {
            imageType = IMAGE_BACKGROUND;
        }
        String key = imageType + suffix;
        return TextUtils.isEmpty(attributes.get(key)) ? imageType : key;
    }

    public static String getImageUrl(Item item, String imageKey) {
        return item.getAttributes().get(imageKey);
    }

    public static String getBackgoundImageUrl(Context context, Item item) {
        return getImageUrl(item, IMAGE_BACKGROUND);
    }

    /**
     * Live items carry no positive duration, so they get no bookmark.
     */
    public static boolean isLive(Item item) {
        try {
            return Long.parseLong(item.getAttributes().get(VIDEO_DURATION)) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Card image: the large variant of the card's image type when the item has one.
     */
    public static void setDefaultItemImage(ImageView imageView, Item item, RequestListener<Bitmap> listener) {
        loadImage(imageView, getImageUrl(item, getImageKey(item.getAttributes(), LARGE_SUFFIX)), listener);
    }

    public static void setListItemImage(ImageView imageView, Item item, RequestListener<Bitmap> listener) {
        loadImage(imageView, getImageUrl(item, IMAGE_LANDSCAPE), listener);
    }

    public static void setArticleDetailImage(ImageView imageView, Item item) {
        loadImage(imageView, getImageUrl(item, IMAGE_LANDSCAPE), null);
    }

    public static void setCollectionPageImage(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, null);
    }

    /**
     * The portrait image whenever the item has that attribute, the landscape one otherwise.
     */
    public static void setVideoDetailImage(ImageView imageView, Item item) {
        boolean isPortrait = item.getAttributes().containsKey(IMAGE_PORTRAIT);
        loadImage(imageView, getImageUrl(item, isPortrait ? IMAGE_PORTRAIT : IMAGE_LANDSCAPE), null);
    }

    /**
     * Shows a copy of the bitmap scaled to the view's width, keeping its aspect ratio. The copy
     * keeps the view independent of Glide's bitmap pool.
     */
    public static void setScaledBitmap(Bitmap bitmap, ImageView imageView) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : bitmap.getWidth();
        int height = Math.max(1, Math.round(width * (float) bitmap.getHeight() / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        imageView.setImageBitmap(scaled == bitmap ? bitmap.copy(bitmap.getConfig(), false) : scaled);
    }

    private static void loadImage(ImageView imageView, String url, RequestListener<Bitmap> listener) {
        GlideApp.with(imageView)
                .asBitmap()
                .load(url)
                .placeholder(ImageLoader.getPlaceholderDrawable())
                .listener(listener)
                .into(imageView);
    }
}
