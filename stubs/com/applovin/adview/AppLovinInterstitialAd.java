// Stands in for the AppLovin ads SDK (an ad service, not rebuilt here): no network, no ads shown.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
	/** Ready once the SDK is initialised. */
	public static boolean isAdReadyToDisplay(Context context) {
		return AppLovinSdk.isInitialized();
	}

	public static void show(Context context) {
	}
}
