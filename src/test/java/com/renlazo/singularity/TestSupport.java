/*
 * Resets process-wide state and drives the UI for the tests. freshProcess must run before a test
 * builds its activity. idle then advances the paused main looper in frame-sized steps, and click
 * finds a control by the text it shows.
 */
package com.renlazo.singularity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renlazo.singularity.game.GameManager;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared set-up of the tests: each test starts as a fresh process would. */
final class TestSupport {

  private TestSupport() {}

  /** Clears the app's singletons and has Robolectric decode every clip as 100 ms long. */
  static void freshProcess() throws Exception {
    // The field names must match those declared in PrefsStore and GameManager, or getDeclaredField
    // throws NoSuchFieldException.
    setStatic(PrefsStore.class, "instance", null);
    setStatic(GameManager.class, "instance", null);
    LevelBitmapCache.bitmapCache.clear();
    // frames come only as a test moves the clock on, so an animation can be seen part-way
    ShadowChoreographer.setPaused(true);
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
  }

  /** Moves the clock on a frame (10 ms) at a time, as a display would. */
  static void idle(long millis) {
    // For example, idle(25) runs the looper for 10, 10 and then 5 ms, and idle(0) runs nothing.
    for (long done = 0; done < millis; done += 10) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - done)));
    }
  }

  /** Clicks the control that shows the given word: a clickable text view or its clickable parent. */
  static void click(View root, String word) {
    View control = find(root, word, null);
    if (control == null) {
      throw new AssertionError("no control shows " + word);
    }
    control.performClick();
  }

  private static View find(View view, String word, View control) {
    // The nearest clickable ancestor, or the view itself, is carried down, so a plain label inside
    // a clickable row yields the row.
    control = view.isClickable() ? view : control;
    // The text must match exactly. The search is depth-first in child order, so the first match
    // wins, and matching text with no clickable ancestor is passed over.
    if (control != null && view instanceof TextView
        && word.equals(((TextView) view).getText().toString())) {
      return control;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), word, control);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T> T field(Object owner, String name) throws Exception {
    // getDeclaredField looks only at the owner's own class, not at its superclasses.
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(owner);
  }

  private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
    Field f = cls.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }
}
