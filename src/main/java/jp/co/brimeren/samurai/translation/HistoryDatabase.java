/*
 * Stores translation history in an SQLite table named HISTORY. The table is created on first open,
 * and it is dropped and recreated, losing every row, when the version number passed to the
 * constructor changes. Each method opens its own connection and closes it before returning, so
 * callers hold no open database between calls.
 */
package jp.co.brimeren.samurai.translation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 翻訳履歴を管理する
 */
public final class HistoryDatabase extends SQLiteOpenHelper {

	public HistoryDatabase(Context context) {
		// DB作成
		super(context, "HISTORY", null, 2);
	}

	public long insertRecord(String text, String engText, String imgInfo) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("jp_translation", text);
		values.put("eng_translation", engText);
		values.put("img_info", imgInfo);
		// insert returns the new row id, or -1 if the row could not be written; created_date and
		// update_date are left null.
		long ret = db.insert("HISTORY", null, values);

		db.close();
		return ret;
	}

	public ArrayList queryRecords() {
		String columns[] = { "id", "jp_translation", "eng_translation",
				"img_info", "created_date", "update_date" };
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns at most the 15 highest ids, newest first, each as a list of six strings in the
		// order of columns.
		Cursor c = db.query("HISTORY", columns, null, null, null, null,
				"id DESC", "15");

		ArrayList list = new ArrayList();

		while (c.moveToNext()) {
			ArrayList record = new ArrayList();
			for (int i = 0; i < columns.length; i++) {
				record.add(c.getString(i));
			}
			list.add(record);
		}
		c.close();
		db.close();
		return list;
	}

	/**
	 * 指定のidを持つレコードを削除します。
	 * 
	 * @param recordId
	 * @return 削除したレコード数
	 */
	public int deleteRecord(long recordId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// recordId is a long, so the concatenated clause holds only a number; the result is 0 when
		// no row has that id.
		int i = db.delete("HISTORY", "id = " + recordId, null);
		db.close();
		return i;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE HISTORY("
				+ "id integer primary key autoincrement,"
				+ "jp_translation text not null,"
				+ "eng_translation text not null,"
				+ "img_info text not null,"
				+ "created_date text,"
				+ "update_date text"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS HISTORY");
		db.execSQL("CREATE TABLE HISTORY("
				+ "id integer primary key autoincrement,"
				+ "jp_translation text not null,"
				+ "eng_translation text not null,"
				+ "img_info text not null,"
				+ "created_date text,"
				+ "update_date text"
				+ ")");
	}

}
