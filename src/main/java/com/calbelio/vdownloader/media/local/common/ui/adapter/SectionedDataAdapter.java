/*
 * Adds a letter-section index on top of BaseDataAdapter. sectionPositions maps each section title
 * to its first row in insertion order, and sectionTitles holds the titles in display order.
 * clearItems runs in a fixed order: clear, refill through onClear, refresh the IndexListView, run
 * buildSections, then notify.
 */
package com.calbelio.vdownloader.media.local.common.ui.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class SectionedDataAdapter<V> extends BaseDataAdapter<V> implements SectionIndexer {
	
	protected IndexListView indexListView;

	protected HashMap<String, Integer> sectionPositions;
	protected String[] sectionTitles;

	protected abstract void onClear();
	protected abstract void buildSections();

	protected SectionedDataAdapter(Context context, IndexListView indexListView) {
		super(context);

		this.indexListView = indexListView;
		sectionPositions = new LinkedHashMap<String, Integer>();
	}

	@Override
	public void clearItems() {
		items.clear();
		sectionPositions.clear();

		onClear();

		// This is called after onClear has rebuilt sectionTitles and sectionPositions.
		// indexListView must not be null here.
		indexListView.refreshIndex(this);
		buildSections();

		notifyDataSetChanged();
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// A negative or out-of-range section index, or missing section data, maps to row 0.
		return (sectionPositions == null || sectionTitles == null || sectionIndex < 0 || sectionTitles.length <= sectionIndex) ? 0
				: sectionPositions.get(sectionTitles[sectionIndex]);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns 0 for every position.
		return 0;
	}

}
