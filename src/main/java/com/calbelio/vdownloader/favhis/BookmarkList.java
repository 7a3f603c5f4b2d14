/*
 * Serializable holder for the bookmark list that BookmarkStore reads back from its bookmark file.
 * A new instance starts with an empty, mutable ArrayList.
 */
package com.calbelio.vdownloader.favhis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookmarkList implements  Serializable {
	private static final long serialVersionUID = 8601374432112633845L;
	
	private List<Bookmark> bookmarks;
	
	public BookmarkList() {
		bookmarks = new ArrayList<Bookmark> ();
	}

	public List<Bookmark> getListBookmark() {
		return bookmarks;
	}

	public void setListBookmark(List<Bookmark> bookmarks) {
		this.bookmarks = bookmarks;
	}
}
