/*
 * Shows series in a two-column grid where each cell has an 11:7 image, a name, an update time and
 * an optional hot or new tag. When showFooter is set, the last position renders one shared
 * TvShowFooterView instead of a series. When showNewTag is set, each cell bind also requests that
 * series' detail, and GridItemUpdateCallback updates the cell's time text and tag from the
 * response.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class SeriesGridAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Series> seriesList;
    private boolean showFooter = false;
    private TvShowFooterView footerView;
    private boolean showNewTag;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;

    public SeriesGridAdapter2(Activity activity, List<Series> seriesList, boolean showNewTag) {
        this.inflater = LayoutInflater.from(activity);
        this.seriesList = seriesList;
        this.showNewTag = showNewTag;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        // The two columns share the screen width minus 30 dp. For example, on a 1080 px screen
        // with dpToPx giving 90, width is (1080 - 90) / 2 = 495 and height is 495 * 7 / 11 = 315,
        // with integer division truncating both.
        this.itemWidth = (metrics.widthPixels - CommonUtils.dpToPx(30f, activity)) / 2;
        this.itemHeight = (this.itemWidth * 7) / 11;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Series, so callers must index seriesList
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SeriesGridViewHolder viewHolder;

        // Show footer view when at the end of list
        if (showFooter && position == seriesList.size() - 1) {
            // The footer is created once and then reused. With showFooter on, the last series is
            // never drawn as a cell because the footer takes its slot, and each draw resets the
            // footer to state 1.
            if (footerView == null) {
                footerView = new TvShowFooterView(parent.getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(params);
            }
            setFooterState(1);
            return footerView;
        }

        // A recycled footer carries no holder in its tag, so it is replaced by a freshly inflated
        // cell instead of being cast.
        if (view == null || (view != null && view == footerView)) {
            view = inflater.inflate(R.layout.tvshow_ex_grid_item, null);
            viewHolder = new SeriesGridViewHolder();
            view.setTag(viewHolder);
            viewHolder.image = (ImageView) view.findViewById(R.id.ivItemImage);
            viewHolder.hotTag = (ImageView) view.findViewById(R.id.ivItemHot);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tvItemName);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tvItemTime);
            viewHolder.timeLayout = view.findViewById(R.id.layItemTime);
        } else {
            viewHolder = (SeriesGridViewHolder) view.getTag();
        }

        Series series = seriesList.get(position);
        viewHolder.nameText.setText(series.getName());

        // An empty update time hides the time row and clears the text, so a recycled cell shows no
        // old value.
        if ("".equals(series.getLastupdatetime())) {
            viewHolder.timeLayout.setVisibility(View.GONE);
            viewHolder.timeText.setText("");
        } else {
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(series.getLastupdatetime());
        }

        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader()
                .displayImage(series.getImage(), viewHolder.image, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

        // Force image dimensions (ratio 7/11)
        viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

        // Show hot/new tag
        String recommend = series.getRecommend();
        // The tag is made visible first and hidden only in the last branch, so recycled cells are
        // reset; a recommend of "1" takes precedence over the new tag.
        viewHolder.hotTag.setVisibility(View.VISIBLE);
        if (recommend != null && recommend.equals("1")) {
            viewHolder.hotTag.setImageResource(R.drawable.icon_hot_big);
        } else if (showNewTag && series.getIsUpdate()) {
            viewHolder.hotTag.setImageResource(R.drawable.icon_new_big);
        } else {
            viewHolder.hotTag.setVisibility(View.GONE);
        }

        // Fetch series detail to check for updates
        if (showNewTag) {
            // A request goes out on every bind, so scrolling a cell back into view asks again.
            loadSeriesDetail(series, viewHolder.timeText, viewHolder.hotTag);
        }

        return view;
    }

    public boolean getShowFooter() {
        return this.showFooter;
    }

    public void setShowFooter(boolean value) {
        this.showFooter = value;
    }

    public TvShowFooterView getFooterView() {
        return footerView;
    }

    /**
     * Does nothing until getView has created the footer.
     */
    public void setFooterState(int state) {
        if (footerView != null) {
            footerView.setState(state);
        }
    }

    private void loadSeriesDetail(final Series series, final TextView timeText, final ImageView hotTag) {
        ApiRequest request = new ApiRequest();
        // Sends the series id as the only parameter; the response goes to GridItemUpdateCallback,
        // bound to this cell's time text and tag view.
        request.setup("url_tvshow3_series", 12,
                new GridItemUpdateCallback(this, series, timeText, hotTag));
        request.params.addParam("series_id", series.getId());
        request.execute2();
    }

    private static class SeriesGridViewHolder {
        ImageView image;
        ImageView hotTag;
        TextView nameText;
        TextView timeText;
        View timeLayout;
    }
}
