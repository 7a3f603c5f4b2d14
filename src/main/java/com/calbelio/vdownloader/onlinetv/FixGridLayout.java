/*
 * ViewGroup that places its children row by row in equal cells of cellWidth by cellHeight,
 * centring each child in its cell and wrapping once a row's columns are used. onMeasure limits
 * each child to one cell. onLayout then places the children by their measured sizes, so it relies
 * on measure having run first, as the framework does.
 */
package com.calbelio.vdownloader.onlinetv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup
{
    private int cellHeight;
    private int cellWidth;

    public FixGridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int width = this.cellWidth;
        int height = this.cellHeight;
        // The column count comes from the available width, so 500 pixels with 120-pixel cells
        // gives 4. With no positive cell width, each row holds one child.
        int columns = width > 0 ? (right - left) / width : 1;
        if (columns < 0)
            columns = 1;
        int count = getChildCount();
        int column = 0;
        int y = 0;
        int x = 0;
        for (int index = 0; index < count; index++)
        {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Centring example: a 100-wide child in a 120-wide cell starts 10 pixels into the
            // cell. A child wider than the cell gets a negative inset.
            int childLeft = (width - childWidth) / 2 + x;
            int childTop = (height - childHeight) / 2 + y;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // After the last column, x returns to 0 and y moves down one cell height.
            if (column >= columns - 1)
            {
                column = 0;
                x = 0;
                y += height;
            }
            else
            {
                column++;
                x += width;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.AT_MOST);
        int count = getChildCount();
        for (int index = 0; ; index++)
        {
            if (index >= count)
            {
                // Asks for count times the cell size in each direction, then lets resolveSize fit
                // that to the parent's spec.
                setMeasuredDimension(resolveSize(count * this.cellWidth, widthMeasureSpec), resolveSize(count * this.cellHeight, heightMeasureSpec));
                return;
            }
            getChildAt(index).measure(childWidthSpec, childHeightSpec);
        }
    }
}
