/*
 * Shows a list of episodes, one row each with the episode's name, a thumbnail loaded through the
 * main activity's image loader, and a download button. Rows are recycled: the ViewHolder is stored
 * as the row's tag, so findViewById runs only when a row is first inflated. Each time a row is
 * bound it gets a new EpisodeDownloadClickListener holding that row's position. On click, the
 * listener reads the listener and episodes fields back from this adapter.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class EpisodeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity act;
    /**
     * May be null, in which case download clicks do nothing. It is package-private so
     * EpisodeDownloadClickListener can read it.
     */
    EpisodeClickListener listener;
    /**
     * The list is kept by reference, so getCount and the click handlers always see its current
     * contents.
     */
    List<Episode> episodes;

    private static class ViewHolder {
        Button downloadButton;
        TextView nameText;
        ImageView thumbnail;
    }

    public interface EpisodeClickListener {
        void onEpisodeClick(Episode episode);
    }

    public EpisodeAdapter(Activity activity, List<Episode> list, EpisodeClickListener episodeClickListener) {
        this.inflater = LayoutInflater.from(activity);
        this.episodes = list;
        this.listener = episodeClickListener;
        this.act = activity;
    }

    @Override
    public int getCount() {
        return this.episodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Episode, so callers must use
        // episodes.get to reach the data.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent, so the layout's root layout parameters are not
            // applied.
            convertView = this.inflater.inflate(R.layout.tvshow_episode_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.downloadButton = (Button) convertView.findViewById(R.id.btn_item_download);
            VDUtil.checkDownloadView((Context) this.act, convertView, R.id.btn_item_download);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(((Episode) this.episodes.get(position)).getName());
        WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(((Episode) this.episodes.get(position)).getImage(), holder.thumbnail, ImageOptions.buildDisplayOptions((int) R.drawable.image_default_livetv));
        // A new listener replaces the one left from the row's earlier position, so a recycled
        // button always reports the position it now shows.
        holder.downloadButton.setOnClickListener(new EpisodeDownloadClickListener(this, position));
        return convertView;
    }
}
