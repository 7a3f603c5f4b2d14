/*
 * Page listing the online TV channels for one Home menu entry. It requests channels by the entry's
 * tag, and ChannelListCallback stores the result in allChannels and shownChannels. Tapping a row
 * opens ChannelDetailView for the entry in shownChannels. The filter popup lists the
 * semicolon-separated categories from the entry's filter plus "All" and "Others". Picking one
 * rebuilds shownChannels from allChannels through filterChannels and redraws the list.
 */
package com.calbelio.vdownloader.onlinetv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.Home;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineTVPage extends ClickablePage {
  ProgressBar loadingBar;
  private TextView titleView;
  TextView infoView;
  private TextView filterLabel;
  ImageView filterIcon;
  ListView channelList;
  /**
   * Full server result, replaced on each load and never filtered in place.
   */
  List<ChannelInfo> allChannels;
  /**
   * Backing list for the current adapter. It is either allChannels itself or a new filtered copy.
   */
  List<ChannelInfo> shownChannels;
  private Home home;
  /**
   * Index into the popup's category list, where 0 is "All". It is kept between popup openings so
   * the last choice stays highlighted.
   */
  int selectedFilter = 0;

  @Override
  protected void onButtonClick(View v, int id) {
    super.onButtonClick(v, id);
    // The label and the arrow icon both open the same popup.
    if (id == R.id.onlinetv_channel_filtertv || id == R.id.onlinetv_channel_filter) {
      showFilterPopup(findView(R.id.onlinetv_page_filter));
    }
  }

  public OnlineTVPage(Context ctx, Home menu) {
    super(ctx, R.layout.onlinetv_page);

    screenName = "OnlineTV";
    home = menu;
    initViews();
  }

  private void initViews() {
    loadingBar = (ProgressBar) findView(R.id.loadingProgressBar);

    filterLabel = (TextView) findView(R.id.onlinetv_channel_filtertv);
    filterIcon = (ImageView) findView(R.id.onlinetv_channel_filter);

    setClickListeners(R.id.btnBack, R.id.onlinetv_channel_filtertv, R.id.onlinetv_channel_filter);

    channelList = (ListView) findView(R.id.onlinetv_listview);
    titleView = (TextView) findView(R.id.onlinetv_title);
    titleView.setText(home.getName());
    infoView = (TextView) findView(R.id.onlinetv_channel_info);

    String filter = home.getFilter();
    // Without filter categories the filter controls are hidden, so the popup cannot be opened.
    if (filter == null || filter.equals("")) {
      filterLabel.setVisibility(View.GONE);
      filterIcon.setVisibility(View.GONE);
    }

    loadChannels(home.getTag());
  }

  /**
   * Load channel data from server
   */
  private void loadChannels(String tag) {
    loadingBar.setVisibility(View.VISIBLE);

    ApiRequest req = new ApiRequest();
    req.setup("onlinetv_url", 24, new ChannelListCallback(this));
    req.params.addParam("category", tag);
    req.execute2();
  }

  /**
   * Rebuilds the adapter and click listener each time, so it must be called after every change to
   * shownChannels.
   */
  final void showChannels() {
    infoView.setText("Total " + shownChannels.size() + " Channels");

    ChannelListAdapter adapter = new ChannelListAdapter(activity, shownChannels);
    channelList.setAdapter(adapter);
    channelList.setOnItemClickListener(new ChannelDetailClickListener(this));
  }

  @SuppressLint("InflateParams")
  private void showFilterPopup(View anchor) {
    // Rebuilt on every opening in the same order, "All", the filter categories, then "Others", so
    // selectedFilter keeps pointing at the same name while the filter string is unchanged.
    List<String> categories = ChannelUtils.splitAddresses(home.getFilter(), ";");
    categories.add(0, "All");
    categories.add("Others");

    LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popup = inflator.inflate(R.layout.onlinetv_popup_lay, null);
    GridView filterGrid = (GridView) popup.findViewById(R.id.onlinetv_popup_gridview);

    CategoryTextAdapter adapter = new CategoryTextAdapter(activity, categories);
    adapter.setSelected(selectedFilter);
    filterGrid.setAdapter(adapter);
    filterGrid.setOnItemClickListener(new FilterItemClickListener(this, adapter, categories));

    filterIcon.setImageResource(R.drawable.filter_up);
    PopupWindow pop = CommonUtils.showPopup(anchor, popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pop.setOnDismissListener(new FilterPopupDismissListener(this));
  }

  /**
   * Does nothing until a load has filled allChannels, so filtering before the response arrives
   * leaves the list as it is.
   */
  void filterChannels(String name) {
    if (allChannels == null) {
      return;
    }

    shownChannels = new ArrayList<ChannelInfo>();
    if ("All".equals(name)) {
      shownChannels = allChannels;
    } else if ("Others".equals(name)) {
      List<String> categories = ChannelUtils.splitAddresses(home.getFilter(), ";");
      for (ChannelInfo channel : allChannels) {
        if (matchesNoFilter(categories, channel.getCategory())) {
          shownChannels.add(channel);
        }
      }
    } else {
      for (ChannelInfo channel : allChannels) {
        if (matchesCategory(name, channel.getCategory())) {
          shownChannels.add(channel);
        }
      }
    }
    showChannels();
  }

  /**
   * Splits the channel's category on ";" and compares each trimmed part exactly, so "News; Sports"
   * matches the name "Sports" but not "sports".
   */
  private boolean matchesCategory(String name, String category) {
    boolean match = false;
    String[] cates = category.split(";");
    for (int i = 0; i < cates.length; i++) {
      if (name.equals(cates[i].trim())) {
        match = true;
        break;
      }
    }

    return match;
  }

  // true when none of the channel's categories is one of the filter categories
  private boolean matchesNoFilter(List<String> categories, String category) {
    boolean match = true;
    String[] cates = category.split(";");
    // The break leaves only the inner loop. The outer loop goes on, but match can never turn back
    // to true, so one hit is enough to exclude the channel. Only the channel side is trimmed
    // before comparing.
    for (int i = 0; i < cates.length; i++) {
      for (String str : categories) {
        if (cates[i].trim().equals(str)) {
          match = false;
          break;
        }
      }
    }
    return match;
  }
}
