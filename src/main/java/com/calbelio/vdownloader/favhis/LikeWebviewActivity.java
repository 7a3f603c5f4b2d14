/*
 * Opens a fixed page in a full-screen WebView with zoom, JavaScript and DOM storage on, and gives
 * this activity to a LikeWebViewClient. The cancel button finishes the activity. The back key
 * steps back through the WebView's history before falling through to the normal back behavior.
 */
package com.calbelio.vdownloader.favhis;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.skin.BaseSkinFragmentActivity;
import com.calbelio.vdownloader.utils.CrashHandler;

public class LikeWebviewActivity extends BaseSkinFragmentActivity implements View.OnClickListener {
	
	private ImageButton cancelButton;
	private WebView webView;
	View loadingBar;
	
	private String likeUrl = "http://app.example/like";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.like_webview);

		// Stretches the window to fill its parent in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		CrashHandler.getInstance().registerActivity(this);
		
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		
		webView = (WebView)findViewById(R.id.likeWebview);
		loadingBar = findViewById(R.id.loadingProgressBar);
		WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        // Pinch zoom stays allowed, but the on-screen zoom buttons are off.
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new LikeWebViewClient(this));
	    webView.loadUrl(likeUrl);
	}
	
	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back goes to the previous page while the WebView has one. Only on its first page does
		// the key reach the base handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
            handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
}
