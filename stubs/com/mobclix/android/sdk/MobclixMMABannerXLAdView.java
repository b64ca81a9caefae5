/*
 * Stand-in for the Mobclix SDK's 300x50 banner view; see MobclixAdView.
 */
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Activity context) {
		super(context);
	}
}
