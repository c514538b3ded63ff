/*
 * Main menu: starts the level screen, opens store pages for rating and for more apps, shares a
 * store link, and hosts a +1 button and an ad banner. Each menu button first plays its own short
 * sound when the "isSoundOn" preference is true. Creating the screen also counts a launch for
 * AppRater. The back key goes through ExitActivity, whose result decides whether this screen
 * finishes.
 */
package com.renlazo.singularity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Random;

public class HomeScreenActivity extends Activity implements ChapterConfig {

	private Random random =null;
	/**
	 * The four players are created in onCreate from levelSoundResIds: play and share from entry 3,
	 * more and rate from entry 1. onCreate must therefore run before any button handler.
	 */
	private MediaPlayer moreSound = null;
	private MediaPlayer rateSound = null;
	private MediaPlayer playSound = null;
	private MediaPlayer shareSound = null;
	private ImageView playText = null;
	private ImageView shareText = null;
	private PlusOneButton plusOneButton;
	
	private void loadAdBanner()
	{
	    // The banner stays as laid out until the listener's a() callback runs; only then is it
	    // made visible and measured again.
	    final AdView adView = (AdView) findViewById(R.id.adView);
	    adView.setAdListener(new AdListener(){
	        @Override
	        public void a() {
	            super.a();
	            adView.setVisibility(View.VISIBLE);
	            adView.requestLayout();
	        }
	    });
	    adView.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * The four players are released here and again in onDestroy, so none may be started after
	 * finish.
	 */
	@Override
	public void finish() {
		super.finish();
		playSound.release();
		shareSound.release();
		moreSound.release();
		rateSound.release();
	}
	
	public void moreApp(View view)
	{
		try {
			// The market: scheme needs an installed store app to handle it.
			startActivity(new Intent(Intent.ACTION_VIEW, 
		            Uri.parse("market://search?q=pub:Example+Studio")));
		} catch (ActivityNotFoundException e) {
			// No store app on this device: the tap opens nothing.
		}
	}

	public void moreButton(View v)
	{
		if(PrefsStore.getInstance(getApplicationContext()).getBoolean("isSoundOn"))
		{
			moreSound.start();
		}
		moreApp(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the exit screen's own request code paired with its exit-app result closes this
		// screen; any other result keeps it open.
		if(requestCode == ExitActivity.REQUEST_EXIT && resultCode ==ExitActivity.RESULT_EXIT_APP)
		{
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back does not close the screen directly: it asks ExitActivity, and onActivityResult acts
		// on the answer.
		startActivityForResult(new Intent(this, ExitActivity.class), ExitActivity.REQUEST_EXIT);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
				
		// Runs on every creation of this screen, so a recreation, as on rotation, also counts
		// toward AppRater's launch count.
		AppRater.rateIfDue(this);
		random = new Random();
		loadAdBanner();
		playSound = MediaPlayer.create(getApplicationContext(), levelSoundResIds[3]);
		shareSound = MediaPlayer.create(getApplicationContext(), levelSoundResIds[3]);
		moreSound = MediaPlayer.create(getApplicationContext(), levelSoundResIds[1]);
		rateSound = MediaPlayer.create(getApplicationContext(), levelSoundResIds[1]);
		
		Animation animFromLeft = AnimationUtils.loadAnimation(getApplicationContext()
				, R.anim.tr_from_left);
		playText = (ImageView) findViewById(R.id.playTxt);
		shareText = (ImageView) findViewById(R.id.shareTxt);
		playText.startAnimation(animFromLeft);
		shareText.startAnimation(animFromLeft);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, releases its players here.
		playSound.release();
		shareSound.release();
		moreSound.release();
		rateSound.release();
		LevelBitmapCache.clearCache();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String url = "https://play.google.com/store/apps/details?id="+getClass().getPackage().getName();
		// The +1 button is set up with this app's web store page, built from this class's Java
		// package, each time the screen resumes.
		plusOneButton.initialize(url, 0);
	}
	
	public void playButton(View view)
	{
		
		if(PrefsStore.getInstance(getApplicationContext()).getBoolean("isSoundOn"))
		{
			playSound.start();
		}
		startActivity(new Intent(getApplicationContext(), LevelScreenActivity.class));
		
	}

	public void rate(View view)
	{
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("market://details?id="+getClass().getPackage().getName())));
		} catch (ActivityNotFoundException e) {
			// No store app on this device: the tap opens nothing.
		}
	}
	
	public void rateButton(View v)
	{
		if(PrefsStore.getInstance(getApplicationContext()).getBoolean("isSoundOn"))
		{
			rateSound.start();
		}
		rate(v);
	}

	public void shareApp(View view)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The shared text links to the web store page for this package, while rate() uses the
		// market: scheme.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this cool game at: https://"+
				"play.google.com/store/apps/details?id="+
				getClass().getPackage().getName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);	
	}
	
	public void shareButton(View v){
		
		if(PrefsStore.getInstance(getApplicationContext()).getBoolean("isSoundOn"))
		{
			shareSound.start();
		}
		shareApp(v);
	}
	
	
}
