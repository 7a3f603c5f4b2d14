/*
 * Flips a report option on each tap through its Boolean tag, since a RadioButton won't uncheck
 * itself. It then has the page clear every other option, so at most one stays checked.
 */
package com.calbelio.vdownloader.settings;

import android.view.View;
import android.widget.RadioButton;

class ReportOptionClickListener implements View.OnClickListener {
    final ReportPage owner;
    final RadioButton button;

    ReportOptionClickListener(ReportPage feedbackpage, RadioButton radiobutton) {
        owner = feedbackpage;
        button = radiobutton;
    }

    @Override
    public void onClick(View view) {
        Boolean flag = (Boolean) button.getTag();
        button.setChecked(!flag.booleanValue());
        button.setTag(!flag.booleanValue());
        owner.clearOtherSelections(button);
    }
}
