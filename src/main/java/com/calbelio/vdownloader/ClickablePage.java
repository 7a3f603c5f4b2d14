/*
 * Adds button handling to a page: setClickListeners routes clicks on the given view ids through
 * one PageClickListener, which drops clicks while the page animates and otherwise calls
 * onButtonClick. Back navigation closes non-root pages, offers the exit dialog on the home page,
 * and returns to home from any other root.
 */
package com.calbelio.vdownloader;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ClickablePage extends BasePage {
    View.OnClickListener clickListener = new PageClickListener(this);

    public ClickablePage(Context context, int layoutId) {
        super(context, layoutId);
    }

    protected void setClickListeners(int... ids) {
        for (int id : ids) {
            findView(id).setOnClickListener(this.clickListener);
        }
    }

    protected void onButtonClick(View view, int id) {
        if (id == R.id.btnBack) {
            // Disabled so a further tap cannot start another close.
            this.rootView.findViewById(R.id.btnBack).setEnabled(false);
            close(true);
        }
    }

    @Override
    public void goBack() {
        // Back presses during a slide are ignored, so a transition is never interrupted.
        if (this.rootView.getAnimation() == null) {
            if (!isRoot()) {
                close(true);
            } else if (this.activity.getHomeHelper().isTop()) {
                this.activity.showExitDialog(true);
            } else {
                this.activity.getHomeHelper().showAsRoot();
            }
        }
    }

    public void runOnUi(Runnable r) {
        this.activity.runOnUiThread(r);
    }

    public void hideSoftKeyboard() {
        try {
            View view = this.activity.getCurrentFocus();
            if (view != null) {
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
