// Stands in for the AppLovin ads SDK (an ad service, not rebuilt here): no network, no ads shown.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
