/*
 * Returns a tapped history entry to the calling screen: it sets RESULT_OK with the entry's texts
 * as jp_his and eng_his, then closes the history screen.
 */
package jp.co.brimeren.samurai.translation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position <= activity.records.length) {
			// List positions count the header as 0, so tapping the first entry gives position 1
			// and reads records[0].
			position = position - 1;

			Intent intent = new Intent(activity, MainActivity.class);
			activity.jpText = activity.records[position].jpText;
			activity.engText = activity.records[position].engText;
			intent.putExtra("jp_his", activity.jpText);
			intent.putExtra("eng_his", activity.engText);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
