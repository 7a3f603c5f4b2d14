/*
 * Pager that takes every touch from its own children and decides, on each move event, whether its
 * parent may intercept the gesture. A down event blocks the parent. A mostly vertical drag, or a
 * horizontal drag past the first or last page, releases it, and other horizontal drags stay here.
 * An up event within 50 px of the down point is reported to the registered TapListener.
 */
package com.calbelio.vdownloader.home;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	/**
	 * -1 means no page count is known, so every horizontal drag stays with this pager; with a
	 * count, the edge pages release outward drags.
	 */
	private int pageCount = -1;
	private PointF downPoint = new PointF();
	private PointF currentPoint = new PointF();
	private TapListener tapListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning true sends every event, even one starting on a child view, to onTouchEvent, so
	 * children never get touches and taps reach callers only through TapListener.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		currentPoint.x = e.getX();
		currentPoint.y = e.getY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = e.getX();
			downPoint.y = e.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(currentPoint.x - downPoint.x);
			float dy = Math.abs(currentPoint.y - downPoint.y);
			if (dy > dx) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			else if (pageCount == -1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			else {
				// Signed offset, positive for a rightward drag: with pageCount 3, a rightward drag
				// on item 0 or a leftward one on item 2 lets the parent take over.
				float dvvx = currentPoint.x - downPoint.x;
				int currentItem = getCurrentItem();
				int page = pageCount - 1;
				if ((dvvx > 0 && currentItem == 0)
						|| (dvvx < 0 && currentItem == page)) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			float dx = Math.abs(currentPoint.x - downPoint.x);
			float dy = Math.abs(currentPoint.y - downPoint.y);
			// Under 50 px on both axes counts as a tap, and this up event is still passed to
			// super so any drag in progress ends.
			if (dx < 50 && dy < 50) {
				notifyTap();
				super.onTouchEvent(e);
				return true;
			}
		}
		return super.onTouchEvent(e);
	}

	public void notifyTap() {
		if (tapListener != null) {
			tapListener.onTap();
		}
	}

	public void setTapListener(TapListener tapListener) {
		this.tapListener = tapListener;
	}

	public interface TapListener {
		void onTap();
	}
}
