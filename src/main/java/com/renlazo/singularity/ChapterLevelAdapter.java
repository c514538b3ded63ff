/*
 * Feeds one chapter's level grid to a ListView as six rows of five cells, covering levels 1 to 30.
 * Each cell is drawn locked or open from the chapter's saved progress in PrefsStore. Tapping an
 * open cell plays the shared level sound when sound is on, stores a new GameBoard in GameManager
 * and starts PlayScreenActivity for a result.
 */
package com.renlazo.singularity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlazo.singularity.game.GameManager;

public class ChapterLevelAdapter extends ArrayAdapter implements ChapterConfig{


	/**
	 * One player shared by all eight chapter adapters of the level screen; it is started on each
	 * tap of an open level.
	 */
	private MediaPlayer soundPlayer = null;
	private Context context = null;
	private int savedLevel = 0;
	private int chapterIndex = 1;

	public ChapterLevelAdapter(Context context, int resource, MediaPlayer levelSound, int chapterIndex) {

		super(context, resource);
		soundPlayer = levelSound;
		this.context = context;
		this.chapterIndex = chapterIndex;
		// Read once at construction, so a later change to this saved value shows only in a new
		// adapter.
		savedLevel = PrefsStore.getInstance(context).
				getInt("chapterLevelKey"+chapterIndex);
	}

	// Shows one level cell as locked or playable and opens the level on click when playable
	private void bindLevel(ImageView lock_bg, ImageView lock, TextView txt, final int level,
			Boolean isInvisible, RelativeLayout rel) {
		boolean playable = false;
		if (isInvisible) {
			lock_bg.setImageBitmap(null);
			lock.setImageBitmap(null);
			txt.setText("");
		} else {
			txt.setText("" + level);
			// A level opens when the chapter flag is false and the level is at most one past the
			// saved value. With savedLevel 4, levels 1 to 5 are open and levels 6 onward are
			// locked.
			if(!PrefsStore.getInstance(context).getBoolean("chapterState"+chapterIndex)
					&& level <= savedLevel+1 ){
				lock.setImageBitmap(null);
				lock_bg.setImageBitmap(LevelBitmapCache.getLevelBitmap(context, 
						availableLevelImageIds[chapterIndex]));
				playable = true;
			}else{
				lock.setImageBitmap(LevelBitmapCache.getLevelBitmap(context, 3));
				lock_bg.setImageBitmap(LevelBitmapCache.getLevelBitmap(context, 
						levelImageIds[chapterIndex]));
			}
		}
		final boolean clickable = playable;
		// Rows are recycled, so the listener is set on every bind to replace the one left from the
		// cell's previous level.
		rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickable){
					if(PrefsStore.getInstance(context).getBoolean("isSoundOn")){
						soundPlayer.start();
					}
					// Board numbers run on across chapters, 30 per chapter. For example, level 13
					// with chapter index 1 becomes 13 + 30 = 43.
					GameBoard board = new GameBoard(level+(chapterIndex*30));
					GameManager.getInstance().setModel(board);
					// The cast below requires the adapter's context to be an Activity; the result
					// comes back to it with request code 1.
					Intent i = new Intent(context, PlayScreenActivity.class);
					((Activity) context).startActivityForResult(i, 1);
				}
			}
		});
	}

	@Override
	public int getCount()
	{
		// Always 6 rows.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View menuItemView = convertView;

		// A recycled row keeps its inflated views, so only new rows are inflated, but every row is
		// rebound below.
		if (menuItemView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			menuItemView = inflater.inflate(R.layout.single_level_layout, null);

		}

		RelativeLayout rel_1 = (RelativeLayout) menuItemView.findViewById(R.id.layout_1);
		RelativeLayout rel_2 = (RelativeLayout) menuItemView.findViewById(R.id.layout_2);
		RelativeLayout rel_3 = (RelativeLayout) menuItemView.findViewById(R.id.layout_3);
		RelativeLayout rel_4 = (RelativeLayout) menuItemView.findViewById(R.id.layout_4);
		RelativeLayout rel_5 = (RelativeLayout) menuItemView.findViewById(R.id.layout_5);

		// Cell n of a row holds level position*5+n, so row 2 shows levels 11 to 15. All five calls
		// pass false, so bindLevel's hidden branch is not reached from here.
		bindLevel((ImageView) menuItemView.findViewById(R.id.lock_bg_1),
				(ImageView) menuItemView.findViewById(R.id.lock_1),
				(TextView) menuItemView.findViewById(R.id.level_txt_1),
				(position)*5+1, false, rel_1);

		bindLevel((ImageView) menuItemView.findViewById(R.id.lock_bg_2),
				(ImageView) menuItemView.findViewById(R.id.lock_2),
				(TextView) menuItemView.findViewById(R.id.level_txt_2),
				(position)*5+ 2, false, rel_2);

		bindLevel((ImageView) menuItemView.findViewById(R.id.lock_bg_3),
				(ImageView) menuItemView.findViewById(R.id.lock_3),
				(TextView) menuItemView.findViewById(R.id.level_txt_3),
				(position)*5 +3, false, rel_3);

		bindLevel((ImageView) menuItemView.findViewById(R.id.lock_bg_4),
				(ImageView) menuItemView.findViewById(R.id.lock_4),
				(TextView) menuItemView.findViewById(R.id.level_txt_4),
				(position)*5 + 4, false, rel_4);

		bindLevel((ImageView) menuItemView.findViewById(R.id.lock_bg_5),
				(ImageView) menuItemView.findViewById(R.id.lock_5),
				(TextView) menuItemView.findViewById(R.id.level_txt_5),
				(position)*5 + 5, false, rel_5);

		return menuItemView;
	}


}
