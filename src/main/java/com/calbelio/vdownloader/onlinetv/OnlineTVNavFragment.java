/*
 * Home tab that shows the child menu entries of the Home passed as the serializable "menu"
 * argument in a grid, one NavAdapter cell per child.
 */
package com.calbelio.vdownloader.onlinetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.Home;
import com.calbelio.vdownloader.home.HomeTabFragment;

public class OnlineTVNavFragment extends HomeTabFragment {
	private GridView navGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View onlineTVFragment = inflater.inflate(R.layout.onlinetv_nav_page,
				container, false);
		navGrid = (GridView) onlineTVFragment.findViewById(R.id.gvOnlineTVNav);
		// getArguments() must be non-null, so the fragment has to be created with an arguments
		// bundle.
		Home menu = (Home) getArguments().getSerializable("menu");
		// A missing menu or child list leaves the grid with no adapter, so the tab appears empty
		// instead of failing.
		if (menu != null && menu.getListChild() != null) {
			NavAdapter adapter = new NavAdapter(getActivity(),
					menu.getListChild());
			navGrid.setAdapter(adapter);
		}
		return onlineTVFragment;
	}
}
