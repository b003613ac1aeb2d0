/*
 * Runs one request to the translation service on its own thread and hands the answer back by
 * posting the activity, which is a Runnable, to the handler. The constructor reads the service
 * address from resources before the thread starts. run() fills translation with the whole response
 * body and only then posts, so the posted code reads a finished string.
 */
package jp.co.brimeren.samurai.translation;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the translation service (the string resource translate_url) for the translation of text,
 * Japanese to English when flip is true and English to Japanese otherwise. It then posts the
 * activity to the handler, also when the request fails, so that the activity's run() can read
 * translation, which stays null on failure, and clear busy.
 */
final class TranslateTask extends Thread {
	private final Handler handler;
	private final MainActivity activity;
	private final String text;
	private final boolean flip;
	private final String serviceUrl;

	String translation;

	/** option is passed as false and has no use yet. */
	TranslateTask(Handler handler, MainActivity activity, String text, boolean option,
			boolean flip) {
		this.handler = handler;
		this.activity = activity;
		this.text = text;
		this.flip = flip;
		serviceUrl = activity.getString(R.string.translate_url);
	}

	@Override
	public void run() {
		try {
			URL url = new URL(serviceUrl + "?lang=" + (flip ? "ja-en" : "en-ja") + "&text="
					+ URLEncoder.encode(text, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			StringBuilder result = new StringBuilder();
			char[] buffer = new char[1024];
			// read returns -1 only at end of stream and may fill fewer than 1024 chars, so only
			// the first n are appended.
			for (int n; (n = reader.read(buffer)) != -1;) {
				result.append(buffer, 0, n);
			}
			reader.close();
			translation = result.toString();
		} catch (IOException e) {
			// A failed connection, or an error status, which makes HttpURLConnection throw on
			// getInputStream, lands here.
			Log.e("TranslateTask", "translation failed", e);
		}
		handler.post(activity);
	}
}
