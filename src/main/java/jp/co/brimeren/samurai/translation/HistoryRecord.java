/*
 * Holds one HISTORY row as read back: its id, both texts and the food key.
 */
package jp.co.brimeren.samurai.translation;

public final class HistoryRecord {

	Integer recordId;
	String jpText;
	String engText;
	String imgInfo;

}
