// Stand-in for the ads SDK's banner view (no ad service here): an empty view whose load
// succeeds at once, with no network and no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Tells the listener that the (empty) ad has loaded. */
	public void loadAd(AdRequest request) {
		// The listener is called at once on the caller's thread, and without a listener nothing
		// happens. The ads SDK instead loads over the network asynchronously and can report
		// failure.
		if (adListener != null) {
			adListener.a();
		}
	}
}
