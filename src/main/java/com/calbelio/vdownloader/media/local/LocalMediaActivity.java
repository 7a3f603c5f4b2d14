package com.calbelio.vdownloader.media.local;

import android.os.Bundle;
import android.view.Window;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;

/**
 * The local media grid as a screen of its own, opened from the side menu. The fragment is told it
 * came from the home menu (argument "IsOpenFromHomeMenu"), which its analytics report.
 */
public class LocalMediaActivity extends BaseFragmentActivity {

	@Override
	protected void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fragment restored after a configuration change is kept rather than added twice.
		if (fragmentManager.findFragmentById(android.R.id.content) == null) {
			LocalMediaFragment fragment = new LocalMediaFragment();
			Bundle arguments = new Bundle();
			arguments.putBoolean("IsOpenFromHomeMenu", true);
			fragment.setArguments(arguments);
			fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Activity.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Activity.onPause(this);
	}
}
