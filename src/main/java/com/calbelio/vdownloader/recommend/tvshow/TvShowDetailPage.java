/*
 * Shows one TV series: its cover and details, paged episode tabs, the episode list and two rows of
 * related series. The constructor binds the views and requests the series detail;
 * SeriesDetailCallback stores the result and calls onSeriesLoaded, which picks the first source
 * and requests the first episode page and both related rows. Episode responses come back through
 * EpisodeSourceCallback into buildPageTabs and showEpisodes, and tab clicks change currentPage and
 * reload. Playing an episode opens the activity's episode dialog and posts a history request, and
 * the subscribe button toggles the series in TvShowManager.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.settings.ReportPage;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.NoScrollListView;
import com.calbelio.vdownloader.utils.ObservableScrollView;

import java.util.List;

public class TvShowDetailPage extends ClickablePage {

    /**
     * Package-visible so ShakeAnimationCallback can animate it.
     */
    ImageButton downloadButton;
    View headerView;
    /**
     * Shared spinner: shown by each detail or episode request and hidden by its callback.
     */
    View loadingView;
    /**
     * Null until SeriesDetailCallback accepts a response with at least one source.
     */
    Series series;
    /**
     * 1-based page number sent as page_num; PageTabClickListener updates it before calling
     * loadEpisodes.
     */
    int currentPage = 1;
    private SubscriptionListener subscriptionListener;
    /**
     * First source of the series; set in onSeriesLoaded and read by every loadEpisodes call.
     */
    private SeriesSource source;
    /**
     * Episodes per page, used both in the episode request and in the tab ranges.
     */
    private int pageSize = 10;
    private ObservableScrollView scrollView;
    private RelativeLayout infoLayout;
    private ImageView coverImage;
    private TextView nameText;
    private TextView genreText;
    private TextView languageText;
    private TextView channelText;
    private Button subscribeButton;
    private LinearLayout contentLayout;
    private LinearLayout tabLayout;
    private NoScrollListView episodeList;
    private EpisodeAdapter episodeAdapter;
    private String seriesId;
    private ObservableScrollView.OnScrollListener scrollListener = new DetailScrollListener(this);

    public TvShowDetailPage(Context context, String seriesId) {
        super(context, R.layout.tvshow_ex_detail_page);
        screenName = "tvshow_detail";
        this.seriesId = seriesId;
        setClickListeners(R.id.btnBack, R.id.btn_share, R.id.btn_home, R.id.btn_download, R.id.btn_subscribe, R.id.btnReport);
        loadingView = findView(R.id.loadingProgressBar);
        downloadButton = (ImageButton) findView(R.id.btn_download);
        headerView = findView(R.id.v_header);
        // The top block gets full width and a fixed height taken from the dimension resource.
        float height = resources.getDimension(R.dimen.movie_blur_height);
        View topView = findView(R.id.llyt_tvshow_top);
        topView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) height));
        infoLayout = (RelativeLayout) findView(R.id.rlyt_tvshow_info);
        coverImage = (ImageView) findView(R.id.iv_tvshow_image);
        nameText = (TextView) findView(R.id.tv_tvshow_name);
        genreText = (TextView) findView(R.id.tv_tvshow_genre);
        languageText = (TextView) findView(R.id.tv_tvshow_language);
        channelText = (TextView) findView(R.id.tv_tvshow_channel);
        subscribeButton = (Button) findView(R.id.btn_subscribe);
        contentLayout = (LinearLayout) findView(R.id.llyt_tvshow_content);
        tabLayout = (LinearLayout) findView(R.id.llyt_tvshow_tab);
        episodeList = (NoScrollListView) findView(R.id.lv_tvshow);
        scrollView = (ObservableScrollView) findView(R.id.sv_tvshow);
        scrollView.setOnScrollListener(scrollListener);
        // Starts the load chain; everything that needs series waits for its callback.
        loadSeries();
    }

    /**
     * Requests the detail for seriesId; SeriesDetailCallback hides the spinner and, on success,
     * calls onSeriesLoaded.
     */
    private void loadSeries() {
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_series", 24, new SeriesDetailCallback(this));
        request.params.addParam("series_id", seriesId);
        request.execute2();
    }

    /**
     * Runs once series is set; source must be assigned before loadEpisodes, which reads its id.
     * The episode request passes true so its response also builds the tabs.
     */
    final void onSeriesLoaded() {
        bindSeriesInfo();
        source = series.getListSource().get(0);
        loadEpisodes(true);
        loadLinkedSeries("same_tvshow");
        loadLinkedSeries("cf_recommend");
    }

    /**
     * Fills the header from series and sets the subscribe button from TvShowManager's current
     * state; the subscribe click later flips the same text and background.
     */
    private void bindSeriesInfo() {
        if (TvShowManager.containsSeries(seriesId)) {
            subscribeButton.setText("Subscribed");
            subscribeButton.setBackgroundResource(R.drawable.btn_black);
        } else {
            subscribeButton.setText("Subscribe");
            subscribeButton.setBackgroundResource(R.drawable.btn_dblue_selector);
        }
        infoLayout.setVisibility(View.VISIBLE);
        activity.getImageLoader().displayImage(series.getImage(), coverImage,
                ImageOptions.buildDisplayOptions(R.drawable.image_default_movie),
                new CoverImageLoadListener(this, R.id.llyt_tvshow_top));
        nameText.setText(series.getName());
        String value;
        // Only an exact empty string hides a row; any other value, null included, is shown after
        // its label.
        if (!"".equals((value = series.getGenres()))) {
            genreText.setText("Genre：" + value);
        } else {
            genreText.setVisibility(View.GONE);
        }
        if (!"".equals((value = series.getLanguage()))) {
            languageText.setText("Language：" + value);
        } else {
            languageText.setVisibility(View.GONE);
        }
        if (!"".equals((value = series.getChannel_name()))) {
            channelText.setText("Channel：" + value);
        } else {
            channelText.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page currentPage of the current source; loadAll true is passed on to
     * EpisodeSourceCallback so the response also rebuilds the tabs, while tab switches pass false
     * and keep them.
     */
    void loadEpisodes(boolean loadAll) {
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_source", 12, new EpisodeSourceCallback(this, loadAll));
        request.params.addParam("source_id", source.getId());
        request.params.putInt("page_num", currentPage);
        request.params.putInt("page_size", pageSize);
        request.execute2();
    }

    /**
     * Rebuilds the row of page tabs from the episode total, one tab per pageSize episodes. Each
     * tab is a RelativeLayout whose child 0 is the label and child 1 the underline, an order
     * highlightPage relies on; the label carries the 1-based page number as its tag and its own
     * click listener. A total of 0 or less clears the row but still shows the content area.
     */
    void buildPageTabs(int total) {
        contentLayout.setVisibility(View.VISIBLE);
        tabLayout.removeAllViews();
        if (total > 0) {
            RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
                    CommonUtils.dpToPx(85.0F, context), CommonUtils.dpToPx(43.0F, context));
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1,
                    -2);
            labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1,
                    CommonUtils.dpToPx(1.0F, context));
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With total 25 and pageSize 10, 25/10f is 2.5, rounded up to 3 tabs.
            int pageCount = (int) Math.ceil(total / (float) pageSize);
            for (int i = 1; i <= pageCount; i++) {
                // This local shadows the field, so the container is reached through this.tabLayout
                // below.
                RelativeLayout tabLayout = new RelativeLayout(context);
                tabLayout.setLayoutParams(tabParams);
                TextView label = new TextView(context);
                label.setLayoutParams(labelParams);
                label.setGravity(17);
                label.setTextSize(14.0F);
                label.setTextColor(SkinResources.getChildTabTextNormalColor(activity));
                // Each tab shows its episode range counting down from the newest
                int start = total - (i - 1) * pageSize;
                // For total 25, tab 1 shows 25-16 and tab 2 shows 15-6, while tab 3 computes end
                // -4, clamped to 1, giving 5-1.
                int end = (total - pageSize * i) + 1;
                if (end < 1) {
                    end = 1;
                }
                label.setText(start + "-" + end);
                label.setTag(Integer.valueOf(i));
                label.setOnClickListener(new PageTabClickListener(this));
                View line = new View(context);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(SkinResources.getLineColor(activity));
                // Page 1 starts highlighted, matching currentPage on the first load, the only time
                // tabs are built.
                if (i == 1) {
                    label.setTextColor(SkinResources.getChildTabTextSelectedColor(activity));
                    line.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(activity));
                }
                tabLayout.addView(label);
                tabLayout.addView(line);
                this.tabLayout.addView(tabLayout);
            }
        }
    }

    /**
     * Takes a 0-based child index, gives that tab the selected color on label and underline and
     * resets all others; an index out of range leaves every tab in the normal colors.
     */
    void highlightPage(int index) {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup parent = (ViewGroup) tabLayout.getChildAt(i);
            TextView label = (TextView) parent.getChildAt(0);
            View line = parent.getChildAt(1);
            if (i == index) {
                label.setTextColor(SkinResources.getChildTabTextSelectedColor(activity));
                line.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(activity));
            } else {
                label.setTextColor(SkinResources.getChildTabTextNormalColor(activity));
                line.setBackgroundColor(SkinResources.getLineColor(activity));
            }
        }
    }

    /**
     * Replaces the adapter with one for the new page and wires both the adapter's own episode
     * callback and the row click to playEpisode.
     */
    void showEpisodes(List<Episode> episodes) {
        episodeAdapter = new EpisodeAdapter(activity, episodes, new EpisodeSelectListener(this));
        episodeList.setAdapter(episodeAdapter);
        episodeList.setOnItemClickListener(new EpisodeItemClickListener(this, episodes));
    }

    /**
     * Opens the activity's episode dialog with the episode page URL and ids, handing it a
     * ShakeAnimationCallback, then logs analytics and posts a history entry for the series on
     * every play.
     */
    void playEpisode(Episode episode) {
        activity.showEpisodeDialog(episode.getPageurl(), MainActivity.Tab.tv_show.toString(),
                ShareHelper.ShareType.tvshow2.toString(), seriesId, episode.getId(), new ShakeAnimationCallback(this));
        AnalyticsManager.getInstance().track("tvshow_episode2", "id", episode.getId());
        recordHistory(seriesId);
    }

    /**
     * Fire-and-forget: HistoryCallback only prints the response.
     */
    private void recordHistory(String seriesId) {
        ApiRequest request = new ApiRequest();
        request.setup("url_history_set_tvshow", 0, new HistoryCallback(this));
        request.params.addParam("series_id", seriesId);
        request.execute2();
    }

    /**
     * The superclass handler runs first for every id; btnBack has no branch here, so only that
     * call acts on it.
     */
    @Override
    protected void onButtonClick(View view, int viewId) {
        super.onButtonClick(view, viewId);
        if (viewId == R.id.btn_home) {
            activity.getHomeHelper().showAsRoot();
        } else if (viewId == R.id.btn_download) {
            activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (viewId == R.id.btn_share) {
            if (series != null) {
                new ShareHelper(activity, ShareHelper.ShareType.tvshow2.toString(), seriesId, series.getName()).shareFrom("tvshowdetail");
            }
        } else if (viewId == R.id.btn_subscribe) {
            // The action follows TvShowManager's current state, not the button text, and then sets
            // text and background to match the new state.
            if (TvShowManager.containsSeries(seriesId)) {
                Event.event("VM_tvShow", "detail:unsubscribe");
                TvShowManager.removeSeries(seriesId);
                subscribeButton.setText("Subscribe");
                subscribeButton.setBackgroundResource(R.drawable.btn_dblue_selector);
                Toast.makeText(context, "Canceled", 0).show();
                AnalyticsManager.getInstance().track("tvshow_feed", "action", "delete", "id", seriesId);
            } else {
                Event.event("VM_tvShow", "detail:subscribe");
                TvShowManager.addSeries(series);
                subscribeButton.setText("Subscribed");
                subscribeButton.setBackgroundResource(R.drawable.btn_black);
                Toast.makeText(context, "Subscribe Success", 0).show();
                AnalyticsManager.getInstance().track("tvshow_feed", "action", "add", "id", seriesId);
            }
            // After either branch the home screen's TV show section is refreshed and the optional
            // listener set through setSubscriptionListener is notified.
            activity.getHomeHelper().refreshTvShow();
            if (subscriptionListener != null) {
                subscriptionListener.onSubscriptionChanged();
            }
        } else if (viewId == R.id.btnReport) {
            new ReportPage(activity, "tvshow", seriesId).hideAndShowPrevious(true);
        }
    }

    /**
     * Requests related series of the given type; LinkedSeriesCallback uses the same type string to
     * pick the row.
     */
    private void loadLinkedSeries(String type) {
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_link", 0, new LinkedSeriesCallback(this, type));
        request.params.addParam("series_id", seriesId);
        request.params.addParam("type", type);
        request.execute2();
    }

    /**
     * Reveals the same-show row and refills its container, so a second response replaces the cards
     * rather than appending.
     */
    void showSameTvshows(List<Series> series) {
        View sameLayout = findView(R.id.llyt_tvshow_like);
        sameLayout.setVisibility(View.VISIBLE);
        LinearLayout container = (LinearLayout) findView(R.id.llyt_tvshow_like_main);
        container.removeAllViews();
        addSeriesCards(series, container, "sametvshow");
    }

    /**
     * Same as showSameTvshows for the guess row, with cards tagged guesstvshow.
     */
    void showGuessTvshows(List<Series> series) {
        View guessLayout = findView(R.id.llyt_tvshow_guess);
        guessLayout.setVisibility(View.VISIBLE);
        LinearLayout container = (LinearLayout) findView(R.id.llyt_tvshow_guess_main);
        container.removeAllViews();
        addSeriesCards(series, container, "guesstvshow");
    }

    /**
     * Inflates one card per series with image, name and a SeriesCardClickListener carrying the row
     * type used in its analytics.
     */
    private void addSeriesCards(List<Series> series, ViewGroup container, String type) {
        for (Series item : series) {
            View view = LayoutInflater.from(activity).inflate(R.layout.lay_link_tvshow, null);
            ImageView img = (ImageView) view.findViewById(R.id.iv_image);
            activity.getImageLoader().displayImage(item.getImage(), img, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            name.setText(item.getName());
            view.setOnClickListener(new SeriesCardClickListener(this, item, type));
            container.addView(view);
        }
    }

    /**
     * Optional; when unset, subscribe toggles notify no one.
     */
    public void setSubscriptionListener(SubscriptionListener listener) {
        subscriptionListener = listener;
    }

    /**
     * Called after each subscribe or unsubscribe tap.
     */
    static interface SubscriptionListener {
        public abstract void onSubscriptionChanged();
    }
}
