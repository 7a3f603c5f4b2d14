/*
 * Groups media items by the subclass's sort key, and each row is one group title, so getCount
 * counts titles, not items. clearItems is overridden to load items inline and sort them by key
 * when there is no sorter or the sort is by Name. It then groups them and either builds a letter
 * index over the titles or orders the titles with the sorter's group comparator. The class is its
 * own Comparator, comparing sort keys case-insensitively.
 */
package com.calbelio.vdownloader.media.local.common.ui.adapter;

import android.content.Context;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class SortedMediaAdapter<V extends MediaInfo> extends MediaDataAdapter<V> implements Comparator {
	
	protected HashMap<String, List<V>> itemsByTitle;
	protected List<String> titles;
	
	protected String unknownTitle;

	public SortedMediaAdapter(Context context, IndexListView indexListView, PositionListener listener,
			MediaDataSorter sorter) {
		// The super constructor already calls this class's clearItems while itemsByTitle, titles
		// and unknownTitle are still null. At that point groupItems and buildSectionIndex return
		// early.
		super(context, indexListView, listener, sorter, null);

		itemsByTitle = new HashMap<String, List<V>>();
		titles = new ArrayList<String>();
		
		unknownTitle = context.getString(R.string.media_local_music_tab_unknown_tips);
	}

	@Override
	public void clearItems() {
		// Unlike the superclass version, this neither calls onClear nor clears sectionPositions
		// here; buildSectionIndex clears that map itself.
		items.clear();

		List<V> loaedItems = loadItems();
		if (loaedItems != null) {
			items.addAll(loaedItems);

			// Items are sorted by key only with no sorter or with the Name sort. For other sort
			// types they keep loadItems order, and sortTitles reorders the groups afterwards.
			if (sorter == null) {
				SortUtils.sort(items, this);

			} else {
				if (sorter.getSortType() == MediaDataSorter.SortType.Name) {
					SortUtils.sort(items, this);
				}
			}

			groupItems();
			if (sorter == null) {
				buildSectionIndex();
			} else {
				if (sorter.getSortType() == MediaDataSorter.SortType.Name) {
					buildSectionIndex();
				} else {
					sortTitles();
				}
			}
		}

		indexListView.refreshIndex(this);
		buildSections();

		notifyDataSetChanged();
	}

	@Override
	protected void onClear() {
		// Stub
	}

	/**
	 * Titles keep the order in which keys first appear, and a null key falls under unknownTitle.
	 * Example: keys A, B, A give titles [A, B] and group A holding items 0 and 2. An item already
	 * in its group, by equals, is not added again.
	 */
	private void groupItems() {
		if (items == null || titles == null || itemsByTitle == null) {
			return;
		}

		titles.clear();
		itemsByTitle.clear();

		List<V> itemsForTitle;
		MediaInfo info;
		String sortKey;
		for (int i = 0; i < items.size(); i++) {
			info = items.get(i);
			if (info == null) {
				continue;
			}

			sortKey = getSortKey((V) info);
			if (sortKey == null) {
				sortKey = unknownTitle;
			}
			if (itemsByTitle.containsKey(sortKey)) {
				itemsForTitle = itemsByTitle.get(sortKey);
				if (itemsForTitle != null) {
					if (!itemsForTitle.contains(info)) {
						itemsForTitle.add((V) info);
					}
				}

			} else {
				titles.add(sortKey);

				itemsForTitle = new ArrayList<V>();
				itemsForTitle.add((V) info);
				itemsByTitle.put(sortKey, itemsForTitle);
			}

		}

	}

	@Override
	protected void buildSectionIndex() {
		if (titles == null || sectionPositions == null) {
			return;
		}

		sectionPositions.clear();

		String title;
		String titleFirstLetter;
		for (int i = 0; i < titles.size(); i++) {
			title = titles.get(i);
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

	protected void sortTitles() {
		if (titles == null || itemsByTitle == null || sorter == null) {
			return;
		}

		// This local list shadows the field. The keys are sorted, then copied into the field's
		// list.
		ArrayList<String> titles = new ArrayList<String>(itemsByTitle.keySet());
		SortUtils.sort(titles, sorter.createGroupComparator(itemsByTitle));

		this.titles.clear();
		this.titles.addAll(titles);
	}

	public String getTitleAt(int position) {
		return (titles == null || position < 0 || position >= titles.size()) ? null : titles.get(position);
	}

	public List<V> getItemsAt(int position) {
		List<V> itemsForTitle = null;
		if (titles != null && itemsByTitle != null) {
			// Unlike getTitleAt, an out-of-range position throws here.
			String title = titles.get(position);
			itemsForTitle = title == null ? null : itemsByTitle.get(title);
		}
		return itemsForTitle;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((V) lhs, (V) rhs);
	}

	/**
	 * Compares keys case-insensitively. A null item or key sorts before non-null keys and equal to
	 * another null one. If the comparison throws, the result is -1.
	 */
	public int compareItems(V lhs, V rhs) {
		int result = -1;

		try {
			String lhsKey = lhs == null ? null : getSortKey(lhs);
			String rhsKey = rhs == null ? null : getSortKey(rhs);
			if (lhsKey == null || rhsKey == null) {
				result = lhsKey == null ? (rhsKey == null ? 0 : -1) : 1;
			} else {
				// toUpperCase() uses the default locale, while section letters use Locale.US.
				result = lhsKey.toUpperCase().compareTo(rhsKey.toUpperCase());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null return puts the item under unknownTitle and sorts it first.
	 */
	protected abstract String getSortKey(V info);

}
