/*
 * Stand-in for the Mobclix SDK's listener of banner loads.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView adView);
	void onFailedLoad(MobclixAdView adView, int errorCode);
	void onCustomAdTouchThrough(MobclixAdView adView, String string);
	void onAdClick(MobclixAdView adView);
	String keywords();
	String query();
}
