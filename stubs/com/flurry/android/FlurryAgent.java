/*
 * Stand-in for Flurry analytics, which this build cannot have (the served Flurry has no
 * onPageView): it counts the page views that would be reported.
 */
package com.flurry.android;

public final class FlurryAgent {
	private static int pageViews;

	public static void onPageView() {
		pageViews++;
	}

	public static int getPageViews() {
		return pageViews;
	}
}
