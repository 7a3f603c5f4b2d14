/*
 * Base fragment that inflates the layout from getLayoutId and sets up shared state once the
 * activity exists. In onActivityCreated it captures the activity as context, picks the child or
 * parent fragment manager, stores the arguments and wraps the manager in a FragmentManagerHolder.
 * It then calls initViews, initData and initListeners in that order. The toast helpers only show
 * when the fragment is added.
 */
package com.calbelio.vdownloader.media.local.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbelio.vdownloader.skin.SkinFragment;

public abstract class BaseFragment extends SkinFragment {

	protected Context context;
	protected String title;

	protected Bundle arguments;

	protected FragmentManager fragmentManager;
	protected FragmentManagerHolder navigator;

	protected View rootView;

	/**
	 * Whether the child fragment manager is used instead of the parent one.
	 */
	protected boolean useChildFragmentManager = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so findView works. It stays null before onCreateView, and findView returns null
		// then.
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}

	protected abstract int getLayoutId();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();

		// The flag is read only here, so it must be set before onActivityCreated runs.
		if (useChildFragmentManager) {
			fragmentManager = getChildFragmentManager();
		} else {
			fragmentManager = getFragmentManager();
		}

		arguments = getArguments();
		navigator = new FragmentManagerHolder(fragmentManager);

		// Views are set up first, so initData and initListeners can use them.
		initViews();
		initData();
		initListeners();
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	protected View findView(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	protected void bindClick(int viewId, View.OnClickListener listener) {
		View v = findView(viewId);
		if (v != null)
			v.setOnClickListener(listener);
	}

	public void showLongToast(int txt) {
		// The isAdded check matters because getResources throws when the fragment is not attached
		// to an activity.
		if (isAdded()) {
			Toast.makeText(context, getResources().getString(txt), Toast.LENGTH_LONG).show();
		}
	}

	public void showToast(String text) {
		if (text != null && isAdded()) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public void showShortToast(int txt) {
		if (isAdded()) {
			Toast.makeText(context, getResources().getString(txt), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When arguments exist, the same Bundle is emptied and returned. Otherwise the new Bundle is
	 * not attached to this fragment.
	 */
	public Bundle clearArguments() {
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
		} else {
			args.clear();
		}

		return args;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
