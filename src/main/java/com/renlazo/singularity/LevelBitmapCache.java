/*
 * Decodes level background bitmaps from drawable resources on first request and keeps them in one
 * static table shared by all callers. Entries are keyed by the image id as a string. The whole
 * table is released with clearCache.
 */
package com.renlazo.singularity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Enumeration;
import java.util.Hashtable;

public class LevelBitmapCache implements ChapterConfig {
	
	public static Hashtable bitmapCache = new Hashtable();
	
	/**
	 * Ids 101 to 108 map to the locked backgrounds, 201 to 208 to the unlocked ones, and 3 to the
	 * lock image. Any other id gives resource id 0.
	 */
	private static int levelResId(int imageId){
		int resId = 0;
		
		switch(imageId){
        case 101: 
            resId=R.drawable.level_lock_bg1;
            break;
        case 102: 
            resId=R.drawable.level_lock_bg2;
            break;
        case 103: 
            resId=R.drawable.level_lock_bg3;
            break;
        case 104: 
            resId=R.drawable.level_lock_bg4;
            break;
        case 105: 
            resId=R.drawable.level_lock_bg5;
            break;
        case 106: 
            resId=R.drawable.level_lock_bg6;
            break;
        case 107: 
            resId=R.drawable.level_lock_bg7;
            break;
        case 108: 
            resId=R.drawable.level_lock_bg8;
            break;
            
        case 201: 
            resId=R.drawable.level_unlock_bg1;
            break;
        case 202: 
            resId=R.drawable.level_unlock_bg2;
            break;
        case 203: 
            resId=R.drawable.level_unlock_bg3;
            break;
        case 204: 
            resId=R.drawable.level_unlock_bg4;
            break;
        case 205: 
            resId=R.drawable.level_unlock_bg5;
            break;
        case 206: 
            resId=R.drawable.level_unlock_bg6;
            break;
        case 207: 
            resId=R.drawable.level_unlock_bg7;
            break;
        case 208: 
            resId=R.drawable.level_unlock_bg8;
            break;
            
        case 3:
            resId = R.drawable.level_lock;
            break;
		}
		
		return resId;
	}
	
	public static Bitmap getLevelBitmap(Context context, int imageId){
		// For example, id 205 is stored under the key "205" and maps to level_unlock_bg5. A later
		// call with the same id returns the same Bitmap object.
		Bitmap bitmap = (Bitmap) bitmapCache.get(""+imageId);
		if(bitmap == null){
			bitmap = BitmapFactory.decodeResource(context.getResources(), levelResId(imageId));
			bitmapCache.put(""+imageId, bitmap);		
		}
		
		return bitmap;
	}
	
	/**
	 * Recycles every cached bitmap, so a bitmap handed out earlier must not be drawn after this
	 * call. Then empties the table and asks for garbage collection.
	 */
	public static void clearCache(){
		Enumeration enm = bitmapCache.elements();
		while(enm.hasMoreElements()){
			Bitmap bitmap = (Bitmap)enm.nextElement();
			bitmap.recycle();
		}
		
		bitmapCache.clear();
		System.gc();
	}



}
