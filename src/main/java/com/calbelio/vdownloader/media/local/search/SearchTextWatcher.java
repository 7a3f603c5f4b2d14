/*
 * Trims the input into the activity's keyword on every text change and schedules a delayed search
 * for it; SearchQueryHandler drops it later if more typing has changed the keyword.
 */
package com.calbelio.vdownloader.media.local.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final LocalMediaSearchActivity activity;

  SearchTextWatcher(LocalMediaSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (this.activity.searchInput != null) {
      // Null text counts as an empty keyword, which the adapter answers with an empty result list.
      if (this.activity.searchInput.getText() == null) {
        this.activity.keyword = "";
      } else {
        // Trimming means "  ab " searches for "ab", and input of only spaces becomes "" and clears
        // the results.
        this.activity.keyword = this.activity.searchInput.getText().toString().trim();
      }

      this.activity.scheduleSearch(this.activity.keyword);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
