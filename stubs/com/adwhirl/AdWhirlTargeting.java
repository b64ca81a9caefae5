/*
 * Stand-in for the AdWhirl SDK's targeting: keeps the keywords that ad requests would carry.
 */
package com.adwhirl;

public class AdWhirlTargeting {
	private static String keywords;

	public static void setKeywords(String keywords) {
		AdWhirlTargeting.keywords = keywords;
	}
}
