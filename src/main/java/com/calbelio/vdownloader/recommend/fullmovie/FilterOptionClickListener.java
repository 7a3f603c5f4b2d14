/*
 * Records a tapped option as the group's selection and moves the highlight in that grid's adapter.
 * Taps on null option values are ignored.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class FilterOptionClickListener implements AdapterView.OnItemClickListener {
	final FilterAdapter owner;
	final List values;
	final FilterGroup filter;
	final FilterOptionAdapter optionAdapter;

	FilterOptionClickListener(FilterAdapter owner, List values, FilterGroup filter, FilterOptionAdapter optionAdapter) {
		this.owner = owner;
		this.values = values;
		this.filter = filter;
		this.optionAdapter = optionAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Null entries cannot become the selection, so applyFilters never reads a null value
		// through a click made here.
		if (null != values.get(position)) {
			filter.setSelectedIndex(position);
			optionAdapter.setSelected(position);
			// Needed because setSelected only stores the index; without it the old cell stays
			// highlighted.
			optionAdapter.notifyDataSetChanged();
		}
	}
}
