/*
 * Grid adapter for MusicItem cards that, while footerVisible is set, shows a FooterView in the
 * last position instead of a card. The footer is created on the first bind of that position, sized
 * to the full screen width, and set to state 1 each time it is bound. setFooterStatus lets callers
 * change that state later and does nothing before the footer exists. Card cells use the same
 * square sizing and holder recycling as the other grid adapters.
 */
package com.calbelio.vdownloader.recommend.music;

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
import com.calbelio.vdownloader.recommend.fullmovie.FooterView;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class FooterCardAdapter extends BaseAdapter {

	public FooterCardAdapter(Activity activity, List<MusicItem> listCard) {
		inflater = LayoutInflater.from(activity);
		this.cards = listCard;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// (screen width - 44dp) / 3, e.g. 1080px with 44dp at 132px gives 316px. screenWidth is
		// kept as a field because the footer's width also uses it.
		itemWidth = (screenWidth - CommonUtils.dpToPx(44.0F, activity)) / 3;
		itemHeight = itemWidth;
	}
	
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the card object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// While the footer is visible, the last position shows the footer instead of a card
		if (footerVisible) {
			// The footer takes the slot of the last list entry, so with footerVisible set the last
			// card is not drawn; with 5 cards, positions 0 to 3 are cards and position 4 is the
			// footer.
			if (position == cards.size() - 1) {
				if (footer == null) {
					footer = new FooterView(parent.getContext());
					AbsListView.LayoutParams lps = new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT);
					footer.setLayoutParams(lps);
				}
				// Every bind of the footer puts it back into state 1, replacing any state set
				// earlier through setFooterStatus.
				setFooterStatus(1);
				convertView = footer;
				return convertView;
			} 
		}

		CardViewHolder holder = null;

		// The footer carries no holder tag, so a footer handed back for recycling is not reused as
		// a card cell; a fresh cell is inflated instead.
		if (convertView == null || convertView == footer) {

			convertView = inflater.inflate(R.layout.music_grid_item, null);

			holder = new CardViewHolder();
			convertView.setTag(holder);
			holder.cover = (ImageView) convertView.findViewById(R.id.ivMusicGridItem);
			holder.title = (TextView) convertView.findViewById(R.id.tvMusicGridItem);
			holder.count = (TextView) convertView.findViewById(R.id.tvItemNum);
			holder.countLayout = convertView.findViewById(R.id.rlytItemNum);

		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		MusicItem card = cards.get(position);

		holder.title.setText(card.getTitle());
		if (card.getSongNum() != null && !card.getSongNum().equals("")) {
			holder.count.setText(card.getSongNum());
			holder.countLayout.setVisibility(View.VISIBLE);
		} else {
			holder.count.setText("");
			holder.countLayout.setVisibility(View.GONE);
		}

		if (card.getImageUrl() != null && !card.getImageUrl().equals("")) {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(card.getImageUrl(), holder.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
		} else {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(null, holder.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
		}

		holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

		return convertView;
	}

	private static class CardViewHolder {
		ImageView cover;
		TextView title;
		TextView count;
		View countLayout;
	}

	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;
	private int screenWidth;

	private List<MusicItem> cards;

	/**
	 * When true, getView renders the footer at the last position. The adapter does not notify
	 * observers when this flag changes, so callers must refresh the list for a change to show.
	 */
	private boolean footerVisible = false;
	private FooterView footer;

	public boolean isFooterVisible() {
		return footerVisible;
	}

	public void setFooterVisible(boolean footerVisible) {
		this.footerVisible = footerVisible;
	}

	/**
	 * Null until the last position has been bound at least once while the footer was visible.
	 */
	public FooterView getFooter() {
		return footer;
	}

	public void setFooterStatus(int status) {
		if (footer != null) {
			footer.setState(status);
		}
	}

}
