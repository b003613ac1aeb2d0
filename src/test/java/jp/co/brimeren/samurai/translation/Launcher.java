/*
 * Runs the app once under Robolectric to print its first screen rather than to check it. It starts
 * TranslationServer on the port in translate_url so requests from the screen have something to
 * answer them. It then asks the package manager for the manifest's launcher activity, builds it
 * with setup(), walks the view tree printing every text view, and stops the server.
 */
package jp.co.brimeren.samurai.translation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import translator.TranslationServer;

/**
 * Starts the app under Robolectric as Android does: the translation stand-in first, then the
 * activity that the manifest's MAIN/LAUNCHER intent names, created and resumed, and prints what
 * its screen shows. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		// Sending the log to System.out puts the Analytics page-view line and any TranslateTask
		// error in the run's output.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		HttpServer server = TranslationServer
				.start(URI.create(context.getString(R.string.translate_url)).getPort());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// get(0) takes the first match; if no activity declares MAIN and LAUNCHER, the empty list
		// makes this throw.
		ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
		Activity activity = Robolectric
				.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
				.setup().get();
		System.out.println("Started " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
		server.stop(0);
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Buttons and EditTexts are TextViews too; one with no text prints its hint, so an
			// empty field shows as "(hint) " and the hint.
			System.out.println(view.getClass().getSimpleName() + ": "
					+ (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
