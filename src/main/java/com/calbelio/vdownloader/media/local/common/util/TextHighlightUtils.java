/*
 * Colors the first occurrence of a keyword inside a TextView's text, optionally ignoring case, and
 * otherwise shows the text unstyled.
 */
package com.calbelio.vdownloader.media.local.common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextHighlightUtils {

    /**
     * id is a color resource resolved through getResources().getColor. Nothing happens for a null
     * context or view. A null text or keyword, a keyword that is not found, or any exception shows
     * fullText without styling. Only the first match is colored: for fullText "Cat cat" and
     * keyword "cat" without case sensitivity, characters 0 to 3 are spanned.
     */
    public static void highlightKeyword(Context context, String fullText, String keyword, int id, TextView textview, boolean caseSensitive) {
        if (context == null || textview == null)
            return;

        if (fullText == null || keyword == null) {
            textview.setText(fullText);
            return;
        }

        try {
            if (caseSensitive) {
                if (!fullText.contains(keyword)) {
                    textview.setText(fullText);
                    return;
                }
            } else {
                if (!fullText.toLowerCase().contains(keyword.toLowerCase())) {
                    textview.setText(fullText);
                    return;
                }
            }

            int startIndex = -1;
            int endIndex = -1;
            if (caseSensitive) {
                startIndex = fullText.indexOf(keyword);
                endIndex = startIndex + keyword.length();
            } else {
                // Match positions come from lowercase copies, then are applied to the original
                // text held in the builder.
                String lowerText = fullText.toLowerCase();
                String lowerKeyword = keyword.toLowerCase();
                startIndex = lowerText.indexOf(lowerKeyword);
                endIndex = startIndex + lowerKeyword.length();
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
            ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(id));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted at
            // either edge of the match.
            spannableStringBuilder.setSpan(color, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            textview.setText(fullText);
        }
    }
}
