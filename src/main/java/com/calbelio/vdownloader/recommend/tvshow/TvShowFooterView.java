package com.calbelio.vdownloader.recommend.tvshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

/**
 * Footer view for the TV show list, showing a loading spinner or a status
 * message. States:
 * <ul>
 * <li>0 - the footer is hidden
 * <li>1 - the footer holds a "Click to load more" text but stays hidden
 * <li>2 - the footer displays a loading spinner and a message
 * <li>3 - the footer displays a "No network connection" message
 * </ul>
 * <p>
 * The footer starts in state 1. See {@link #setState} to change its state.
 */
public class TvShowFooterView extends LinearLayout {

	private Context context;

	private ProgressBar progressBar;
	private TextView statusText;
	private int state;

	public TvShowFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public TvShowFooterView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Inflate the layout and look up the child views.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.tvshow_gv_footer, this, true);
		progressBar = (ProgressBar) findViewById(R.id.footer_loading);
		statusText = (TextView) findViewById(R.id.footer_text);

		// Needs progressBar and statusText, so it must run after the findViewById calls.
		setState(1);
	}

	/**
	 * Update the UI display according to the current state.
	 */
	public void setState(int state) {

		// The value is stored even when it matches no case; the UI then keeps its previous look.
		this.state = state;

		switch (state) {
		case 0:
			//Footer view is hidden
			setVisibility(View.GONE);
			break;
		case 1:
			//Footer view is set to "Load more" state but kept hidden
			progressBar.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.VISIBLE);

			statusText.setText("Click to load more");
			setVisibility(View.GONE);
			break;
		case 2:
			//Footer view is shown and set to "Loading animation" state
			progressBar.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);

			statusText.setText("Loading more");
			setVisibility(View.VISIBLE);
			break;
		case 3:
			//Footer view is shown and set to "Offline" state
			progressBar.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.VISIBLE);

			statusText.setText("No network connection");
			setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Return the current state.
	 */
	public int getState() {
		return state;
	}
}
