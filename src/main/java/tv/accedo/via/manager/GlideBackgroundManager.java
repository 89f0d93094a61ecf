/*
 * Sets the window background behind a Leanback activity from an item's background image, which
 * Glide loads at screen size and centre-crops. Requests are debounced: each call stores a URI in a
 * shared field and restarts a 500 ms Timer. When the timer fires, a task moves to the main thread
 * and either loads the stored URI or shows a colour drawable. release cancels a pending timer and
 * drops the activity and manager references.
 */
package tv.accedo.via.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.leanback.app.BackgroundManager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.util.image.GlideApp;
import tv.accedo.via.util.image.ImageLoader;

/**
 * Drives the {@link BackgroundManager} with images loaded through {@link GlideApp}
 */
public class GlideBackgroundManager {

    /**
     * Delay in milliseconds before a requested background is applied; a request arriving within it
     * replaces the earlier one.
     */
    private static final int BACKGROUND_UPDATE_DELAY = 500;

    private BackgroundManager mBackgroundManager;
    private Timer mBackgroundTimer;
    private URI mBackgroundURI;
    /**
     * Timer runs its tasks on its own background thread, so callbacks are posted here to reach the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SimpleTarget<Bitmap> mBackgroundTarget;
    private DisplayMetrics mMetrics;
    private Activity mActivity;

    /**
     * Colour drawable chosen once in the constructor, used when clearing and as Glide's
     * placeholder, fallback and error image.
     */
    private Drawable defaultBackgroundDrawable;

    /**
     * Default Constructor
     * @param activity {@link Activity} that is currently running
     */
    public GlideBackgroundManager(Activity activity, boolean isHighlighted) {
        mActivity = activity;
        defaultBackgroundDrawable = getBackgroundColorDrawable(isHighlighted);
        // The check stops the shared manager from being attached to the window a second time.
        mBackgroundManager = BackgroundManager.getInstance(activity);
        if (!mBackgroundManager.isAttached()) {
            mBackgroundManager.attach(activity.getWindow());
        }
        mBackgroundTarget = new GlideBackgroundManagerTarget(mBackgroundManager);
        mMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    private Drawable getBackgroundColorDrawable(boolean isHighlighted) {
        if (isHighlighted) {
            return new ColorDrawable(ColorScheme.getHighlightColor());
        } else {
            return new ColorDrawable(ColorScheme.getBackgroundColor());
        }
    }

    /**
     * Cancelling the old Timer drops its pending task, so three calls 100 ms apart produce one
     * update 500 ms after the last call.
     */
    private void startBackgroundTimer() {
        if (mBackgroundTimer != null) {
            mBackgroundTimer.cancel();
        }
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new UpdateBackgroundTask(), BACKGROUND_UPDATE_DELAY);
    }

    /**
     * Does nothing after release, because release nulls the manager.
     */
    public void clearBackground() {
        if (mBackgroundManager != null) {
            mBackgroundManager.setDrawable(defaultBackgroundDrawable);
        }
    }

    public void updateBackgroundWithDelay(Context context, Item item) {
        if (item != null) {
            // Settings and login items show the plain colour, because a null URI makes the delayed
            // task clear the background instead of loading an image.
            if (item.getTypeId().contains("settings")
                    || item.getTypeId().contains("login")) {
                updateBackgroundWithDelayUri(null);
            } else {
                String url = ItemUtils.getBackgoundImageUrl(context, item);
                updateBackgroundWithDelayUrl(url);
            }
        } else {
            updateBackgroundWithDelayUri(null);
        }
    }

    /**
     * Empty input clears the background at once, not after the delay. A string the URI parser
     * rejects, such as one containing a space, also clears it.
     */
    public void updateBackgroundWithDelayUrl(String urlString) {
        if ( TextUtils.isEmpty(urlString)) {
            clearBackground();
            return;
        }
        try {
            URI uri = new URI(urlString);
            updateBackgroundWithDelayUri(uri);
        } catch (URISyntaxException e) {
            clearBackground();
        }
    }

    private void updateBackgroundWithDelayUri(URI uri) {
        mBackgroundURI = uri;
        startBackgroundTimer();
    }

    private void updateBackground(URI uri) {

        // The timer may fire after the activity has been destroyed, and Glide.with rejects a
        // destroyed activity.
        if (ImageLoader.isActivityDestroyed(mActivity)) {
            return;
        }

        try {

            GlideApp.with(mActivity).asBitmap()
                    .load(uri.toString())
                    .override(mMetrics.widthPixels, mMetrics.heightPixels)
                    .fallback(defaultBackgroundDrawable)
                    .placeholder(defaultBackgroundDrawable)
                    .error(defaultBackgroundDrawable)
                    .centerCrop()
                    .into(mBackgroundTarget);

        } catch (Exception e) {
            // Any failure while starting the load falls back to the colour drawable.
            clearBackground();
        }
    }

    /**
     * Cancels any update still waiting on the timer, and leaves clearBackground as a no-op.
     */
    public void release() {
        if (mBackgroundTimer != null) {
            mBackgroundTimer.cancel();
            mBackgroundTimer = null;
        }
        mBackgroundManager = null;
        mActivity = null;
    }

    private class UpdateBackgroundTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the timer fires, so the load uses the most recent
                    // request.
                    if (mBackgroundURI != null) {
                        updateBackground(mBackgroundURI);
                    } else {
                        clearBackground();
                    }
                }
            });
        }
    }

    /**
     * Forwards Glide's results to the manager it captured. Because it keeps its own reference,
     * release nulling the outer field does not affect it. Every callback is skipped while the
     * manager is detached.
     */
    private class GlideBackgroundManagerTarget extends SimpleTarget<Bitmap> {

        BackgroundManager mBackgroundManager;

        GlideBackgroundManagerTarget(BackgroundManager backgroundManager) {

            super();

            mBackgroundManager = backgroundManager;

            if (mBackgroundManager.isAttached()) {
                mBackgroundManager.setDrawable(defaultBackgroundDrawable);
            }

        }

        /**
         * Equality and hash depend only on the wrapped manager, so two targets over the same
         * manager compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GlideBackgroundManagerTarget that = (GlideBackgroundManagerTarget) o;

            return mBackgroundManager.equals(that.mBackgroundManager);
        }

        @Override
        public int hashCode() {
            return mBackgroundManager.hashCode();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (mBackgroundManager.isAttached()) {
                mBackgroundManager.setDrawable(errorDrawable);
            }
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (mBackgroundManager.isAttached()) {
                mBackgroundManager.setBitmap(resource);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            if (mBackgroundManager.isAttached()) {
                mBackgroundManager.setDrawable(placeholder);
            }
        }
    }

}
