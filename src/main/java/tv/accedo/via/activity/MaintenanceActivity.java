/*
 * Shows a maintenance message passed as the MESSAGE extra, and requests the configuration again
 * each time the screen becomes visible.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tv.accedo.via.R;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.configuration.ConfigUtils;

public class MaintenanceActivity extends Activity{
    public static final String MESSAGE = "message";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        TextView textView = (TextView) findViewById(R.id.maintenance_message);
        textView.setText(getIntent().getStringExtra(MESSAGE));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen triggers another config fetch.
        ConfigUtils.refetchConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen(getResources().getString(R.string.ga_maintenance), null);
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true without opening anything consumes the search key here.
        return true;
    }
}
