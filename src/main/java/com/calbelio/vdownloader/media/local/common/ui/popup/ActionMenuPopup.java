package com.calbelio.vdownloader.media.local.common.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu: one row per icon and title, paired by index. A tap closes the menu and reports
 * the row's index. In a checkable menu (the sort menus) the row set with setCheckedItem is shown
 * in bold on a tinted background.
 */
public class ActionMenuPopup extends PopupWindow {

	public interface ActionMenuListener {
		void onMenuItemClick(int position);
	}

	private static final int CHECKED_COLOR = Color.parseColor("#FFE0E0");

	private final boolean checkable;
	private final LinearLayout rows;
	private ActionMenuListener listener;

	public ActionMenuPopup(Context context, int[] icons, int[] titles, boolean checkable) {
		super(context);
		this.checkable = checkable;

		int padding = dp(context, 12);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < titles.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding * 2, padding);

			if (icons != null && i < icons.length) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(icons[i]);
				row.addView(icon, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
			}

			TextView title = new TextView(context);
			title.setText(titles[i]);
			title.setTextColor(Color.BLACK);
			title.setPadding(padding, 0, 0, 0);
			row.addView(title);

			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onMenuItemClick(position);
					}
				}
			});
			rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		setContentView(rows);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setListener(ActionMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks one row as the current choice. Ignored unless the menu is checkable.
	 */
	public void setCheckedItem(int position) {
		if (!checkable) {
			return;
		}
		for (int i = 0; i < rows.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) rows.getChildAt(i);
			boolean checked = i == position;
			row.setSelected(checked);
			row.setBackgroundColor(checked ? CHECKED_COLOR : Color.WHITE);
			TextView title = (TextView) row.getChildAt(row.getChildCount() - 1);
			title.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
