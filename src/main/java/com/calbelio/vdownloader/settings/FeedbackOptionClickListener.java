/*
 * Lets a tap clear a feedback option. A RadioButton won't uncheck itself on tap, so the Boolean
 * tag stores the state this listener last set, and each click flips both the tag and the check.
 */
package com.calbelio.vdownloader.settings;

import android.view.View;
import android.widget.RadioButton;

class FeedbackOptionClickListener implements View.OnClickListener {
    final FeedbackPage owner;
    final RadioButton button;

    FeedbackOptionClickListener(FeedbackPage feedbackpage, RadioButton radiobutton) {
        owner = feedbackpage;
        button = radiobutton;
    }

    @Override
    public void onClick(View view) {
        Boolean flag = (Boolean) button.getTag();
        button.setChecked(!flag.booleanValue());
        button.setTag(!flag.booleanValue());
    }
}
