// Stand-in for the Jump SDK's JumpInsightsPrivate: keeps the user, the content and every tracked
// event in memory (getEvents), and sends nothing.
package jump.insights.core;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jump.conversion.core.JumpConversionPrivate;
import jump.insights.models.api.JKEvent;
import jump.insights.models.contextinformation.JKContextContent;
import jump.insights.models.contextinformation.JKUserInfo;

public class JumpInsightsPrivate {
    private static JumpInsightsPrivate instance;
    private final List<JKEvent> events = new ArrayList<>();
    private String appKey;
    private JKUserInfo userInfo;
    private JKContextContent contentInfo;

    public static synchronized JumpInsightsPrivate getInstance() {
        if (instance == null) {
            instance = new JumpInsightsPrivate();
        }
        return instance;
    }

    public void init(Application application, String appKey) {
        this.appKey = appKey;
    }

    public void setUserInfo(JKUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public JKUserInfo getUserInfo() {
        return userInfo;
    }

    public void setContentInfo(JKContextContent contentInfo) {
        this.contentInfo = contentInfo;
    }

    public JKContextContent getContentInfo() {
        return contentInfo;
    }

    public synchronized void track(JKEvent event) {
        events.add(event);
        Log.d(JumpConversionPrivate.TAG, "track " + event.getSpecification() + " " + event.getSpecification().getCode());
    }

    public synchronized List<JKEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
