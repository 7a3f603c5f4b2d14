/*
 * List footer inflated from gridview_footer, showing a progress bar and a status text. setState
 * alone drives its look: each of the four int states sets both children and the footer's own
 * visibility, and getState reports the last state set. Construction ends in STATE_TAP_TO_LOAD.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

public class FooterView extends LinearLayout {

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public FooterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this makes the layout's views children of the footer, so the findViewById
		// calls below find them. It must run before setState, which uses progressBar and
		// statusText.
		inflater.inflate(R.layout.gridview_footer, this, true);

		progressBar = (ProgressBar) findViewById(R.id.footer_loading);
		statusText = (TextView) findViewById(R.id.footer_text);

		setState(FooterView.STATE_TAP_TO_LOAD);
	}
	
	public int getState() {
		return this.state;
	}

	/**
	 * A value outside 0 to 3 is stored but changes no views. STATE_TAP_TO_LOAD sets its text yet
	 * hides the footer with GONE, as STATE_NONE does.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case FooterView.STATE_NONE:
			this.setVisibility(View.GONE);
			break;
		case FooterView.STATE_TAP_TO_LOAD:
			progressBar.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("Click to load more");
			this.setVisibility(View.GONE);
			break;
		case FooterView.STATE_LOADING:
			progressBar.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("Loading more");
			this.setVisibility(View.VISIBLE);
			break;
		case FooterView.STATE_NOT_CONNECT:
			progressBar.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("No network connection");
			this.setVisibility(View.VISIBLE);
			break;
		}
	}

	public static final int STATE_NONE = 0;
	public static final int STATE_TAP_TO_LOAD = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_NOT_CONNECT = 3;

	private ProgressBar progressBar;
	private TextView statusText;
	private int state;
	private Context context;
}
