/*
 * Renders a possibly multi-line string into its own bitmap as filled text with an outline, using a
 * font loaded from the app's assets, and stores the result in the inherited bitmap field. The
 * constructor sets the position and handle icons, converts text size and stroke width from dp to
 * pixels, then renders once. The setters only store values, so update must be called to re-render.
 */
package com.calbelio.vdownloader.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextSticker extends StickerItem {

	// **************************************************************************
	// * COMMON
	// **************************************************************************

	private Context context;
	private String text;

	public TextSticker() {
		super();
	}

	public TextSticker(Context context, String txt, int x, int y,
			Bitmap rotateBtm, Bitmap deleteBtm) {
		super(txt);
		this.context = context;
		text = txt;

		// set start position
		center.x = x;
		center.y = y;

		rotateIcon = rotateBtm;
		deleteIcon = deleteBtm;

		// get dp value for text size
		textSize = dpToPx(this.context, textSize);
		strokeWidth = dpToPx(this.context, strokeWidth);

		// rebuild the sticker
		renderBitmap();
	}

	/**
	 * Converts dp to pixels, rounding to nearest: 33 dp at density 2.0 gives 66 + 0.5, truncated
	 * to 66; at density 1.5 it gives 49.5 + 0.5 = 50.
	 */
	private int dpToPx(Context context, int input) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (input * scale + 0.5f);
	}

	// **************************************************************************
	// * BITMAP RENDERING
	// **************************************************************************
	private int textSize = 33;
	private int textColor = Color.WHITE;
	private boolean bold = true;
	private boolean italic = false;

	Paint paint2 = new Paint();
	private TextPaint strokePaint = new TextPaint();
	private int strokeColor = Color.BLACK;
	private int strokeWidth = 1;

	public void renderBitmap() {
		paint2.setAntiAlias(true);
		paint2.setTextSize(textSize);
		paint2.setTypeface(createTypeface());
		paint2.setColor(textColor);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setDither(true);
		paint2.setFlags(Paint.ANTI_ALIAS_FLAG);

		strokePaint.setAntiAlias(true);
		// The outline paint copies the fill paint's size, typeface and flags so both passes lay
		// out glyphs identically.
		strokePaint.setTextSize(paint2.getTextSize());
		strokePaint.setTypeface(paint2.getTypeface());
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setFlags(paint2.getFlags());
		strokePaint.setStrokeWidth(strokeWidth);

		String[] lines = text.split("\n");
		int widest = 0;
		for (String currLine : lines) {
			int w = (int) paint2.measureText(currLine);
			if (w > widest) {
				widest = w;
			}
		}

		// The width is that of the widest line, at least 1 so createBitmap never gets a zero
		// width, as with an empty string.
		if (widest < 1) {
			widest = 1;
		}

		// The previous rendering is recycled before being replaced.
		if (bitmap != null) {
			bitmap.recycle();
		}

		// Adds 10 px horizontally and 25 px vertically for margins: two lines at textSize 66, with
		// the widest 200 px wide, give a 210 by 157 bitmap.
		bitmap = Bitmap.createBitmap(widest + 10, textSize * lines.length + 25,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(0, 0, 0, 0);

		int step = textSize; // The text size.

		// The baseline of line i sits at textSize*i + 5, with x at 5; the stroke is drawn after
		// the fill so the outline lies over it.
		for (int i = 1; i <= lines.length; i++) {
			canvas.drawText(lines[i - 1], 5, step * i + 5, paint2);
			canvas.drawText(lines[i - 1], 5, step * i + 5, strokePaint);
		}

		updateBounds();
	}

	/**
	 * Reloads the asset font on every call; with neither bold nor italic set, the asset face is
	 * returned unstyled.
	 */
	public Typeface createTypeface() {
		// Custom Font
		Typeface tf = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/impact.ttf");

		if (bold && !italic) {
			tf = Typeface.create(tf, Typeface.BOLD);
		}

		if (italic && !bold) {
			tf = Typeface.create(tf, Typeface.ITALIC);
		}

		if (italic && bold) {
			tf = Typeface.create(tf, Typeface.BOLD_ITALIC);
		}

		return tf;
	}

	public void update() {
		renderBitmap();
	}

	/**
	 * The color setters and setText only store the value; the bitmap changes on the next update or
	 * renderBitmap call.
	 */
	public void setTextColor(int color)
	{
		textColor = color;

	}
	public void setStrokeColor(int color)
	{
		strokeColor = color;
	}
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
