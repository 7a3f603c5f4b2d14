/*
 * Updates the SearchPanel buttons after every edit based on the trimmed input text. The action
 * button is always visible and the voice button always hidden; the label and the clear button
 * depend on the text.
 */
package com.calbelio.vdownloader.d;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CommonUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchPanel owner;

    SearchTextWatcher(SearchPanel searchpanel) {
        owner = searchpanel;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = owner.searchInput.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (!"".equals(s)) {
            owner.clearButton.setVisibility(View.VISIBLE);
            owner.voiceButton.setVisibility(View.GONE);
            owner.actionButton.setVisibility(View.VISIBLE);
            // Text that passes the URL check gets the "go" label, meaning it will be opened; other
            // text gets the "search" label.
            if (CommonUtils.isValidUrl(s)) {
                owner.actionButton.setText(R.string.s_go);
            } else {
                owner.actionButton.setText(R.string.s_search);
            }
        } else {
            // With no text there is nothing to clear, so the clear button hides and the action
            // button shows the "enter" label.
            owner.clearButton.setVisibility(View.GONE);
            owner.voiceButton.setVisibility(View.GONE);
            owner.actionButton.setVisibility(View.VISIBLE);
            owner.actionButton.setText(R.string.s_enter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
