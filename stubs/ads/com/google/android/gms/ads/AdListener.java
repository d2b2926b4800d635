// Stand-in for Google Mobile Ads (not served on any reachable registry): only the members this game calls.
package com.google.android.gms.ads;

/** Told when an interstitial closes. */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
