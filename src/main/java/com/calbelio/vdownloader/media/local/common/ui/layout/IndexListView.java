package com.calbelio.vdownloader.media.local.common.ui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with a letter index along one edge, fed by a SectionIndexer adapter. Touching a
 * letter jumps to the first row of that section. The index shows only while enabled and while the
 * indexer has sections.
 */
public class IndexListView extends ListView {

	/** Index bar on the right edge. */
	public static final int INDEX_RIGHT = 0;
	/** Index bar on the left edge. */
	public static final int INDEX_LEFT = 1;

	private SectionIndexer indexer;
	private Object[] sections;
	private boolean indexEnabled = false;
	private int indexMode = INDEX_RIGHT;
	/** The section under the finger, -1 when none. */
	private int currentSection = -1;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint();
	private final float barWidth;

	public IndexListView(Context context) {
		this(context, null);
	}

	public IndexListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public IndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				getResources().getDisplayMetrics());
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				getResources().getDisplayMetrics()));
		barPaint.setColor(Color.argb(40, 0, 0, 0));
	}

	/**
	 * Takes the sections from the indexer (usually the adapter after it rebuilt them).
	 */
	public void refreshIndex(SectionIndexer indexer) {
		this.indexer = indexer;
		this.sections = indexer == null ? null : indexer.getSections();
		invalidate();
	}

	public void setIndexEnabled(boolean enabled) {
		this.indexEnabled = enabled;
		invalidate();
	}

	/**
	 * Clears the highlighted section.
	 */
	public void resetIndex() {
		currentSection = -1;
		invalidate();
	}

	/**
	 * INDEX_RIGHT (0) or INDEX_LEFT (1).
	 */
	public void setIndexMode(int mode) {
		this.indexMode = mode;
		invalidate();
	}

	private boolean isIndexShown() {
		return indexEnabled && sections != null && sections.length > 0;
	}

	private float barLeft() {
		return indexMode == INDEX_LEFT ? 0 : getWidth() - barWidth;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!isIndexShown()) {
			return;
		}
		float left = barLeft();
		float height = getHeight();
		float step = height / sections.length;
		if (currentSection >= 0) {
			canvas.drawRect(left, 0, left + barWidth, height, barPaint);
		}
		for (int i = 0; i < sections.length; i++) {
			textPaint.setFakeBoldText(i == currentSection);
			float baseline = step * i + step / 2 + textPaint.getTextSize() / 3;
			canvas.drawText(String.valueOf(sections[i]), left + barWidth / 2, baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isIndexShown()) {
			float left = barLeft();
			boolean onBar = ev.getX() >= left && ev.getX() <= left + barWidth;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!onBar) {
					break;
				}
				// fall through
			case MotionEvent.ACTION_MOVE:
				if (currentSection >= 0 || onBar) {
					jumpTo(ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (currentSection >= 0) {
					resetIndex();
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void jumpTo(float y) {
		int section = (int) (y / (getHeight() / (float) sections.length));
		section = Math.max(0, Math.min(sections.length - 1, section));
		currentSection = section;
		setSelection(indexer.getPositionForSection(section));
		invalidate();
	}
}
