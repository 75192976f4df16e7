// Stands in for the AppLovin ads SDK (an ad service, not rebuilt here): no network, no ads shown.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinIncentivizedInterstitial {
	private boolean preloaded;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		preloaded = true;
		listener.adReceived(new AppLovinAd() {
		});
	}

	public boolean isAdReadyToDisplay() {
		return preloaded;
	}

	/** The reward listener of the last ad shown; the user's answer to the ad is played through it. */
	public AppLovinAdRewardListener rewardListener;

	/** Plays nothing. */
	public void show(Activity activity, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener) {
		this.rewardListener = rewardListener;
	}
}
