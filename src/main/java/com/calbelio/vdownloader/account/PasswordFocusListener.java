/*
 * Swaps the underline image under the login page's password input: the pressed drawable while the
 * field has focus, and the normal drawable once focus leaves.
 */
package com.calbelio.vdownloader.account;

import android.view.View;

import com.calbelio.vdownloader.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
    PasswordFocusListener(LoginPage page) {
        this.page = page;
    }

    final LoginPage page;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            page.passwordLine.setBackgroundResource(R.drawable.login_enter_press);
        } else {
            page.passwordLine.setBackgroundResource(R.drawable.login_enter);
        }

    }
}
