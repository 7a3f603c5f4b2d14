/*
 * Shows the page's show/hide password button only while the password field holds non-whitespace
 * text. Input made only of spaces trims to empty and hides the button (8 is View.GONE, 0 is
 * View.VISIBLE).
 */
package com.calbelio.vdownloader.account;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {
	
	final UserRegisterPage page;
	
	PasswordWatcher(UserRegisterPage page) {
		this.page = page;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!page.passwordInput.getText().toString().trim().equals("")) {
			page.showPasswordButton.setVisibility(0);
		} else {
			page.showPasswordButton.setVisibility(8);
		}
	}
}
