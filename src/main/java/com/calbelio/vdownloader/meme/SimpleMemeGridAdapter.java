/*
 * Lays out meme thumbnails three to a row, so list positions are rows, not items. A row view is
 * inflated once, its three image views are sized square and kept in a holder, and it is rebound on
 * reuse, with cells past the end showing white. A tap passes the absolute item index to
 * SimpleGridItemClickListener, which reads this adapter's context, items and listener.
 */
package com.calbelio.vdownloader.meme;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SimpleMemeGridAdapter extends BaseAdapter {

    Context context;

    private LayoutInflater inflater;

    List<MemeItem> items;

    private int itemWidth;

    /**
     * Handed to every detail page opened from this grid.
     */
    MemeDetailPage.MemeDeletedListener listener;

    public SimpleMemeGridAdapter(Context context, List<MemeItem> items, MemeDetailPage.MemeDeletedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cell side is the screen width less 46dp, split into three; for example, a 1080 px
        // screen where 46dp comes to 138 px gives (1080 - 138) / 3 = 314 px.
        itemWidth = (metrics.widthPixels - CommonUtils.dpToPx(46.0F, context)) / 3;
    }

    private int itemsPerRow = 3;

    @Override
    public int getCount() {
        // The row count is the item count divided by three, rounded up: 7 items give 2 rows plus 1
        // for the remainder, so 3 rows. A null list gives 0.
        int rows = (items != null ? items.size() / itemsPerRow : 0);
        if (items != null && items.size() % itemsPerRow > 0) {
            rows++;
        }
        return rows;
    }

    @Override
    public Object getItem(int position) {
        return (items != null ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GridViewHolder holder;
        if (view == null) {
            holder = new GridViewHolder();
            // Sizes are set only when inflating, because a reused row view already carries them.
            view = inflater.inflate(R.layout.meme_tag_list_item, null);

            holder.thumb1 = (ImageView) view.findViewById(R.id.img_0);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.thumb1.getLayoutParams();
            params1.width = itemWidth;
            params1.height = itemWidth;

            holder.thumb2 = (ImageView) view.findViewById(R.id.img_1);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.thumb2.getLayoutParams();
            params2.width = itemWidth;
            params2.height = itemWidth;

            holder.thumb3 = (ImageView) view.findViewById(R.id.img_2);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.thumb3.getLayoutParams();
            params3.width = itemWidth;
            params3.height = itemWidth;
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }


        //bind the first image
        bindImage(items.get(itemsPerRow * position), holder.thumb1, itemsPerRow * position);

        //bind the second image
        if (itemsPerRow * position + 1 < items.size()) {
            // Row p shows items 3p, 3p+1 and 3p+2. With 7 items, row 2 binds item 6 and paints the
            // other two cells white. The first cell always has an item, because getCount counts
            // only rows that hold at least one.
            bindImage(items.get(itemsPerRow * position + 1), holder.thumb2, itemsPerRow * position + 1);
        } else {
            holder.thumb2.setImageResource(R.color.white);
        }

        //bind the third image
        if (itemsPerRow * position + 2 < items.size()) {
            bindImage(items.get(itemsPerRow * position + 2), holder.thumb3, itemsPerRow * position + 2);
        } else {
            holder.thumb3.setImageResource(R.color.white);
        }
        return view;
    }

    private void bindImage(MemeItem memeItem, ImageView iv, int position) {
        // Loads the thumbnail URL with a placeholder. The listener gets the absolute item index,
        // so the detail page opens on that item.
        ImageLoader.getInstance().displayImage(memeItem.getThumbUrl(), iv, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
        iv.setOnClickListener(new SimpleGridItemClickListener(this, position));
    }


    private class GridViewHolder {
        public ImageView thumb1;
        public ImageView thumb2;
        public ImageView thumb3;
    }
}
