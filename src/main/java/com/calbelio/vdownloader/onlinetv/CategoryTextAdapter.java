/*
 * Renders each string in the list as a centred, single-line text cell, and draws the cell at the
 * selected index with a different background and white text.
 */
package com.calbelio.vdownloader.onlinetv;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class CategoryTextAdapter extends BaseAdapter{

	private List<String> items;
	/**
	 * -1 matches no position, so no cell looks selected until setSelected is called.
	 */
	private int selected =-1;
	private Activity activity;
	
	public CategoryTextAdapter(Activity activity,List<String> items){
		this.activity=activity;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View convertView,ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored, so no state from an
		// earlier row can leak into this one.
		TextView text = new TextView(activity);
		text.setText(items.get(position));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(15);	
		text.setSingleLine(true);
		text.setPadding(0, 5, 0, 5);
		// The default colour is set first. For the selected cell it is then overridden with white,
		// which sits on the selected background drawable.
		text.setTextColor(activity.getResources().getColor(R.color.onlinetv_tv_color));
		if(position == selected){
			text.setBackgroundResource(R.drawable.onlinetv_select_btn_selector);
			text.setTextColor(activity.getResources().getColor(R.color.white));
		}else{
			text.setBackgroundResource(R.drawable.onlinetv_btn_selector);
		}
		
		return text;
	}
	
	/**
	 * Only stores the index. The caller must trigger a refresh, such as notifyDataSetChanged, for
	 * the change to show.
	 */
	public void setSelected(int p){
		this.selected=p;
	}

}
