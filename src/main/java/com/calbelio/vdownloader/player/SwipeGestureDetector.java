/*
 * Classifies one touch sequence as a click, a horizontal swipe or a vertical swipe, and reports
 * the movement since the last accepted sample in offset. A down event records the start point. The
 * first move past the slop fixes the direction. Later moves set offset only once they pass a
 * threshold and reset it to zero otherwise, so callers read offset or getOffsetRatio after each
 * event.
 */
package com.calbelio.vdownloader.player;

import android.view.MotionEvent;

import com.calbelio.vdownloader.utils.AppSettings;

public class SwipeGestureDetector {
	float offset;
	boolean startedLeftHalf;

	SwipeGestureDetector() {
	}

	/**
	 * Offset as a fraction of the stored width; for example, 108 px on a width of 1080 gives 0.1.
	 */
	float getOffsetRatio() {
		return offset != 0 ? offset / screenWidth : 0;
	}

	public boolean onTouchEvent(final MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			state = GestureState.Down;
			lastX = motionevent.getX();
			lastY = motionevent.getY();
			downX = lastX;
			downY = lastY;

		} else if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
			float x1 = motionevent.getX();
			float y1 = motionevent.getY();
			if (state == GestureState.Down) {
				float x = x1 - downX, y = y1 - downY;
				x = x < 0 ? -x : x;
				y = y < 0 ? -y : y;
				// Moves within 60 px of the down point in both axes keep the state Down, so
				// releasing there still counts as a click.
				if (x < touchSlop && y < touchSlop)
					return true;
				if (x > y)
					state = GestureState.LeftRight;
				else
					state = GestureState.UpDown;
				lastX = x1;
				lastY = y1;
			} else if (state == GestureState.LeftRight) {
				offset = lastX - x1;
				// Threshold is a fiftieth of the width, 21.6 px for 1080. Smaller moves leave
				// lastX unchanged, so they add up until the threshold is crossed.
				if (offset > screenWidth / 50 || offset < -screenWidth / 50) {
					lastX = x1;
					lastY = y1;
				} else
					offset = 0;
			} else if (state == GestureState.UpDown) {
				startedLeftHalf = (downX < screenHeight / 2 ? true : false);
				offset = lastY - y1;
				// Vertical moves use a thirtieth of the width as their threshold, for example 36
				// px for 1080, and add up the same way.
				if (offset > screenWidth / 30 || offset < -screenWidth / 30) {
					lastX = x1;
					lastY = y1;
				} else
					offset = 0;

			}

		} else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			if (state == GestureState.Down) {
				state = GestureState.Click;
			}
		}

		return true;
	}

	private float lastX;
	private float lastY;
	private float downX;
	private float downY;
	private float touchSlop = 60;
	/**
	 * Screen sizes are read from settings once, when the detector is constructed.
	 */
	private float screenHeight = AppSettings.getInt("h");
	private float screenWidth = AppSettings.getInt("w");
	GestureState state = GestureState.None;

	enum GestureState {
		None, Down, UpDown, LeftRight, Click, Cancle,
	}

}
