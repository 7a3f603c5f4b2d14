/*
 * Colors the first occurrence of a keyword inside a text with a color resource and exposes the
 * result as a SpannableStringBuilder. highlight() must be called first; it returns null when the
 * text or keyword is empty or the keyword is absent, and getSpannable() stays null until highlight
 * succeeds.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpanHighlighter {
	private String text;
	private String keyword;
	private SpannableStringBuilder spannable;
	private Context context;
	private int start = 0;
	private int end = 0;

	private int color; // color resId

	public SpanHighlighter(Context context, String text, String key, int colorId) {
		this.context = context;
		this.text = text;
		this.keyword = key;
		this.color = colorId;
	}

	public SpanHighlighter highlight() {

		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || !text.contains(keyword)) return null;

		// Only the first match is colored; for example text "abcab" with keyword "ab" gives start
		// 0 and end 2, so only the leading "ab" is spanned.
		start = text.indexOf(keyword);
		end = start + keyword.length();
		spannable = new SpannableStringBuilder(text);
		// Replaces the stored resource id with the resolved color value, so the field holds a
		// color rather than an id from here on.
		color = context.getResources().getColor(color);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return this;
	}

	public SpannableStringBuilder getSpannable() {
		return spannable != null ? spannable : null;
	}
}
