/*
 * Holds the display data for one history row: the icon's drawable id, left null when no food key
 * matched, and both texts.
 */
package jp.co.brimeren.samurai.translation;

public final class HistoryItem {
	public Integer imageRes;
	private String jpText;
	private String engText;

	public String getEngText() {
		return engText;
	}
	public void setEngText(String engText) {
		this.engText = engText;
	}
	public String getJpText() {
		return jpText;
	}
	public void setJpText(String jpText) {
		this.jpText = jpText;
	}

}
