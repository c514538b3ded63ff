/*
 * Robolectric checks of the level screen: which chapter page it opens on and how its colours
 * follow that page, which levels its lists show open or locked, tapping a level to play it, the
 * help screen, and Back timing with and without sound. Saved progress is written through
 * PrefsStore before the screen opens.
 */
package com.renlazo.singularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.renlazo.singularity.game.GameManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {

  private PrefsStore prefs;

  @Before
  public void setUp() throws Exception {
    TestSupport.freshProcess();
    prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
  }

  private static LevelScreenActivity open() {
    return Robolectric.buildActivity(LevelScreenActivity.class).setup().get();
  }

  private static int background(View view) {
    return ((ColorDrawable) view.getBackground()).getColor();
  }

  /**
   * Pages count from 0 while the header counts from 1, and the dots, container colour and header
   * colour all follow the same page index.
   */
  private static void assertChapterShown(LevelScreenActivity screen, int page) {
    assertEquals(page, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
    assertEquals("Chapter " + (page + 1),
        ((TextView) screen.findViewById(R.id.textChapter)).getText().toString());
    assertEquals(page, ((LevelDotsView) screen.findViewById(R.id.levelDotsView1)).getCurrentPage());
    assertEquals(ChapterConfig.chapterBackgroundColors[page], background(screen.findViewById(R.id.container)));
    assertEquals(ChapterConfig.chapterColors[page], background(screen.findViewById(R.id.headerLevel)));
  }

  @Test
  public void opensOnSavedChapterWithLevelsUpToSavedPlusOneOpen() throws Exception {
    ActivityController<LevelScreenActivity> fresh =
        Robolectric.buildActivity(LevelScreenActivity.class).setup();
    // With nothing saved, the screen opens on the first chapter.
    assertChapterShown(fresh.get(), 0);
    MediaPlayer levelSound = TestSupport.field(fresh.get(), "levelSound");
    fresh.pause().stop().destroy();
    // Destroying the screen releases its level sound.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(levelSound).getState());

    // Saved level 95 leaves level 96 open, which is in chapter (96 - 1) / 30 = 3, and page 3 is
    // where the screen is expected to open.
    prefs.putInt("levelKey", 95);
    prefs.putInt("chapterLevelKey3", 5);
    prefs.putBoolean("chapterState3", true);
    LevelScreenActivity screen = open();

    assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
    assertEquals(8, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
    assertChapterShown(screen, 3);
    // Showing the screen leaves chapterState3 false, though it was saved true.
    assertFalse(prefs.getBoolean("chapterState3"));

    ListView chapter4 = TestSupport.field(screen, "levelList4");
    // Thirty levels at five to a row make six rows, so row 1 starts at the chapter's sixth level.
    assertEquals(6, chapter4.getAdapter().getCount());
    View row = chapter4.getAdapter().getView(1, null, chapter4);
    assertEquals("6", ((TextView) row.findViewById(R.id.level_txt_1)).getText().toString());
    // The open slot's lock image holds no bitmap, while the locked slot's images are the same
    // bitmaps that LevelBitmapCache hands out.
    assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.lock_1)).getDrawable()).getBitmap());
    assertSame(LevelBitmapCache.getLevelBitmap(screen, 204),
        ((BitmapDrawable) ((ImageView) row.findViewById(R.id.lock_bg_1)).getDrawable()).getBitmap());
    assertSame(LevelBitmapCache.getLevelBitmap(screen, 3),
        ((BitmapDrawable) ((ImageView) row.findViewById(R.id.lock_2)).getDrawable()).getBitmap());
    assertSame(LevelBitmapCache.getLevelBitmap(screen, 104),
        ((BitmapDrawable) ((ImageView) row.findViewById(R.id.lock_bg_2)).getDrawable()).getBitmap());

    // The second slot is level 97, beyond the open level, so its click starts nothing.
    row.findViewById(R.id.layout_2).performClick();
    assertNull(shadowOf(screen).getNextStartedActivity());
    row.findViewById(R.id.layout_1).performClick();
    Intent play = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(PlayScreenActivity.class.getName(), play.getComponent().getClassName());
    // Slot one of row one is level 3 * 30 + 6 = 96; its click makes a board for that level the
    // GameManager model and starts the play screen for a result.
    assertEquals(96, GameManager.getInstance().getModel().getLevel());
    assertTrue(TestSupport.<MediaPlayer>field(screen, "levelSound").isPlaying());
  }

  @Test
  public void helpShowsTheCurrentChaptersTextInItsColoursAndOkCloses() {
    LevelScreenActivity screen = open();
    ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
    TestSupport.click(screen.getWindow().getDecorView(), "Help");
    Intent intent = shadowOf(screen).getNextStartedActivity();
    assertEquals(2, intent.getIntExtra("helpChapter", -1));

    HelpScreenActivity help = Robolectric.buildActivity(HelpScreenActivity.class, intent).setup().get();
    assertEquals(View.VISIBLE, help.findViewById(R.id.adView).getVisibility());
    TextView title = help.findViewById(R.id.helpChapterTxt);
    // The help screen labels page 2 as Chapter 3 and takes its text and colours from index 2.
    assertEquals("Chapter 3", title.getText().toString());
    assertEquals(ChapterConfig.chapterColors[2], title.getCurrentTextColor());
    assertEquals(help.getString(R.string.chapter3),
        ((TextView) help.findViewById(R.id.helpTextView)).getText().toString());
    assertEquals(ChapterConfig.chapterColors[2], background(help.findViewById(R.id.headerHelp)));
    assertEquals(ChapterConfig.chapterBackgroundColors[2], background(help.findViewById(R.id.container)));
    TestSupport.click(help.getWindow().getDecorView(), "OK");
    assertTrue(help.isFinishing());
  }

  @Test
  public void backClosesWhenItsClipEndsWithSoundOnAndAtOnceWithSoundOff() {
    LevelScreenActivity screen = open();
    TestSupport.click(screen.getWindow().getDecorView(), "Back");
    assertFalse(screen.isFinishing());
    // With sound on, Back waits for its clip before finishing, and an idle of 200 is enough for
    // the clip to end.
    TestSupport.idle(200);
    assertTrue(screen.isFinishing());

    prefs.putBoolean("isSoundOn", false);
    LevelScreenActivity quiet = open();
    TestSupport.click(quiet.getWindow().getDecorView(), "Back");
    // With sound off there is no clip to wait for, so Back finishes at once.
    assertTrue(quiet.isFinishing());
  }
}
