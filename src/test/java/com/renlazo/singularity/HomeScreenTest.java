/*
 * Robolectric checks of the home screen and the screens it opens: launch animations, the ad view
 * and sound release, the rate prompt's launch counting, the home buttons and their sounds, the
 * exit screen's ad tiles and results, and the difficulty picker. Each test starts from
 * TestSupport.freshProcess, and withoutStore lets a test show that a missing store neither crashes
 * nor finishes a screen.
 */
package com.renlazo.singularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  /**
   * The store page that every rate path is expected to open.
   */
  private static final String STORE_PAGE = "market://details?id=com.renlazo.singularity";

  @Before
  public void setUp() throws Exception {
    TestSupport.freshProcess();
  }

  private static HomeScreenActivity launch() {
    // setup runs the whole sequence from create to resume, so each call counts as one launch for
    // the rate prompt.
    return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
  }

  private static SharedPreferences rater() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
  }

  private static View root(Activity activity) {
    return activity.getWindow().getDecorView();
  }

  /**
   * Back on the home screen starts the exit screen for a result, and the same intent then builds
   * that screen, so the home screen can later be handed its result.
   */
  private static ExitActivity visitExit(HomeScreenActivity home) {
    home.onBackPressed();
    Intent exit = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
    return Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
  }

  /** Starting an activity that nothing on the device handles now throws, as on a device without a store. */
  private static void withoutStore() {
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
  }

  /**
   * Names the drawable resource an ad tile was built from, so tiles can be told apart.
   */
  private static int tile(ExitActivity exit, int id) {
    return shadowOf(((ImageView) exit.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void launchShowsHomeScreenAndCountsTheLaunch() throws Exception {
    ActivityController<HomeScreenActivity> controller =
        Robolectric.buildActivity(HomeScreenActivity.class).create();
    HomeScreenActivity home = controller.get();
    // The button animations are already set after create alone, before the screen is shown.
    assertTrue(home.findViewById(R.id.playTxt).getAnimation() instanceof TranslateAnimation);
    assertTrue(home.findViewById(R.id.shareTxt).getAnimation() instanceof TranslateAnimation);
    controller.start().resume().visible();

    assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    assertEquals(1, rater().getLong("launch_count", 0));
    assertNull(ShadowDialog.getLatestDialog());

    MediaPlayer playSound = TestSupport.field(home, "playSound");
    controller.pause().stop().destroy();
    // Destroying the screen must bring its click sound to the END state.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(playSound).getState());
  }

  @Test
  public void ratePromptFromSecondLaunchRateStopsItRemindLaterKeepsIt() {
    launch();
    HomeScreenActivity second = launch();
    // The second launch is the first one to prompt, as the first launch showed no dialog.
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    TestSupport.click(prompt.getWindow().getDecorView(), "Remind me later");
    assertFalse(prompt.isShowing());

    HomeScreenActivity third = launch();
    Dialog again = ShadowDialog.getLatestDialog();
    // Remind me later keeps the prompt on, so the third launch shows a new dialog.
    assertTrue(again != prompt && again.isShowing());
    TestSupport.click(again.getWindow().getDecorView(), "Rate Match Box");
    Intent store = shadowOf(third).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(STORE_PAGE, store.getDataString());
    assertTrue(rater().getBoolean("dontshowagain", false));

    launch();
    // Once dontshowagain is set, a fourth launch shows nothing new and is not counted, so the
    // count stays at 3 after four launches; Remind me later also started no activity.
    assertTrue(ShadowDialog.getLatestDialog() == again);
    assertEquals(3, rater().getLong("launch_count", 0));
    assertNull(shadowOf(second).getNextStartedActivity());

    withoutStore();
    // The dialog is built directly here, with null as its second argument, and with no store, Rate
    // must close it without an exception escaping.
    AppRater.showRateDialog(third, null);
    TestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rate Match Box");
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void homeButtonsOpenTheirScreensWithTheirClickSounds() throws Exception {
    HomeScreenActivity home = launch();
    TestSupport.click(root(home), "Play");
    // Each button plays its own clip and then starts its own screen, share intent or store page.
    assertTrue(TestSupport.<MediaPlayer>field(home, "playSound").isPlaying());
    assertEquals(LevelScreenActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    TestSupport.click(root(home), "Share");
    assertTrue(TestSupport.<MediaPlayer>field(home, "shareSound").isPlaying());
    Intent share = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    // The shared text ends with the app's store web page.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
        .endsWith("https://play.google.com/store/apps/details?id=com.renlazo.singularity"));

    TestSupport.click(root(home), "Rate");
    assertTrue(TestSupport.<MediaPlayer>field(home, "rateSound").isPlaying());
    assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());

    TestSupport.click(root(home), "More");
    assertTrue(TestSupport.<MediaPlayer>field(home, "moreSound").isPlaying());
    assertEquals("market://search?q=pub:Example+Studio",
        shadowOf(home).getNextStartedActivity().getDataString());
    // With no store, Rate and More must fail quietly and leave the home screen open.
    withoutStore();
    TestSupport.click(root(home), "Rate");
    TestSupport.click(root(home), "More");
    assertFalse(home.isFinishing());

    // A screen launched after sound is turned off plays no click on Play.
    PrefsStore.getInstance(home).putBoolean("isSoundOn", false);
    HomeScreenActivity quiet = launch();
    TestSupport.click(root(quiet), "Play");
    assertFalse(TestSupport.<MediaPlayer>field(quiet, "playSound").isPlaying());
  }

  @Test
  public void exitScreenMovesOnEachVisitTilesOpenStoreExitClosesCancelReturns() {
    HomeScreenActivity home = launch();
    ExitActivity first = visitExit(home);
    // The first visit shows a fixed set of tiles, which later visits move.
    assertEquals(R.drawable.ad_2048, tile(first, R.id.imageViewAdOne));
    assertEquals(R.drawable.ad_app_lock, tile(first, R.id.imageViewAdFour));
    first.findViewById(R.id.imageViewAdOne).performClick();
    assertEquals("market://details?id=com.example.game2048",
        shadowOf(first).getNextStartedActivity().getDataString());
    withoutStore();
    first.findViewById(R.id.imageViewAdTwo).performClick();
    // A tile with no store to open leaves the exit screen open.
    assertFalse(first.isFinishing());
    first.findViewById(R.id.imageViewCancel).performClick();
    assertTrue(first.isFinishing());
    assertEquals(ExitActivity.RESULT_CANCEL, shadowOf(first).getResultCode());
    // The home screen is handed the exit result by hand, as the shadow activity does not deliver
    // it on its own.
    shadowOf(home).receiveResult(new Intent(home, ExitActivity.class),
        ExitActivity.RESULT_CANCEL, null);
    assertFalse(home.isFinishing());

    ExitActivity second = visitExit(home);
    // The second visit's first tile differs from the first visit's, so each visit moves the tiles
    // on.
    assertEquals(R.drawable.ad_analog_clock, tile(second, R.id.imageViewAdOne));
    second.findViewById(R.id.imageViewExit).performClick();
    assertEquals(ExitActivity.RESULT_EXIT_APP, shadowOf(second).getResultCode());
    shadowOf(home).receiveResult(new Intent(home, ExitActivity.class),
        ExitActivity.RESULT_EXIT_APP, null);
    assertTrue(home.isFinishing());

    // The tiles follow the visit count saved under exit_ad_count, so a count written straight into
    // preferences sets which tile comes first.
    RuntimeEnvironment.getApplication().getSharedPreferences("ExitActivity", 0).edit()
        .putLong("exit_ad_count", 48).commit();
    ExitActivity wrapped = visitExit(launch());
    assertEquals(R.drawable.ad_logo, tile(wrapped, R.id.imageViewAdOne));
  }

  @Test
  public void difficultyPickerButtonsEachOpenTheLevelScreen() {
    HomeScreen_2_Activity picker = Robolectric.buildActivity(HomeScreen_2_Activity.class).setup().get();
    for (String word : new String[] {"Easy", "Medium", "Hard"}) {
      TestSupport.click(root(picker), word);
      // The button word doubles as the assertion message, naming the button that failed.
      assertEquals(word, LevelScreenActivity.class.getName(),
          shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
  }
}
