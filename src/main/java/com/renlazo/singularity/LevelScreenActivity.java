/*
 * Chapter picker built as a ViewPager of eight ListViews, one per chapter, each fed by a
 * ChapterLevelAdapter. onCreate creates three sound players, builds the lists and resets every
 * chapter's "chapterState" flag to false. Only then does it call setupChapters, which wires the
 * adapters and recolours the header, background, title and dots on each page change. setupChapters
 * also opens the pager on the chapter given by the saved "levelKey". Back plays a sound and
 * finishes when it ends, and help opens HelpScreenActivity for the page on view.
 */
package com.renlazo.singularity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.Vector;

public class LevelScreenActivity extends Activity  implements ChapterConfig{

	/**
	 * All three are created in onCreate. levelSound goes to every chapter adapter for level taps,
	 * helpSound plays on help, and backgroundMusic ends the screen when it completes.
	 */
	private MediaPlayer helpSound = null;
	private MediaPlayer backgroundMusic = null;
	private MediaPlayer levelSound = null;
	private Random random = null;
	private TextView chapterTitle = null;
	private LevelDotsView levelDotsView = null;
	private ListView levelList1 = null;
	private ListView levelList2 = null;
	private ListView levelList3 = null;
	private ListView levelList4 = null;
	private ListView levelList5 = null;
	private ListView levelList6 = null;
	private ListView levelList7 = null;
	private ListView levelList8 = null;
	private ViewPager pager = null;
	private LinearLayout container = null;
	private RelativeLayout headerLevel = null;

	private void loadAdBanner()
	{
	    // The banner is shown and laid out again only from the listener's a() callback.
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
	
	private void setupChapters() {
		// The order added here is the page order, so page n shows levelList(n+1) and must match
		// the chapter index n given to its adapter below.
		Vector<ListView> listsVector = new Vector<ListView>();
		listsVector.add(levelList1);
		listsVector.add(levelList2);
		listsVector.add(levelList3);
		listsVector.add(levelList4);
		listsVector.add(levelList5);
		listsVector.add(levelList6);
		listsVector.add(levelList7);
		listsVector.add(levelList8);
		
		LevelPagerAdapter levelPagerAdapter = new LevelPagerAdapter(listsVector);
		pager.setAdapter(levelPagerAdapter);
		// Read from "levelKey", a key separate from the per-chapter "chapterLevelKey" values each
		// adapter reads.
		int savedLevel = PrefsStore.getInstance(getApplicationContext()).
				getInt("levelKey");
		
		// Each adapter gets its own chapter index, 0 to 7, which selects its images, its saved
		// progress key and its board numbers. All eight adapters share the one levelSound player.
		ChapterLevelAdapter chapterAdapter1 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,0);
		ChapterLevelAdapter chapterAdapter2 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,1);
		ChapterLevelAdapter chapterAdapter3 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,2);
		ChapterLevelAdapter chapterAdapter4 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,3);
		ChapterLevelAdapter chapterAdapter5 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,4);
		ChapterLevelAdapter chapterAdapter6 = new ChapterLevelAdapter(this,R.layout.single_level_layout, levelSound,5);
		ChapterLevelAdapter chapterAdapter7 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,6);
		ChapterLevelAdapter chapterAdapter8 = new ChapterLevelAdapter(this, R.layout.single_level_layout, levelSound,7);
		
		levelList1.setAdapter(chapterAdapter1);
		levelList2.setAdapter(chapterAdapter2);
		levelList3.setAdapter(chapterAdapter3);
		levelList4.setAdapter(chapterAdapter4);
		levelList5.setAdapter(chapterAdapter5);
		levelList6.setAdapter(chapterAdapter6);
		levelList7.setAdapter(chapterAdapter7);
		levelList8.setAdapter(chapterAdapter8);
		
		// onPageSelected(page) receives the new page index and recolours the title, dots, background and header
		// to match.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}


			@Override
			public void onPageSelected(int page) {
				// With eight pages, page lies in 0 to 7, matching the eight-entry tables.
				chapterTitle.setText(chapterTitles[page]);
				levelDotsView.setCurrentPage(page);
				container.setBackgroundColor(chapterBackgroundColors[page]);
				headerLevel.setBackgroundColor(chapterColors[page]);
			}
		});
		
		// The pager is moved only after the listener is attached, so the chosen page is
		// recoloured. A value below 30, or of 240 or more (past 8 × 30), lands on the first
		// chapter. The pager jumps to page 7 first so that reaching page 0 is a change of page.
		if(savedLevel>=30 && savedLevel<240)
			pager.setCurrentItem(savedLevel/30);
		else
		{
			pager.setCurrentItem(7);
			pager.setCurrentItem(0);
		}
	}
	
	
	public void backButton(View v)
	{
		// With sound off the screen closes at once. With sound on it closes only through the
		// completion listener set in onCreate, and a tap while the music plays changes nothing.
		if(PrefsStore.getInstance(getApplicationContext()).getBoolean("isSoundOn"))
		{
			// the activity finishes once the sound has completed
			if(!backgroundMusic.isPlaying())
				backgroundMusic.start();
		}
		else
		{
			finish();
		}
	}
	 
	/**
	 * All three players are released here and again in onDestroy, so none may be touched after
	 * finish.
	 */
	@Override
	public void finish() {
		super.finish();
		backgroundMusic.release();
		helpSound.release();
		levelSound.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, releases its players here.
		backgroundMusic.release();
		helpSound.release();
		levelSound.release();
	}

	public void help(View view)
	{
		if(PrefsStore.getInstance(getApplicationContext()).getBoolean("isSoundOn"))
		{
			helpSound.start();
		}
		Intent helpIntent = new Intent(getApplicationContext(), HelpScreenActivity.class);
		// The help screen takes its colours and text from this index, so it shows the chapter
		// currently on view.
		helpIntent.putExtra("helpChapter", pager.getCurrentItem());
		startActivity(helpIntent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from PlayScreenActivity, started with request code 1 by the chapter adapters,
		// arrive here and are only passed to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_level_screen);
		loadAdBanner();
		
		chapterTitle = (TextView) findViewById(R.id.textChapter);
		levelDotsView = (LevelDotsView) findViewById(R.id.levelDotsView1);
		container = (LinearLayout) findViewById(R.id.container);
		headerLevel = (RelativeLayout) findViewById(R.id.headerLevel);
		random = new Random();
		// Random.nextInt over four entries gives 0 to 3. The back-button sound and the level sound
		// are each picked from the four sounds, independently of each other.
		backgroundMusic = MediaPlayer.create(getApplicationContext()
				, levelSoundResIds[random.nextInt(levelSoundResIds.length)]);
		helpSound = MediaPlayer.create(getApplicationContext(), levelSoundResIds[3]);
		levelSound = MediaPlayer.create(getApplicationContext()
				, levelSoundResIds[random.nextInt(levelSoundResIds.length)]);
	    // Because this listener finishes the screen, the backgroundMusic player also sets the
	    // delay before the back button closes it.
	    backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	    
		// The lists are built in code rather than taken from the layout, and must exist before
		// setupChapters adds them to the pager.
		levelList1 = new ListView(this);
		levelList2 = new ListView(this);
		levelList3 = new ListView(this);
		levelList4 = new ListView(this);
		levelList5 = new ListView(this);
		levelList6 = new ListView(this);
		levelList7 = new ListView(this);
		levelList8 = new ListView(this);
		
		// A transparent cache hint lets the container's chapter colour show behind the rows while
		// scrolling, and a null divider drops the lines between rows.
		levelList1.setCacheColorHint(Color.TRANSPARENT);
		levelList1.setDivider(null);
		levelList2.setCacheColorHint(Color.TRANSPARENT);
		levelList2.setDivider(null);
		levelList3.setCacheColorHint(Color.TRANSPARENT);
		levelList3.setDivider(null);
		levelList4.setCacheColorHint(Color.TRANSPARENT);
		levelList4.setDivider(null);
		levelList5.setCacheColorHint(Color.TRANSPARENT);
		levelList5.setDivider(null);
		levelList6.setCacheColorHint(Color.TRANSPARENT);
		levelList6.setDivider(null);
		levelList7.setCacheColorHint(Color.TRANSPARENT);
		levelList7.setDivider(null);
		levelList8.setCacheColorHint(Color.TRANSPARENT);
		levelList8.setDivider(null);
		
		pager = (ViewPager) findViewById(R.id.viewPager);
		
		Animation animFromBottom = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_to_up_level);
		pager.startAnimation(animFromBottom);
		
		// Every chapter flag is set false before any adapter reads it, so at this point each
		// chapter's locks depend only on its saved level.
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState0", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState1", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState2", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState3", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState4", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState5", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState6", false);
		PrefsStore.getInstance(getApplicationContext()).putBoolean("chapterState7", false);		
		// Must come last, since it needs the pager, the lists and levelSound created above.
		setupChapters();
	}

}
