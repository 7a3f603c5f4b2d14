/*
 * Timer task that asks the input method manager to show the soft keyboard for one EditText.
 * UserRegisterPage schedules it 300 ms after focusing that field, and it runs on the Timer's own
 * thread.
 */
package com.calbelio.vdownloader.account;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask2 extends TimerTask {
	
	final UserRegisterPage page;
	private final EditText input;

	ShowKeyboardTask2(UserRegisterPage page, EditText input) {
		this.page = page;
		this.input = input;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService("input_method");
		imm.showSoftInput(this.input, 0);
	}
}
