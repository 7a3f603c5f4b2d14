/*
 * Builds the feedback form and submits it. When activity.isExitDisabled() is false, the
 * constructor adds one toggleable option per string in R.array.feedback_item; otherwise the option
 * area stays hidden and empty. On submit, the checked labels, contact and description are joined
 * and sent as an event. If the description is non-empty, they are also tracked and the form is
 * cleared. Each option's Boolean tag must change together with its checked state, which the reset
 * in submitFeedback keeps.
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

import com.astudio.acta.Event;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPage extends ClickablePage {
    private ViewGroup container;
    private EditText contactInput;
    private EditText contentInput;
    /**
     * Options in display order, read by getSelectedItems and the reset loop; the list stays empty
     * when the option area is hidden.
     */
    private List<RadioButton> optionButtons = new ArrayList<RadioButton>();

    /**
     * Creates the feedback page for the specified Context.
     *
     * @param context the current Context
     */
    public FeedbackPage(Context context) {
        super(context, R.layout.feedback_page);
        screenName = "Feedback";

        int[] clkViewsId = new int[]{R.id.btnFeedBackSubmit, R.id.btnBack};
        setClickListeners(clkViewsId);

        container = (ViewGroup) findView(R.id.layFb);
        contactInput = (EditText) findView(R.id.et_feedback_contact);
        contentInput = (EditText) findView(R.id.et_feedback_content);
        boolean isCn = activity.isExitDisabled();
        if (isCn) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            addOptions();
        }
        String gmailName = CommonUtils.getGoogleAccountName(context);
        // Prefills the contact only with a non-empty account name; otherwise the field is left as
        // it is.
        if (gmailName != null && !gmailName.equals("")) {
            contactInput.setText(gmailName);
        }
    }

    private void addOptions() {
        String[] optionsArray = this.resources.getStringArray(R.array.feedback_item);

        // One shared layout params object: each option row is full width and 45dp high.
        RadioGroup.LayoutParams optionLayout = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(45F, activity));
        for (int i = 0; i < optionsArray.length; i++) {
            String option = optionsArray[i];
            RadioButton optionButton = new RadioButton(activity);
            optionButton.setButtonDrawable(R.drawable.cb_selector);
            optionButton.setLayoutParams(optionLayout);
            optionButton.setBackgroundResource(R.drawable.list_item_selector);
            optionButton.setGravity(Gravity.CENTER_VERTICAL);
            // Starts at false to match the unchecked state; FeedbackOptionClickListener unboxes
            // this tag on every tap.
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
            optionButton.setOnClickListener(new FeedbackOptionClickListener(this, optionButton));
            optionButton.setOnCheckedChangeListener(new FeedbackCheckListener(this));

            View sep = new View(activity);
            ViewGroup.LayoutParams sepLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(0.5F, activity));
            sep.setLayoutParams(sepLayoutParams);
            sep.setBackgroundColor(SkinResources.getDividerColor(context));

            container.addView(optionButton);
            // A 0.5dp divider follows each option, so the container gains two children per option.
            container.addView(sep);

            optionButtons.add(optionButton);
        }
    }

    private String getSelectedItems() {
        String result = "";
        for (RadioButton optionRB : optionButtons) {
            if (optionRB.isChecked()) {
                String optionStr = optionRB.getText().toString();
                // Joins checked labels with ";" and no leading separator: checked "A" and "C" give
                // "A;C", and none gives "".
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
            boolean success = submitFeedback();
            // The keyboard is hidden only after an accepted submit; a rejected one keeps focus on
            // the description.
            if (success) {
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        }
    }

    private boolean submitFeedback() {
        String options = getSelectedItems();
        String contact = contactInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();

        String contentStr = options + ":" + contact + ":" + content;
        // Sent before the empty check, so the event goes out even when the submit is rejected;
        // options "A;C", contact "x" and content "y" produce "A;C:x:y".
        Event.event("VM_feedback", contentStr);

        // Only the description is required; options and contact may be empty.
        if (content.equals("")) {
            Toast.makeText(activity, "Description should not be empty", Toast.LENGTH_SHORT).show();
            contentInput.requestFocus();
            return false;
        } else {
            AnalyticsManager.getInstance().track("feedback", "contact", contact, "content", content, "title", options);

            Toast.makeText(activity, "Feedback done", Toast.LENGTH_SHORT).show();

            contentInput.setText("");
            contactInput.setText("");

            for (RadioButton optionRB : optionButtons) {
                optionRB.setChecked(false);
                // The tag is reset along with the check so the next tap starts from unchecked.
                optionRB.setTag(Boolean.valueOf(false));
            }
            return true;
        }
    }

    private String joinFields(String options, String contact, String content) {
        return options + ",,," + contact + ",,," + content;
    }
}
