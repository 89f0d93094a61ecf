/*
 * Shows the demo error screen by placing a DemoErrorFragment in the demo_error_parent container.
 * This happens when the launching intent carries a true demoErrorMode extra, or when the app
 * reports it has not been initialized.
 */
package tv.accedo.via.activity.demo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import tv.accedo.via.R;
import tv.accedo.via.fragment.demo.DemoErrorFragment;
import tv.accedo.via.util.initialization.InitializationHelper;

public class DemoErrorActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Both branches build the same screen. When neither holds, no content view is set and the
        // activity stays blank.
        if (bundle != null && bundle.getBoolean("demoErrorMode")) {
            setContentView(R.layout.activity_demo_error);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.demo_error_parent, new DemoErrorFragment())
                    .commit();
        } else if (!InitializationHelper.isAppInitialized(this)) {
            setContentView(R.layout.activity_demo_error);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.demo_error_parent, new DemoErrorFragment())
                    .commit();
        }
    }
}
