/*
 * Robolectric checks of the main screen as first shown and of the Enter key in its two text
 * fields. Going by the hints and text asserted here, test2 is the Japanese field, test4 the
 * English one and test5 the history button, while test3 is only checked to exist. Each check
 * builds its own activity with setup().
 */
package jp.co.brimeren.samurai.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainScreenOpensWithBothFieldsSwipeAreaAndHistoryButtonAndSendsPageView() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("日本語", ((EditText) activity.findViewById(R.id.test2)).getHint().toString());
		assertEquals("English", ((EditText) activity.findViewById(R.id.test4)).getHint().toString());
		assertNotNull(activity.findViewById(R.id.test3));
		assertEquals("History", ((Button) activity.findViewById(R.id.test5)).getText().toString());
		// The page view is logged under the Analytics tag and must end with MainActivity's full
		// class name.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(
				log -> log.msg.endsWith(" /jp.co.brimeren.samurai.translation.MainActivity")));
	}

	@Test
	public void enterInEitherFieldHidesTheKeyboardAndStillReachesTheField() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InputMethodManager methodManager = activity.getSystemService(InputMethodManager.class);

		for (int id : new int[] { R.id.test2, R.id.test4 }) {
			EditText field = activity.findViewById(id);
			field.setText("a");
			// The cursor goes after the a, so the Enter key's newline is added at the end, giving
			// "a\n".
			field.setSelection(1);
			methodManager.showSoftInput(field, 0);
			// The keyboard is shown first so the test can see the Enter handling hide it.
			assertTrue(shadowOf(methodManager).isSoftInputVisible());

			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

			assertFalse(shadowOf(methodManager).isSoftInputVisible());
			// The field still gets the newline, so hiding the keyboard does not stop the key from
			// reaching the field.
			assertEquals("a\n", field.getText().toString());
		}
	}
}
