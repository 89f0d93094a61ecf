package tv.accedo.via.host;

import android.content.Intent;
import com.google.android.gms.analytics.GoogleAnalytics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import jump.insights.core.JumpInsightsPrivate;
import jump.insights.models.api.JKEvent;
import middleware.MiddlewareServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a person uses a TV app: the middleware stand-in on this machine, the
 * Application of the manifest, its launcher activity; then reads commands, one a line, from the
 * file named by -Dapp.script (or the first argument of main) or from standard input:
 * up, down, left, right, enter, back, search, play, ff, rew, hold (the centre key held: a long
 * press), type TEXT, clear, wait SECONDS, shot FILE.png, screen, quit; "network on|off"; "close"
 * (the system ends the app's activities, as when its task is removed); "launch" (starts the
 * launcher activity, as the TV's launcher does); "notification TITLE" (opens a posted
 * notification, as the launcher does); "hits" (the analytics reported since the last "hits");
 * "request PATH" (the stand-in's last request to it); and "set KEY VALUE", which
 * switches the stand-in (see README). After each command it prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

  public static void main(String[] args) {
    if (args.length > 0) System.setProperty("app.script", args[0]);
    Result r = new JUnitCore().run(AppDriver.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void drive() throws Exception {
    MiddlewareServer server = StandIn.start();
    String script = System.getProperty("app.script", "");
    AppHost host = new AppHost().launch();
    System.out.println("== start\n" + host.screen());
    try (BufferedReader in = new BufferedReader(script.isEmpty()
        ? new InputStreamReader(System.in) : new FileReader(script))) {
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
          case "quit": host.close(); return;
          case "type": host.type(arg); break;
          case "clear": host.clear(); break;
          case "hold": host.hold(); break;
          case "wait": host.waitSeconds(Double.parseDouble(arg)); break;
          case "shot": host.shot(arg); System.out.println("== shot " + arg); continue;
          case "screen": break;
          case "network": host.network(arg.equals("on")); break;
          case "notification":
            Intent posted = host.notification(arg);
            if (posted == null) System.out.println("(no notification " + arg + ")"); else host.start(posted);
            break;
          case "close": host.close(); host = new AppHost(); break;
          case "launch": host.launch(); break;
          case "hits": hits(); continue;
          case "request":
            MiddlewareServer.Request last = server.lastRequest(arg);
            System.out.println(last == null ? "(no request to " + arg + ")" : last.method + " " + last.path + " " + last.headers
                + (String.valueOf(last.header("content-type")).contains("json") ? " " + last.bodyText() : ""));
            continue;
          case "set": String[] kv = arg.split("\\s+", 2); server.set(kv[0], kv.length > 1 ? kv[1] : ""); continue;
          default: host.key(parts[0]);
        }
        System.out.println("== " + line + "\n" + host.screen());
      }
    }
    host.close();
  }

  private int gaSeen, jumpSeen;

  /** Prints the analytics the app reported since the last call: GA hits, then Jump events. */
  private void hits() {
    List<Map<String, String>> ga = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getHits();
    for (Map<String, String> h : ga.subList(gaSeen, ga.size())) {
      System.out.println("ga " + h.get("&tid") + " " + h.get("&t") + ": " + ("event".equals(h.get("&t"))
          ? h.get("&ec") + " / " + h.get("&ea") + " / " + h.get("&el") : h.get("&cd") + " / " + h.get("&cd3")));
    }
    List<JKEvent> jump = JumpInsightsPrivate.getInstance().getEvents();
    for (JKEvent e : jump.subList(jumpSeen, jump.size())) System.out.println("jump " + e.getSpecification());
    gaSeen = ga.size();
    jumpSeen = jump.size();
  }
}
