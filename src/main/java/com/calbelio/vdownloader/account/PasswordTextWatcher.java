/*
 * Shows the login page's SHOW/HIDE toggle while the password field holds non-blank text, and hides
 * it when the field is empty or only spaces. Only onTextChanged does anything.
 */
package com.calbelio.vdownloader.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    PasswordTextWatcher(LoginPage page) {
        this.page = page;
    }

    final LoginPage page;

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        //  如果输入框中有内容,显示隐藏密码按钮
        if (!page.passwordInput.getText().toString().trim()
                .equals("")) {
            page.showHideToggle.setVisibility(View.VISIBLE);
        } else {
            page.showHideToggle.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
