/*
 * Switches the register page's password field between plain and masked text on each tap of the
 * show/hide button, updating the button label and page.passwordVisible.
 */
package com.calbelio.vdownloader.account;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class TogglePasswordListener implements View.OnClickListener {
	
	final UserRegisterPage page;
	
	TogglePasswordListener(UserRegisterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		// passwordVisible starts as true on the page, so the first tap unmasks the text and labels
		// the button "HIDE". The flag then becomes false, and the next tap masks the text again.
		if (page.passwordVisible) {
			page.showPasswordButton.setText("HIDE");
			page.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			page.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			page.showPasswordButton.setText("SHOW");
		}
		page.passwordVisible = (!page.passwordVisible);
		page.passwordInput.postInvalidate();
		// Puts the cursor back at the end of the text after the transformation is swapped.
		CharSequence text = page.passwordInput.getText();
		if ((text instanceof Spannable)) {
			Selection.setSelection((Spannable) text, text.length());
		}
	}
}
