/*
 * Shows the help text for one chapter, styled in that chapter's colours, below an ad banner. The
 * chapter comes from the "helpChapter" intent extra, which the level screen sets to its current
 * page. That value picks entries from the ChapterConfig tables for the header, background, title,
 * text and the two rounded backgrounds.
 */
package com.renlazo.singularity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class HelpScreenActivity extends Activity implements ChapterConfig{
	
	private Random mRandom = new Random();
	private RelativeLayout headerHelp = null;
	private LinearLayout container = null;
	private LinearLayout helpBg = null;
	private LinearLayout helpOkButton = null;
	private TextView helpChapterTxt = null;
	private TextView helpTextView = null;
	
	
	private void loadAdBanner()
	{
	    // The banner is made visible only when the listener's a() callback runs; requestLayout
	    // then measures it again so it takes space.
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
	 * Takes the clicked View, as a click handler does, and only closes the screen.
	 */
	public void backButton(View v)
	{
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_screen);
		loadAdBanner();
		
		headerHelp =(RelativeLayout)findViewById(R.id.headerHelp);
		container = (LinearLayout) findViewById(R.id.container);
		helpBg = (LinearLayout) findViewById(R.id.helpBg);
		helpOkButton = (LinearLayout) findViewById(R.id.helpOk);
		helpChapterTxt = (TextView)findViewById(R.id.helpChapterTxt);
		helpTextView = (TextView)findViewById(R.id.helpTextView);
		
		// A missing extra falls back to chapter 0. The value indexes eight-entry tables, so it
		// must lie in 0 to 7.
		int chapter = getIntent().getIntExtra("helpChapter",0);
		int accentColor =chapterAccentColors[chapter];
		int chapterColor = chapterColors[chapter];
		int backgroundColor = chapterBackgroundColors[chapter];
		
		headerHelp.setBackgroundColor(chapterColor);
		container.setBackgroundColor(backgroundColor);
		helpTextView.setTextColor(Color.WHITE);
		helpTextView.setText(chapterHelpResIds[chapter]);
		helpChapterTxt.setText(chapterTitles[chapter]);
		helpChapterTxt.setTextColor(chapterColor);

		// The text panel is filled with the chapter's accent colour and the OK button with its
		// main colour.
		ColoredShapeDrawable helpBgDrawable = new ColoredShapeDrawable(getApplicationContext(),accentColor, false);
		ColoredShapeDrawable helpOkButtonDrawable = new ColoredShapeDrawable(getApplicationContext(),chapterColor,true);
		
		// The @SuppressLint on onCreate covers the setBackground call, which this branch keeps off
		// devices below API 16.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
			helpBg.setBackgroundDrawable(helpBgDrawable); // use setBackgroundDrawable whenever your minimum device API is less than 16
			helpOkButton.setBackgroundDrawable(helpOkButtonDrawable);

		}else{
			helpBg.setBackground(helpBgDrawable);
			helpOkButton.setBackground(helpOkButtonDrawable);
		}
		
		
	}
}
