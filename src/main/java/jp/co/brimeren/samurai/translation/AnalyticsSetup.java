package jp.co.brimeren.samurai.translation;

import android.content.Context;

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
		com.google.android.apps.analytics.j tracker = com.google.android.apps.analytics.j
				.a();

		// Google Analyticsアカウントにて払いだされるアカウントID
		tracker.a("UA-00000000-0", context);

		// The page name is "/" plus the full class name, for example
		// "/jp.co.brimeren.samurai.translation.MainActivity".
		tracker.a("/" + context.getClass().getName());
	}
}
