/*
 * Holds one shared Custom Tabs connection to the Chrome browser package and opens links through
 * it. setupCustomTabConnection binds the service, and once it connects the callback warms the
 * browser up and creates the session that addMayLaunchUri and openCustomTabsIntent use. Until then
 * the session is null, so prefetch hints are dropped and tabs open without a session.
 * unbindCustomTabsService releases the binding and clears the client and session.
 */
package tv.accedo.via.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import tv.accedo.via.R;

public class CustomTabsManager {

    private CustomTabsClient mClient;
    private CustomTabsSession mCustomTabsSession;
    private CustomTabsServiceConnection mCustomTabsServiceConnection;
    private static CustomTabsManager mCustomTabsManager;

    private CustomTabsManager(){
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the one instance
     * then lives for the whole process.
     */
    public static synchronized CustomTabsManager getInstance(){
        if(null == mCustomTabsManager){
            mCustomTabsManager = new CustomTabsManager();
        }
        return mCustomTabsManager;
    }

    /**
     * Function for setting custom tab connection.
     */
    public void setupCustomTabConnection(Context context) {
        this.mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName,
                                                     CustomTabsClient customTabsClient) {
                mClient = customTabsClient;
                // Warmup and session creation happen on connect, so the browser is already
                // prepared before any link is opened.
                mClient.warmup(0L);
                mCustomTabsSession = mClient.newSession(new CustomTabsCallback());
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mClient = null;
            }
        };
        // Each call replaces the stored connection, so unbindCustomTabsService can release only
        // the latest binding.
        CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", mCustomTabsServiceConnection);
    }

    public void addMayLaunchUri(String url){
        if(null != mCustomTabsSession) {
            mCustomTabsSession.mayLaunchUrl(Uri.parse(url), null, null);
        }
    }

    /**
     * Function for opening custom tabs intent.
     */
    public void openCustomTabsIntent(Activity activity, String url){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setStartAnimations(activity, R.anim.fadein, R.anim.fadeout)
                .setExitAnimations(activity, R.anim.fadein, R.anim.fadeout)
                .setShowTitle(true)
                .build();

        customTabsIntent.launchUrl(activity, Uri.parse(url));
        // Every opened link is also reported as a Google Analytics screen view with an empty
        // screen path.
        GAUtil.trackScreen(activity.getResources().getString(R.string.ga_external_link), "");
    }

    /**
     * Function for unbinding the custom tab service.
     */
    public void unbindCustomTabsService(Context context) {
        if (this.mCustomTabsServiceConnection == null) return;
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound; that
            // case is ignored and the client and session are left as they were.
            context.unbindService(this.mCustomTabsServiceConnection);
            this.mClient = null;
            this.mCustomTabsSession = null;
        } catch (IllegalArgumentException e) {
        }
    }
}
