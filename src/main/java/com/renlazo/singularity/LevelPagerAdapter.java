/*
 * Shows a fixed, prebuilt list of ListViews as pages of a ViewPager. Each page's view is also its
 * key object.
 */
package com.renlazo.singularity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Vector;

public class LevelPagerAdapter extends PagerAdapter{
	
	private Vector<ListView> lists = null;
	
	public LevelPagerAdapter(Vector<ListView> listArray){
		this.lists = listArray;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

	    // The same ListView instance is added back each time its page is created, and it is
	    // removed in destroyItem before it can be re-added.
	    container.addView(lists.get(position));

	    return lists.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView ((View) object);
	}
	
	 @Override
	public boolean isViewFromObject(View view, Object object) {
		  // The match is by identity, because instantiateItem returns the view itself.
		  return view==object;
	}

}
