/*
 * Timer task that asks the input method manager to show the soft keyboard for the given field.
 * When scheduled on a Timer it runs on the timer's thread, not the UI thread.
 */
package com.calbelio.vdownloader.nav.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final NavEditPage2 page;
	final EditText input;

	ShowKeyboardTask(NavEditPage2 page, EditText input) {
		super();
		this.page = page;
		this.input = input;
	}

	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager)input.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(input, 0);
	}
}
