/*
 * The IntentService runs onHandleIntent on its worker thread, one intent at a time. That is why
 * the blocking image loads below are allowed. Each run reads the container from the intent, makes
 * sure the channel exists on Android O and later, and then posts one notification per item. The
 * notification id and the PendingIntent request code are both the item's list index.
 */
package tv.accedo.via.recommendation;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.List;

import tv.accedo.via.R;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.util.image.GlideApp;

/**
 * Posts one TV recommendation notification per item of the recommendation container that
 * MainFragment hands over. Opening one starts MainActivity with the item as a special clip, which
 * then checks and plays it.
 */
public class UpdateRecommendationsService extends IntentService {
    /**
     * Callers must put the container under this key. If the extra is missing, the cast yields null
     * and getItems() throws. If the intent has no extras at all, getExtras() returns null and that
     * throws too.
     */
    private static final String EXTRA_CONTAINER = "tv.accedo.via.intent.extra.RecommendationContainer";
    /**
     * This id must match between creating the channel and building the notifications.
     */
    private static final String CHANNEL_ID = "recommendations";

    public UpdateRecommendationsService() {
        // Names the worker thread that IntentService creates.
        super("UpdateRecommendationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Container container = (Container) intent.getExtras().get(EXTRA_CONTAINER);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel that already exists
        // again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        List<Item> items = container.getItems();
        // A later run reuses ids 0 to n-1 and replaces those notifications. Ids at or above the
        // new item count are not touched here.
        for (int id = 0; id < items.size(); id++) {
            notificationManager.notify(id, buildRecommendation(id, items.get(id)));
        }
    }

    private Notification buildRecommendation(int id, Item item) {
        // MainActivity reads these two extras to treat the item as a special clip.
        Intent clipIntent = new Intent(this, MainActivity.class)
                .putExtra("tv.accedo.via.intent.extra.IsSpecialClip", true)
                .putExtra("tv.accedo.via.intent.extra.Item", item);
        // PendingIntent matching ignores extras. With one shared request code, FLAG_UPDATE_CURRENT
        // would overwrite the extras, and every notification would open the last item. Using the
        // index keeps them apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, clipIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Falls back to the "description" attribute when "shortDescription" is missing or empty.
        String description = item.getAttributes().get("shortDescription");
        // setOngoing keeps the card from being dismissed. The recommendation category places it in
        // the TV recommendation row, and setLocalOnly keeps it from being bridged to other
        // devices.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(item.getTitle())
                .setContentText(TextUtils.isEmpty(description) ? item.getAttributes().get("description") : description)
                .setLocalOnly(true)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setSmallIcon(R.drawable.app_banner)
                .setLargeIcon(loadImage(item))
                .setContentIntent(pendingIntent);
        return new NotificationCompat.BigPictureStyle(builder).build();
    }

    /**
     * Loads the item's landscape image on this worker thread; without one the card has no image.
     */
    private Bitmap loadImage(Item item) {
        // With no landscape URL, the large icon is null and the card shows no image.
        String url = ItemUtils.getImageUrl(item, "image-landscape");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // submit().get() blocks until Glide finishes loading. Glide rejects this call on the
            // main thread, which is why it runs on this worker thread.
            return GlideApp.with(getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            // Any failure (network, decoding, interruption) drops only the image. The notification
            // is still posted.
            return null;
        }
    }
}
