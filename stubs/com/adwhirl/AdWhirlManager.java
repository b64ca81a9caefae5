/*
 * Stand-in for the AdWhirl SDK's manager: it keeps the custom events of the configuration and how
 * far the current rollover chain has gone through them.
 */
package com.adwhirl;

public class AdWhirlManager {
	private final String[] customEvents;
	private int next;

	AdWhirlManager(String[] customEvents) {
		this.customEvents = customEvents;
	}

	public void resetRollover() {
		next = 0;
	}

	String nextRollover() {
		return next < customEvents.length ? customEvents[next++] : null;
	}
}
