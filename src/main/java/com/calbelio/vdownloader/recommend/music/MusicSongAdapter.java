/*
 * Lists an album's songs as numbered rows with name, duration and a download button, and can
 * switch into a select mode. Each bind attaches a new DownloadClickListener that reads this
 * adapter's package-visible listener at click time, so replacing the listener also affects rows
 * already on screen. Select mode, set by the package-visible inSelectMode flag, swaps the number
 * and download button for a checkbox whose image follows each song's mIsSelect. The adapter does
 * not refresh itself when either value changes, so callers must refresh the list.
 */
package com.calbelio.vdownloader.recommend.music;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class MusicSongAdapter extends BaseAdapter {
	/**
	 * When true, rows hide the number and download button and show the checkbox; it is read only
	 * inside getView.
	 */
	boolean inSelectMode;

	public MusicSongAdapter(Activity activity, List<MusicSong> listSong, OnSongDownloadListener listener) {
		inflater = LayoutInflater.from(activity);
		this.songs = listSong;
		this.listener = listener;
		ctx = activity;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_detail_item, null);
			holder = new SongViewHolder();
			convertView.setTag(holder);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_item_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.desView = (TextView) convertView.findViewById(R.id.tv_item_des);
			holder.downloadButton = (Button) convertView.findViewById(R.id.btn_item_download);

		} else {
			holder = (SongViewHolder) convertView.getTag();
		}

		MusicSong song = songs.get(position);

		// Row numbers start at 1: position 0 shows "1".
		final String num = String.valueOf(position + 1);
		holder.numView.setText(num);
		holder.nameView.setText(song.getSong_name());
		holder.desView.setText(song.getDuration());
		// Replaced on every bind so a recycled row never downloads the song it showed before.
		holder.downloadButton.setOnClickListener(new DownloadClickListener(this, song));

		((ImageView) convertView.findViewById(R.id.btnCheck)).setImageResource(song.mIsSelect ? R.drawable.check_on : R.drawable.check_off);
		convertView.findViewById(R.id.btn_item_download).setVisibility(inSelectMode ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.btnCheck).setVisibility(inSelectMode ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.tv_item_num).setVisibility(inSelectMode ? View.GONE: View.VISIBLE);
		return convertView;
	}

	private static class SongViewHolder {
		TextView numView;
		TextView nameView;
		TextView desView;
		Button downloadButton;
	}

	private LayoutInflater inflater;
	private List<MusicSong> songs;
	private Context ctx;

	OnSongDownloadListener listener;

	public interface OnSongDownloadListener {
		void onDownload(MusicSong song);
	}
}
