/*
 * Form for reporting a problem with the channel set through setSelectedChannel. The form has a
 * title, an issue-type spinner, a spinner of the channel's addresses and a free-text description.
 * The two spinner listeners write issueType and linkId back into this page. The submit button
 * checks connectivity and then sends those values with the text to the server.
 * ReportResponseCallback hides the loading bar and reports the outcome.
 */
package com.calbelio.vdownloader.onlinetv;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.List;

public class ChannelReportPage extends ClickablePage {

	/**
	 * The spinner shows these labels, and IssueTypeSelectedListener indexes this same array by
	 * position, so the order decides which string is sent as report_type.
	 */
	static final String[] ISSUE_TYPES = new String[] { "Can't play",
			"Low quality", "Only audio", "Category invalid", "Language invalid" };
	/**
	 * Static, so the caller must call setSelectedChannel before constructing the page. If it is
	 * still null, the title and both spinners are never initialised.
	 */
	private static ChannelInfo selectedChannel;

	private TextView titleView;
	private Spinner issueSpinner, resourceSpinner;
	private ArrayAdapter<String> issueAdapter, resourceAdapter;

	/**
	 * Set only by ResourceSelectedListener to the id of the chosen address. It stays null until a
	 * selection event arrives.
	 */
	String linkId;
	/**
	 * Set only by IssueTypeSelectedListener from ISSUE_TYPES.
	 */
	String issueType;// selected issue type
	private EditText contentInput;// issue description
	ProgressBar loadingBar;

	@Override
	protected void onButtonClick(View v, int id) {
		super.onButtonClick(v, id);

		if (id == R.id.channel_report_submit) {
			if (AppSettings.isNetworkConnected()) {
				submitReport();
			} else {
				Toast.makeText(context, "No network connection", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	public ChannelReportPage(Context ctx) {
		super(ctx, R.layout.onlinetv_channel_report);

		screenName = "ChannelReport";
		initViews();
	}

	private void initViews() {
		setClickListeners(new int[] { R.id.btnBack, R.id.channel_report_submit });
		loadingBar = (ProgressBar) findView(R.id.loadingProgressBar);
		titleView = (TextView) findView(R.id.channel_report_title);

		contentInput = (EditText) findView(R.id.report_content);

		// Without a selected channel there is no name or address list to show, so the spinners are
		// skipped entirely.
		if (selectedChannel != null) {
			titleView.setText(selectedChannel.getName());
			initIssueSpinner();

			List<AddressInfo> adrlist = selectedChannel.getAddresses();
			initResourceSpinner(adrlist);
		}
	}

	private void initIssueSpinner() {
		issueSpinner = (Spinner) findView(R.id.report_issue_type);
		issueAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, ISSUE_TYPES);
		issueAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		issueSpinner.setAdapter(issueAdapter);
		issueSpinner
				.setOnItemSelectedListener(new IssueTypeSelectedListener(this));
	}

	private void initResourceSpinner(List<AddressInfo> adrlist) {
		// Names are copied in list order, so spinner position i refers to adrlist.get(i), which
		// ResourceSelectedListener relies on to look up the link id.
		String[] str = new String[adrlist.size()];
		for (int i = 0; i < adrlist.size(); i++) {
			String name = adrlist.get(i).getName();
			str[i] = name;
		}
		resourceSpinner = (Spinner) findView(R.id.report_issue_resource);
		resourceAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, str);
		resourceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		resourceSpinner.setAdapter(resourceAdapter);
		resourceSpinner.setOnItemSelectedListener(new ResourceSelectedListener(
				this, adrlist));
	}

	private void submitReport() {
		// Shown here and hidden again only in ReportResponseCallback.validate.
		loadingBar.setVisibility(View.VISIBLE);

		String conetensts = contentInput.getText().toString().trim();
		ApiRequest req = new ApiRequest();
		// Sends the values the spinner listeners last stored, together with the trimmed
		// description. Submitting the same form twice sends two separate reports.
		req.setup("report_online", 0,
				new ReportResponseCallback(this));
		req.params.addParam("channel_id", selectedChannel.getId());
		req.params.addParam("link_id", linkId);
		req.params.addParam("report_type", issueType);
		req.params.addParam("report_content", conetensts);
		req.execute2();
	}

	public static void setSelectedChannel(ChannelInfo channel) {
		selectedChannel = channel;
	}
	
}
