/*
 * Opens the history screen with request code 100, passing the current Japanese input as the rireki
 * extra; the chosen entry comes back through MainActivity.onActivityResult.
 */
package jp.co.brimeren.samurai.translation;

import android.content.Intent;
import android.view.View;

final class HistoryButtonListener implements View.OnClickListener {
	final MainActivity activity;

	HistoryButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, HistoryActivity.class);
		intent.putExtra("rireki", activity.jpInput.getText().toString());
		activity.startActivityForResult(intent, 100);
	}

}
