/*
 * Gives the report reasons single-choice behaviour: when one button becomes checked, every other
 * button in the page's radioButtons list is unchecked. Those unchecks come back here with b false
 * and stop.
 */
package com.calbelio.vdownloader.meme;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MemeReportPage page;
    final RadioButton radioButton;

    ReportCheckListener(MemeReportPage page, RadioButton radioButton) {
        this.page = page;
        this.radioButton = radioButton;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            for (RadioButton radioButton1 : this.page.radioButtons) {
                if (!radioButton1.equals(this.radioButton)) {
                    radioButton1.setChecked(false);
                }
            }
        }
    }
}
