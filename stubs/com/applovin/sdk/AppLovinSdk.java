// Stands in for the AppLovin ads SDK (an ad service, not rebuilt here): no network, no ads shown.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	private static AppLovinSdk instance;

	public static void initializeSdk(Context context) {
		if (instance == null)
			instance = new AppLovinSdk();
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static AppLovinSdk getInstance(Context context) {
		initializeSdk(context);
		return instance;
	}
}
