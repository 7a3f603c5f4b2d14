/*
 * Draws one colored bar as a tab indicator and slides it under a row of equal-width tabs by
 * scrolling this view's own content. A caller runs addTab once to set the color and tab count and
 * to add the bar as the only child. onLayout then sizes that child to one tab's width.
 * updateScroll, fed by page-scroll callbacks, moves the bar through a negative scroll offset, and
 * onMeasure stores the spec sizes that both layout and scrolling divide by tabCount.
 */
package com.calbelio.vdownloader.media.local.common.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ViewPagerTabView extends ViewGroup
{
    /**
     * Public and mutable; each constructor copies it into indicatorColor, and callers may pass it
     * to addTab.
     */
    public static int defaultIndicatorColor = Color.parseColor("#EA3F40");

    private Context context;
	private Scroller scroller;

	private int indicatorColor;

	private int measuredWidth;
	private int measuredHeight;
	/**
	 * Divisor in onLayout and updateScroll, so it must be positive before the bar is laid out or
	 * scrolled, or integer division throws.
	 */
	private int tabCount;
	
	
    public ViewPagerTabView(Context context) {
        super(context);
        this.context = context;
        scroller = new Scroller(this.context);
        indicatorColor = defaultIndicatorColor;
    }
    
    public ViewPagerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(this.context);
        indicatorColor = defaultIndicatorColor;
    }
    
    public ViewPagerTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        scroller = new Scroller(this.context);
        indicatorColor = defaultIndicatorColor;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// Spec sizes, not child measurements, drive the bar geometry; e.g. width 1080 with 4 tabs
    	// gives a 270-pixel bar.
    	measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    	measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            // Only the first child is placed, at the left edge; its horizontal position comes from
            // this view's scroll, not from its layout bounds.
            getChildAt(0).layout(0, 0, measuredWidth / tabCount, measuredHeight);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
    
    public void addTab(int indicatorColor, int tabCount) {
        // Later calls do nothing, so the color and tab count are fixed by the first call.
        if (getChildCount() == 0) {
            setIndicatorColor(indicatorColor);
            setTabCount(tabCount);
            ImageView indicatorView = new ImageView(context);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            indicatorView.setBackgroundColor(this.indicatorColor);
            indicatorView.setLayoutParams(indicatorParams);
            addView(indicatorView);
        }
    }
    
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }
    
    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }
    
    public void updateScroll(int position, float offset, int offsetPix) {
		// A negative scroll moves the bar right; e.g. width 1080, 4 tabs, position 1, offset 0.5:
		// -1*1080/4 = -270 and round(1080*0.5/4) = 135, so scrollTo(-405, 0) puts the bar halfway
		// between tabs 1 and 2.
		scrollTo(- position * measuredWidth / tabCount - Math.round((measuredWidth * offset / tabCount)), 0);
	}
}
