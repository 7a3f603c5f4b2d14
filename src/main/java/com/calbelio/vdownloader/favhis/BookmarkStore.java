/*
 * Keeps bookmarks in a static in-memory list, loaded from the bookmark file on first use and saved
 * by a background task after each change. addBookmark rejects empty input and duplicate URLs, then
 * appends and saves.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public class BookmarkStore {
	/**
	 * Shared by all callers; once set, loadBookmarks returns it without reading the file again.
	 */
	static BookmarkList cachedBookmarks = null;
	
	public static boolean addBookmark(String name, String url) {
		if (name == null || name.equals("") || url == null || url.equals(""))
			return false;
		
		AnalyticsManager.getInstance().track("bookmark_add", "title", name, "url", url);
		
		if (cachedBookmarks == null) {
			cachedBookmarks = loadBookmarks();
		}
		if (cachedBookmarks == null) {
			cachedBookmarks = new BookmarkList();
		}
		
		// URLs are compared exactly, so an address that differs only in case or by a trailing
		// slash counts as new.
		for (Bookmark bookmark : cachedBookmarks.getListBookmark()) {
			if (bookmark.getUrl().equals(url)) {
				return false;
			}
		}
		
		Bookmark bookmark = new Bookmark(name, url);
		List<Bookmark> bookmarkList = cachedBookmarks.getListBookmark();
		bookmarkList.add(bookmark);
		saveBookmarks(cachedBookmarks);
		
		return true;
	}
	
	public static void saveBookmarks(BookmarkList bookmarks) {
		cachedBookmarks = bookmarks;
    	
		new SaveBookmarkTask().execute(new String[0]);
	}
	
	public static BookmarkList loadBookmarks() {
		BookmarkList list = null;
		try {
			if (cachedBookmarks != null) {
				list = cachedBookmarks;
			} else {
				FileInputStream fis = AppSettings.openInput("bookmark.db");
				ObjectInputStream ois = new ObjectInputStream(fis);   
				cachedBookmarks = (BookmarkList) ois.readObject();
				ois.close();
				
				list = cachedBookmarks;
			}
		} catch (Exception e) {
		}
		
		// This is null when nothing is cached and the file can't be read. addBookmark then starts
		// a fresh empty list.
		return list;
	}
}
