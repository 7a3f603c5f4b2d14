/*
 * Holds the category list for the category grid and binds each entry's name and icon to a recycled
 * cell. setCategories always replaces the whole list. getView uses a local drawable when the
 * entry's icon resource is zero or more; otherwise it loads the entry's icon URL through the main
 * activity's image loader with a default placeholder.
 */
package com.calbelio.vdownloader.country.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类适配器
 *
 * Country category adapter
 *
 */
public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CountryCategoryData> categories;

	/**
	 * 构造分类列表适配器
	 *
	 * @param context 上下文
	 */
	public CategoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		categories = new ArrayList<>();
	}

	/**
	 * 设置分类列表
	 *
	 * @param categoryList 新分类列表
	 */
	public void setCategories(List<CountryCategoryData> categoryList) {
		// Every call replaces the list; a null list leaves it empty.
		categories.clear();
		if (categoryList != null) {
			categories.addAll(categoryList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取分类
	 *
	 * @param position 位置
	 * @return 分类
	 */
	public CountryCategoryData getCategory(int position) {
		// Positions out of range give null instead of throwing.
		return categories != null && position >= 0 && position < categories.size() ? categories.get(position) : null;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the category; callers use getCategory for the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			// A new cell looks up its views once and stores them in its tag; recycled cells reuse
			// them.
			convertView = inflater.inflate(R.layout.country_category_item, null);
			holder = new CategoryViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivTvItemIcon);
			holder.txtName = (TextView) convertView.findViewById(R.id.tvTvItemName);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		CountryCategoryData category = categories.get(position);
		holder.txtName.setText(category.getName());
		// resolveIconRes gives -1 when the server sent an icon URL, so only then is the network
		// image loaded.
		if (category.getIconRes() >= 0) {
			holder.ivIcon.setImageResource(category.getIconRes());
		} else {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(category.getIcon(), holder.ivIcon, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));
		}
		return convertView;
	}

	/**
	 * 视图容器
	 *
	 */
	private static class CategoryViewHolder {
		ImageView ivIcon;

		TextView txtName;
	}
}
