/*
 * Leanback error screen showing a network error message and a "Try Again" button that restarts the
 * whole app by scheduling InitializationActivity and killing the current process.
 */
package tv.accedo.via.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.ErrorSupportFragment;

import tv.accedo.via.R;
import tv.accedo.via.activity.InitializationActivity;

public class ErrorFragment extends ErrorSupportFragment {

    private static final boolean TRANSLUCENT = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setErrorContent();
    }

    /**
     * Runs in onCreate before any view exists; the base fragment keeps these values for its views.
     */
    void setErrorContent() {
        setImageDrawable(getActivity().getDrawable(R.drawable.lb_ic_sad_cloud));
        setMessage(getResources().getString(R.string.errorMessageNetwork));
        setDefaultBackground(TRANSLUCENT);

        setButtonText("Try Again");
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartApp(getActivity());
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After super builds the views, the message TextView can be found and recoloured.
        super.onViewCreated(view, savedInstanceState);
        ((TextView)view.findViewById(R.id.message)).setTextColor(Color.LTGRAY);
    }

    /**
     * The alarm must be set before killProcess, since nothing after it runs; the RTC alarm
     * launches InitializationActivity in a new process, and FLAG_CANCEL_CURRENT replaces any
     * earlier pending intent with this request code.
     */
    private static void restartApp(Context context) {
        Intent restartIntent = new Intent(context, InitializationActivity.class);
        int requestCode = 123456;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, restartIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
