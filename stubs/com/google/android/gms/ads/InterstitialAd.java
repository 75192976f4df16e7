// Stands in for Google AdMob (an ad service, not rebuilt here): no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public boolean loaded, shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/** Shows nothing; marks a loaded ad shown. */
	public void show() {
		shown = loaded;
	}
}
