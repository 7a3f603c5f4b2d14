/*
 * Serializable holder for the play history entries that HistoryFragment groups and edits. The
 * no-arg form starts empty, while the list constructor keeps the given list itself rather than a
 * copy.
 */
package com.calbelio.vdownloader.favhis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayHistoryList implements  Serializable {

	private static final long serialVersionUID = -7443377370844700590L;
	
	private List<PlayHistory> histories;
	
	public PlayHistoryList() {
		histories = new ArrayList<PlayHistory> ();
	}
	
	public PlayHistoryList(List<PlayHistory> histories) {
		this.histories = histories;
	}

	public List<PlayHistory> getListPlayHistory() {
		return histories;
	}

	public void setListPlayHistory(List<PlayHistory> histories) {
		this.histories = histories;
	}
}
