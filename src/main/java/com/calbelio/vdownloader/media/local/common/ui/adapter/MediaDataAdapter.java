/*
 * Loads media items from a subclass, sorts them and builds a first-letter index for fast
 * scrolling. The constructor calls clearItems. Through SectionedDataAdapter this empties the
 * state, then runs onClear, which loads with loadItems, sorts with the sorter's comparator and
 * records section letters. After that, buildSections turns the IndexListView's index on for name
 * sorting and off for any other sort type. removeMissingFiles is a helper that drops entries whose
 * path no longer exists.
 */
package com.calbelio.vdownloader.media.local.common.ui.adapter;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class MediaDataAdapter<V extends MediaInfo> extends SectionedDataAdapter<V> {
	
	public PositionListener listener;
	public ActionMenuPopup callback;
	protected MediaDataSorter sorter;
	
	public MediaDataAdapter(Context context, IndexListView indexListView, PositionListener listener,
			MediaDataSorter sorter, ActionMenuPopup callback) {
		super(context, indexListView);
		// These fields must be set before clearItems, because onClear and buildSections read
		// sorter.
		this.sorter = sorter;
		this.listener = listener;
		this.callback = callback;

		// This runs during construction, so a subclass's loadItems, or an override of clearItems,
		// executes before that subclass's own fields are initialized.
		clearItems();
	}

	public abstract interface PositionListener {
		public abstract void onPosition(int position);
	}

	@Override
	protected void onClear() {
		List<V> loaedItems = loadItems();
		if (loaedItems != null) {
			items.addAll(loaedItems);

			if (sorter != null) {
				// Sorting comes before indexing, so the first index recorded for each letter is
				// that letter's first row in display order.
				SortUtils.sort(items, sorter.createComparator());
			}

			buildSectionIndex();
		}
	}

	protected abstract List<V> loadItems();

	@Override
	protected void buildSections() {
		if (sorter == null || indexListView == null) {
			return;
		}

		try {
			// Only the Name sort shows the letter index. Other sort types hide it and reset it.
			// Any exception is printed and ignored.
			if (sorter.getSortType() == MediaDataSorter.SortType.Name) {
				indexListView.setIndexEnabled(true);

			} else {
				indexListView.setIndexEnabled(false);
				indexListView.resetIndex();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This does not clear sectionPositions; it relies on clearItems having done so. Example: names
	 * Alpha, apex, Beta give sectionPositions {A:0, B:2} and sectionTitles [A, B]. Null or empty
	 * names are skipped.
	 */
	protected void buildSectionIndex() {
		String title;
		String titleFirstLetter;
		for (int i = 0; i < items.size(); i++) {
			title = items.get(i).getMediaDisplayName();
			if (title == null || title.equals("")) {
				continue;
			}

			titleFirstLetter = title.substring(0, 1).toUpperCase(Locale.US);
			if (!sectionPositions.containsKey(titleFirstLetter)) {
				sectionPositions.put(titleFirstLetter, i);
			}
		}

		Set<String> letters = sectionPositions.keySet();
		List<String> sectionList = new ArrayList<String>(letters);
		SortUtils.sort(sectionList);

		sectionTitles = new String[sectionList.size()];
		sectionList.toArray(sectionTitles);
	}

	protected void removeMissingFiles(List<V> items) {
		try {
			for (int i = 0; i < items.size(); i++) {
				File file = new File(items.get(i).getMediaPath());
				if (!file.exists()) {
					// Removing at i shifts the next item into i, so i steps back to check it. An
					// exception stops the scan, and the removals made so far stay in place.
					items.remove(i);
					i--;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
