/*
 * Counts launches in a private "apprater" preferences file and, from the second counted launch on,
 * shows a dialog asking the user to rate the app. rateIfDue updates the counters through one
 * editor and hands that editor to showRateDialog. The dialog's rate button later writes
 * "dontshowagain" through the same editor, and once that flag is true rateIfDue neither counts nor
 * shows anything again.
 */
package com.renlazo.singularity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	private final static String packageName = AppRater.class.getPackage().getName();

	public static void rateIfDue(final Context mContext) {
		
		// Get Shared Preference
		final SharedPreferences mPrefs = mContext.getSharedPreferences(
				"apprater", Context.MODE_PRIVATE);
		// Check whether we should show the dialog
		if (!mPrefs.getBoolean("dontshowagain", false)) {
			SharedPreferences.Editor editor = mPrefs.edit();

			// Increment launch counter
			long launch_count = mPrefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			Long date_firstLaunch = mPrefs.getLong("date_firstlaunch", 0);
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Show the dialog from the second launch on
			if (launch_count >= 2) {
				// The offset added here is 0 ms, so the time test holds whenever the clock reads
				// at or after the stored first launch, and the count decides. Example: run 1
				// stores count 1 and shows nothing; run 2 stores count 2 and shows the dialog.
				if (System.currentTimeMillis() >= date_firstLaunch +
						0L) {
					showRateDialog(mContext, editor);
				}
			}

			// Commit changes
			editor.commit();
		}
	}

	public static void showRateDialog(final Context mContext
			, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate Match Box");

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy using Match Box, please take a moment to rate it. Thanks for your support!");
		tv.setPadding(4, 0, 4, 10);
		tv.setTextColor(Color.WHITE);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));
		b1.setText("Rate Match Box");
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageName )));
				} catch (ActivityNotFoundException e) {
					// No store app on this device: the tap opens nothing.
				}
				// When called from rateIfDue, this editor was already committed right after show()
				// returned, so this commit adds only the flag. A null editor leaves the prompt to
				// come back on the next launch.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		b2.setText("Remind me later");
		// Remind me later writes nothing, so the next counted launch shows the dialog again.
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
}
