/*
 * Swaps the background of the register page's name underline between the pressed and normal
 * drawables as the name field gains and loses focus.
 */
package com.calbelio.vdownloader.account;

import android.view.View;

import com.calbelio.vdownloader.R;

class NameFocusListener implements View.OnFocusChangeListener {
	
	final UserRegisterPage page;

	NameFocusListener(UserRegisterPage page) {
		this.page = page;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			page.nameLine.setBackgroundResource(R.drawable.login_enter_press);
		else
			page.nameLine.setBackgroundResource(R.drawable.login_enter);
	}
}
