/*
 * Shows an exit screen with four promotional images and exit and cancel buttons. On each visit
 * onCreate advances a counter kept in shared preferences, and this counter picks which four
 * consecutive entries of the image list are shown. The four images pulse continuously, because the
 * end of each zoom animation starts the opposite one on all four. Tapping an image opens the store
 * listing at the same index as that image. The exit and cancel buttons return distinct result
 * codes and close the screen.
 */
package com.renlazo.singularity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ExitActivity extends Activity implements Animation.AnimationListener {

	/**
	 * Distinct result codes returned to the starting activity, and the request code it starts
	 * this screen with.
	 */
	public static int RESULT_EXIT_APP = 52441;
	public static int RESULT_CANCEL = 52442;
	public static int REQUEST_EXIT = 52443;
	
	private ImageView adImageOne, adImageTwo, adImageThree, adImageFour;
	private int[] adImageIds;
	private ImageView exitImage, cancelImage;
	private Bitmap logoBitmap;
	private Animation zoomInAnim, zoomOutAnim;
	
	/**
	 * Each image opens the listing at the same index its picture came from in onCreate, adIndex/2
	 * plus the slot number 0 to 3.
	 */
	private void setupClickListeners(){
		adImageOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openMarket(marketPackages[(int) ((adIndex / 2)+0)]);
			}
		});
		adImageTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openMarket(marketPackages[(int) ((adIndex / 2)+1)]);
			}
		});
		adImageThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openMarket(marketPackages[(int) ((adIndex / 2)+2)]);
			}
		});
		adImageFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openMarket(marketPackages[(int) ((adIndex / 2)+3)]);
			}
		});
		exitImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// setResult has to come before finish for the code to reach the starting activity.
				setResult(RESULT_EXIT_APP);
				finish();
			}
		});
		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(RESULT_CANCEL);
				finish();
			}
		});
	}
	/**
	 * Parallel to adImageIds: the same index gives an image and the listing it opens, so both
	 * lists must keep the same length and order.
	 */
	private String[] marketPackages={
			"com.example.logoart",
			"com.example.game2048",
			"com.example.filterfocusname",
			"com.exampleapps.analogclock",
			"com.exampleapps.applock",
			"com.example.powerfulcalculatorunitconvertor",
			"com.exampleapps.mobilenumbertraker",
			"com.exampleapps.callernamespeaker",
			"com.example.circlethedot",
			"com.example.colorstriplivewallpaper",
			"com.example.dotesrain",
			"com.example.connectingdots",
			"com.exampleapps.fancytextfree",
			"com.example.bouncingballgame",
			"com.example.flashoncallsms",
			"com.exampleapps.lovelivewallpaper",
			"com.exampleapps.photopencilsketchfree",
			"com.example.sokoban",
			"com.example.photobackground",
			"com.example.thesurvivalgame",
			"com.example.logoart",
			"com.example.circlethedot",
			"com.example.flashoncallsms",
			"com.example.filterfocusname",
			"com.example.thesurvivalgame",
			"com.exampleapps.smspopupspeaker",
			"com.example.dotesrain",
			"com.example.unitconverter"
		};
	private void openMarket(String marketPackage) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPackage)));
		} catch (ActivityNotFoundException e) {
			// No store app on this device: the tap opens nothing.
		}
	}
	@Override
	public void onAnimationEnd(Animation anim) {
		// Both animations are shared by all four images, so each end switches all four to the
		// other zoom, looping in and out while the screen is shown.
		if(anim==zoomInAnim){
			adImageOne.startAnimation(zoomOutAnim);
			adImageTwo.startAnimation(zoomOutAnim);
			adImageThree.startAnimation(zoomOutAnim);
			adImageFour.startAnimation(zoomOutAnim);
		}
		if(anim==zoomOutAnim){
			adImageOne.startAnimation(zoomInAnim);
			adImageTwo.startAnimation(zoomInAnim);
			adImageThree.startAnimation(zoomInAnim);
			adImageFour.startAnimation(zoomInAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

	/**
	 * Replaced in onCreate before any use.
	 */
	private long adIndex=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		adImageIds=new int[]{R.drawable.ad_logo, R.drawable.ad_2048, R.drawable.ad_name_art,
				R.drawable.ad_analog_clock, R.drawable.ad_app_lock, R.drawable.ad_calculator,
				R.drawable.ad_call_tracker, R.drawable.ad_caller_name, R.drawable.ad_circle_dot, 
				R.drawable.ad_color_strip, R.drawable.ad_dot_rain, R.drawable.ad_dots, 
				R.drawable.ad_fancy_text, R.drawable.ad_flappy_ball, R.drawable.ad_flash_alert, 
				R.drawable.ad_my_name, R.drawable.ad_pencil_sketch, R.drawable.ad_pengben, 
				R.drawable.ad_photo_back, R.drawable.ad_survival_game, R.drawable.ad_logo, 
				R.drawable.ad_circle_dot, R.drawable.ad_flash_alert, R.drawable.ad_name_art, 
				R.drawable.ad_survival_game, R.drawable.ad_taking_sms, R.drawable.ad_dot_rain, 
				R.drawable.ad_unit_converter};

		// Advance the shown set of ads on every visit, wrapping back to the start
		SharedPreferences exitPrefs = getSharedPreferences("ExitActivity", MODE_PRIVATE);
		SharedPreferences.Editor editor=exitPrefs.edit();
		// The stored count steps 3, 6, up to 48; the next step gives 51, which is over 49, so it
		// wraps to 0. Halved, the first shown index is 1, 3, 4, 6 and so on up to 24, so slot 3
		// reaches at most 24+3 = 27, the last index of the 28-entry arrays.
		adIndex=exitPrefs.getLong("exit_ad_count", 0);
		adIndex+=3;
		
		if(adIndex<=49){
			editor.putLong("exit_ad_count", adIndex);
		}
		else{
			adIndex=0;
			editor.putLong("exit_ad_count", adIndex);
		}
		// commit writes synchronously, so the new count is stored before the screen finishes
		// setting up.
		editor.commit();
		
		zoomInAnim=AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		// Listening on both animations lets onAnimationEnd chain them into the pulsing loop.
		zoomInAnim.setAnimationListener(this);
		zoomOutAnim=AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOutAnim.setAnimationListener(this);
		
		adImageOne=(ImageView) findViewById(R.id.imageViewAdOne);
		adImageTwo=(ImageView) findViewById(R.id.imageViewAdTwo);
		adImageThree=(ImageView) findViewById(R.id.imageViewAdThree);
		adImageFour=(ImageView) findViewById(R.id.imageViewAdFour);

		adImageOne.setImageResource(adImageIds[(int) ((adIndex / 2)+0)]);
		adImageTwo.setImageResource(adImageIds[(int) ((adIndex / 2)+1)]);
		adImageThree.setImageResource(adImageIds[(int) ((adIndex / 2)+2)]);
		adImageFour.setImageResource(adImageIds[(int) ((adIndex / 2)+3)]);
		
		adImageOne.startAnimation(zoomInAnim);
		adImageTwo.startAnimation(zoomInAnim);
		adImageThree.startAnimation(zoomInAnim);
		adImageFour.startAnimation(zoomInAnim);
		
		exitImage=(ImageView) findViewById(R.id.imageViewExit);
		cancelImage=(ImageView) findViewById(R.id.imageViewCancel);
		setupClickListeners();
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(logoBitmap==null){
		
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
