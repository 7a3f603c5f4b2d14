/*
 * Grid adapter for the genre picker dialog that draws each genre as a one-line centered label,
 * with a checked background when its switch is "1". It reads the shared Genre list on every draw,
 * so the item click listener only has to flip a switch and call notifyDataSetChanged for the grid
 * to redraw.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CommonUtils;

import java.util.List;

public class GenreGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<Genre> genres;
    private AbsListView.LayoutParams itemParams;

    public GenreGridAdapter(Activity activity, List<Genre> genres) {
        this.activity = activity;
        this.genres = genres;
        // One layout shared by every cell: full width and 38 dp tall, converted to pixels once
        // here.
        itemParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(38, activity));
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Genre; the click listener indexes the list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh TextView is built on every call and the recycled view is ignored.
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setSingleLine(true);
        textView.setTextColor(activity.getResources().getColor(R.color.tv_color1));
        Genre genre = genres.get(i);
        if ("1".equals(genre.getSwitch())) {
            textView.setBackgroundResource(R.drawable.video_checked_selector);
        } else {
            textView.setBackgroundResource(R.drawable.video_check_selector);
        }
        textView.setText(genre.getName());
        textView.setLayoutParams(itemParams);
        return textView;
    }
}
