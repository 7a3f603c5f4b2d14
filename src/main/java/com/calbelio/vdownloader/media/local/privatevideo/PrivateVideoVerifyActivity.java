/*
 * Guards the private video list with a four-digit PIN typed on an on-screen keypad. With no stored
 * hash, the setting being missing or empty, the screen runs setup. The first four digits fill
 * firstInput and the next four fill secondInput; if they match, the salted hash of the PIN is
 * saved. Otherwise four typed digits are checked against the saved hash. Each key press updates
 * the input, then the dots, and the fourth dot calls submitPassword. In external mode, started by
 * the two static helpers, the screen returns result 1 on success and 2 on back; otherwise success
 * opens PrivateVideoActivity.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.util.MediaSettings;
import com.calbelio.vdownloader.media.local.common.util.PasswordHasher;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

public class PrivateVideoVerifyActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private TextView enterInfoText;
    private TextView enterTipsText;
    private ImageView helpIcon;
    private ImageView undoIcon;
    private ImageView backspaceIcon;
    private RelativeLayout passwordOneLayout;
    private RelativeLayout passwordTwoLayout;
    private RelativeLayout passwordThreeLayout;
    private RelativeLayout passwordFourLayout;
    private ImageView passwordOneImage;
    private ImageView passwordTwoImage;
    private ImageView passwordThreeImage;
    private ImageView passwordFourImage;
    private LinearLayout passwordContainer;
    
    /**
     * In setup, firstInput holds the first entry and secondInput the confirmation. In verify mode
     * firstInput stays empty and only secondInput is filled, so the submit and compare logic
     * always reads secondInput.
     */
    private String firstInput = "";
    private String secondInput = "";
    private TranslateAnimation shakeAnimation;
    /**
     * Read once in initViews. A hash saved during setup is not loaded back into this field, but
     * the activity finishes straight after saving it.
     */
    private String savedPasswordHash;
    /**
     * Never null after initViews; the same salt is used both for storing a new PIN and for
     * checking a typed one, so the two hashes can be compared.
     */
    private String passwordSalt;
    /**
     * True while a new PIN is being chosen. It decides which input the key presses fill and which
     * branch submitPassword takes.
     */
    private boolean setupMode = false;
    /**
     * Taken from the ExternalVerifyMode extra. It changes only how success and leaving are
     * reported: result codes instead of a toast and opening the list.
     */
    private boolean externalVerifyMode = false;
    
    @Override
    protected void parseIntentExtras() {
        // Missing extras mean normal mode.
        if (getIntentExtras() == null) {
            externalVerifyMode = false;
        } else {
            externalVerifyMode = getIntentExtras().getBoolean("ExternalVerifyMode", false);
        }
    }
    
    @Override
    protected void initViews() {
        // A window feature must be requested before setContentView; Android throws if it is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_private_video_verify);
        
        // Every keypad digit, back, help, undo and backspace is routed to this activity's onClick.
        setClickListener(R.id.iv_back, this);
        setClickListener(R.id.iv_help, this);
        setClickListener(R.id.btn_num_0, this);
        setClickListener(R.id.btn_num_1, this);
        setClickListener(R.id.btn_num_2, this);
        setClickListener(R.id.btn_num_3, this);
        setClickListener(R.id.btn_num_4, this);
        setClickListener(R.id.btn_num_5, this);
        setClickListener(R.id.btn_num_6, this);
        setClickListener(R.id.btn_num_7, this);
        setClickListener(R.id.btn_num_8, this);
        setClickListener(R.id.btn_num_9, this);
        setClickListener(R.id.iv_undo, this);
        setClickListener(R.id.iv_backspace, this);
        
        enterInfoText = (TextView) findViewById(R.id.tv_enter_info);
        enterTipsText = (TextView) findViewById(R.id.tv_enter_tips);
        helpIcon = (ImageView) findViewById(R.id.iv_help);
        
        passwordOneLayout = (RelativeLayout) findViewById(R.id.rl_password_one);
        passwordTwoLayout = (RelativeLayout) findViewById(R.id.rl_password_two);
        passwordThreeLayout = (RelativeLayout) findViewById(R.id.rl_password_three);
        passwordFourLayout = (RelativeLayout) findViewById(R.id.rl_password_four);
        passwordOneImage = (ImageView) findViewById(R.id.iv_password_one);
        passwordTwoImage = (ImageView) findViewById(R.id.iv_password_two);
        passwordThreeImage = (ImageView) findViewById(R.id.iv_password_three);
        passwordFourImage = (ImageView) findViewById(R.id.iv_password_four);
        
        passwordContainer = (LinearLayout) findViewById(R.id.ll_enter_password);
        // The shake moves the entry row from -10 to +10 pixels in 100 ms. With a repeat count of 3
        // and REVERSE mode it plays four times, swinging back and forth. The overshoot
        // interpolator with tension 5 widens each swing past its ends.
        shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
        shakeAnimation.setInterpolator(new OvershootInterpolator(5));
        shakeAnimation.setDuration(100);// 动画持续时间
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        undoIcon = (ImageView) findViewById(R.id.iv_undo);
        backspaceIcon = (ImageView) findViewById(R.id.iv_backspace);
        
        // Backgrounds and mask images come from SkinResources, so the four boxes follow the
        // current skin.
        passwordOneLayout.setBackgroundResource(SkinResources.getLocalPasswordBg(this));
        passwordTwoLayout.setBackgroundResource(SkinResources.getLocalPasswordBg(this));
        passwordThreeLayout.setBackgroundResource(SkinResources.getLocalPasswordBg(this));
        passwordFourLayout.setBackgroundResource(SkinResources.getLocalPasswordBg(this));
        
        passwordOneImage.setImageResource(SkinResources.getLocalPasswordMaskBg(this));
        passwordTwoImage.setImageResource(SkinResources.getLocalPasswordMaskBg(this));
        passwordThreeImage.setImageResource(SkinResources.getLocalPasswordMaskBg(this));
        passwordFourImage.setImageResource(SkinResources.getLocalPasswordMaskBg(this));
        
        undoIcon.setImageResource(SkinResources.getUndoButton(this));
        backspaceIcon.setImageResource(SkinResources.getBackspaceButton(this));
        
        passwordSalt = MediaSettings.getPasswordSalt(this);
        if (passwordSalt == null) {
            passwordSalt = "";
        }
        
        // A missing setting and an empty one both mean no PIN has been set, so both start setup
        // with the same prompts.
        savedPasswordHash = AppSettings.getSetting("privacy_video_verify_key");
        if (savedPasswordHash == null) {
            enterInfoText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_info));
            enterTipsText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_tips));
            setupMode = true;
        } else if (savedPasswordHash.equals("")) {
            enterInfoText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_info));
            enterTipsText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_tips));
            setupMode = true;
        } else {
            enterInfoText.setText(getResources().getString(R.string.media_local_private_video_verify_enter_tips));
            enterTipsText.setText("");
            setupMode = false;
        }
        
        // The help icon depends on the help-tips setting, so it is checked once the views exist.
        updateHelpVisibility();
    }
    
    @Override
    protected void initListeners() {}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties only the entry being filled at this moment, as chosen by
        // isEnteringFirstPassword, and redraws the dots.
        clearInput();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // In external mode, back sets result 2; success sets 1 in submitPassword. In
                // normal mode no result is set.
                if (externalVerifyMode == true) {
                    setResult(2);
                }
                finish();
                break;
            case R.id.iv_help:
                showHelpDialog();
                break;
            case R.id.btn_num_0:
                appendDigit("0");
                break;
            case R.id.btn_num_1:
                appendDigit("1");
                break;
            case R.id.btn_num_2:
                appendDigit("2");
                break;
            case R.id.btn_num_3:
                appendDigit("3");
                break;
            case R.id.btn_num_4:
                appendDigit("4");
                break;
            case R.id.btn_num_5:
                appendDigit("5");
                break;
            case R.id.btn_num_6:
                appendDigit("6");
                break;
            case R.id.btn_num_7:
                appendDigit("7");
                break;
            case R.id.btn_num_8:
                appendDigit("8");
                break;
            case R.id.btn_num_9:
                appendDigit("9");
                break;
            case R.id.iv_undo:
                // Undo empties the whole current entry, while backspace removes only its last
                // digit.
                clearInput();
                break;
            case R.id.iv_backspace:
                deleteLast();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Activity.onResume(this);
    }
    
    private void showHelpDialog() {
        try {
            // The dialog appears only while the help-tips setting is false. The checkbox is passed
            // to HelpTipsDialogListener, which the positive button calls.
            if (AppSettings.getBoolean("private_video_help_tips", false) == false) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View messageView = inflater.inflate(R.layout.dialog_message_checkbox, null);
                
                TextView msgText = (TextView) messageView.findViewById(R.id.tv_title);
                msgText.setText(R.string.media_local_private_video_verify_keyboard_help_tips_dialog_msg);
                
                CheckBox optionCheckBox = (CheckBox) messageView.findViewById(R.id.cb_option);
                optionCheckBox.setText(R.string.media_local_private_video_verify_keyboard_help_tips_dialog_option_text);
                
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.media_local_private_video_verify_keyboard_help_tips_dialog_title));
                builder.setView(messageView);
                builder.setCancelable(true);
                builder.setPositiveButton(getString(R.string.media_local_private_video_verify_keyboard_help_tips_dialog_btn_positive_text), new HelpTipsDialogListener(this,
                        optionCheckBox));
                
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Hides the help icon once the help-tips setting is true and shows it otherwise. It is
     * package-visible rather than private, so other code in the package can call it when that
     * setting changes.
     */
    final void updateHelpVisibility() {
        if (helpIcon != null) {
            if (AppSettings.getBoolean("private_video_help_tips", false) == true) {
                helpIcon.setVisibility(View.GONE);
            } else {
                helpIcon.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Activity.onPause(this);
    }
    
    /**
     * True only in setup before firstInput has four digits. Example: with firstInput 123, the next
     * digit goes to firstInput; once it is 1234 this turns false, and every later press, undo or
     * backspace acts on secondInput. In verify mode it is always false.
     */
    private boolean isEnteringFirstPassword() {
        return setupMode && firstInput.length() < 4;
    }
    
    /**
     * Restarts setup after a mismatched confirmation: both entries are emptied and the
     * first-setting prompts come back. Since firstInput is now empty, the dots are redrawn without
     * the re-input prompt.
     */
    private void resetSetup() {
        if (enterInfoText == null || enterTipsText == null) {
            return;
        }
        
        firstInput = "";
        secondInput = "";
        enterInfoText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_info));
        enterTipsText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_tips));
        setupMode = true;
        refreshPasswordDots();
    }
    
    /**
     * Shows the length of the entry being filled, which is secondInput as soon as a first setup
     * entry is complete.
     */
    private void refreshPasswordDots() {
        if (firstInput == null || secondInput == null) {
            return;
        }
        
        if (isEnteringFirstPassword()) {
            updatePasswordDots(firstInput.length());
        } else {
            updatePasswordDots(secondInput.length());
        }
    }
    
    /**
     * Turns the digit count into visible dots, left to right; a count of 4 also submits.
     */
    private void updatePasswordDots(int inputLength) {
        if (firstInput == null || secondInput == null || enterInfoText == null || enterTipsText == null || passwordOneImage == null || passwordTwoImage == null
                || passwordThreeImage == null || passwordFourImage == null) {
            return;
        }
        
        switch (inputLength) {
            case 0:
                // The first setup entry never reaches case 4. Trace: the fourth digit makes
                // firstInput 1234, isEnteringFirstPassword turns false, refreshPasswordDots passes
                // secondInput's length 0, and this branch switches the prompts to ask for the PIN
                // again.
                if (setupMode && firstInput.length() == 4 && secondInput.length() == 0) {
                    enterInfoText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_re_input_info));
                    enterTipsText.setText(getResources().getString(R.string.media_local_private_video_verify_first_setting_re_input_tips));
                }
                passwordOneImage.setVisibility(View.GONE);
                passwordTwoImage.setVisibility(View.GONE);
                passwordThreeImage.setVisibility(View.GONE);
                passwordFourImage.setVisibility(View.GONE);
                break;
            case 1:
                passwordOneImage.setVisibility(View.VISIBLE);
                passwordTwoImage.setVisibility(View.GONE);
                passwordThreeImage.setVisibility(View.GONE);
                passwordFourImage.setVisibility(View.GONE);
                break;
            case 2:
                passwordOneImage.setVisibility(View.VISIBLE);
                passwordTwoImage.setVisibility(View.VISIBLE);
                passwordThreeImage.setVisibility(View.GONE);
                passwordFourImage.setVisibility(View.GONE);
                break;
            case 3:
                passwordOneImage.setVisibility(View.VISIBLE);
                passwordTwoImage.setVisibility(View.VISIBLE);
                passwordThreeImage.setVisibility(View.VISIBLE);
                passwordFourImage.setVisibility(View.GONE);
                break;
            case 4:
                passwordOneImage.setVisibility(View.VISIBLE);
                passwordTwoImage.setVisibility(View.VISIBLE);
                passwordThreeImage.setVisibility(View.VISIBLE);
                passwordFourImage.setVisibility(View.VISIBLE);
                // Submitting here means the fourth digit starts the check with no confirm button;
                // only secondInput ever arrives at this case.
                submitPassword();
                break;
            default:
                // Any count outside 0 to 4 hides every dot.
                passwordOneImage.setVisibility(View.GONE);
                passwordTwoImage.setVisibility(View.GONE);
                passwordThreeImage.setVisibility(View.GONE);
                passwordFourImage.setVisibility(View.GONE);
                break;
        }
    }
    
    private void appendDigit(String digit) {
        if (firstInput == null || secondInput == null || digit == null) {
            return;
        }
        
        // In setup, digits fill firstInput until it has four; after that they go to secondInput.
        if (isEnteringFirstPassword()) {
            firstInput = firstInput + digit;
        } else {
            // secondInput stops at four digits; a press while it is full does nothing.
            if (secondInput.length() == 4) {
                return;
            }
            secondInput = secondInput + digit;
        }
        
        refreshPasswordDots();
    }
    
    private void clearInput() {
        if (isEnteringFirstPassword()) {
            firstInput = "";
        } else {
            secondInput = "";
        }
        
        refreshPasswordDots();
    }
    
    private void deleteLast() {
        if (firstInput == null || secondInput == null) {
            return;
        }
        
        if (isEnteringFirstPassword()) {
            int inputSize = firstInput.length();
            // An empty entry is left alone, so backspace during confirmation never reaches back
            // into the completed first entry.
            if (inputSize <= 0) {
                return;
            }
            firstInput = firstInput.substring(0, inputSize - 1);
        } else {
            int inputSize = secondInput.length();
            if (inputSize <= 0) {
                return;
            }
            secondInput = secondInput.substring(0, inputSize - 1);
        }
        
        refreshPasswordDots();
    }
    
    /**
     * Synchronized on the activity instance. A length other than four clears the entry and shakes
     * the row; a setup mismatch restarts setup. A setup match stores the salted hash under
     * privacy_video_verify_key, and a failed check clears the entry and shows the error text. Each
     * failure path shakes the row and tracks an analytics event. Only after success are both
     * inputs emptied and the screen closed.
     */
    private synchronized void submitPassword() {
        if (firstInput == null || secondInput == null || passwordContainer == null || shakeAnimation == null || enterTipsText == null) {
            return;
        }
        
        AnalyticsManager.getInstance().track("local_privacy_video_verify");
        
        if (secondInput.length() != 4) {
            clearInput();
            passwordContainer.startAnimation(shakeAnimation);
            showToast(R.string.media_local_private_video_verify_enter_request_tips);
            AnalyticsManager.getInstance().track("local_privacy_video_verify_password_length_not_enough");
        } else {
            if (setupMode) {
                if (secondInput.equals(firstInput) == false) {
                    resetSetup();
                    passwordContainer.startAnimation(shakeAnimation);
                    showToast(R.string.media_local_private_video_verify_first_setting_re_input_error);
                    AnalyticsManager.getInstance().track("local_privacy_video_re_input_error");
                    return;
                } else {
                    // The stored value is PasswordHasher.hash(salt, pin), never the digits
                    // themselves; verifyPassword recomputes it in the same way.
                    AppSettings.setSetting("privacy_video_verify_key", PasswordHasher.hash(passwordSalt, secondInput));
                }
            } else {
                boolean verified = verifyPassword(secondInput);
                if (verified == false) {
                    clearInput();
                    passwordContainer.startAnimation(shakeAnimation);
                    enterTipsText.setText(R.string.media_local_private_video_verify_enter_error_tips);
                    AnalyticsManager.getInstance().track("local_privacy_video_verify_fail");
                    return;
                }
            }
            
            // External callers get no toast; they learn the outcome from the result code.
            if (externalVerifyMode == false) {
                showToast(R.string.media_local_private_video_verify_enter_success_tips);
            }
            
            AnalyticsManager.getInstance().track("local_privacy_video_verify_success");
            
            firstInput = "";
            secondInput = "";
            
            if (externalVerifyMode == true) {
                // External mode returns result 1 to the caller; normal mode closes this screen and
                // opens PrivateVideoActivity in its place.
                this.setResult(1);
                this.finish();
            } else {
                finish();
                Intent intent = new Intent(this, PrivateVideoActivity.class);
                startActivity(intent);
            }
        }
    }
    
    /**
     * Hashes the typed digits with the stored salt and compares the result with the saved hash as
     * strings; a null argument, hash or salt fails.
     */
    private boolean verifyPassword(String password) {
        if (password == null || savedPasswordHash == null || passwordSalt == null) {
            return false;
        }
        
        String hash = PasswordHasher.hash(passwordSalt, password);
        if (savedPasswordHash.equals(hash)) {
            return true;
        }
        
        return false;
    }
    
    @Override
    protected boolean handleBackPress() {
        if (externalVerifyMode == true) {
            setResult(2);
        }
        return super.handleBackPress();
    }
    
    /**
     * Starts this screen in external mode with request code 0. The caller's onActivityResult gets
     * 1 after a correct PIN or a completed setup, and 2 after back. A null activity does nothing,
     * and a failure to launch is printed.
     */
    public static void startVerifyFromActivity(android.app.Activity activity) {
        if (activity == null) {
            return;
        }
        
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ExternalVerifyMode", true);
            Intent intent = new Intent(activity, PrivateVideoVerifyActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Works like startVerifyFromActivity, but launches through the fragment so that the fragment's
     * onActivityResult receives the code. The intent uses the fragment's host activity as its
     * context.
     */
    public static void startVerifyFromFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ExternalVerifyMode", true);
            Intent intent = new Intent(fragment.getActivity(), PrivateVideoVerifyActivity.class);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
