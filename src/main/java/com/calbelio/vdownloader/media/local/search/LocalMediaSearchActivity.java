/*
 * Screen for searching local music and videos by keyword. Each text change trims the input into
 * keyword and posts a delayed message to SearchQueryHandler, which starts a search only if the
 * keyword still matches, so fast typing ends in one search for the last text. Changes reported by
 * the music and video stores pass through their refresh handlers and reschedule the current
 * keyword. Store listeners registered in initViews are removed in onDestroy, and the keyboard is
 * toggled half a second after the input's focus changes.
 */
package com.calbelio.vdownloader.media.local.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaScanner;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.MediaChangeRegistry;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

public class LocalMediaSearchActivity extends BaseFragmentActivity
        implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
  /**
   * Read from the "MusicPrior" extra, false when absent; the result adapter uses it to put music
   * results ahead of videos.
   */
  private boolean musicPrior;
  private InputMethodManager inputMethodManager;
  EditText searchInput;
  /**
   * Trimmed current input, written by the text watcher and read by the handlers; starts as "" in
   * initViews.
   */
  String keyword;
  private ListView resultList;
  SearchResultAdapter resultAdapter;

  /**
   * Debounce delay in milliseconds before a scheduled search is checked.
   */
  private final int searchDelay = 500;
  /**
   * Message code that SearchQueryHandler acts on.
   */
  private final int searchMessage = 1;

  /**
   * Created during construction on the main thread, so its messages are handled on the main
   * looper.
   */
  private Handler searchHandler = new SearchQueryHandler(this);//具体搜索
  private MediaScanner musicNotifier; // 音乐存储
  private MediaChangeRegistry videoNotifier; // 视频存储
  private ProviderListener musicChangeListener = new MusicChangeListener(this);
  Handler musicRefreshHandler = new MusicRefreshHandler(this);
  private ProviderListener videoChangeListener = new VideoChangeListener(this);
  Handler videoRefreshHandler = new VideoRefreshHandler(this);
  private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
  private AdapterView.OnItemClickListener resultClickListener = new SearchResultClickListener(this);
  @Override
  public void onAttachedToWindow() {
    // Requesting focus here triggers onFocusChange, which raises the keyboard when the screen
    // appears.
    super.onAttachedToWindow();

    if (this.searchInput != null) {
      this.searchInput.requestFocus();
    }
  }

  @Override
  protected void parseIntentExtras() {
    if (this.getIntentExtras() == null) {
      this.musicPrior = false;
    } else {
      this.musicPrior = this.getIntentExtras().getBoolean("MusicPrior", false);
    }
  }

  @Override
  protected void initViews() {
    // Android requires window features to be requested before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.media_local_search);

    this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    this.setClickListener(R.id.iv_back, this);
    this.setClickListener(R.id.iv_clear, this);
    // Set before the watcher is added so keyword is never null once text events arrive.
    this.keyword = "";
    this.searchInput = (EditText) this.findViewById(R.id.et_search);
    this.searchInput.setFocusable(true);
    this.searchInput.setFocusableInTouchMode(true);
    this.searchInput.setOnFocusChangeListener(this);
    this.searchInput.setOnEditorActionListener(this);
    this.searchInput.addTextChangedListener(this.searchTextWatcher);

    this.resultList = (ListView) this.findViewById(R.id.lv_search);
    this.resultAdapter = new SearchResultAdapter(this, this.musicPrior);
    this.resultList.setAdapter(this.resultAdapter);
    this.resultList.setOnItemClickListener(this.resultClickListener);

    // Both registrations are undone in onDestroy; the casts expect these concrete registry types.
    this.musicNotifier = (MediaScanner) MusicDataProvider.getInstance(this).getRegistry();
    this.musicNotifier.addListener(this.musicChangeListener);
    this.videoNotifier = (MediaChangeRegistry) DataStoreProvider.getInstance(this).getRegistry();
    this.videoNotifier.addListener(this.videoChangeListener);

    AnalyticsManager.getInstance().track("local_media_search", new Object[0]);
  }

  @Override
  protected void initData() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Hides the keyboard so it does not stay up after the screen is gone.
    this.hideKeyboard();

    if (this.musicNotifier != null) {
      this.musicNotifier.removeListener(this.musicChangeListener);
    }

    if (this.videoNotifier != null) {
      this.videoNotifier.removeListener(this.videoChangeListener);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back: // 返回
        this.hideKeyboard();
        this.finish();
        break;

      case R.id.iv_clear: // 清空
          if (this.searchInput != null) {
            // Clearing the text fires the watcher, which sets keyword to "" and schedules a search
            // that empties the results.
            this.searchInput.setText("");
          }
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

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (this.searchInput != null) {
      // Each focus change posts its own task after 500 ms, so the keyboard follows the focus state
      // recorded at that moment.
      this.searchInput.postDelayed(new KeyboardToggleTask(this, hasFocus), 500);
    }
  }

  final void showKeyboard() {
    if (this.inputMethodManager != null && this.searchInput != null) {
      try {
        // Failures from the input method service are logged and ignored.
        this.inputMethodManager.showSoftInput(this.searchInput, InputMethodManager.SHOW_FORCED);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  final void hideKeyboard() {
    if (this.inputMethodManager != null) {
      try {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus.
        this.inputMethodManager.hideSoftInputFromWindow(
                this.getWindow().getDecorView().getWindowToken(), 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Posts code 1 with the keyword after 500 ms. Earlier messages are not removed; each is compared
   * with keyword on arrival. Typing "a" then "ab" quickly queues both, and when the "a" message
   * arrives keyword is already "ab", so only the second one searches.
   */
  void scheduleSearch(String keyword) {
    if (this.searchHandler != null) {
      try {
        Message message = new Message();
        message.what = this.searchMessage;
        message.obj = keyword;
        this.searchHandler.sendMessageDelayed(message, this.searchDelay);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    Activity.onPause(this);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = true;
    // Returns true only for the search action or the Enter key, so other editor actions keep their
    // default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      this.scheduleSearch(this.keyword);
      this.hideKeyboard();
    } else {
      // Some editor actions arrive without a KeyEvent; those are left unhandled.
      if (event == null) {
        handled = false;
      } else {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          this.scheduleSearch(this.keyword);
          this.hideKeyboard();
        } else {
          handled = false;
        }
      }
    }

    return handled;
  }
}
