/*
 * Builds the report form for one item of a given type and id. The constructor picks the reason
 * string ids for the type, shows the option area and adds one toggleable option per reason.
 * ReportOptionClickListener and clearOtherSelections keep at most one option checked. On submit a
 * chosen reason is required; the type, id, reason and trimmed description are then tracked and the
 * page closes.
 */
package com.calbelio.vdownloader.settings;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;
import com.calbelio.vdownloader.skin.SkinResources;

import java.util.ArrayList;
import java.util.List;

public class ReportPage extends ClickablePage {
    /**
     * Matched without regard to case against "movie", "tvshow" and "music" in loadReasons.
     */
    String type;
    String reportId;
    int[] reasonIds;
    private ViewGroup container;
    private EditText contentInput;
    private List<RadioButton> optionButtons = new ArrayList<RadioButton>();

    /**
     * Creates the report page for the specified Context.
     *
     * @param context the current Context
     */
    public ReportPage(Context context, String type, String reportId) {
        super(context, R.layout.feedback_fq_page);
        screenName = "Report";
        this.type = type;
        this.reportId = reportId;

        int[] clkViewsId = new int[]{R.id.btnFeedBackSubmit, R.id.btnBack};
        setClickListeners(clkViewsId);

        container = (ViewGroup) findView(R.id.layFb);
        contentInput = (EditText) findView(R.id.et_feedback_content);

        loadReasons();
        container.setVisibility(View.VISIBLE);
        addOptions();
    }

    /**
     * Each known type ends with report_other; for example, "TVShow" gives three reasons. Any other
     * type leaves reasonIds null, so addOptions fails when it reads the length, and a null type
     * fails at equalsIgnoreCase.
     */
    void loadReasons() {
        if (type.equalsIgnoreCase("movie")) {
            reasonIds = new int[]{
                    R.string.report_cannot_download,
                    R.string.report_no_fullmovie,
                    R.string.report_quality_poor,
                    R.string.report_other
            };
        } else if (type.equalsIgnoreCase("tvshow")) {
            reasonIds = new int[]{
                    R.string.report_cannot_download,
                    R.string.report_lack_episodes,
                    R.string.report_other
            };
        } else if (type.equalsIgnoreCase("music")) {
            reasonIds = new int[]{
                    R.string.report_cannot_download,
                    R.string.report_no_song,
                    R.string.report_other
            };
        }
    }

    private void addOptions() {
        // Each reason id is resolved to its text through resources, giving one option per id in
        // order.
        int[] reasonIds1 = reasonIds;

        RadioGroup.LayoutParams optionLayout = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(45F, activity));
        for (int i = 0; i < reasonIds1.length; i++) {
            String option = resources.getString(reasonIds1[i]);
            RadioButton optionButton = new RadioButton(activity);
            optionButton.setButtonDrawable(R.drawable.cb_selector);
            optionButton.setLayoutParams(optionLayout);
            optionButton.setBackgroundResource(R.drawable.list_item_selector);
            optionButton.setGravity(Gravity.CENTER_VERTICAL);
            // Starts at false to match the unchecked state; ReportOptionClickListener unboxes this
            // tag on each tap.
            optionButton.setTag(Boolean.valueOf(false));
            optionButton.setTextColor(SkinResources.getTextColor1(context));
            optionButton.setTextSize(16);
            int optionLeftPadding = optionButton.getPaddingLeft();
            // On API 17 and newer the left padding becomes 10dp; older versions keep the button's
            // own padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                optionLeftPadding = CommonUtils.dpToPx(10F, context);
            }
            optionButton.setPadding(optionLeftPadding, 0, 0, 0);
            optionButton.setText(option);
            optionButton.setOnClickListener(new ReportOptionClickListener(this, optionButton));
            optionButton.setOnCheckedChangeListener(new ReportCheckListener(this));

            View sep = new View(activity);
            ViewGroup.LayoutParams sepLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(0.5F, activity));
            sep.setLayoutParams(sepLayoutParams);
            sep.setBackgroundColor(SkinResources.getDividerColor(context));

            container.addView(optionButton);
            // A 0.5dp divider follows each option, giving the container two children per reason.
            container.addView(sep);

            optionButtons.add(optionButton);
        }
    }

    /**
     * Runs after the tapped button has already toggled. It unchecks every other checked option and
     * resets its tag, so a later tap on that option starts from unchecked. The tapped button is
     * matched by identity and left alone.
     */
    void clearOtherSelections(RadioButton optionButton) {
        for (RadioButton button : optionButtons) {
            if (button.isChecked() && optionButton != button) {
                button.setChecked(false);
                button.setTag(false);
            }
        }
    }

    private String getSelectedReasons() {
        String result = "";
        for (RadioButton optionRB : optionButtons) {
            if (optionRB.isChecked()) {
                String optionStr = optionRB.getText().toString();
                // Since clearOtherSelections keeps at most one option checked, this usually
                // returns one label, or "" when none is checked.
                if (!"".equals(result)) {
                    result = result + ";" + optionStr;
                } else {
                    result = optionStr;
                }
            }
        }
        return result;
    }

    @Override
    protected void onButtonClick(View v, int id) {
        super.onButtonClick(v, id);
        if (id == R.id.btnFeedBackSubmit) {
            boolean success = submitReport();
            if (success) {
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        }
    }

    private boolean submitReport() {
        boolean isSuccess = false;
        String reasons = getSelectedReasons();
        // An empty string means no option is checked; the page stays open and false is returned,
        // so the keyboard is not hidden.
        if (reasons.length() == 0) {
            Toast.makeText(activity, "Please select a reason", Toast.LENGTH_SHORT).show();
        } else {
            // Unlike FeedbackPage, the description is optional here, and an empty string is
            // tracked as it is.
            String content = contentInput.getText().toString().trim();
            AnalyticsManager.getInstance().track(
                    "report",
                    "type", type,
                    "id", reportId,
                    "reason", reasons,
                    "content", content
            );
            isSuccess = true;
            Toast.makeText(activity, "Report done", Toast.LENGTH_SHORT).show();
            // close(true) runs before onButtonClick hides the keyboard.
            close(true);
        }
        return isSuccess;
    }
}
