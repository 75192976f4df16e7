// Stands in for Google AdMob (an ad service, not rebuilt here): no network, no ads.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
