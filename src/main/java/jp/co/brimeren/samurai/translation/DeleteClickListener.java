/*
 * Handles a history row's delete button: it re-reads the table, deletes the record at the row's
 * position, re-reads again and hands the new array to the owning HistoryActivity, then drops the
 * row's item from the adapter and closes the helper that loadRecords opened. The position comes
 * from HistoryAdapter.getView, which counts rows without the header, so it indexes records
 * directly.
 */
package jp.co.brimeren.samurai.translation;

import android.util.Log;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final HistoryAdapter adapter;
	private final int position;
	private final HistoryItem item;

	DeleteClickListener(HistoryAdapter adapter, int position, HistoryItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	public void onClick(View v) {
		// 削除ボタンのpositionを出力
		Log.d("DEBUG", String.format("%d", position));

		adapter.records = adapter.loadRecords();

		// Re-reading first makes the index match the table as it is now; the adapter lists the
		// same newest-first query, so position 0 is the newest record.
		adapter.database.deleteRecord(adapter.records[position].recordId);

		adapter.records = adapter.loadRecords();
		// The row listeners read the activity's records, so they must see the deletion too.
		((HistoryActivity) adapter.context).records = adapter.records;

		// 　ListView データ
		for (int i = 0; i < adapter.records.length; i++) {
			HistoryItem item = new HistoryItem();
			item.setJpText(adapter.records[i].jpText);
			Log.d("DEBUG", adapter.records[i].jpText);
			item.setEngText(adapter.records[i].engText);
			Log.d("DEBUG", adapter.records[i].engText);

			if (adapter.records[i].imgInfo.equals("take")) {
				item.imageRes = R.drawable.take_before;
			} else if (adapter.records[i].imgInfo.equals("maruta")) {
				item.imageRes = R.drawable.take_before;
			} else if (adapter.records[i].imgInfo.equals("maguro")) {
				item.imageRes = R.drawable.maguro_before;
			} else if (adapter.records[i].imgInfo.equals("yakan")) {
				item.imageRes = R.drawable.take_before;
			} else if (adapter.records[i].imgInfo.equals("tofu")) {
				item.imageRes = R.drawable.take_before;
			}
		}

		adapter.remove(item);
		adapter.database.close();
	}

}
