/*
 * Sign-in entry screen. It offers a one-tap login that sends the stored clientid setting as the
 * third-party id, Facebook and Google authorization through ShareSDK, and buttons that swap to the
 * password login or register page. A social result travels from SocialAuthListener to a UI-thread
 * task, then to loginWithThirdParty, then through a ThirdPartyLoginTask, and lands in
 * handleLoginResponse. The target, listener and directReturn flag stored by showWithCallback are
 * passed to any replacement page, and after a successful login they decide how the target reaches
 * CloudApi.
 */
package com.calbelio.vdownloader.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.view.MessageDialog;

import org.json.JSONObject;

public class LoginCenterPage extends ClickablePage {

    /**
     * Task target submitted after a successful login. When it is null, the follow-on login and
     * register pages open without callbacks.
     */
    private QueryParams pendingTarget;
    private UiCallbacks.LifecycleListener resultListener;
    /**
     * Chooses how pendingTarget is submitted on success. True uses CloudApi.addTaskList with no
     * listener; false uses addTasks, which reports to resultListener.
     */
    private boolean directReturn = false;
    Context context2;
    /**
     * Progress bar toggled by the social auth tasks and by ThirdPartyLoginTask.
     */
    View loadingView;

    public LoginCenterPage(Context context) {
        super(context, R.layout.user_login_center_page);
        context2 = context;
        setClickListeners(R.id.btnBack, R.id.btnTrynow, R.id.btnSignup,
                R.id.btnLogin, R.id.btnLoginFacebook, R.id.btnLoginGoogle,
                R.id.tvLoginWhy);
        loadingView = findView(R.id.loadingProgressBar);

        ImageView login_text = (ImageView) findView(R.id.iv_login_text);
        login_text.setImageResource(SkinResources.getLoginTextDrawable(activity));

        ImageView login_mediabox_text = (ImageView) findView(R.id.iv_mediabox_text);
        login_mediabox_text.setImageResource(SkinResources.getLoginMediaboxDrawable(activity));
    }

    /**
     * Stores the carried state and switches to mode 1, so the media-box layout and the why link
     * replace the plain login layout.
     */
    public void showWithCallback(QueryParams aTarget,
                                 UiCallbacks.LifecycleListener callback, boolean directReturn) {
        pendingTarget = aTarget;
        this.directReturn = directReturn;
        this.resultListener = callback;
        switchMode(1);
    }



    /**
     * Mode 0 shows lay_login and hides lay_mediabox and the why link; any other value does the
     * reverse.
     */
    public void switchMode(int mode) {
        if (mode == 0) {
            findView(R.id.lay_login).setVisibility(View.VISIBLE);
            findView(R.id.lay_mediabox).setVisibility(View.GONE);
            findView(R.id.tvLoginWhy).setVisibility(View.GONE);
        } else {
            findView(R.id.lay_login).setVisibility(View.GONE);
            findView(R.id.lay_mediabox).setVisibility(View.VISIBLE);
            findView(R.id.tvLoginWhy).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onButtonClick(View arg0, int arg1) {
        super.onButtonClick(arg0, arg1);
        if (arg1 == R.id.btnTrynow) {
            AnalyticsManager.getInstance().track("ucuser", "action",
                    "vidmate");
            // With no connection no request is made; a nonetwork result is logged and a toast is
            // shown instead.
            if (AppSettings.isNetworkConnected()) {
                //  登陆
                loginWithThirdParty(AppSettings.getSetting("clientid"), "", "", "vidmate");
            } else {
                Toast.makeText(context2, "No network connection",
                        Toast.LENGTH_LONG).show();
                AnalyticsManager.getInstance().track("ucuser", "action",
                        "vidmate", "result", "nonetwork");
            }
        } else if (arg1 == R.id.btnLogin) {
            // This page closes before the login page is built. The carried state is passed on only
            // when a target is pending.
            close(false);
            LoginPage loginPage = new LoginPage(context2);
            if (pendingTarget != null) {
                loginPage.showWithCallback(pendingTarget, resultListener,
                        directReturn);
            }
            loginPage.hideAndShowPrevious(false);
        } else if (arg1 == R.id.btnSignup) {
            close(false);
            UserRegisterPage userRegister = new UserRegisterPage(context2);
            if (pendingTarget != null) {
                userRegister.setCallbacks(pendingTarget, resultListener, directReturn);
            }
            userRegister.hideAndShowPrevious(false);
        } else if (arg1 == R.id.btnLoginFacebook) {
            startSocialLogin(Facebook.NAME, "facebook");
        } else if (arg1 == R.id.btnLoginGoogle) {
            startSocialLogin(GooglePlus.NAME, "google");
        } else if (arg1 == R.id.tvLoginWhy) {
            // Shows the ucuser_msg text in a dialog titled Media Box.
            MessageDialog dialogUtil = new MessageDialog(activity, "Media Box", activity.getString(R.string.ucuser_msg));
            dialogUtil.show();
        }
    }

    /**
     * ShareSDK is initialized on every attempt, and an init failure is only printed. The timestamp
     * taken here becomes the listener's start time for the intervals the auth tasks log. If
     * getPlatform returns null, nothing is authorized and the spinner stays shown.
     */
    private void startSocialLogin(String platformName, String analyticsAction) {
        try {
            ShareSDK.initSDK(context2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loadingView.setVisibility(View.VISIBLE);
        AnalyticsManager.getInstance().track("ucuser", "action",
                analyticsAction);
        long now = System.currentTimeMillis();
        Platform socialPlatform = ShareSDK.getPlatform(context2, platformName);
        if (socialPlatform != null) {
            socialPlatform.setPlatformActionListener(new SocialAuthListener(this, now, analyticsAction));
            socialPlatform.authorize();
        }
    }

    /**
     * A fresh timestamp is taken, so the logged loginsuccess or loginfail interval covers only the
     * server request, not the authorization before it. ThirdPartyLoginTask sends analyticsAction
     * as the third-party name and aSdt as the nickname.
     */
    void loginWithThirdParty(String aUid, String aToken, String aSdt, String analyticsAction) {
        long now = System.currentTimeMillis();
        new ThirdPartyLoginTask(this, aUid, aToken, analyticsAction, aSdt, now).execute(new String[0]);
    }

    /**
     * Status 20000 in the JSON reply means success: the uid, nickname and service_ticket from data
     * are saved as the session and the page closes. Any other status logs loginfail and shows the
     * server's message. A null or empty reply only asks the user to retry. Parse errors are
     * printed and swallowed, so the page stays open.
     */
    void handleLoginResponse(String result, String analyticsAction, long elapsedTime) {
        try {
            if (result != null && !result.equals("")) {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                String reason = jsonObject.optString("message");
                if (status.equals("20000")) {
                    AnalyticsManager.getInstance().track("ucuser", "action", analyticsAction, "result",
                            "loginsuccess", "interval",
                            String.valueOf(elapsedTime));
                    Toast.makeText(context2, "Login success", Toast.LENGTH_SHORT).show();
                    JSONObject resultInfo = jsonObject.optJSONObject("data");
                    String uid = resultInfo.optString("uid");
                    String nickname = resultInfo.optString("nickname");
                    String serviceTicket = resultInfo.optString("service_ticket");

                    //  保存用户信息到本地
                    AccountUtils.saveLoginSession(uid, nickname, serviceTicket, analyticsAction);

                    // The pending target is submitted before the page closes, following the
                    // directReturn rule.
                    if (pendingTarget != null) {
                        if (directReturn) {
                            CloudApi.addTaskList(context2, pendingTarget);
                        }
                        else {
                            CloudApi.addTasks(context2, pendingTarget, resultListener);
                        }
                    }
                    activity.getHomeHelper().refreshUserInfo();
                    close(true);
                } else {
                    AnalyticsManager.getInstance().track("ucuser", "action", analyticsAction, "result",
                            "loginfail", "interval",
                            String.valueOf(elapsedTime));
                    Toast.makeText(context2, "Login fail ( " + reason + " )", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context2, "Login fail, please try again",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
