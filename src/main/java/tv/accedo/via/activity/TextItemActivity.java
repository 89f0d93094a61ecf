/*
 * Shows the "text" attribute of an item as Markdown in a WebView through MarkdownUtil, on the
 * scheme's background color; the item comes in as a parcelable intent extra. onResume reports the
 * screen to GAUtil with the item's title and registers a receiver for connectivity changes, and
 * onPause unregisters it, so the receiver is active only while the activity is in the foreground.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.model.Item;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.MarkdownUtil;
import tv.accedo.via.util.NetworkStatusReceiver;
import tv.accedo.via.util.initialization.InitializationHelper;

public class TextItemActivity extends Activity {
    private Item mItem;
    private NetworkStatusReceiver mNetworkStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before the layout is set and before mItem is read, so nothing below runs until
        // InitializationHelper reports the app as initialized.
        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        setContentView(R.layout.activity_text_item);
        findViewById(R.id.activity_text_item_container).setBackgroundColor(ColorScheme.getBackgroundColor());

        mItem = getIntent().getParcelableExtra("tv.accedo.via.intent.extra.Item");
        WebView wbDescription = (WebView) findViewById(R.id.text_item_web_view);

        String description = mItem.getAttributes().get("text");
        MarkdownUtil.showMarkDownText(description, wbDescription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen(getResources().getString(R.string.ga_text_details), mItem.getTitle());

        // Register network change receiver
        mNetworkStatusReceiver = new NetworkStatusReceiver();
        // A new receiver is made on every resume, and the matching unregister in onPause keeps at
        // most one registered at a time.
        this.registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // unregister network change receiver
        if (mNetworkStatusReceiver != null) {
            unregisterReceiver(mNetworkStatusReceiver);
        }
    }

}
