// Stand-in for Google Mobile Ads (not served on any reachable registry): only the members this game calls.
package com.google.android.gms.ads;

/** A request for one ad; it carries nothing. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
