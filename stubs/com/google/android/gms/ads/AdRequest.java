// Stand-in for the ads SDK's AdRequest (no ad service here): it carries nothing to a server.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/** Names a test device; there is no ad server here to tell. */
		public Builder b(String testDeviceId) {
			// The device id is ignored and build() always gives an empty request, unlike the ads
			// SDK, whose builder records test devices.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
