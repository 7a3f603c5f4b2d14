/*
 * Backs the three-cell module grid, with one cell per entry of moduleTitles: video at index 0,
 * music at 1 and private video at 2. Parallel three-element arrays hold each cell's icon, count,
 * size, new-media flag and new-media count. Each setter writes all three slots and calls
 * notifyDataSetChanged so getView redraws. The background and icons come from SkinResources
 * through loadSkinValues, which runs in the constructor and again on each skin change.
 */
package com.calbelio.vdownloader.media.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.FormatUtils;

public class LocalModuleAdapter extends BaseAdapter {

    /**
     * Public and static because LocalMediaFragment.openModule maps grid positions to modules
     * through it. Its order fixes what each index means in every array below.
     */
    public static final int[] moduleTitles = new int[]{
            R.string.media_local_module_video,
            R.string.media_local_module_music,
            R.string.media_local_module_private_video
    };

	private int backgroundRes;
	/**
	 * Its length of 3 sets getCount, so every array here must match the length of moduleTitles or
	 * getView indexes past an end.
	 */
	private int[] moduleIcons = new int[3];
    private int[] moduleCounts = new int[3];
    private long[] moduleSizes = new long[3];
    private boolean[] moduleFlags = new boolean[3];
    private int[] moduleStates = new int[3];
    private Context context;

    /**
     * Loads the background and icons before the setters run, so the first getView has them, and
     * starts every cell at zero until the fragment's first refreshCounts.
     */
    public LocalModuleAdapter(Context context) {
    	this.context = context;
        loadSkinValues();
        setCounts(0, 0, 0);
        setSizes(0L, 0L, 0L);
        setFlags(false, false, false);
        setStates(0, 0, 0);
    }

    /**
     * Each of the four setters takes values in video, music, private video order and writes them
     * to slots 0, 1 and 2.
     */
    public void setCounts(int v, int m, int pv) {
        if (moduleCounts != null) {
            moduleCounts[0] = v;
            moduleCounts[1] = m;
            moduleCounts[2] = pv;
            notifyDataSetChanged();
        }
    }

    public void setSizes(long v, long m, long pv) {
        if (moduleSizes != null) {
            moduleSizes[0] = v;
            moduleSizes[1] = m;
            moduleSizes[2] = pv;
            notifyDataSetChanged();
        }
    }

    public void setFlags(boolean v, boolean m, boolean pv) {
        if (moduleFlags != null) {
            moduleFlags[0] = v;
            moduleFlags[1] = m;
            moduleFlags[2] = pv;
            notifyDataSetChanged();
        }
    }

    public void setStates(int v, int m, int pv) {
        if (moduleStates != null) {
            moduleStates[0] = v;
            moduleStates[1] = m;
            moduleStates[2] = pv;
            notifyDataSetChanged();
        }
    }

	/**
	 * Stores resource ids only. A caller must then call notifyDataSetChanged for cells already on
	 * screen to pick them up, as SkinUpdateListener does.
	 */
	public void loadSkinValues(){
		this.backgroundRes = SkinResources.getLocalModuleBg(context);
		this.moduleIcons[0] = SkinResources.getLocalVideoIcon(context);
		this.moduleIcons[1] = SkinResources.getLocalMusicIcon(context);
        this.moduleIcons[2] = SkinResources.getPrivateVideoIcon(context);
	}

	// One cell per module; the private video cell is the only way into the private videos.
	@Override
	public int getCount() {
		return null == moduleIcons ? 0 : moduleIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled view and its ViewHolder from the tag when one is passed in; otherwise it
	 * inflates media_local_model_item and caches its four child views. Every visible property,
	 * background included, is set on each call because a recycled view may still carry another
	 * position's values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
    	if(null == convertView){
    		holder = new ViewHolder();
    		convertView = View.inflate(context, R.layout.media_local_model_item, null);
    		holder.iconView = (ImageView) convertView.findViewById(R.id.iv_module);
    		holder.nameView = (TextView) convertView.findViewById(R.id.tv_module_name);
    		holder.countView = (TextView) convertView.findViewById(R.id.tv_module_data_count);
    		holder.sizeView = (TextView) convertView.findViewById(R.id.tv_module_data_size);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
		convertView.setBackgroundResource(backgroundRes);
    	holder.titleRes = moduleTitles[position];
        holder.iconView.setImageResource(moduleIcons[position]);
		holder.nameView.setText(moduleTitles[position]);
		updateVisibility(holder, position);

        // Positions 0 and 1 show a count and a formatted size. Position 2 shows fixed
        // private-space text.
        if (position < 2) {
            // With a video count of 12 the count text is "12", a space, then the data-count tip
            // string.
            holder.countView.setText(String.valueOf(moduleCounts[position]) + " " + context.getString(R.string.media_local_module_data_count_tips));
            holder.sizeView.setText(FormatUtils.formatSize(moduleSizes[position]) + " " + context.getString(R.string.media_local_module_data_count_tips));
        } else {
            holder.countView.setText(context.getString(R.string.media_local_module_data_private_space_tips_start));
            holder.sizeView.setText(context.getString(R.string.media_local_module_data_private_space_tips_end));
        }

    	return convertView;
	}
	
	/**
	 * Cached in the row's tag so getView skips findViewById on recycled rows.
	 */
	static class ViewHolder{
		public int titleRes;
		public ImageView iconView;
		public TextView nameView;
		public TextView countView;
		public TextView sizeView;
	}

	/**
	 * Hides count and size with INVISIBLE, which keeps the cell's layout, only when that module's
	 * count is negative; a count of zero still shows. The private video cell always shows both,
	 * since they hold fixed text. Example: setCounts(-1, 4, 0) hides the video cell's texts and
	 * shows the music cell's.
	 */
	private void updateVisibility(ViewHolder holder, int position) {
        if (holder == null || moduleCounts == null) {
            return;
        }
		try {
            switch (position) {
                case 0:
                    if (moduleCounts[0] < 0) {
                        holder.countView.setVisibility(View.INVISIBLE);
                        holder.sizeView .setVisibility(View.INVISIBLE);
                    } else {
                        holder.countView.setVisibility(View.VISIBLE);
                        holder.sizeView .setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (moduleCounts[1] < 0) {
                        holder.countView.setVisibility(View.INVISIBLE);
                        holder.sizeView .setVisibility(View.INVISIBLE);
                    } else {
                        holder.countView.setVisibility(View.VISIBLE);
                        holder.sizeView .setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.sizeView .setVisibility(View.VISIBLE);
                    break;
            }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
