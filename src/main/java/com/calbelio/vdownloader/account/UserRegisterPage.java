/*
 * Registration screen that reads an account name, a password and an optional gender, validates
 * them with AccountUtils and runs RegisterTask; on success RegisterTask runs LoginTask2 with the
 * same credentials. handleLoginResult then saves the session, sends the chosen gender, queues
 * cloud tasks from pageCallback when one is set, refreshes the home user info and closes the page.
 * Listener classes in this package read and write its package-private fields directly. The back
 * and login buttons pass the same callbacks on to the login pages.
 */
package com.calbelio.vdownloader.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.util.Timer;

import org.json.JSONObject;

public class UserRegisterPage extends ClickablePage {
	
	EditText passwordInput;
	ImageView nameLine;
	ImageView passwordLine;
	TextView showPasswordButton;
	private EditText nameInput;
	View progressView;
	/**
	 * Read and flipped by TogglePasswordListener; true means the next tap will unmask the
	 * password.
	 */
	boolean passwordVisible = true;
	private TextWatcher passwordWatcher = new PasswordWatcher(this);
	private UiCallbacks.LifecycleListener loginCallback;
	/**
	 * Set through setCallbacks. When it is null, no cloud tasks are queued after login and the
	 * login pages opened from here get no callbacks.
	 */
	private QueryParams pageCallback;
	private boolean returnToHome;
	/**
	 * -1 means no gender was chosen, and then no gender update is sent after login; setGender
	 * stores 1 or 2.
	 */
	private int gender = -1;
	private TextView femaleText;
	private TextView maleText;

	public UserRegisterPage(Context context) {
		super(context, R.layout.user_register_page);
		initViews();
	}

	@Override
	public void onLeave() {
		super.onLeave();
		attachToContainer();
	}

	/**
	 * returnToHome decides whether handleLoginResult uses CloudApi.addTaskList or addTasks once a
	 * login succeeds.
	 */
	public void setCallbacks(QueryParams pageCallback, UiCallbacks.LifecycleListener loginCallback, boolean returnToHome) {
		this.pageCallback = pageCallback;
		this.returnToHome = returnToHome;
		this.loginCallback = loginCallback;
	}

	private void initViews() {
		setClickListeners(R.id.btnBack, R.id.btnRegister, R.id.btnLogin, R.id.tvFamale, R.id.tvMale);
		progressView = findView(R.id.loadingProgressBar);
		nameInput = (EditText) findView(R.id.etName);
		passwordInput = (EditText) findView(R.id.etPass);
		passwordInput.addTextChangedListener(passwordWatcher);
		nameLine = (ImageView) findView(R.id.lineName);
		passwordLine = (ImageView) findView(R.id.linePass);
		showPasswordButton = (TextView) findView(R.id.tvPass);
		showPasswordButton.setOnClickListener(new TogglePasswordListener(this));
		nameInput.setOnFocusChangeListener(new NameFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener2(this));
		// Focuses the name field first and opens the keyboard for it after a delay.
		showKeyboard(nameInput);
		femaleText = (TextView) findView(R.id.tvFamale);
		maleText = (TextView) findView(R.id.tvMale);
	}

	private void showKeyboard(EditText etAccount) {
		if(etAccount!=null) {
			etAccount.requestFocus();
			// The keyboard request runs 300 ms after focus is requested, on the thread of a new
			// Timer.
			new Timer().schedule(new ShowKeyboardTask2(this, etAccount), 300);
		}
	}

	@Override
	protected void onButtonClick(View view, int buttonId) {
		if (buttonId == R.id.btnBack) {
			openLoginPage();
		} else if (buttonId == R.id.btnRegister) {
			attemptRegister();
		} else if (buttonId == R.id.btnLogin) {
			// Closes this page and opens the account login page, passing the callbacks on only
			// when pageCallback is set.
			this.close(false);
			LoginPage page = new LoginPage(this.context);
			if (this.pageCallback != null) {
				page.showWithCallback(this.pageCallback, this.loginCallback, this.returnToHome);
			}
			page.hideAndShowPrevious(false);
		} else if (buttonId == R.id.tvFamale) {
			setGender(2);
		} else if (buttonId == R.id.tvMale) {
			setGender(1);
		}
	}
	
	// 1 = male, 2 = female
	private void setGender(int gender) {
		this.gender = gender;
		// Each case gives the chosen option its selected drawable and the skin text color, and
		// resets the other option to its unselected drawable and tv_color4. Other values store the
		// gender but leave the views unchanged. Bounds are set first because setCompoundDrawables
		// draws with each drawable's existing bounds.
		switch (gender) {
		case 1: {
			Drawable male_son = resources.getDrawable(R.drawable.login_male2);  
			male_son.setBounds(0, 0, male_son.getMinimumWidth(), male_son.getMinimumHeight());   
			maleText.setTextColor(SkinResources.getTextColor1(context));
			maleText.setCompoundDrawables(male_son, null, null, null);
			
			Drawable famale_son = resources.getDrawable(R.drawable.login_famale1);  
			famale_son.setBounds(0, 0, famale_son.getMinimumWidth(), famale_son.getMinimumHeight());   
			femaleText.setTextColor(resources.getColor(R.color.tv_color4));
			femaleText.setCompoundDrawables(famale_son, null, null, null);
			break;
		}
		case 2: {
			Drawable male_son = resources.getDrawable(R.drawable.login_male1);  
			male_son.setBounds(0, 0, male_son.getMinimumWidth(), male_son.getMinimumHeight());   
			maleText.setTextColor(resources.getColor(R.color.tv_color4));
			maleText.setCompoundDrawables(male_son, null, null, null);
			
			Drawable famale_son = resources.getDrawable(R.drawable.login_famale2);  
			famale_son.setBounds(0, 0, famale_son.getMinimumWidth(), famale_son.getMinimumHeight());   
			femaleText.setTextColor(SkinResources.getTextColor1(context));
			femaleText.setCompoundDrawables(famale_son, null, null, null);
			break;
		}
		}
	}
	
	
	
	/**
	 * The system back action behaves like the back button and returns to LoginCenterPage.
	 */
	@Override
	public void goBack() {
		openLoginPage();
	}
	
	private void openLoginPage() {
		this.close(false);
		LoginCenterPage page = new LoginCenterPage(this.context);
		if (this.pageCallback != null) {
			page.showWithCallback(this.pageCallback, this.loginCallback, this.returnToHome);
		}
		page.hideAndShowPrevious(false);
	}

	private void attemptRegister() {
		String account = this.nameInput.getText().toString().trim();
		String password = this.passwordInput.getText().toString().trim();
		// The password is checked only when the account is valid, because && short-circuits, so
		// each attempt shows at most one error toast or dialog.
		boolean result = AccountUtils.validateAccount(
				this.activity, account);
		result = result && AccountUtils.validatePassword(this.activity,
				password);
		if (result) {
			AnalyticsManager.getInstance().track("ucuser", "action", "register");
			// The start time goes to RegisterTask so that the tracked interval covers the whole
			// request.
			long start = System.currentTimeMillis();
			(new RegisterTask(this, account, password, start)).execute(new String[0]);
		}
	}

	/**
	 * Called by RegisterTask after a successful register. LoginTask2 holds the credentials itself,
	 * so the empty execute argument is ignored.
	 */
	void loginAccount(String ucAccount, String password) {
		(new LoginTask2(this, ucAccount, password)).execute(new String[0]);
	}

	/**
	 * action is used as the analytics label, is stored as the account type under uc_type and is
	 * sent as third_party_name; this page passes "register".
	 */
	void handleLoginResult(String ucAccount, String action, String result) {
		try {
			if ((result != null) && (!result.equals(""))) {
				JSONObject resultJson = new JSONObject(result);
				String status = resultJson.optString("status");
				// "20000" is the only success status; any other status is shown through
				// getLoginErrorMessage.
				if (status.equals("20000")) {
					AppSettings.setSetting("uc_account", ucAccount);
					AnalyticsManager.getInstance().track("ucuser", "action", action, "result", "loginsuccess");
					Toast.makeText(this.context, "Login success", 0).show();
					JSONObject data = resultJson.optJSONObject("data");
					String id = data.optString("uid");
					String name = data.optString("nickname");
					// A blank nickname falls back to the typed account, so the account "ab_12"
					// with no nickname is saved with the name "ab_12".
					if ((name == null) || (name.equals(""))) {
						name = ucAccount;
					}
					String sessionTicket = data.optString("service_ticket");
					// Its return value is ignored, so an empty uid or ticket still goes on to the
					// gender update, the cloud tasks and the close.
					AccountUtils.saveLoginSession(id, name, sessionTicket, action);
					if (this.gender != -1) {
						// A chosen female gender is sent as "2", together with the uid and action
						// just saved.
						AccountUtils.updateUserInfo(id, action, String.valueOf(gender));
					}
					if (this.pageCallback != null) {
						if (this.returnToHome)
							CloudApi.addTaskList(this.context, this.pageCallback);
						else {
							CloudApi.addTasks(this.context, this.pageCallback,
									this.loginCallback);
						}
					}
					this.activity.getHomeHelper().refreshUserInfo();
					this.close(true);
				} else {
					AnalyticsManager.getInstance().track("ucuser", "action", action, "result", "loginfail");
					String msg = AccountUtils.getLoginErrorMessage(status);
					Toast.makeText(this.context, "Fail." + msg, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this.context, "Login fail, please try again", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// A missing data object or a non-JSON result ends here with only a printed trace and
			// no toast.
			e.printStackTrace();
		}
	}
}
