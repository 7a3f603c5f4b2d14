/*
 * Swaps the background of the register page's password underline between the pressed and normal
 * drawables as the password field gains and loses focus.
 */
package com.calbelio.vdownloader.account;

import android.view.View;

import com.calbelio.vdownloader.R;

class PasswordFocusListener2 implements View.OnFocusChangeListener {
	
	final UserRegisterPage page;

	PasswordFocusListener2(UserRegisterPage page) {
		this.page = page;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			page.passwordLine.setBackgroundResource(R.drawable.login_enter_press);
		else
			page.passwordLine.setBackgroundResource(R.drawable.login_enter);
	}
}
