// Stand-in for the Jump SDK's JumpInsightsPrivate: keeps the user and every tracked event in memory
// (getEvents), drops the content, and sends nothing.
package jump.insights.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import jump.insights.models.api.JKEvent;
import jump.insights.models.contextinformation.JKContextContent;
import jump.insights.models.contextinformation.JKUserInfo;

public class JumpInsightsPrivate {
    private static JumpInsightsPrivate instance;
    private final List<JKEvent> events = new ArrayList<>();
    private JKUserInfo userInfo;

    public static synchronized JumpInsightsPrivate getInstance() {
        if (instance == null) {
            instance = new JumpInsightsPrivate();
        }
        return instance;
    }

    public void init(Application application, String appKey) {
    }

    public void setUserInfo(JKUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public JKUserInfo getUserInfo() {
        return userInfo;
    }

    public void setContentInfo(JKContextContent contentInfo) {
    }

    public synchronized void track(JKEvent event) {
        events.add(event);
    }

    public synchronized List<JKEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
