/*
 * Switches the login page's password between plain and masked display, relabels the toggle to
 * match, and keeps the caret at the end of the text.
 */
package com.calbelio.vdownloader.account;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    PasswordToggleListener(LoginPage page) {
        this.page = page;
    }

    final LoginPage page;

    @Override
    public void onClick(View v) {
        // passwordHidden describes the state before the click, which is why it is flipped only
        // after the transformation has been changed.
        if (page.passwordHidden) {
            page.showHideToggle.setText("HIDE");
            page.passwordInput
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else {
            page.passwordInput
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            page.showHideToggle.setText("SHOW");
        }
        page.passwordHidden = !page.passwordHidden;

        page.passwordInput.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = page.passwordInput.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}
