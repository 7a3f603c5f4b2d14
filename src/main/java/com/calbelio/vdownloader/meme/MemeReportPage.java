/*
 * Report form for one meme. It builds a radio button for each entry of the meme_report_item array,
 * and ReportCheckListener keeps one of them checked. Submitting sends the chosen reason text, the
 * trimmed free text and the meme id, and ReportCallback hides the spinner and calls resetForm on
 * success. When the activity reports exit disabled, the reason list is hidden and never built, so
 * collectSelectedReasons returns "" and submitting only shows the prompt toast.
 */
package com.calbelio.vdownloader.meme;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class MemeReportPage extends ClickablePage {
    View loadingView;


    private ViewGroup feedbackContainer;
    /**
     * Filled in order by addReportOptions and read by collectSelectedReasons, resetForm and
     * ReportCheckListener.
     */
    List<RadioButton> radioButtons = new ArrayList<>();
    private EditText contentFiled;
    private String memeId;

    public MemeReportPage(Context context, String memeId) {
        super(context, R.layout.meme_report_page);
        this.memeId = memeId;

        setClickListeners(new int[]{R.id.btnSubmit, R.id.btnBack});
        loadingView = (View) findView(R.id.loadingProgressBar);
        feedbackContainer = (ViewGroup) findView(R.id.layFb);
        contentFiled = (EditText) findView(R.id.et_feedback_content);

        if (activity.isExitDisabled()) {
            feedbackContainer.setVisibility(View.GONE);
        } else {
            feedbackContainer.setVisibility(View.VISIBLE);
            addReportOptions();
        }
    }

    private void addReportOptions() {
        String[] reasons = resources.getStringArray(R.array.meme_report_item);
        // One LayoutParams object is shared by every button: full width and 45dp high.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1, CommonUtils.dpToPx(45.0f, activity));
        for (int i = 0; i < reasons.length; i++) {
            final String reason = reasons[i];
            final RadioButton radioButton = new RadioButton(activity);
            radioButton.setButtonDrawable(R.drawable.cb_selector);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setBackgroundResource(R.drawable.list_item_selector);
            // 16 is Gravity.CENTER_VERTICAL.
            radioButton.setGravity(16);
            radioButton.setTag(Boolean.valueOf(false));
            radioButton.setTextColor(SkinResources.getTextColor1(context));
            radioButton.setTextSize(16.0f);
            int padding = radioButton.getPaddingLeft();
            // On API 17 and above the left padding becomes 10dp; older versions keep the button's
            // own left padding.
            if (Build.VERSION.SDK_INT >= 17) {
                padding = CommonUtils.dpToPx(10.0f, context);
            }
            radioButton.setPadding(padding, 0, 0, 0);
            radioButton.setText(reason);
            radioButton.setOnCheckedChangeListener(new ReportCheckListener(this, radioButton));
            View lineView = new View(activity);
            // Each reason button is followed by a thin divider view, so the container gains two
            // children per reason.
            lineView.setLayoutParams(new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(0.5f, activity)));
            lineView.setBackgroundColor(SkinResources.getDividerColor(context));
            feedbackContainer.addView(radioButton);
            feedbackContainer.addView(lineView);
            radioButtons.add(radioButton);
        }
    }

    /**
     * Joins the text of checked buttons with ';' in list order. For example, checked "Spam" and
     * "Violence" give "Spam;Violence", and no checked button gives "".
     */
    private String collectSelectedReasons() {
        String result = "";
        for (RadioButton button1 : radioButtons) {
            String content;
            if (button1.isChecked()) {
                content = button1.getText().toString();
                if (!"".equals(result)) {
                    content = result + ";" + content;
                }
            } else {
                content = result;
            }
            result = content;
        }
        return result;
    }

    protected void onButtonClick(View view, int btnId) {
        super.onButtonClick(view, btnId);
        if (btnId == R.id.btnSubmit) {
            submitReport();
        }
    }

    private void submitReport() {
        String title = this.collectSelectedReasons();
        // A report needs a checked reason; free text alone is refused.
        if (title != null && !title.equals("")) {
            String content = this.contentFiled.getText().toString().trim();
            // The spinner stays up until ReportCallback runs.
            this.loadingView.setVisibility(View.VISIBLE);
            ApiRequest request = new ApiRequest();
            request.setup("url_meme_report", 0, new ReportCallback(this));
            request.params.addParam("id", this.memeId);
            request.params.addParam("title", title);
            request.params.addParam("content", content);
            request.execute2();
        } else {
            Toast.makeText(activity, "Please report a problem", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Called by ReportCallback after a successful report so the page can take another one. Each
     * setChecked(false) reaches ReportCheckListener with false, which does nothing.
     */
    final void resetForm() {
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(false);
        }
        contentFiled.setText("");
        SoftKeyboardUtils.hideKeyboard(activity);
    }

}
