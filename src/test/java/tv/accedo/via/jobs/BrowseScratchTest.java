package tv.accedo.via.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BrowseScratchTest {
  static void shot(View v, String f) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);
    int before = c.getSaveCount();
    try { v.draw(c); } catch (Throwable t) { System.out.println("draw " + f + ": " + t); }
    System.out.println(f + " saveCount " + before + " -> " + c.getSaveCount() + " matrix " + c.getMatrix());
    try (FileOutputStream o = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, o); }
  }

  @Test
  public void scratch() throws Exception {
    StandIn.start().set("reset", "true");
    AppHost host = new AppHost().launch();
    BrowseTest.keys(host, "right", "right", "enter").waitSeconds(2);
    View root = host.current().findViewById(tv.accedo.via.R.id.activity_page);
    ViewGroup page = (ViewGroup) ((ViewGroup) root).getChildAt(2);
    shot(host.current().findViewById(tv.accedo.via.R.id.collection_title), "/tmp/bs-title.png");
    shot(host.current().findViewById(tv.accedo.via.R.id.collection_top_section), "/tmp/bs-top.png");
    for (int i = 0; i < page.getChildCount(); i++) shot(page.getChildAt(i), "/tmp/bs-child" + i + ".png");
    shot(root, "/tmp/bs-root.png");
    Bitmap bmp = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);
    View top = host.current().findViewById(tv.accedo.via.R.id.collection_top_section);
    ViewGroup tg = (ViewGroup) top;
    for (int i = 0; i < tg.getChildCount(); i++) {
      Canvas cc = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
      int b = cc.getSaveCount();
      tg.getChildAt(i).draw(cc);
      System.out.println("top child " + i + " " + tg.getChildAt(i).getClass().getSimpleName() + " save " + b + "->" + cc.getSaveCount());
    }
  }
}
