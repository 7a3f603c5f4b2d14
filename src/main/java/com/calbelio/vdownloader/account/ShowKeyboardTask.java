/*
 * Timer task that asks the input method manager to show the soft keyboard for the given field. It
 * runs on the Timer's thread; LoginPage schedules it 300 ms after requesting focus.
 */
package com.calbelio.vdownloader.account;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    ShowKeyboardTask(LoginPage page, EditText input) {
        this.page = page;
        this.input = input;
    }

    final LoginPage page;
    final EditText input;

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) input
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
    }
}
