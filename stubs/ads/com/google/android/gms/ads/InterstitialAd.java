// Stand-in for Google Mobile Ads (not served on any reachable registry): only the members this game calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Nothing is fetched or displayed: loadAd makes one ad ready, show uses it up, counts it in shown
 * and tells the listener that it closed.
 */
public class InterstitialAd {

	public static int shown;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		shown++;
		if (listener != null)
			listener.onAdClosed();
	}
}
