/*
 * Shows the details of one app. The constructor inflates the layout, binds the views and requests
 * the detail JSON by package name. DetailLoadCallback then stores the parsed AppDetail in appInfo
 * and calls showDetail, which fills the text, rating, icon and a row of screenshot thumbnails.
 * DetailScrollListener tints headerView as the page scrolls. appInfo stays null until a response
 * parses, which is why the download button checks it first, and taps on the description and
 * what's-new rows toggle those texts between three lines and full length.
 */
package com.calbelio.vdownloader.nineapps;

import com.calbelio.vdownloader.recommend.tvshow.CoverImageLoadListener;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.ObservableScrollView;

public class NineAppsDetailPage extends ClickablePage {
	/**
	 * Package-visible so DetailLoadCallback can set it and ScreenshotClickListener can read the
	 * full-size screenshot URLs; null until a response parses.
	 */
	AppDetail appInfo;
	private ImageView iconView;
	private TextView nameView;
	private TextView ratingCountView;
	private TextView infoView;
	private TextView descView;
	private TextView newView;
	private TextView categoryView;
	private TextView requirementView;
	private RatingBar ratingBar;
	private ImageView descArrow;
	private ImageView newArrow;
	private Button downloadButton;
	private ObservableScrollView scrollView;
	private LinearLayout screenshotsLayout;
	/**
	 * Sort name and source subject given by the caller; they are only used as analytics properties
	 * when a download is queued.
	 */
	private String type;
	private String sourceFrom;
	
	/**
	 * Package-visible so DetailLoadCallback can hide the spinner and DetailScrollListener can
	 * recolour the header.
	 */
	View loadingView;		
	View headerView;
	public NineAppsDetailPage(Context context, String packageName, String type, String subjectName) {
		super(context, R.layout.nine_apps_detail_page);
		screenName = "app_detail";
		this.type = type;
		this.sourceFrom = subjectName;
		
		// initViews must run before loadDetail, because loadDetail shows loadingView, which
		// initViews assigns.
		initViews();
		
		loadDetail(packageName);
	}
	
	private void initViews() {
		setClickListeners(R.id.btnBack,R.id.btn_download,R.id.btn_home,R.id.layAppsDes, R.id.layAppsNew, R.id.btnAppDownload);		
		
		loadingView = findView(R.id.loadingProgressBar);
		
		headerView = findView(R.id.v_header);
		
		// The top block is forced to the music_blur_height dimension; the same layout id is later
		// handed to CoverImageLoadListener when the icon loads.
		float bHeight = resources.getDimension(R.dimen.music_blur_height);
		
		RelativeLayout topLayout = (RelativeLayout)findView(R.id.rlyt_app_top);
		topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)bHeight));
		
		iconView = (ImageView)findView(R.id.ivAppsIcon);
		nameView = (TextView)findView(R.id.tvAppsName);
		ratingCountView = (TextView)findView(R.id.tvAppsRating);
		infoView = (TextView)findView(R.id.tvAppsInfo);
		
		descView = (TextView)findView(R.id.tvAppsDes);
		newView = (TextView)findView(R.id.tvAppsNew);
		categoryView = (TextView)findView(R.id.tvAppsCat);
		requirementView = (TextView)findView(R.id.tvAppsReq);
		downloadButton = (Button)findView(R.id.btnAppDownload);
		screenshotsLayout = (LinearLayout)findView(R.id.layAppsScreenshots);
		descArrow = (ImageView)findView(R.id.ivAppsDes);
		newArrow = (ImageView)findView(R.id.ivAppsNew);
		ratingBar = (RatingBar)findView(R.id.rbApps);
		
		scrollView = (ObservableScrollView)findView(R.id.sv_nineapps);
		// scrollListener is a field initializer, so it is already built when the constructor calls
		// initViews, even though it is declared further down.
		scrollView.setOnScrollListener(scrollListener);
	}
	
	private ObservableScrollView.OnScrollListener scrollListener = new DetailScrollListener(this);

	private void loadDetail(String packageName) {
		loadingView.setVisibility(View.VISIBLE);
		
		ApiRequest request = new ApiRequest();
		// The package name is formatted into AppApi.appUrlTemplate, and DetailLoadCallback
		// receives the response body.
		request.setup(String.format(AppApi.appUrlTemplate, packageName), 24, new DetailLoadCallback(this));
		request.fetchIfNotCached();
	}
	
	/**
	 * Called by DetailLoadCallback only once appInfo is non-null; it reveals the scroll view and
	 * the download button before filling them.
	 */
	final void showDetail() {
		findView(R.id.sv_nineapps).setVisibility(View.VISIBLE);
		findView(R.id.btnAppDownload).setVisibility(View.VISIBLE);
		
		activity.getImageLoader().displayImage(appInfo.getIconUrl(), iconView, ImageOptions.buildDisplayOptions(R.drawable.image_default_apk), new CoverImageLoadListener(this, R.id.rlyt_app_top));
		
		nameView.setText(appInfo.getName());
		int rating = appInfo.getRating();
		// getRating returns an int, and CommonUtils.halfRoundedUp turns it into the value shown by
		// the indicator-only bar.
		ratingBar.setRating(CommonUtils.halfRoundedUp(rating));
		ratingBar.setIsIndicator(true);
		ratingCountView.setText(appInfo.getRatingCount()+"  Ratings");
		infoView.setText(appInfo.getVersion() + " | " + appInfo.getSize() + " | " + appInfo.getUpdateDate());		
		
		descView.setText(appInfo.getDescription());
		// The expand arrow is hidden for texts under 20 characters; the row still toggles the line
		// limit when tapped.
		if(appInfo.getDescription().length() < 20){
			descArrow.setVisibility(View.GONE);	
		}
		
		newView.setText(appInfo.getWhatsNew());
		if(appInfo.getWhatsNew().length() < 20){
			newArrow.setVisibility(View.GONE);
		}
		categoryView.setText(appInfo.getCategory());
		requirementView.setText(appInfo.getRequirement());
		
		// Thumbnail URLs arrive as one semicolon-separated string; for example, "a.jpg;b.jpg"
		// gives two thumbnails.
		String[] screenshots = appInfo.getScreenshotThumbUrls().split(";");
		if(screenshots == null || screenshots.length == 0) {
			findView(R.id.hlayAppsScreenshots).setVisibility(View.GONE);
		} else {
			findView(R.id.hlayAppsScreenshots).setVisibility(View.VISIBLE);
			addScreenshots(screenshots);
		}
	}
	
	/**
	 * Each thumbnail stores its index as its tag so ScreenshotClickListener can open the viewer at
	 * that position. Thumbnails are 130 by 223 dp, with a 10-pixel right margin.
	 */
	private void addScreenshots(final String[] screenshots) {
		for(int i = 0; i < screenshots.length; i++) {
			final String uri = screenshots[i];
			
			ImageView view = new ImageView(activity);
			view.setTag(i);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dpToPx(130,activity), CommonUtils.dpToPx(223,activity));
			lp.rightMargin = 10;
			view.setLayoutParams(lp);
			activity.getImageLoader().displayImage(
					uri,
					view,
					ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));

			// Every listener gets the same thumbnail array, which serves as the fallback when no
			// full-size URLs are present.
			view.setOnClickListener(new ScreenshotClickListener(this, view, screenshots));
			
			screenshotsLayout.addView(view);
		}
	}
	@Override
	protected void onButtonClick(View v, int id) {
		super.onButtonClick(v, id);
		if (id == R.id.layAppsDes) {			
			// The text view's tag records whether it is expanded. A null tag (never tapped) counts
			// as collapsed, so the first tap lifts the line limit and the next returns it to 3.
			Boolean selected = (Boolean)descView.getTag();
			if(selected!=null&&selected){
				descView.setMaxLines(3);
				descView.setTag(false);
				descArrow.setImageResource(R.drawable.filter_down);
			}else{
				descView.setMaxLines(Integer.MAX_VALUE);
				descView.setTag(true);
				descArrow.setImageResource(R.drawable.filter_up);
			}
			
		}else if(id == R.id.layAppsNew){
			Boolean selected = (Boolean)newView.getTag();
			if(selected!=null&&selected){
				newView.setMaxLines(3);
				newView.setTag(false);
				newArrow.setImageResource(R.drawable.filter_down);
			}else{
				newView.setMaxLines(Integer.MAX_VALUE);
				newView.setTag(true);
				newArrow.setImageResource(R.drawable.filter_up);
			}
		}else if (v == downloadButton) {
			if(appInfo != null) {
				// The package name fills AppApi.jumpUrlTemplate. A null result from createTask is
				// reported as an existing task, and only a newly added task is tracked in
				// analytics.
				String url = String.format(AppApi.jumpUrlTemplate, appInfo.getPackageName());
				// The extra parameter is the clientid setting followed by "0000"; for example, a
				// client id "abc" gives "iawsid=abc0000".
				String ui = "iawsid="+ AppSettings.getSetting("clientid")+"0000";
				if(DownloadClient.getInstance().createTask(
						url, appInfo.getName(), appInfo.getIconUrl(), "9app",appInfo.getSize(),ui) == null) {
					Toast.makeText(WapkaApplication.getInstance().
							getApplicationContext(), "Task exist", Toast.LENGTH_SHORT).show();
					
				} else {
					Toast.makeText(WapkaApplication.getInstance().
									getApplicationContext(), R.string.download_add, Toast.LENGTH_SHORT).show();
					AnalyticsManager.getInstance().track("nineapp_download", "from", sourceFrom,"type",type,"packagename",appInfo.getPackageName());
				}
			}
					
		} else if(id == R.id.btn_download){
			// btn_download switches to the download tabs, and btn_home shows the home screen as
			// root.
			activity.getDownloadTabs().hideAndShowPrevious(true);	
		}else if(id == R.id.btn_home){
			activity.getHomeHelper().showAsRoot();	
		}
	}
}
