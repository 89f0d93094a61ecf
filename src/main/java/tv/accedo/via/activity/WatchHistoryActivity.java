/*
 * Shows the watch history layout and adds no behavior beyond setting that content view.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.os.Bundle;

import tv.accedo.via.R;

public class WatchHistoryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchhistory);
    }

}
