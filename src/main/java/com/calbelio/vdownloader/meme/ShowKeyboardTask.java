/*
 * Timer task that asks the input method manager to show the soft keyboard for the given field. It
 * runs on the timer's own thread, not on the UI thread.
 */
package com.calbelio.vdownloader.meme;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final MemeEditActivity editActivity;

    final EditText input;

    ShowKeyboardTask(MemeEditActivity editActivity, EditText input) {
        this.editActivity = editActivity;
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager keyboard = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(input, 0);
    }
}
