/*
 * Scroll view that reports every scroll position change to one optional listener and never scrolls
 * by itself to bring a focused child into view.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	/**
	 * Holds at most one listener; setting another replaces it, and null stops notifications.
	 */
	private OnScrollListener listener = null;
	
	public ObservableScrollView(Context context) {
		super(context);
	}
	
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int old_x, int old_y) {
		// The superclass runs first, so its own scroll handling is done before the listener is
		// told.
		super.onScrollChanged(x, y, old_x, old_y);

		// 通知监听器
		if (listener != null) {
			listener.onScrolled(this, x, y, old_x, old_y);
		}
	}
	
	/**
	 * 返回0，不为显示获得焦点的子视图而自动滚动
	 * @param rectangle
	 * @return 0
	 */
    @Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rectangle) {
		return 0;
	}

	/**
	 * ScrollView滚动监听器接口
	 */
	public interface OnScrollListener {
		/**
		 * ScrollView滚动通知回调
		 * @param observable - 可观测的ScrollView
		 * @param x - 当前水平位置
		 * @param y - 当前垂直位置
		 * @param old_x - 原水平位置
		 * @param old_y - 原垂直位置
		 */
		public void onScrolled(ObservableScrollView observable, int x, int y, int old_x, int old_y);
	}
}
