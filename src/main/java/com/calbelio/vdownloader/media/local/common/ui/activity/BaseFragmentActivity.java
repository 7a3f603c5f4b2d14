package com.calbelio.vdownloader.media.local.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.skin.BaseSkinFragmentActivity;

/**
 * Base of the local media screens. onCreate runs the hooks in a fixed order: parseIntentExtras,
 * initViews (which sets the content view), initData, initListeners. Each screen handles its own
 * clicks through onClick.
 */
public abstract class BaseFragmentActivity extends BaseSkinFragmentActivity implements View.OnClickListener {

	protected FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();

		parseIntentExtras();
		initViews();
		initData();
		initListeners();
	}

	/**
	 * Reads the starting intent's extras, before any view exists.
	 */
	protected void parseIntentExtras() {
	}

	protected abstract void initViews();

	protected void initData() {
	}

	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Does nothing when the content view has no view with this id.
	 */
	protected void setClickListener(int viewId, View.OnClickListener listener) {
		View view = findViewById(viewId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	/**
	 * The starting intent's extras, or null when it has none.
	 */
	protected Bundle getIntentExtras() {
		Intent intent = getIntent();
		return intent == null ? null : intent.getExtras();
	}

	public void showToast(int resId) {
		Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(int resId) {
		Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_LONG).show();
	}

	public void showMessage(String text) {
		if (text != null) {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true when the screen has handled the back key itself; otherwise the screen closes.
	 */
	protected boolean handleBackPress() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (!handleBackPress()) {
			super.onBackPressed();
		}
	}
}
