package jp.co.brimeren.samurai.translation;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * GAのユーティリティ
 *
 *
 */
public final class AnalyticsSetup {
	/**
	 * トラッキングを開始する
	 *
	 * @param context
	 */
	public static void startTracking(Context context) {
		//トラッカー開始

		//インスタンスの取得
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

		// Google Analyticsアカウントにて払いだされるアカウントID
		tracker.startNewSession("UA-00000000-0", context);

		// The page name is "/" plus the full class name, for example
		// "/jp.co.brimeren.samurai.translation.MainActivity".
		tracker.trackPageView("/" + context.getClass().getName());
	}
}
