/*
 * Shows one game's details. The constructor wires the views, registers a scroll listener that
 * fades the header, and starts an API request for the package. NineGameDetailCallback hides the
 * spinner, stores the parsed AppInfo in detail and, when parsing succeeds, calls showDetail to
 * fill the text fields, rating bar and a row of screenshot thumbnails. loadingView, headerView and
 * detail are package-visible because the callback, scroll and screenshot listeners read or write
 * them. Clicks toggle the description between three lines and unlimited, queue a download task, or
 * move to the download tabs or home.
 */
package com.calbelio.vdownloader.ninegame;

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
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.ObservableScrollView;

import java.util.Date;

/**
 * Detail page for a single 9Game app. Displays the app icon, rating, description with expand/collapse,
 * screenshots gallery, and a download button. Observes scroll events on the ScrollView to fade
 * the header background from transparent to themed color.
 */
public class NineGameDetailPage extends ClickablePage {

    private String type;
    private String from;
    private ObservableScrollView scrollView;
    private ObservableScrollView.OnScrollListener scrollListener;

    private ImageView iconView;
    private TextView nameView;
    private TextView ratingTextView;
    private TextView infoView;
    private TextView descriptionView;
    private TextView categoryView;
    private RatingBar ratingBar;
    private ImageView descriptionArrow;
    /**
     * Shared with NineGameDetailCallback, which hides it as soon as a response arrives, whether or
     * not parsing succeeds.
     */
    View loadingView;
    /**
     * Written by NineGameScrollListener on each scroll to fade its background.
     */
    View headerView;
    private Button downloadButton;
    private LinearLayout screenshotsLayout;
    /**
     * Null until NineGameDetailCallback parses a response. The download click checks it.
     * showDetail runs only after it is set, and screenshot listeners exist only after showDetail.
     */
    AppInfo detail;

    public NineGameDetailPage(Context context, String packageName, String type, String from) {
        super(context, R.layout.nine_game_detail_page);
        this.screenName = "game_detail";
        this.type = type;
        this.from = from;
        // Created before initViews because initViews registers it on the scroll view. initViews in
        // turn must run before loadDetail, which shows loadingView.
        this.scrollListener = new NineGameScrollListener(this);
        this.initViews();
        this.loadDetail(packageName);
    }

    private void initViews() {
        this.setClickListeners(R.id.btnBack, R.id.btn_download, R.id.btn_home, R.id.layAppsDes, R.id.btnAppDownload);
        this.loadingView = this.findView(R.id.loadingProgressBar);
        this.headerView = this.findView(R.id.v_header);

        // The top block's height comes from a dimension resource. The -1 width in the LayoutParams
        // is MATCH_PARENT.
        float height = this.resources.getDimension(R.dimen.music_blur_height);
        RelativeLayout topLayout = (RelativeLayout) this.findView(R.id.rlyt_app_top);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) height));

        this.iconView = (ImageView) this.findView(R.id.ivAppsIcon);
        this.nameView = (TextView) this.findView(R.id.tvAppsName);
        this.ratingTextView = (TextView) this.findView(R.id.tvAppsRating);
        this.infoView = (TextView) this.findView(R.id.tvAppsInfo);
        this.descriptionView = (TextView) this.findView(R.id.tvAppsDes);
        this.categoryView = (TextView) this.findView(R.id.tvAppsCat);
        this.downloadButton = (Button) this.findView(R.id.btnAppDownload);
        this.screenshotsLayout = (LinearLayout) this.findView(R.id.layAppsScreenshots);
        this.descriptionArrow = (ImageView) this.findView(R.id.ivAppsDes);
        this.ratingBar = (RatingBar) this.findView(R.id.rbApps);
        this.scrollView = (ObservableScrollView) this.findView(R.id.sv_nineapps);
        this.scrollView.setOnScrollListener(this.scrollListener);
    }

    /**
     * Loads the game detail from the API by game id.
     */
    private void loadDetail(String packageName) {
        // 0 is View.VISIBLE. The spinner stays up until the callback sets it to GONE.
        this.loadingView.setVisibility(0);
        ApiRequest request = new ApiRequest();
        // NineGameDetailCallback receives the JSON. The package name is sent as the gameId
        // parameter, along with the clientid setting and fixed GameApi values.
        request.setup(GameApi.detailUrl, 24, new NineGameDetailCallback(this));
        request.params.addParam("gameId", packageName);
        request.params.addParam("sid", AppSettings.getSetting("clientid"));
        request.params.addParam("uc_param_str", GameApi.ucParam);
        request.params.addParam("text", GameApi.textFilter);
        request.params.addParam("ch", GameApi.channel);
        request.fetchIfNotCached();
    }

    /**
     * Populates all detail views with data from the parsed detail.
     */
    final void showDetail() {
        // The scroll view and the download button are made visible only here, after a successful
        // parse.
        this.findView(R.id.sv_nineapps).setVisibility(0);
        this.findView(R.id.btnAppDownload).setVisibility(0);

        this.activity.getImageLoader().displayImage(this.detail.getIconUrl(), this.iconView,
                ImageOptions.buildDisplayOptions(R.drawable.image_default_apk), new CoverImageLoadListener(this, R.id.rlyt_app_top));

        this.nameView.setText(this.detail.getName());
        this.ratingBar.setRating(this.detail.getRating());
        this.ratingBar.setIsIndicator(true);

        // An upload time of -1 falls back to today's date, so the info line always ends with a
        // date. For example, version 2.1 and size 15MB give "2.1 | 15MB | " followed by the date.
        String dateStr = this.detail.getUploadTime() == -1L ? CommonUtils.formatDate(new Date().getTime())
                : CommonUtils.formatDate(this.detail.getUploadTime());
        this.ratingTextView.setText(this.detail.getRatingCount() + "  Ratings");
        this.infoView.setText(this.detail.getVersionName() + " | " + this.detail.getPackageSize() + " | " + dateStr);
        this.descriptionView.setText(this.detail.getDescription());

        // Descriptions under 20 characters hide the expand arrow (8 is View.GONE). The layAppsDes
        // click still toggles the line limit.
        if (this.detail.getDescription().length() < 20) {
            this.descriptionArrow.setVisibility(8);
        }

        this.categoryView.setText(this.detail.getCategory());

        // Screenshots arrive as one comma-separated string, so "a.jpg,b.jpg" gives two thumbnails.
        String[] screenshots = this.detail.getScreenshots().split(",");
        if (screenshots != null && screenshots.length != 0) {
            this.findView(R.id.hlayAppsScreenshots).setVisibility(0);
            this.addScreenshots(screenshots);
        } else {
            this.findView(R.id.hlayAppsScreenshots).setVisibility(8);
        }
    }

    /**
     * Adds screenshot ImageViews to the screenshots layout. Each screenshot is clickable and
     * opens a ScreenshotViewerPage.
     */
    private void addScreenshots(String[] urls) {
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            ImageView imageView = new ImageView(this.activity);
            // The tag holds the thumbnail's index, which ScreenshotClickListener reads to open the
            // viewer at that image.
            imageView.setTag(Integer.valueOf(i));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 130 x 223 dp is converted to pixels for this device, while the 10 right margin is in
            // raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    CommonUtils.dpToPx(130.0F, this.activity), CommonUtils.dpToPx(223.0F, this.activity));
            params.rightMargin = 10;
            imageView.setLayoutParams(params);
            this.activity.getImageLoader().displayImage(url, imageView,
                    ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
            // Each listener gets the full URL array, not just this URL, so the viewer can page
            // through every screenshot.
            imageView.setOnClickListener(new ScreenshotClickListener(this, imageView, urls));
            this.screenshotsLayout.addView(imageView);
        }
    }

    /**
     * Handles all button clicks: toggle description expand/collapse, download, navigate back/home.
     */
    @Override
    protected void onButtonClick(View view, int id) {
        super.onButtonClick(view, id);
        if (id == R.id.layAppsDes) {
            // The tag records the expanded state. Null counts as collapsed, so the first tap
            // expands to unlimited lines and the next collapses back to three.
            Boolean isExpanded = (Boolean) this.descriptionView.getTag();
            if (isExpanded != null && isExpanded.booleanValue()) {
                this.descriptionView.setMaxLines(3);
                this.descriptionView.setTag(false);
                this.descriptionArrow.setImageResource(R.drawable.filter_down);
            } else {
                this.descriptionView.setMaxLines(Integer.MAX_VALUE);
                this.descriptionView.setTag(true);
                this.descriptionArrow.setImageResource(R.drawable.filter_up);
            }
        } else if (view == this.downloadButton) {
            // This branch is matched by view reference to btnAppDownload, and it does nothing
            // until the detail has loaded.
            if (this.detail != null) {
                // A null return from createTask is treated as an existing task and only shows a
                // toast. Only a newly created task is tracked, with from, type and package name.
                if (DownloadClient.getInstance().createTask(
                        this.detail.getDownloadUrl(), this.detail.getName(), this.detail.getIconUrl(), "9game",
                        this.detail.getPackageSize(), null) == null) {
                    Toast.makeText(this.activity, "Task exist", 0).show();
                } else {
                    Toast.makeText(this.activity, R.string.download_add, 0).show();
                    AnalyticsManager.getInstance().track("ninegame_download", "from",
                            this.from, "type", this.type, "packagename", this.detail.getPackageName());
                }
            }
        } else if (id == R.id.btn_download) {
            this.activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (id == R.id.btn_home) {
            this.activity.getHomeHelper().showAsRoot();
        }
    }
}
