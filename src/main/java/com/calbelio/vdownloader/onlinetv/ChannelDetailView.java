/*
 * Detail page for one channel. It fills the header fields from a ChannelInfo, lists the channel's
 * addresses in a grid, and uses two tabs with a sliding underline to switch between that grid and
 * a description text. The constructor inflates the layout through ClickablePage and then calls
 * initViews, which ends with initIndicator; that step sets the offset the tab clicks animate with.
 * Tapping an address goes through ChannelItemClickListener, which reads the channel field,
 * highlights the row and starts playback. The report button hands the channel to ChannelReportPage
 * before opening it.
 */
package com.calbelio.vdownloader.onlinetv;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.ImageOptions;

public class ChannelDetailView extends ClickablePage {

	private Animation animation;
	/**
	 * Horizontal distance in pixels between the two underline positions. It stays 0 until
	 * initIndicator runs.
	 */
	private int offset = 0;
	private TextView title;
	private ImageView odLine;
	private TextView odSelection;
	private TextView odDescription;
	private CustomGridView gridview;
	private ImageView iconImage;
	private TextView channelCategory;
	private TextView channelLanguage;
	private TextView channelRegion;
	private TextView desc;
	/**
	 * Package-visible so ChannelItemClickListener can read the channel's addresses and details
	 * when a row is tapped.
	 */
	ChannelInfo channel;

	public ChannelDetailView(Context context, ChannelInfo channel) {
		super(context, R.layout.onlinetv_channel_detail);
		screenName="ChannelDetail";
		this.channel = channel;
		initViews();
	}

	private void initViews() {
		setClickListeners(R.id.btnBack, R.id.channel_detail_report,
				R.id.odSelection, R.id.odDescription);
		title = (TextView) findView(R.id.channel_title_name);
		iconImage = (ImageView) findView(R.id.channelIconImage);
		channelCategory = (TextView) findView(R.id.channelCategory);
		channelLanguage = (TextView) findView(R.id.channelLanguage);
		channelRegion = (TextView) findView(R.id.channelRegion);
		odSelection = (TextView) findView(R.id.odSelection);
		odDescription = (TextView) findView(R.id.odDescription);
		desc = (TextView) findView(R.id.channel_des);
		gridview = (CustomGridView) findView(R.id.channel_gridview);

		// With a null channel the header and grid are left as inflated. The indicator is still set
		// up, so tab clicks can animate.
		if (channel != null) {
			activity.getImageLoader().displayImage(channel.getLogo(),
					iconImage,
					ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));
			String name = channel.getName();
			title.setText(name);
			channelCategory.setText("Category:" + channel.getCategory());
			channelLanguage.setText("Language:" + channel.getLanguage());
			channelRegion.setText("Region:" + channel.getRegion());
			desc.setText(channel.getDescription());

			// An empty or missing address list clears the adapter and sets no item listener, so
			// the grid shows nothing to tap.
			if (channel.getAddresses() == null || channel.getAddresses().isEmpty()) {
				gridview.setAdapter(null);
			} else {
				AddressListAdapter adapter = new AddressListAdapter(activity,
						channel.getAddresses());
				gridview.setAdapter(adapter);
				gridview.setOnItemClickListener(new ChannelItemClickListener(
						this, adapter, name));
			}
		}
		initIndicator();

	}

	private void initIndicator() {
		odLine = (ImageView) findView(R.id.odLine);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) odLine.getLayoutParams();
		// The underline spans half the screen, one tab's width. On a 1080-pixel-wide screen it is
		// 540 wide and the offset is 540.
		params.width = screenW / 2;
		odLine.setLayoutParams(params);
		offset = screenW / 2;
	}

	@Override
	protected void onButtonClick(View v, int id) {
		super.onButtonClick(v, id);
		if (id == R.id.channel_detail_report) {
			// The channel is passed to ChannelReportPage through its static setter before the page
			// is built and shown.
			ChannelReportPage.setSelectedChannel(channel);
			new ChannelReportPage(activity).hideAndShowPrevious(true);
		} else if (id == R.id.odSelection) {
			// Slides the underline from the description tab (offset) back to the selection tab
			// (0), then shows the grid and hides the description.
			startAnimation(offset, 0);
			odSelection.setTextColor(context.getResources().getColor(
					R.color.orange));
			odDescription.setTextColor(context.getResources().getColor(
					R.color.tv_color2));
			desc.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
	
		} else if (id == R.id.odDescription) {
			// Slides the underline from the selection tab to the description tab and swaps which
			// of the two views is visible.
			startAnimation(0, offset);
			odSelection.setTextColor(context.getResources().getColor(
					R.color.tv_color2));
			odDescription.setTextColor(context.getResources().getColor(
					R.color.orange));
			desc.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);

		}
	}

	private void startAnimation(int formX, int toX) {
		animation = new TranslateAnimation(formX, toX, 0, 0);
		// setFillAfter keeps the underline at its end position after the 300 ms slide. Each slide
		// starts from the x given by the caller, not from wherever the line currently sits.
		animation.setFillAfter(true);
		animation.setDuration(300);
		odLine.startAnimation(animation);
	}

}
