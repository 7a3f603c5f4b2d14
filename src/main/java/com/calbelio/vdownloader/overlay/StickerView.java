/*
 * Displays a base bitmap with stickers layered on it and turns touch input into selecting,
 * dragging, deleting, scaling and rotating them. The sticker list is kept in draw order, so its
 * last item is painted on top. Selection is stored as each sticker's visible flag:
 * getActiveSticker returns the first visible one, and addSticker and ACTION_DOWN hide all the
 * others. onTouchEvent sends one-finger events to handleSingleTouch and multi-finger events to
 * handleMultiTouch, which share the start fields recorded at a down event and read on later move
 * events. A short tap on a locked active sticker is reported through StickerListener.
 */
package com.calbelio.vdownloader.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
	private Bitmap bitmap;
	private List<StickerItem> stickers = new ArrayList<StickerItem>();
	private Paint paint = new Paint();
	private Rect bounds;
	/**
	 * Scale given to each added sticker unless its keepScale flag is set.
	 */
	private float initialScale = 0.4f;
	/**
	 * Set on ACTION_DOWN by which part of the active sticker was hit; ACTION_MOVE reads them and
	 * ACTION_UP clears both.
	 */
	private boolean dragging = false;
	private boolean rotating = false;
	/**
	 * Finger distance, sticker scale, sticker rotation and gesture angle captured when a gesture
	 * starts; move events compute new values relative to these.
	 */
	private float startDistance = 0.0f;
	private float startScale = 0.0f;
	private float startAngle = 0.0f;
	private float startGestureAngle = 0.0f;
	private Point lastTouch = new Point(0, 0);
	private long downTime = 0;
	private boolean multiSelect;

	public StickerView(Context context, Bitmap btm) {
		super(context);
		bitmap = btm;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Clip rectangle for drawing, and the area a dragged sticker's center must stay inside; it
		// matches the bitmap's size at the origin.
		bounds = new Rect(0, 0, width, height);
	}

	public void setMultiSelect(boolean multi) {
		multiSelect = multi;
	}

	public void addSticker(StickerItem sticker) {
		if (sticker != null) {
			// Without multi-select the new sticker replaces all existing ones.
			if (!multiSelect) {
				if (stickers != null) {
					stickers.clear();
				}
			}

			sticker.setVisible(true);
			if (!sticker.keepScale) {
				sticker.setScale(initialScale);
			}

			// Hide every earlier sticker so the new one, added last and left visible, becomes the
			// only selected and top-most item.
			for (int i = 0; i < stickers.size(); i++) {
				stickers.get(i).setVisible(false);
			}

			stickers.add(sticker);
			invalidate();// re draw view
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Image and stickers are clipped to the bitmap area; handles are drawn after the restore
		// so they can reach past its edges.
		int sc = canvas.save();
		canvas.clipRect(bounds);

		canvas.drawBitmap(bitmap, 0, 0, paint);

		drawStickers(canvas);

		canvas.restoreToCount(sc);

		for (StickerItem curr : stickers) {
			if (curr != null) {
				if (curr.getVisible()) {
					curr.drawHandles(canvas);
				}
			}
		}
	}

	public void clearSelection() {
		StickerItem sticker = getActiveSticker();

		if (sticker != null) {
			sticker.setVisible(false);
		}

		invalidate();
	}

	public void redraw() {
		invalidate();
	}

	public void removeSticker(String text) {
		// Removes each sticker whose trimmed text equals the argument, stepping the index back
		// after a removal so the next item is not skipped. Any exception, including a cast failure
		// for a sticker that is not a TextSticker, ends the loop and is printed, and the view is
		// still redrawn.
		try {
			for (int i = 0; i < stickers.size(); i++) {
				StickerItem sticker = stickers.get(i);
				if (sticker != null) {
					TextSticker tSticker = (TextSticker) sticker;
					if (tSticker != null) {
						String currString = tSticker.getText().trim();
						if (currString != null) {
							if (currString.equals(text)) {
								stickers.remove(i);
								i--;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getPointerCount() == 1) {
			handleSingleTouch(e);
		} else {
			handleMultiTouch(e);
		}

		// Redraws after every event and returns true so the view keeps receiving the rest of the
		// gesture.
		invalidate();
		super.onTouchEvent(e);
		return true;
	}

	/**
	 * Written by both touch handlers as the distance and angle of the current touch.
	 */
	float pinchDistance;
	float rotationAngle;

	private void handleMultiTouch(MotionEvent event) {
		int action = (event.getAction() & MotionEvent.ACTION_MASK);

		float a;
		float b;
		float c;
		float d;
		float scale;
		float delta;

		// scale
		// rotate
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			a = event.getX(0);
			b = event.getX(1);
			c = event.getY(0);
			d = event.getY(1);

			// a and b become the x and y offsets between the two fingers, so pinchDistance is
			// their distance and atan2(a, b) is the angle measured from the y axis.
			a = b - a;
			b = d - c;
			pinchDistance = (float) Math.sqrt((a * a + b * b));
			startDistance = pinchDistance;

			startGestureAngle = (float) Math.toDegrees(Math.atan2(a, b));

			// Only the first visible sticker, the active one, supplies the start scale and angle.
			for (StickerItem curr : stickers) {
				if (curr.getVisible()) {
					startScale = curr.getScale();
					startAngle = curr.getRotation();
					break;
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			a = event.getX(0);
			b = event.getX(1);
			c = event.getY(0);
			d = event.getY(1);

			a = b - a;
			b = d - c;
			pinchDistance = (float) Math.sqrt((a * a + b * b));

			// Do the resize
			scale = (pinchDistance / startDistance) * startScale;

			// check for rotating

			rotationAngle = (float) Math.toDegrees(Math.atan2(a, b));
			// Scale follows the ratio of finger distances: going from 100 px to 150 px with a
			// start scale of 0.4 gives 0.6. delta is how far the finger angle turned since the
			// down event, and it is added to the sticker's start rotation below.
			delta = startGestureAngle - rotationAngle;

			for (StickerItem curr : stickers) {
				// A move whose scale falls outside the open range 0.1 to 10 changes neither scale
				// nor rotation.
				if (curr.getVisible() && scale < 10.0f && scale > 0.1f) {

					float angleDelta = (delta + startAngle)
							/ 1.0f;
					angleDelta = Math.round(angleDelta);

					// Only one property changes per event: the scale change is doubled and
					// compared with the rotation change in whole degrees, so a scale step from
					// 0.60 to 0.65 (0.1 after doubling) loses to a 1 degree turn.
					float scaleDelta = (scale - curr.getScale()) * 2.0f;
					float rotationDelta = angleDelta - curr.getRotation();

					// favor rotate over scale and allow a little twiggle
					if (Math.abs(scaleDelta) > Math.abs(rotationDelta)) {
						curr.setScale(scale);
					} else {
						// Java's remainder keeps the sign, so the stored rotation stays within
						// -359 to 359 degrees.
						curr.setRotation(angleDelta % 360);
					}

					break;
				}
			}
			break;
		}
	}

	/**
	 * Returns the first sticker with its visible flag set, or null when none is.
	 */
	public StickerItem getActiveSticker() {
		for (StickerItem curr : stickers) {
			if (curr.getVisible()) {
				return curr;
			}
		}
		return null;
	}

	private void handleSingleTouch(MotionEvent e) {
		int i;
		StickerItem active = null;
		Point center;
		float a;
		float b;
		float scale;
		float delta;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:

			dragging = false;
			rotating = false;
			int newPos = -1;
			downTime = System.currentTimeMillis();

			// handle 1 removes the selected sticker
			StickerItem testActive = getActiveSticker();
			if (testActive != null) {
				// A hit on handle 1 removes the sticker and returns, leaving dragging and rotating
				// false.
				if (testActive.hitHandle(e.getX(), e.getY(), 1)) {
					stickers.remove(testActive);
					return;
				}
			}

			// Searches from the top-most sticker down; the first hit is made visible and moved to
			// the end of the list so it draws on top, and newPos records its index.
			for (i = stickers.size() - 1; i >= 0; i--) {
				StickerItem sticker = stickers.get(i);

				if (sticker.contains(e.getX(), e.getY())
						|| sticker.hitHandle(e.getX(), e.getY(), 3)
						|| sticker.hitHandle(e.getX(), e.getY(), 1)) {
					sticker.setVisible(true);
					stickers.remove(i);
					stickers.add(sticker);
					newPos = stickers.size() - 1;
					break;
				}
			}

			if (newPos < 0) {
				for (i = stickers.size() - 1; i >= 0; i--) {
					StickerItem sticker = stickers.get(i);

					if (sticker.contains(e.getX(), e.getY())
							|| sticker.hitHandle(e.getX(), e.getY(), 3)
							|| sticker.hitHandle(e.getX(), e.getY(), 1)) {
						sticker.setVisible(true);
						stickers.remove(i);
						stickers.add(sticker);
						newPos = stickers.size() - 1;
						break;
					}
				}
			}

			// Hides every sticker except the one just hit; with no hit, newPos stays -1 and all
			// are hidden, which clears the selection.
			for (i = 0; i < stickers.size(); i++) {
				StickerItem curr = stickers.get(i);
				if (i == newPos) {
					continue;
				} else {
					curr.setVisible(false);
				}
			}
			// Move
			active = getActiveSticker();

			if (active != null) {
				// handle 3 starts rotating and scaling
				if (active.hitHandle(e.getX(), e.getY(), 3)) {
					rotating = true;

					// Uses the same distance and angle setup as the two-finger case, but measured
					// from the sticker's center to the single finger, so handle 3 scales and
					// rotates around the center.
					a = e.getX();
					b = e.getY();
					a = a - active.getCenterRef().x;
					b = b - active.getCenterRef().y;
					pinchDistance = (float) Math.sqrt((a * a + b * b));
					startDistance = pinchDistance;

					startGestureAngle = (float) Math.toDegrees(Math
							.atan2(a, b));
					startScale = active.getScale();
					startAngle = active.getRotation();
					// Leaving the switch here means a handle-3 touch never starts a drag.
					break;
				}

				if (active.contains(e.getX(), e.getY())) {
					dragging = true;
					lastTouch.x = (int) e.getX();
					lastTouch.y = (int) e.getY();
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:

			/* Drag */
			if (dragging) {
				// get x and y of the event
				int ex = (int) e.getX();
				int ey = (int) e.getY();

				// calculate delta
				int dx = ex - lastTouch.x;
				int dy = ey - lastTouch.y;

				// Store last touch
				lastTouch.x = ex;
				lastTouch.y = ey;
				StickerItem active2 = getActiveSticker();
				center = active2.getCenter();
				// The move is applied only if the sticker's center would stay inside bounds;
				// otherwise the step is dropped while lastTouch still advances.
				int newX = center.x + dx;
				int newY = center.y + dy;

				if (newX >= bounds.left && newX <= bounds.right
						&& newY >= bounds.top && newY <= bounds.bottom) {
					active2.move(dx, dy);
				}
			}

			/* Rotate */
			if (rotating) {
				StickerItem active2 = getActiveSticker();

				a = e.getX();
				b = e.getY();
				a = a - active2.getCenterRef().x;
				b = b - active2.getCenterRef().y;
				pinchDistance = (float) Math.sqrt((a * a + b * b));
				scale = (pinchDistance / startDistance)
						* startScale;

				// check for rotating

				rotationAngle = (float) Math.toDegrees(Math
						.atan2(a, b));
				delta = startGestureAngle - rotationAngle;

				// Applies the same range check and scale-versus-rotation choice as
				// handleMultiTouch.
				if (scale < 10.0f && scale > 0.1f) {

					float angleDelta = (delta + startAngle)
							/ 1.0f;
					angleDelta = Math.round(angleDelta);

					float scaleDelta = (scale - active2.getScale()) * 2.0f;
					float rotationDelta = angleDelta - active2.getRotation();

					// favor rotate over scale and allow a little twiggle
					if (Math.abs(scaleDelta) > Math.abs(rotationDelta)) {
						active2.setScale(scale);
					} else {
						active2.setRotation(angleDelta % 360);
					}
				}
			}

			break;

		case MotionEvent.ACTION_UP:
			dragging = false;
			rotating = false;

			StickerItem active3 = getActiveSticker();

			// Releasing with nothing selected reports a null sticker to the listener.
			if (active3 == null) {
				if (this.listener != null) {
					listener.onStickerClick(null);
				}
				return;
			} else {
				/* TAP THRESHOLD */
				if (System.currentTimeMillis() - downTime < 300) {
					// A down and up less than 300 ms apart count as a tap; only a locked active
					// sticker is reported, cast to TextSticker.
					if (this.listener != null) {
						if (getActiveSticker().getLocked()) {
							listener.onStickerClick((TextSticker) getActiveSticker());
						}
					}

				}
			}
			break;
		}
		// Reached after down, move and the tap branch of up, but skipped by the early returns
		// above.
		cancelLongPress();
	}

	private void drawStickers(Canvas canvas) {
		for (StickerItem curr : stickers) {
			if (curr != null) {
				curr.draw(canvas);
			}
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public interface StickerListener {
		public void onStickerClick(TextSticker sticker);
	}

	StickerListener listener;

	public void setListener(StickerListener listener) {
		this.listener = listener;
	}
}
