package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the old analytics SDK's tracker, which no registry serves and which is not rebuilt
 * here. It keeps the account id it was started with and writes each page view to the log; it
 * sends nothing over the network.
 */
public final class GoogleAnalyticsTracker {
	private static GoogleAnalyticsTracker instance;

	private String accountId;

	/** Returns the one tracker. */
	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/** Starts tracking for the given account. */
	public void startNewSession(String accountId, Context context) {
		// The context is ignored here, unlike the SDK's tracker, which uses it to store page views
		// until they are dispatched.
		this.accountId = accountId;
	}

	/** Records a page view. */
	public void trackPageView(String page) {
		Log.i("Analytics", accountId + " page view " + page);
	}
}
