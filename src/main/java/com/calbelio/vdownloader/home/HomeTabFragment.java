/*
 * Base class for home tab pages, with empty hooks that subclasses override.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.skin.SkinFragment;

public class HomeTabFragment extends SkinFragment {

	protected void onSelectedChanged(boolean added) {
		
	}
	
	protected void onShown() {
		
	}
}
