package tv.accedo.via.host;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a person uses a TV app: the middleware stand-in on this machine, the
 * Application of the manifest, its launcher activity; then reads commands, one a line, from the
 * file named by -Dapp.script (or the first argument of main) or from standard input:
 * up, down, left, right, enter, back, search, play, ff, rew, type TEXT, wait SECONDS, shot FILE.png,
 * screen, quit; and "set KEY VALUE", which switches the stand-in (see README). After each command it
 * prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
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
    StandIn.start();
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
          case "wait": host.waitSeconds(Double.parseDouble(arg)); break;
          case "shot": host.shot(arg); System.out.println("== shot " + arg); continue;
          case "screen": break;
          case "set": String[] kv = arg.split("\\s+", 2); StandIn.start().set(kv[0], kv.length > 1 ? kv[1] : ""); continue;
          default: host.key(parts[0]);
        }
        System.out.println("== " + line + "\n" + host.screen());
      }
    }
    host.close();
  }
}
