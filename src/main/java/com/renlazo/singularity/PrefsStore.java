/*
 * Wraps one shared preferences file behind a lazily created single instance. Each write commits at
 * once.
 */
package com.renlazo.singularity;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Singleton class for storing preferences
 */

public class PrefsStore implements ChapterConfig{

	private static PrefsStore instance = null;
	
	private SharedPreferences prefs = null;

	private PrefsStore(Context context){
		prefs = context.getSharedPreferences("myGamePreference", Context.MODE_MULTI_PROCESS);
	}

	public static PrefsStore getInstance(Context context){
		// Only the first call's context is used to open the file; later contexts are ignored.
		if(instance == null){
			instance = new PrefsStore(context);
		}
		
		return instance;
	}
	
	public int getInt(String name){
		return prefs.getInt(name, 0);
	}

	public void putInt(String name, int value){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(name, value);
		// commit writes synchronously before returning.
		edit.commit();
	}
	
	public void putBoolean(String name, boolean value){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(name, value);
		edit.commit();
	}
	
	public boolean getBoolean(String name){
		// A flag that was never stored reads as true, while an int that was never stored reads as
		// 0.
		return prefs.getBoolean(name, true);
	}
}
