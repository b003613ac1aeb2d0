/*
 * Robolectric tests of the history screen opened from the main screen's history button. Each test
 * gets a fresh MainActivity, saves records through HistoryDatabase, opens HistoryActivity with the
 * intent the button started for result, and checks the rows the list adapter builds. It also
 * checks what a tap sends back to the main fields and what a delete leaves in the database. The
 * list always holds one extra row at position 0, so records start at position 1.
 */
package jp.co.brimeren.samurai.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private static final String[] FOODS = { "take", "maruta", "yakan", "maguro" };

	private MainActivity main;
	private Intent historyIntent;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before a test touches them.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Saves records jp0/eng0 … as the app does, so the last one is the newest. */
	private void insert(int count) {
		HistoryDatabase database = new HistoryDatabase(main);
		for (int i = 0; i < count; i++) {
			// Record i gets FOODS[i % 4], so record 15 gets maguro.
			database.insertRecord("jp" + i, "eng" + i, FOODS[i % FOODS.length]);
		}
	}

	/** Taps the history button and starts the activity it asked for. */
	private HistoryActivity openHistory() {
		// test5 is the history button; it must start the history screen for result with request
		// code 100.
		main.findViewById(R.id.test5).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		historyIntent = started.intent;
		assertEquals(HistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryActivity.class, historyIntent).setup().get();
	}

	private static ListView list(HistoryActivity history) {
		return history.findViewById(R.id.list);
	}

	private static View row(HistoryActivity history, int position) {
		ListView list = list(history);
		// A null convertView makes the adapter build a fresh row, so each call shows the adapter's
		// data as it is now.
		return list.getAdapter().getView(position, null, list);
	}

	private static String jpText(HistoryActivity history, int position) {
		return ((TextView) row(history, position).findViewById(R.id.jp_text)).getText().toString();
	}

	private void tap(HistoryActivity history, int position) {
		ListView list = list(history);
		// This calls the list's item-click listener as a real tap would. Robolectric does not hand
		// the result back by itself, so the history activity's result code and intent are passed
		// to the main activity by hand.
		list.performItemClick(row(history, position), position, list.getItemIdAtPosition(position));
		assertTrue(history.isFinishing());
		shadowOf(main).receiveResult(historyIntent, shadowOf(history).getResultCode(),
				shadowOf(history).getResultIntent());
	}

	private ArrayList<String> savedJpTexts() {
		ArrayList<String> texts = new ArrayList<String>();
		for (Object record : new HistoryDatabase(main).queryRecords()) {
			// Element 1 of a record is the Japanese text; SwipeTranslateTest reads element 2 as
			// the English and 3 as the food.
			texts.add((String) ((ArrayList) record).get(1));
		}
		return texts;
	}

	@Test
	public void historyButtonListsTheNewestFifteenRecordsNewestFirst() {
		// With nothing saved, the list already has one row, the extra row at position 0.
		assertEquals(1, list(openHistory()).getCount());

		insert(16);
		HistoryActivity history = openHistory();

		// Sixteen records give sixteen rows: row 0 plus the fifteen newest, jp15 down to jp1, so
		// jp0 is left out.
		assertEquals(16, list(history).getCount());
		View newest = row(history, 1);
		assertEquals("jp15", ((TextView) newest.findViewById(R.id.jp_text)).getText().toString());
		assertEquals("eng15", ((TextView) newest.findViewById(R.id.eng_text)).getText().toString());
		// jp15 was saved with FOODS[15 % 4], maguro, so its row must show maguro_before.
		assertEquals(R.drawable.maguro_before, shadowOf(
				((ImageView) newest.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		assertEquals("jp1", jpText(history, 15));
		// The page view is logged under the Analytics tag, ending with the activity's full class
		// name.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(
				log -> log.msg.endsWith(" /jp.co.brimeren.samurai.translation.HistoryActivity")));
	}

	@Test
	public void tappedRowFillsBothFieldsAndBackLeavesThem() {
		insert(3);
		// With three records, row 1 is jp2 and row 2 is jp1.
		tap(openHistory(), 2);
		assertEquals("jp1", main.jpInput.getText().toString());
		assertEquals("eng1", main.engInput.getText().toString());

		HistoryActivity history = openHistory();
		history.onBackPressed();
		// Back sends RESULT_CANCELED with no data, and the fields must keep what the earlier tap
		// put there.
		shadowOf(main).receiveResult(historyIntent, Activity.RESULT_CANCELED, null);
		assertEquals("jp1", main.jpInput.getText().toString());
		assertEquals("eng1", main.engInput.getText().toString());
	}

	@Test
	public void longPressDeletesThatRecordAndRebuildsTheList() {
		insert(3);
		HistoryActivity history = openHistory();
		ListView list = list(history);

		// getChildAt counts from the first visible row, so position 2, jp1, is made relative to it
		// first.
		View pressed = list.getChildAt(2 - list.getFirstVisiblePosition());
		float x = pressed.getLeft() + 5, y = pressed.getTop() + 5;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moving the main looper clock on by a second while the finger is down lets the long-press
		// timeout fire before ACTION_UP.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[jp2, jp0]", savedJpTexts().toString());
		// Unlike a tap, a long press must not close the history screen.
		assertFalse(history.isFinishing());
		assertEquals(3, list.getCount());
		// Two records are left, so with row 0 the list has 3 rows and jp0 has moved up to position
		// 2.
		assertEquals("jp0", jpText(history, 2));
	}

	@Test
	public void deleteButtonDeletesThatRecordAndLaterTapsMatchTheRemainingRows() {
		insert(3);
		HistoryActivity history = openHistory();

		// Row 1 holds the newest record, jp2.
		row(history, 1).findViewById(R.id.deleteButton).performClick();

		assertEquals("[jp1, jp0]", savedJpTexts().toString());
		assertEquals(3, list(history).getCount());
		assertEquals("jp1", jpText(history, 1));
		// After the rebuild, row 1 must give jp1, the record now shown there, not the deleted jp2.
		tap(history, 1);
		assertEquals("jp1", main.jpInput.getText().toString());
	}
}
