/*
 * End-to-end Robolectric tests of swipe translation. Each test builds MainActivity and starts
 * TranslationServer on the port in translate_url. It then swipes the area, waits for the
 * TranslateTask thread and runs the main looper so the posted result lands, and checks both fields
 * and what HistoryDatabase saved. The expected strings follow the server's word list: 私は猫が好き
 * becomes "I は cat が like" because は and が are not in it and stay as they are.
 */
package jp.co.brimeren.samurai.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import translator.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class SwipeTranslateTest {
	private MainActivity activity;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		server = TranslationServer.start(port());
	}

	@After
	public void tearDown() {
		// server is null if start threw in setUp.
		if (server != null) {
			server.stop(0);
		}
	}

	private int port() {
		return URI.create(activity.getString(R.string.translate_url)).getPort();
	}

	private void swipe(float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		View area = activity.findViewById(R.id.test3);
		// Both events are sent to the area at nearly the same x, so the vertical distance always
		// wins in SwipeTouchListener.
		area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		area.dispatchTouchEvent(
				MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 110, toY, 0));
	}

	/** Waits for the running TranslateTask, then lets the main looper run what it posted. */
	private static void finishTranslation() throws InterruptedException {
		// Finds the worker among all live threads; once it has ended it is not listed, and idle()
		// still runs what it posted.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof TranslateTask) {
				// The join is capped at 5 seconds, so a request that hangs cannot stall the test
				// for ever.
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ArrayList records() {
		return new HistoryDatabase(activity).queryRecords();
	}

	@Test
	public void downwardSwipeTranslatesJapaneseIntoEnglishAndSavesIt() throws Exception {
		activity.jpInput.setText("私は猫が好き");
		swipe(100, 400);
		ImageView before = activity.findViewById(R.id.imgWariBefore);
		assertNotNull(before.getAnimation());
		// Half a second of looper time lets the animation started by the swipe run to its end
		// before the 100 ms vibration is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(100, shadowOf(activity.vibrator).getMilliseconds());
		finishTranslation();

		assertEquals("I は cat が like", activity.engInput.getText().toString());
		ArrayList records = records();
		ArrayList record = (ArrayList) records.get(0);
		assertEquals(1, records.size());
		assertEquals("私は猫が好き", record.get(1));
		assertEquals("I は cat が like", record.get(2));
		// The fourth element is one of the four food names the activity picks.
		assertTrue(Arrays.asList("take", "maruta", "maguro", "yakan").contains(record.get(3)));
	}

	@Test
	public void upwardSwipeTranslatesEnglishIntoJapaneseAndSavesIt() throws Exception {
		activity.engInput.setText("I like fish");
		swipe(400, 100);
		finishTranslation();

		// All three words are known, so they join with no spaces: 私, 好き, 魚.
		assertEquals("私好き魚", activity.jpInput.getText().toString());
		ArrayList record = (ArrayList) records().get(0);
		assertEquals("私好き魚", record.get(1));
		// Element 1 holds the Japanese and element 2 the English, whichever way the swipe went.
		assertEquals("I like fish", record.get(2));
	}

	@Test
	public void secondSwipeWhileOneRunsIsIgnored() throws Exception {
		activity.jpInput.setText("犬");
		swipe(100, 400);
		// The upward swipe arrives while the first request is still running, so it must change
		// nothing and save no second record.
		swipe(400, 100);
		finishTranslation();

		assertEquals("犬", activity.jpInput.getText().toString());
		assertEquals("dog", activity.engInput.getText().toString());
		assertEquals(1, records().size());
	}

	@Test
	public void swipeWithEmptyJapaneseFieldSavesNothing() throws Exception {
		// The Japanese field is left empty, and such a swipe saves no record.
		swipe(100, 400);
		finishTranslation();

		assertEquals(0, records().size());
	}

	@Test
	public void swipeComesBackWhenServiceIsDownAndNextSwipeTriesAgain() throws Exception {
		server.stop(0);
		activity.jpInput.setText("侍");
		swipe(100, 400);
		finishTranslation();
		// With the server stopped, the request fails, translation stays null and the English field
		// stays empty.
		assertEquals("", activity.engInput.getText().toString());

		server = TranslationServer.start(port());
		// This second swipe works only if the failed request cleared the busy state.
		swipe(100, 400);
		finishTranslation();
		assertEquals("samurai", activity.engInput.getText().toString());
	}
}
