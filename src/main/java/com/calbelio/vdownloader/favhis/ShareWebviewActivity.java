/*
 * Shows the page whose address arrives in the url extra, in a WebView with JavaScript and DOM
 * storage on. The back and refresh buttons, the WebView client and the chrome client each get this
 * activity. updateProgress drives a progress bar and, while a load is under way, a Timer that runs
 * a ProgressTimerTask.
 */
package com.calbelio.vdownloader.favhis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.skin.BaseSkinFragmentActivity;
import com.calbelio.vdownloader.utils.CrashHandler;

import java.util.Timer;

public class ShareWebviewActivity extends BaseSkinFragmentActivity {
	
	WebView webView;
	ProgressBar progressBar;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private Timer timer;
	boolean pageLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.share_webview);
		CrashHandler.getInstance().registerActivity(this);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		backButton = (ImageButton)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new FinishActivityListener(this));
		
		refreshButton = (ImageButton)findViewById(R.id.btnRefresh);
		refreshButton.setOnClickListener(new ReloadWebListener(this));
		
		webView = (WebView)findViewById(R.id.shareWebview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ShareWebViewClient(this, url));
        webView.setWebChromeClient(new ShareWebChromeClient(this));
		webView.loadUrl(url);
	}
	
	void updateProgress(int progress) {
		// A value of 100 ends the load: the timer stops and the bar resets to 0 and hides, ready
		// for the next page.
		if (progress == 100) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			
			progressBar.setProgress(0);
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			// The bar never moves back within a load, so reports of 40 then 30 leave it at 40.
			if (progress > progressBar.getProgress()) {
				progressBar.setProgress(progress);
			}
			
			// Only one timer runs at a time; it first fires after 200 ms and then every 300 ms.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new ProgressTimerTask(this), 200, 300);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the timer so its thread doesn't keep running after the activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
