// Stand-in for the ads SDK's interstitial ad (no ad service here): loading succeeds at once
// and showing displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is ignored here, whereas the ads SDK throws IllegalStateException from loadAd if no
	 * ad unit id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// The ad counts as loaded at once and synchronously, unlike the SDK's network load.
		loaded = true;
		if (adListener != null) {
			adListener.a();
		}
	}

	/** Whether the ad has loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the ad: there is none here. */
	public void b() {
	}
}
