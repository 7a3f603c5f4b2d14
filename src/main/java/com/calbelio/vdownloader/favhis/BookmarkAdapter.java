/*
 * Adapts a list of bookmarks to list rows and shows them newest first by reading the backing list
 * from its end, so row position p maps to index size - p - 1. Each row shows a name, a URL and an
 * icon. While select mode is on, the icon reflects the bookmark's selection state; otherwise it is
 * a fixed arrow. The list is held by reference, so changes the owning fragment makes to it appear
 * after notifyDataSetChanged.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Bookmark> bookmarks;

	private boolean selectMode = false;

	public BookmarkAdapter(Activity context, List<Bookmark> bookmarks) {
		this.inflater = LayoutInflater.from(context);
		this.bookmarks = bookmarks;
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		// With five bookmarks, position 0 returns index 4 and position 4 returns index 0, the same
		// mapping that getView and the click listener use.
		return bookmarks.get(bookmarks.size() - position - 1);
	}

	@Override
	public long getItemId(int position) {
		// The id is the display position, not the index in the backing list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		// Rows are recycled: only a fresh row inflates the layout and looks up its child views,
		// and a recycled row reuses the holder stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.favorite_bookmark_item, null);

			holder = new ViewHolder();
			view.setTag(holder);

			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.urlView = (TextView) view
					.findViewById(R.id.url);
			holder.selectIcon = (ImageView) view.findViewById(R.id.ivSelect);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Bookmarks are shown in reverse order, newest first
		Bookmark bookmark = bookmarks.get(bookmarks.size() - position - 1);
		holder.nameView.setText(bookmark.getName());
		holder.urlView.setText(bookmark.getUrl());

		if (selectMode) {
			if (bookmark.getSelect())
				holder.selectIcon.setImageResource(R.drawable.ic_selected);
			else
				holder.selectIcon.setImageResource(R.drawable.ic_unselect);
		} else
			holder.selectIcon.setImageResource(R.drawable.ic_right);

		return view;
	}

	static class ViewHolder {
		TextView nameView;
		TextView urlView;
		ImageView selectIcon;
	}

	/**
	 * Only stores the flag; the caller must call notifyDataSetChanged before visible rows swap
	 * their icons.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

}
