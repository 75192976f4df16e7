// Stands in for Google AdMob (an ad service, not rebuilt here): no network, no ads.
// The banner is a plain empty View.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	/** Loads nothing. */
	public void loadAd(AdRequest request) {
	}
}
