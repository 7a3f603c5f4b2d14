/*
 * Opens the video dialog for one search result when its row button is tapped, and records the tap
 * with the keyword and source held by the adapter.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class VideoClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final HotItem item;
    final int position;


    VideoClickListener(VideoAdapter adapter, HotItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The result URL is passed with the search tab's name; the remaining arguments are null.
        WapkaApplication.getInstance().getMainActivity()
                .showVideoDialogWithReferer(item.getUrl(),
                        MainActivity.Tab.youtube_search.toString(), null, null, null, null);

        // Logs the same event and fields as a row tap in ItemClickListener.
        AnalyticsManager.getInstance().track("searchx_result",
                "key_word", adapter.keyword,
                "type", "YVideo",
                "from", adapter.source,
                "id", item.getId(),
                "position", position
        );
    }
}
