// Stand-in for the ads SDK's AdListener (no ad service here): a() is called when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {

	/** The ad has loaded. */
	public void a() {
	}
}
