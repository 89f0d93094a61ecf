package tv.accedo.via.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part of running the app under Robolectric: starts the launcher activity, sends the
 * remote's keys, and does what the system would do with the activities the app starts and finishes
 * (results included). Used by the start driver ({@link AppDriver}) and by the job tests.
 */
public final class AppHost {

  static {
    // set by the Android runtime on a device; the player builds its user agent from it
    if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
  }

  /** The extra the app's screens take their item from. */
  public static final String EXTRA_ITEM = "tv.accedo.via.intent.extra.Item";

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  /** For each activity of the stack, the activity its result goes to (null: none). */
  private final List<Activity> requesters = new ArrayList<>();

  public AppHost() {
    // a TV is driven by keys: its windows are not in touch mode (else plain focusable views take no focus)
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
  }
  private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

  /** Starts the launcher activity (LEANBACK_LAUNCHER, else LAUNCHER) the way the system does. */
  public AppHost launch() {
    PackageManager pm = app.getPackageManager();
    Intent intent = pm.getLeanbackLaunchIntentForPackage(app.getPackageName());
    if (intent == null) intent = pm.getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) throw new AssertionError("no launcher activity in the manifest");
    open(intent, -1);
    settle();
    return this;
  }

  /** Starts one activity of the app directly (as a notification or another app would). */
  public AppHost start(Intent intent) {
    open(intent, -1);
    settle();
    return this;
  }

  /** What the system does when the network goes or comes back: the state changes, then the broadcast. */
  public AppHost network(boolean online) {
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_ETHERNET, 0, true, online));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    return settle();
  }

  /** The intent of the posted notification with this title (as the launcher's recommendation row opens it). */
  public Intent notification(String title) {
    for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
      if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return shadowOf(n.contentIntent).getSavedIntent();
    }
    return null;
  }

  public Activity current() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /** A key of the remote: up, down, left, right, enter, back, search, play, ff, rew. */
  public AppHost key(String name) {
    int code;
    switch (name) {
      case "up": code = KeyEvent.KEYCODE_DPAD_UP; break;
      case "down": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
      case "left": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
      case "right": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
      case "enter": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
      case "back": code = KeyEvent.KEYCODE_BACK; break;
      case "search": code = KeyEvent.KEYCODE_SEARCH; break;
      case "play": code = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE; break;
      case "ff": code = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD; break;
      case "rew": code = KeyEvent.KEYCODE_MEDIA_REWIND; break;
      default: throw new IllegalArgumentException("unknown key " + name);
    }
    Dialog dialog = dialog();
    long now = SystemClock.uptimeMillis();
    KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
    KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0);
    if (dialog != null) {
      if (code == KeyEvent.KEYCODE_BACK) dialog.onBackPressed();
      else if (!(dialog.dispatchKeyEvent(down) | dialog.dispatchKeyEvent(up))) moveFocus(dialog.getWindow(), code);
    } else if (code == KeyEvent.KEYCODE_DPAD_CENTER && focused() instanceof EditText) {
      // a text field being edited has the on-screen keyboard: its action key (Next, Done, Search)
      EditText edit = (EditText) focused();
      edit.onEditorAction(edit.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
    } else if (current() != null) {
      Activity a = current();
      boolean handled = a.dispatchKeyEvent(down);
      handled |= a.dispatchKeyEvent(up);
      if (code == KeyEvent.KEYCODE_BACK && !handled && !a.isFinishing()) a.onBackPressed();
      // what the window does with a search key nobody handled (PhoneWindow.launchDefaultSearch)
      if (code == KeyEvent.KEYCODE_SEARCH && !handled) a.onSearchRequested();
      if (!handled) moveFocus(a.getWindow(), code);
    }
    settle();
    return this;
  }

  /**
   * The centre key held down past the long-press timeout, then let go, as the system delivers a
   * held key to the focused window: the down, the first repeat (flagged long press) once the
   * timeout has passed on the clock, the up.
   */
  public AppHost hold() {
    Dialog dialog = dialog();
    android.view.Window.Callback window = dialog != null ? dialog : current();
    if (window == null) return this;
    long down = SystemClock.uptimeMillis();
    window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
    long now = SystemClock.uptimeMillis();
    window.dispatchKeyEvent(new KeyEvent(down, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1, 0,
        android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_LONG_PRESS));
    window.dispatchKeyEvent(new KeyEvent(down, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
    return settle();
  }

  /** What the view root does with an arrow key nobody handled: moves the focus that way. */
  private static void moveFocus(android.view.Window window, int code) {
    int direction;
    switch (code) {
      case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
      case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
      case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
      case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
      default: return;
    }
    View root = window.getDecorView();
    View focus = root.findFocus();
    if (focus == null) {
      root.restoreDefaultFocus();
      return;
    }
    View next = focus.focusSearch(direction);
    if (next != null) next.requestFocus(direction);
  }

  /** Types text into the focused field. */
  public AppHost type(String text) {
    View focus = focused();
    if (focus instanceof EditText) {
      ((EditText) focus).append(text);
    } else {
      System.out.println("(no text field has the focus)");
    }
    settle();
    return this;
  }

  /** Deletes the text of the focused field, as the keyboard's delete key held down does. */
  public AppHost clear() {
    if (focused() instanceof EditText) ((EditText) focused()).getText().clear();
    return settle();
  }

  /** Lets time and background work run. */
  public AppHost waitSeconds(double seconds) {
    long steps = Math.max(1, Math.round(seconds * 10));
    for (long i = 0; i < steps; i++) {
      sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      follow();
    }
    settle();
    return this;
  }

  /** Lets the app work in real time (the clock stands) until the condition holds, at most 10 s. */
  public AppHost until(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle();
    return this;
  }

  /** Runs the main looper and background work until nothing changes, following activity starts. */
  public AppHost settle() {
    int quiet = 0;
    for (int round = 0; round < 400 && quiet < 6; round++) {
      shadowOf(Looper.getMainLooper()).idle();
      boolean changed = follow();
      sleep(changed ? 5 : 25);
      quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
    }
    return this;
  }

  private boolean follow() {
    boolean changed = false;
    ShadowActivity.IntentForResult next;
    Activity top = current();
    while (top != null && (next = shadowOf(top).getNextStartedActivityForResult()) != null) {
      // the same start is logged in the plain list too: take it off there, or it opens twice
      if (shadowOf(app).peekNextStartedActivity() == next.intent) shadowOf(app).getNextStartedActivity();
      open(next.intent, next.requestCode);
      changed = true;
      top = current();
    }
    Intent started;
    while ((started = shadowOf(app).getNextStartedActivity()) != null) {
      open(started, -1);
      changed = true;
    }
    Intent service;
    while ((service = shadowOf(app).getNextStartedService()) != null) {
      runService(service);
      changed = true;
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      Activity a = stack.get(i).get();
      if (a.isFinishing() || a.isDestroyed()) {
        finish(i);
        changed = true;
      }
    }
    return changed;
  }

  @SuppressWarnings("unchecked")
  private void open(Intent intent, int requestCode) {
    if (intent.getComponent() == null) intent.setPackage(app.getPackageName());
    ActivityInfo info;
    Class<? extends Activity> cls;
    try {
      ComponentName resolved = intent.resolveActivity(app.getPackageManager());
      info = app.getPackageManager().getActivityInfo(resolved != null ? resolved : intent.getComponent(), 0);
      cls = (Class<? extends Activity>) Class.forName(info.name);
    } catch (Exception e) {
      System.out.println("(not an activity of the app: " + intent + ")");
      return;
    }
    int flags = intent.getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) destroy(stack.size() - 1);
    } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        || ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && current() != null && current().getClass() == cls)) {
      for (int i = stack.size() - 1; i >= 0; i--) {
        if (stack.get(i).get().getClass() == cls) {
          while (stack.size() > i + 1) destroy(stack.size() - 1);
          ActivityController<? extends Activity> c = stack.get(i);
          if (c.get().isFinishing()) break;
          c.newIntent(intent);
          if (stopped.remove(c.get())) c.restart().resume();
          return;
        }
      }
    }
    ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    Activity requester = requestCode >= 0 ? current() : null;
    if ((flags & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && prev != null) {
      // the starter hands on its own result target and request code, and returns nothing itself
      requester = requesters.set(stack.size() - 1, null);
      requestCode = requestCodes.set(stack.size() - 1, -1);
    }
    if (prev != null && !prev.get().isFinishing()) prev.pause();
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
    stack.add(c);
    requestCodes.add(requestCode);
    requesters.add(requester);
    c.setup();
    // Robolectric answers Activity.getCurrentFocus() from a field of its own: keep it the window's focus
    Activity opened = c.get();
    shadowOf(opened).setCurrentFocus(opened.getWindow().getDecorView().findFocus());
    opened.getWindow().getDecorView().getViewTreeObserver()
        .addOnGlobalFocusChangeListener((old, now) -> shadowOf(opened).setCurrentFocus(now));
    if (prev != null && !prev.get().isFinishing() && stack.contains(prev)) {
      prev.stop();
      stopped.add(prev.get());
    }
  }

  private void finish(int index) {
    ActivityController<? extends Activity> c = stack.get(index);
    int requestCode = requestCodes.get(index);
    Activity requester = requesters.get(index);
    Activity finished = c.get();
    destroy(index);
    // the result goes to the activity that asked for it, if that one is still open, with its request code
    if (requestCode >= 0 && requester != null && !requester.isFinishing() && !requester.isDestroyed()) {
      ShadowActivity shadow = shadowOf(finished);
      shadowOf(requester).internalCallDispatchActivityResult(null, requestCode, shadow.getResultCode(), shadow.getResultIntent());
    }
    if (index > 0 && index == stack.size()) {
      ActivityController<? extends Activity> below = stack.get(index - 1);
      if (!below.get().isFinishing() && stopped.remove(below.get())) below.restart().resume();
    }
  }

  private void destroy(int index) {
    ActivityController<? extends Activity> c = stack.remove(index);
    requestCodes.remove(index);
    requesters.remove(index);
    Activity a = c.get();
    if (!a.isDestroyed()) {
      try {
        if (!stopped.remove(a)) c.pause().stop();
        c.destroy();
      } catch (RuntimeException e) {
        System.out.println("(" + a.getClass().getSimpleName() + " on destroy: " + e + ")");
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void runService(Intent intent) {
    try {
      Class<?> cls = Class.forName(intent.getComponent().getClassName());
      if (IntentService.class.isAssignableFrom(cls)) {
        Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
      } else {
        Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
      }
    } catch (Exception e) {
      System.out.println("(service " + intent.getComponent() + ": " + e + ")");
    }
  }

  public Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    // the windows of a destroyed activity are gone with it
    android.content.Context owner = d == null ? null : d.getContext();
    while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
      owner = ((android.content.ContextWrapper) owner).getBaseContext();
    }
    boolean ownerGone = owner instanceof Activity && ((Activity) owner).isDestroyed();
    return d != null && d.isShowing() && !ownerGone ? d : null;
  }

  public View focused() {
    Activity a = current();
    return a == null ? null : a.getWindow().getDecorView().findFocus();
  }

  /** The visible texts of the screen, top to bottom, left to right; the focused one marked with '>'. */
  public List<String> texts() {
    List<String> out = new ArrayList<>();
    Activity a = current();
    if (a != null) collect(a.getWindow().getDecorView(), out);
    return out;
  }

  /** A view that shows text: its text and its place on screen, each read once. */
  private static final class Shown {
    final View view;
    final CharSequence text;
    final Rect rect;

    Shown(View view, CharSequence text) {
      this.view = view;
      this.text = text;
      this.rect = screenRect(view);
    }
  }

  private static void collect(View root, List<String> out) {
    List<Shown> views = new ArrayList<>();
    gather(root, views);
    views.sort(Comparator.<Shown>comparingInt(s -> s.rect.top).thenComparingInt(s -> s.rect.left));
    View focus = root.findFocus();
    for (Shown s : views) {
      CharSequence t = s.text;
      if (t.length() == 0) t = "[" + ((TextView) s.view).getHint() + "]";
      boolean marked = false;
      for (View p = s.view; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
        if (p == focus) marked = true;
      }
      out.add((marked ? "> " : "  ") + t.toString().replace('\n', ' '));
    }
  }

  private static void gather(View v, List<Shown> views) {
    if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) return;
    if (v instanceof TextView && v.getWidth() > 0 && v.getHeight() > 0
        && (((TextView) v).getText().length() > 0 || v instanceof EditText && ((TextView) v).getHint() != null)) {
      views.add(new Shown(v, ((TextView) v).getText()));
    }
    // no web engine here: a web view keeps size 0, yet shows its page
    if (v instanceof WebView) {
      String page = webText((WebView) v);
      if (page.length() > 0) views.add(new Shown(v, page));
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) gather(g.getChildAt(i), views);
    }
  }

  /** The text of the page a web view shows (its last loadDataWithBaseURL), as a person reads it. */
  private static String webText(WebView w) {
    ShadowWebView.LoadDataWithBaseURL page = shadowOf(w).getLastLoadDataWithBaseURL();
    if (page == null || page.data == null) return "";
    return Html.fromHtml(page.data.replaceAll("(?s)<head>.*?</head>", ""), Html.FROM_HTML_MODE_COMPACT).toString().trim();
  }

  private static Rect screenRect(View v) {
    int[] xy = new int[2];
    v.getLocationOnScreen(xy);
    return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
  }

  /** What a person sees: the resumed activity, its texts, the dialog and the last toast. */
  public String screen() {
    StringBuilder sb = new StringBuilder();
    Activity a = current();
    sb.append("activity: ").append(a == null ? "(none)" : a.getClass().getName()).append('\n');
    for (String t : texts()) sb.append(t).append('\n');
    View focus = focused();
    if (focus != null && !(focus instanceof TextView)) {
      sb.append("focus: ").append(focus.getClass().getSimpleName()).append(idName(focus)).append('\n');
    }
    Dialog d = dialog();
    if (d != null) {
      List<String> dt = new ArrayList<>();
      collect(d.getWindow().getDecorView(), dt);
      sb.append("dialog:\n");
      for (String t : dt) sb.append("  ").append(t).append('\n');
    }
    String toast = ShadowToast.getTextOfLatestToast();
    if (toast != null) sb.append("toast: ").append(toast).append('\n');
    return sb.toString();
  }

  /** Whether one of the visible texts of the screen is exactly this text (focused or not). */
  public boolean shows(String text) {
    for (String t : texts()) if (t.substring(2).equals(text)) return true;
    return false;
  }

  /** The dialog part of {@link #screen()} (from "dialog:" on), or "(no dialog)". */
  public String dialogText() {
    String screen = screen();
    return screen.contains("dialog:") ? screen.substring(screen.indexOf("dialog:")) : "(no dialog)";
  }

  private static String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }

  public void shot(String file) throws Exception {
    Activity a = current();
    View root = a.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    Dialog d = dialog();
    if (d != null) d.getWindow().getDecorView().draw(new Canvas(bmp));
    try (OutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** Closes every activity still open. */
  public void close() {
    while (!stack.isEmpty()) destroy(stack.size() - 1);
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
