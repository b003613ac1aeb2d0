/*
 * Shows the translation history as a list: onCreate reads up to fifteen newest rows from
 * HistoryDatabase, turns each into a HistoryItem with an icon chosen by its food key, and binds
 * them through HistoryAdapter below a fixed header. The records array and items list are shared
 * with the click, long-click and delete listeners, which index records and rebuild items, so both
 * must stay in the same newest-first order. A tap returns the chosen texts to the caller, and
 * onDestroy closes the last helper that loadRecords created.
 */
package jp.co.brimeren.samurai.translation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity {
	public HistoryRecord[] records;

	List items = new ArrayList();

	HistoryAdapter adapter;
	public String jpText;
	public String engText;

	public HistoryDatabase database;

	/**
	 * Each call replaces database with a new helper; rows arrive as string lists in column order
	 * id, Japanese, English, food key, so get(0) is parsed as the id.
	 */
	public HistoryRecord[] loadRecords() {
		database = new HistoryDatabase(this);
		ArrayList rows = database.queryRecords();
		HistoryRecord[] records = new HistoryRecord[rows.size()];

		for (int i = 0; i < rows.size(); i++) {
			records[i] = new HistoryRecord();
			records[i].recordId = Integer.parseInt((String) ((ArrayList) rows.get(i)).get(0));
			records[i].jpText = (String) ((ArrayList) rows.get(i)).get(1);
			records[i].engText = (String) ((ArrayList) rows.get(i)).get(2);
			records[i].imgInfo = (String) ((ArrayList) rows.get(i)).get(3);
		}

		return records;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_main);

		// DBからレコード読み込み
		records = loadRecords();
		for (int i = 0; i < records.length; i++) {
			HistoryItem item = new HistoryItem();
			item.setJpText(records[i].jpText);
			Log.d("DEBUG", records[i].jpText);
			item.setEngText(records[i].engText);
			Log.d("DEBUG", records[i].engText);
			Log.d("DEBUG", records[i].imgInfo);
			if (records[i].imgInfo.equals("take")) {
				item.imageRes = R.drawable.take_before;
			} else if (records[i].imgInfo.equals("maruta")) {
				item.imageRes = R.drawable.maruta_before;
			} else if (records[i].imgInfo.equals("maguro")) {
				item.imageRes = R.drawable.maguro_before;
			}else if (records[i].imgInfo.equals("yakan")) {
				item.imageRes = R.drawable.take_before;
			}else if (records[i].imgInfo.equals("tofu")) {
				item.imageRes = R.drawable.take_before;
			}
			items.add(item);
		}

		adapter = new HistoryAdapter(this, items);
		// ヘッダーを設定
		LayoutInflater inflater = getLayoutInflater();
		View headerView = inflater.inflate(R.layout.listview_header, null);

		// The header added below is unselectable, but it still takes list position 0, so the item
		// listeners subtract one before indexing records.
		ListView listView = (ListView) findViewById(R.id.list);
		// ListView にヘッダーを追加
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new HistoryItemClickListener(this));

		listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));

		//GA
		AnalyticsSetup.startTracking(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
	}

}
