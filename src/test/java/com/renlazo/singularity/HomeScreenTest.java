package com.renlazo.singularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  private static final String STORE_PAGE = "market://details?id=com.renlazo.singularity";

  @Before
  public void setUp() throws Exception {
    TestSupport.freshProcess();
  }

  private HomeScreenActivity launch() {
    return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
  }

  private SharedPreferences rater() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
  }

  @Test
  public void launchShowsHomeScreenAndCountsTheLaunch() {
    ActivityController<HomeScreenActivity> controller =
        Robolectric.buildActivity(HomeScreenActivity.class).create();
    HomeScreenActivity home = controller.get();
    assertTrue(home.findViewById(R.id.playTxt).getAnimation() instanceof TranslateAnimation);
    assertTrue(home.findViewById(R.id.shareTxt).getAnimation() instanceof TranslateAnimation);
    controller.start().resume().visible();

    assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    assertEquals(1, rater().getLong("launch_count", 0));
    assertNull(ShadowDialog.getLatestDialog());
  }
}
