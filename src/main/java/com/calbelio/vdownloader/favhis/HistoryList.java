/*
 * Serializable wrapper around a list of History entries. A new instance starts with an empty
 * ArrayList, and the setter replaces the list itself.
 */
package com.calbelio.vdownloader.favhis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryList implements Serializable {
	
	private static final long serialVersionUID = -1226681451696886970L;
	private List<History> histories;
	
	public HistoryList() {
		histories = new ArrayList<History> ();
	}

	public List<History> getListHistory() {
		return histories;
	}

	public void setListHistory(List<History> histories) {
		this.histories = histories;
	}
}
