/*
 * Draws each history row from a HistoryItem: getView fills the icon and both texts into a
 * custom_list view and gives the row's delete button a DeleteClickListener bound to that row's
 * position. The public records, database and context fields are the state DeleteClickListener
 * works on; loadRecords fills records and leaves an open helper in database for the listener to
 * use and close.
 */
package jp.co.brimeren.samurai.translation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends ArrayAdapter<HistoryItem> {
	public HistoryRecord[] records;
	public HistoryDatabase database;
	public Context context;

	private LayoutInflater inflater;

	public HistoryAdapter(Context context, List<HistoryItem> items) {
		// Resource id 0 is passed because getView inflates custom_list itself and never uses the
		// base class's own view creation.
		super(context, 0, items);
		this.context= context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public HistoryRecord[] loadRecords() {
		database = new HistoryDatabase(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryItem item = this.getItem(position);
		// Recycled views are reused, so every field and the click listener are set again on each
		// call; a new listener replaces the one left over from the view's previous position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.custom_list, null);
		// リストのアイコンを設定
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		imageView.setImageResource(item.imageRes);

		// 日本語テキストを設定（日本語）
		TextView jptextView = (TextView) convertView
				.findViewById(R.id.jp_text);
		jptextView.setText(item.getJpText());

		// 英語テキストを設定（英語）
		TextView engtextView = (TextView) convertView
				.findViewById(R.id.eng_text);
		engtextView.setText(item.getEngText());

		// 削除ボタンを処理
		Button deleteButton = (Button) convertView
				.findViewById(R.id.deleteButton);
		deleteButton.setTag(position);
		deleteButton.setOnClickListener(new DeleteClickListener(this,
				position, item));

		return convertView;
	}
}
