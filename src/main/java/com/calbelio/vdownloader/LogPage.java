/*
 * Debug page that shows the LogBuffer contents, reloaded each time the page is prepared.
 * Construction writes SIM, network and locale country details to the system log. The refresh
 * button sends a test search through YoutubeSearchLoader and posts a redraw to the UI handler; the
 * delete button empties the buffer.
 */
package com.calbelio.vdownloader;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calbelio.vdownloader.browser.search.YoutubeSearchLoader;

import java.util.Locale;

public class LogPage extends ClickablePage {
    TextView logView;
    Handler handler = new UiHandler(this);
    YoutubeSearchLoader reportClient;

    public LogPage(Context context) {
        super(context, R.layout.page_log);
        this.screenName = "Log";
        bindViews();
        // "phone" is the value of Context.TELEPHONY_SERVICE.
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        Log.w("PageLog", "getSimCountryIso:" + tm.getSimCountryIso());
        Log.w("PageLog", "getNetworkCountryIso:" + tm.getNetworkCountryIso());
        Log.w("PageLog", "getNetworkOperator:" + tm.getNetworkOperatorName());
        Log.w("PageLog", "getCountry:" + Locale.getDefault().getCountry());
        Log.w("PageLog", "getLanguage:" + Locale.getDefault().getLanguage());
    }

    @Override
    public void onPrepare() {
        this.logView.setText(LogBuffer.dump());
    }

    @Override
    protected void trackScreen() {
        super.trackScreen();
    }

    private void bindViews() {
        this.logView = (TextView) findView(R.id.txtLog);
        setClickListeners(R.id.btnReflash, R.id.btnDelete);
    }

    @Override
    public void goBack() {
        // Drops ClickablePage's animation check and exit dialog and closes without animation; as
        // root with no page beneath, close shows the home page instead.
        close(false);
    }

    public void sendTestRequest() {
        // The loader is created once, with BrowserLogListener receiving its results, and reused by
        // later refreshes.
        if (this.reportClient == null) {
            this.reportClient = new YoutubeSearchLoader(this.activity, new BrowserLogListener(this));
        }
        this.reportClient.search("haha", "", "video");
    }

    @Override
    protected void onButtonClick(View v, int id) {
        if (id == R.id.btnReflash) {
            sendTestRequest();
            // Any non-null value, this empty one included, passes refreshLogState's null check, so
            // the redraw gets posted.
            LogBuffer.currentText = "";
            refreshLogState();
        } else if (id == R.id.btnDelete) {
            LogBuffer.clear();
            // The shown text is reloaded at once from the emptied buffer.
            this.logView.setText(LogBuffer.dump());
        }
    }

    /**
     * While the debug log is on (LogBuffer.currentText set), the view is redrawn from the buffer
     * through the handler.
     */
    public void refreshLogState() {
        if (LogBuffer.currentText != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
