/*
 * Launches the app's launcher activity under Robolectric, prints a tree of its visible views and
 * saves a PNG of the screen. main runs the start test through JUnit, so it can be started as an
 * ordinary program. start resolves the launch intent and builds the activity, then hands the decor
 * view to a recursive printer that names views by their resource ids.
 */
package com.renlazo.singularity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Not a test (surefire skips it: the name does not match *Test): the start entry, which has
 * Robolectric launch the manifest's launcher activity and prints what the screen shows.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  public static void main(String[] args) {
    // runClasses honours @RunWith, so Robolectric sets up the Android environment and the native
    // graphics mode before start runs.
    Result result = JUnitCore.runClasses(Start.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    // The exit code is 0 only if start passed, and any failure's trace has already gone to stderr.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    // the clips decode as 100 ms sounds, as a device would decode them
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    Context context = RuntimeEnvironment.getApplication();
    // This is null when the manifest declares no launcher activity; then getComponent() throws and
    // the run exits with 1.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start, resume and visible, so its views are laid
    // out and have sizes when printed and drawn.
    Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
    System.out.println("Launched " + cls.getName() + " - screen:");
    dump(activity.getWindow().getDecorView(), "  ");
    View root = activity.getWindow().getDecorView();
    // createBitmap throws on a zero width or height, which happens if the decor view was never
    // laid out.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The relative path resolves against the working directory, and the target folder must already
    // exist or FileOutputStream throws.
    File png = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  private static void dump(View v, String indent) {
    // A view that is invisible or gone is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    // View.NO_ID is -1, so views without an id get no name.
    String id = v.getId() > 0 ? safeName(v) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // A layout group with neither id nor text is not printed, but its children still are, one
    // level deeper. For example, a nameless FrameLayout is left out while its TextView "Play" is
    // printed.
    if (!(v instanceof ViewGroup) || !id.isEmpty() || !text.isEmpty()) {
      System.out.println(indent + v.getClass().getSimpleName() + id + text
          + " @" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String safeName(View v) {
    try {
      // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids made
      // at runtime, and those views print with no name.
      return " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }
}
