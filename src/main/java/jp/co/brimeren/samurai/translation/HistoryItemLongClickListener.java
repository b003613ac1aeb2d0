/*
 * Deletes the long-pressed history entry, re-reads the table through the activity, rebuilds the
 * activity's items from the fresh records and tells the adapter its data changed.
 */
package jp.co.brimeren.samurai.translation;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
		final HistoryActivity activity;

		HistoryItemLongClickListener(HistoryActivity activity) {
			this.activity = activity;
		}

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// ListView削除
			if (position <= activity.records.length) {
				// Position minus one skips the header; the id comes from the records array as it
				// stood before this deletion.
				activity.database.deleteRecord(activity.records[position -1].recordId);
				// items is the list HistoryAdapter was built with, so it is cleared and refilled
				// in place before notifyDataSetChanged; because the query keeps only the newest
				// 15, an older entry can move into view after a deletion.
				activity.records = activity.loadRecords();

				// 　ListView データ
				activity.items.clear();
				for (int i = 0; i < activity.records.length; i++) {
					HistoryItem item = new HistoryItem();
					item.setJpText(activity.records[i].jpText);
					Log.d("DEBUG", activity.records[i].jpText);
					item.setEngText(activity.records[i].engText);
					Log.d("DEBUG", activity.records[i].engText);
					if (activity.records[i].imgInfo.equals("take")) {
						item.imageRes = R.drawable.take_before;
					} else if (activity.records[i].imgInfo.equals("maruta")) {
						item.imageRes = R.drawable.maruta_before;
					} else if (activity.records[i].imgInfo.equals("maguro")) {
						item.imageRes = R.drawable.maguro_before;
					} else if (activity.records[i].imgInfo.equals("yakan")) {
						item.imageRes = R.drawable.take_before;
					} else if (activity.records[i].imgInfo.equals("tofu")) {
						item.imageRes = R.drawable.take_before;
					}
					activity.items.add(item);
				}

				activity.adapter.notifyDataSetChanged();
			}

			// true consumes the press, so the item click does not fire on release.
			return true;
		}
}
