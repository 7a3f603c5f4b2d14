/*
 * Holds the FragmentManager passed to its constructor. The static lock is a single object shared
 * by all instances.
 */
package com.calbelio.vdownloader.media.local.common.ui.fragment;

import android.support.v4.app.FragmentManager;

public class FragmentManagerHolder {

	private static Object lock = new Object();

	private FragmentManager fragmentManager;

	public FragmentManagerHolder(FragmentManager manager) {
		fragmentManager = manager;
	}
}
