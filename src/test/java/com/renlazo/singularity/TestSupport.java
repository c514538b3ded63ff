package com.renlazo.singularity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.renlazo.singularity.game.GameManager;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared set-up of the tests: each test starts as a fresh process would. */
final class TestSupport {

  private TestSupport() {}

  /** Clears the app's singletons and has Robolectric decode every clip as 100 ms long. */
  static void freshProcess() throws Exception {
    setStatic(PrefsStore.class, "instance", null);
    setStatic(GameManager.class, "instance", null);
    LevelBitmapCache.bitmapCache.clear();
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @SuppressWarnings("unchecked")
  static <T> T field(Object owner, String name) throws Exception {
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
