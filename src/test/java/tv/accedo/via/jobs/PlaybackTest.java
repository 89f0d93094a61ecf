package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.brightcove.player.view.BaseVideoView;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tv.accedo.via.R;
import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.Item;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlaybackTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  @Test
  public void debug() throws Exception {
    AppHost host = new AppHost().launch();
    Map<String, String> attr = new HashMap<>();
    attr.put("assetId", "5001"); attr.put("video-duration", "60000"); attr.put("entitlements", "Free");
    Item item = new Item("clip-ocean", "Ocean Deep", "go-item-clip", "", attr, false, "", new ArrayList<>());
    host.key("down").key("down").key("right").key("enter");
    host.waitSeconds(1);
    BaseVideoView v = host.current().findViewById(R.id.video_view);
    System.out.println("DBG pos=" + v.getCurrentPosition() + " focus=" + host.focused() + " touch=" + v.isInTouchMode() + " hasWinFocus=" + v.hasWindowFocus());
    System.out.println("DBG req=" + v.requestFocus() + " focus=" + host.focused());
    host.key("right");
    System.out.println("DBG pos=" + v.getCurrentPosition());
    try {
      v.stopPlayback(); v.clear();
    } catch (Throwable t) { t.printStackTrace(System.out); }
    host.key("back");
    System.out.println("DBG " + host.screen());
  }
}
