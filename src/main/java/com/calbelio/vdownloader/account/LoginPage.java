/*
 * Password login screen. It trims and validates the two fields through AccountUtils, then runs a
 * LoginTask whose reply comes back to handleLoginResponse. Small listener classes share this
 * page's package fields: each field's focus listener swaps its underline, a text watcher shows the
 * SHOW/HIDE toggle only while the password is non-blank, and a click listener flips
 * passwordHidden. Back and register pass the pending target, listener and directReturn flag to a
 * new LoginCenterPage or UserRegisterPage. A successful login submits that target to CloudApi.
 */
package com.calbelio.vdownloader.account;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.util.Timer;

import org.json.JSONObject;

public class LoginPage extends ClickablePage {

    /**
     * Field initializers run before the constructor calls initViews, so the watcher already exists
     * when it is attached to the password field.
     */
    private TextWatcher passwordWatcher = new PasswordTextWatcher(this);
    /**
     * True while the password is masked; PasswordToggleListener flips it after changing the
     * transformation.
     */
    boolean passwordHidden = true;
    EditText passwordInput;
    private QueryParams pendingTarget;
    private UiCallbacks.LifecycleListener resultListener;
    private boolean directReturn = false;
    Context context3;
    private EditText accountInput;
    TextView showHideToggle;
    View loadingView;
    ImageView accountLine;
    ImageView passwordLine;

    public LoginPage(Context context) {
        super(context, R.layout.user_login_page);
        this.context3 = context;
        initViews();
    }

    @Override
    public void onLeave() {
        super.onLeave();
        this.attachToContainer();
    }

    /**
     * Only stores the target, listener and flag. Unlike LoginCenterPage.showWithCallback, it
     * changes nothing on screen.
     */
    public void showWithCallback(QueryParams aTarget,
                          UiCallbacks.LifecycleListener callback, boolean b) {
        this.pendingTarget = aTarget;
        this.directReturn = b;
        this.resultListener = callback;
    }

    /**
     * Wires the three buttons, the toggle and both focus listeners. It prefills the account field
     * with the saved uc_account setting when that is non-empty, then focuses the field.
     */
    private void initViews() {
        loadingView = findView(R.id.loadingProgressBar);
        setClickListeners(R.id.btnBack, R.id.btnRegister, R.id.btnLogin);

        accountInput = (EditText) findView(R.id.etName);
        passwordInput = (EditText) findView(R.id.etPass);
        passwordInput.addTextChangedListener(passwordWatcher);

        accountLine = (ImageView) findView(R.id.lineName);
        passwordLine = (ImageView) findView(R.id.linePass);

        showHideToggle = (TextView) findView(R.id.tvPass);
        //  显隐密码
        showHideToggle.setOnClickListener(new PasswordToggleListener(this));

        accountInput
                .setOnFocusChangeListener(new AccountFocusListener(this));
        passwordInput
                .setOnFocusChangeListener(new PasswordFocusListener(this));

        // Written by handleLoginResponse after a successful login.
        String aAccount = AppSettings.getSetting("uc_account");
        if (aAccount != null && !aAccount.equals("")) {
            accountInput.setText(aAccount);
        }

        // Focus the account field and show the keyboard
        focusAndShowKeyboard(accountInput);
    }

    /**
     * Focus is requested at once, but the keyboard is shown 300 ms later by a ShowKeyboardTask on
     * a newly created Timer. A null view does nothing.
     */
    void focusAndShowKeyboard(final EditText view) {
        if (view != null) {
            view.requestFocus();
            //  弹出键盘
            Timer timer = new Timer();
            timer.schedule(new ShowKeyboardTask(this, view), 300);
        }
    }

    @Override
    protected void onButtonClick(View v, int id) {
        // Back opens a fresh LoginCenterPage carrying the pending state rather than only closing
        // this page.
        if (id == R.id.btnBack) {
            goToLoginCenter();
        } else if (id == R.id.btnRegister) {
            //  Open register page
            close(false);
            UserRegisterPage userRegister = new UserRegisterPage(context3);
            if (pendingTarget != null) {
                userRegister.setCallbacks(pendingTarget,
                        resultListener, directReturn);
            }
            userRegister.hideAndShowPrevious(false);
        } else if (id == R.id.btnLogin) {
            submitLogin();
        }
    }

    /**
     * The system back action takes the same route as the back button, so the carried callbacks are
     * not lost.
     */
    @Override
    public void goBack() {
        goToLoginCenter();
    }

    private void goToLoginCenter() {
        close(false);
        LoginCenterPage identityPage = new LoginCenterPage(context3);
        if (pendingTarget != null) {
            identityPage.showWithCallback(pendingTarget,
                    resultListener, directReturn);
        }
        identityPage.hideAndShowPrevious(false);
    }

    /**
     * Both fields are trimmed before validation, so leading and trailing spaces in the password
     * are never sent. The password validator runs only if the account passes, and the request
     * starts only when both pass.
     */
    private void submitLogin() {
        String aAccount = accountInput.getText().toString().trim();
        String aPwd = passwordInput.getText().toString().trim();
        if (AccountUtils.validateAccount(this.activity, aAccount)
                && AccountUtils.validatePassword(this.activity, aPwd)) {
            AnalyticsManager.getInstance().track("ucuser", "action",
                    "login");
            long now = System.currentTimeMillis();
            new LoginTask(this, aAccount, aPwd, now).execute(new String[0]);
        }
    }

    /**
     * Here uid is the account name the user typed. On status 20000 that name is saved as
     * uc_account, then replaced by the server nickname unless the nickname is empty, and stored as
     * the session name beside the server's uid. For example, account user1 with an empty nickname
     * is saved under the name user1.
     */
    void handleLoginResponse(String uid, String analyticsAction, String response, long timeDifference) {
        try {
            if (response != null && !response.equals("")) {
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.optString("status");
                if (status.equals("20000")) {
                    //  保存用户账号信息
                    AppSettings.setSetting("uc_account", uid);
                    AnalyticsManager.getInstance().track(
                            "ucuser", "action",
                            analyticsAction, "result",
                            "loginsuccess", "interval",
                            String.valueOf(timeDifference));
                    Toast.makeText(this.context3,
                            "Login success", Toast.LENGTH_SHORT)
                            .show();

                    JSONObject resultInfo = jsonObject.optJSONObject("data");
                    String uid2 = resultInfo.optString("uid");
                    String nick8 = resultInfo.optString("nickname");
                    uid = (nick8 == null || nick8.equals("")) ? uid : nick8;
                    String serviceTicket = resultInfo.optString("service_ticket");

                    //  保存用户信息到本地
                    AccountUtils.saveLoginSession(uid2, uid, serviceTicket, analyticsAction);

                    // Same rule as the login center: directReturn picks addTaskList with no
                    // listener; otherwise addTasks runs with resultListener.
                    if (pendingTarget != null) {
                        if (directReturn) {
                            CloudApi.addTaskList(context3,
                                    pendingTarget);
                        } else {
                            CloudApi.addTasks(context3,
                                    pendingTarget, resultListener);
                        }
                    }
                    activity.getHomeHelper().refreshUserInfo();
                    close(true);
                } else {
                    AnalyticsManager.getInstance().track(
                            "ucuser", "action",
                            analyticsAction, "result",
                            "loginfail", "interval",
                            String.valueOf(timeDifference));

                    // Other statuses are turned into text by AccountUtils.getLoginErrorMessage,
                    // not taken from the server's message field.
                    Toast.makeText(this.context3,
                            "Fail." + AccountUtils.getLoginErrorMessage(status), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(this.context3,
                        "Login fail, please try again", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
