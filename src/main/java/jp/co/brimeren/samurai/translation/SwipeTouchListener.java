/*
 * Reads the press and the release on the view it is set on, then calls the activity's showResult
 * with one field's text, chosen by which way the finger moved vertically. The press position waits
 * in the activity's touchX and touchY between the two events.
 */
package jp.co.brimeren.samurai.translation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a vertical swipe on the samurai area into a translation. A downward swipe translates the
 * Japanese field into English (flip true), an upward swipe the English field into Japanese.
 */
final class SwipeTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	SwipeTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// タッチ開始位置を記録
			activity.touchX = event.getX();
			activity.touchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Screen y grows downward, so a press at y 100 released at y 400 gives moveY 300,
			// which picks the Japanese field; equal sideways and vertical moves do nothing.
			float moveX = event.getX() - activity.touchX;
			float moveY = event.getY() - activity.touchY;
			// A touch that moves more sideways than up or down translates nothing.
			if (Math.abs(moveY) > Math.abs(moveX)) {
				if (moveY > 0) {
					activity.showResult(activity.jpInput.getText().toString(), true);
				} else {
					activity.showResult(activity.engInput.getText().toString(), false);
				}
			}
			break;
		}
		// Returning true on ACTION_DOWN is what makes the view go on sending this gesture's later
		// events, including ACTION_UP.
		return true;
	}
}
