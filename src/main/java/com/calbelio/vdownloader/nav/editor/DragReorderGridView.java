/*
 * A GridView whose items can be long-pressed and dragged to new slots. A long press reaches
 * startDrag, which snapshots the item into an enlarged bitmap drawn over the grid in dispatchDraw
 * and hides the real child. Each move drags the bitmap, and checkAndSwap reports a move to the
 * ReorderListener whenever the finger is over another reorderable position. The neighbours are
 * then animated on the next pre-draw, and the grid auto-scrolls near its edges. Lifting or
 * cancelling runs finishDrag to animate the item into its slot and cancelDrag to reset state and
 * notify the listener.
 */
package com.calbelio.vdownloader.nav.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

/**
 * GridView for edit Nav page
 */
public class DragReorderGridView extends GridView {
    /**
     * Receives move, start and end notifications; every notify method checks it for null.
     */
    private ReorderListener listener;
    /**
     * Set from outside, cleared by stopReorder; a long press that finds it set calls stopReorder
     * before starting the drag.
     */
    boolean reorderMode = false;
    boolean dragging = false;
    /**
     * Adapter position currently hidden under the floating bitmap; INVALID_POSITION when nothing
     * is hidden.
     */
    int dragPosition = INVALID_POSITION;
    private BitmapDrawable dragDrawable;
    /**
     * Bounds of the floating bitmap in the grid's own coordinates.
     */
    private Rect dragRect;
    /**
     * Distance from the touch point to the bitmap's top-left corner, fixed at drag start so the
     * bitmap keeps the point where it was grabbed.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    private int autoScrollDistance = 0;
    private int touchY = -1;
    private int touchX = -1;
    boolean autoScrolling = false;
    boolean itemMoved = false;
    private OnScrollListener scrollListener = new GridScrollListener(this);

    public DragReorderGridView(Context context) {
        this(context, null);
    }

    public DragReorderGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragReorderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set the reorder listener to receive notifications about list
     * reorder events.
     */
    public void setReorderListener(ReorderListener listener) {
        this.listener = listener;
    }

    /**
     * Sets reorder mode.
     */
    public void setReorderMode(boolean enabled) {
        reorderMode = enabled;
    }

    private void init() {
        setOnItemLongClickListener(new GridLongClickListener(this));
        setOnScrollListener(scrollListener);
        // 8 dp converted to pixels and rounded by the + 0.5, e.g. density 2.0 gives 16 px per
        // scroll step.
        autoScrollDistance = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Ends any drag first, then leaves reorder mode and redraws only if it was on.
     */
    public void stopReorder() {
        cancelDrag();
        if (reorderMode) {
            reorderMode = false;
            invalidate();
        }
    }

    /**
     * Only on-screen positions have a child view; for any other position nothing starts.
     */
    void startDrag(int position) {
        View item = getChildAtPosition(position);
        if (item != null) {
            dragging = true;
            createDragDrawable(item);
            moveDragPosition(position);
        }
    }

    /**
     * Acts only while dragging, so calling it again after a drag has ended sends no second
     * onDragEnded.
     */
    private void cancelDrag() {
        if (dragging) {
            dragging = false;
            dragDrawable = null;
            itemMoved = false;
            autoScrolling = false;
            notifyDragEnded();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the bitmap floats above them.
        super.dispatchDraw(canvas);
        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The mask strips the pointer index from multi-touch action codes.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // DOWN records the touch point before the long press fires, so createDragDrawable can
            // derive the grip offset from it.
            touchX = (int) (ev.getX());
            touchY = (int) (ev.getY());
            break;

        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                // Keeps a scrolling parent from taking over the gesture while dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchX = (int) (ev.getX());
                touchY = (int) (ev.getY());
                moveDragView(touchX, touchY);
                checkAndSwap();
                updateAutoScroll();
                // Consuming the move stops the GridView from scrolling by itself during a drag.
                return true;
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // finishDrag animates the drop and already calls cancelDrag; the second cancelDrag
            // finds dragging false and does nothing.
            getParent().requestDisallowInterceptTouchEvent(false);
            finishDrag();
            cancelDrag();
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A relayout after a data change reuses children, so hiding is applied again: only the
        // child at dragPosition stays invisible, and off-screen positions are skipped by
        // setItemHidden.
        if (dragging) {
            // hide dragged item
            int count = getCount();
            for (int i = 0; i < count; i++) {
                setItemHidden(i, (i == dragPosition));
            }
        }
    }

    private void moveDragView(int x, int y) {
        // Keeps the bitmap at the fixed offset from the finger.
        dragRect.offsetTo(dragOffsetX + x, dragOffsetY + y);
        dragDrawable.setBounds(dragRect);

        invalidate();
    }

    /**
     * Adapters that do not implement ReorderableAdapter allow every position.
     */
    boolean canReorder(int position) {
        if (getAdapter() instanceof ReorderableAdapter) {
            return ((ReorderableAdapter) getAdapter()).isItemReorderable(position);
        } else {
            return true;
        }
    }

    /**
     * Maps an adapter position to a child index; returns null for positions scrolled off-screen.
     */
    private View getChildAtPosition(int position) {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        if (position >= first && position <= last) {
            return getChildAt(position - first);
        } else {
            return null;
        }
    }

    private void createDragDrawable(View dragView) {
        Bitmap bitmap = captureBitmap(dragView);
        dragDrawable = new BitmapDrawable(getResources(), bitmap);
      	int width = dragView.getWidth();
      	int height = dragView.getHeight();
      	int top = dragView.getTop();
      	int left = dragView.getLeft();
      	// Enlarges the bitmap by 10% on each side, e.g. a 100×80 item at (0,0) gives the rect
      	// (-10,-8,110,88).
      	int scaleExtX = width * 10 / 100;
      	int scaleExtY = height * 10 / 100;
      	dragRect = new Rect(left - scaleExtX, top - scaleExtY, width + left + scaleExtX, height + top + scaleExtY);
        // Continuing that example, a touch at (50,40) gives the offset (-60,-48).
        dragOffsetX = dragRect.left - touchX;
        dragOffsetY = dragRect.top - touchY;
        dragDrawable.setBounds(dragRect);
    }

    private Bitmap captureBitmap(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void notifyMove(int from, int to) {
        if (listener != null) {
            listener.onItemMoved(from, to);
        }
    }

    private void notifyDragEnded() {
        if (listener != null) {
            listener.onDragEnded();
        }
    }

    final void notifyDragStarted() {
        if (listener != null) {
            listener.onDragStarted();
        }
    }

    final void checkAndSwap() {
        // Uses the finger position rather than the bitmap to find the target slot.
        int newPosition = pointToPosition(touchX, touchY);
        if (newPosition != INVALID_POSITION && newPosition != dragPosition 
                && canReorder(newPosition)) {
            final int oldPosition = dragPosition;
            // The listener reorders the data first; then the hidden marker moves to the new slot.
            notifyMove(oldPosition, newPosition);
            moveDragPosition(newPosition);

            // Deferred to the next pre-draw so the animation runs on the children after they have
            // been laid out at their new places.
            ViewTreeObserver vto = getViewTreeObserver();
            if (vto != null) {
                vto.addOnPreDrawListener(new PreDrawListener(
                        this, vto, oldPosition, newPosition));
            }
        }
    }

    /**
     * Each shifted child starts one slot away, where it used to be, and slides home over 150 ms.
     * Moving forward, positions old..new-1 came from one slot to the right, and a row's last cell
     * came from the next row's first cell; with 4 columns, position 3 starts at x -3w, y +h.
     */
    final void animateReorder(int oldPosition, int newPosition) {
        boolean isForward = newPosition > oldPosition;
        Animation anim = null;
        View view = null;
        if (isForward) {
            for (int pos = Math.min(oldPosition, newPosition); pos < Math.max(oldPosition, newPosition); pos++) {
                view = getChildAtPosition(pos);
                if (view != null) { 
                    int toXDelta = 0;
                    int toYDelta = 0;
                    if ((pos + 1) % getColumnCount() == 0){ 
                        toXDelta = -view.getWidth() * (getColumnCount() - 1); 
                        toYDelta = view.getHeight();
                    }else{
                        toXDelta = view.getWidth();
                    }
                    anim = new TranslateAnimation(Animation.ABSOLUTE, toXDelta, Animation.ABSOLUTE, 0, 
                            Animation.ABSOLUTE, toYDelta, Animation.ABSOLUTE, 0);
                    
                    anim.setDuration(150);
                    anim.setFillEnabled(true); 
                    anim.setFillAfter(false); 
                    view.clearAnimation(); 
                    view.startAnimation(anim);
                }
            }
        } else {
        	// Moving backward, positions new+1..old came from one slot to the left, and a cell in
        	// column 0 came from the previous row's last cell, giving x +w*(cols-1), y -h.
        	for (int pos = Math.max(oldPosition, newPosition); pos > Math.min(oldPosition, newPosition); pos--) {
                view = getChildAtPosition(pos);
                if (view != null) { 
                    int toXDelta = 0; 
                    int toYDelta = 0; 
                    if ((pos + getColumnCount()) % getColumnCount() == 0){ 
                        toXDelta = view.getWidth() * (getColumnCount() - 1); 
                        toYDelta = -view.getHeight(); 
                    }else{ 
                        toXDelta = -view.getWidth(); 
                    } 
                    anim = new TranslateAnimation(Animation.ABSOLUTE, toXDelta, Animation.ABSOLUTE, 0, 
                            Animation.ABSOLUTE, toYDelta, Animation.ABSOLUTE, 0);
                    anim.setDuration(150);
                    anim.setFillEnabled(true); 
                    anim.setFillAfter(false); 
                    view.clearAnimation(); 
                    view.startAnimation(anim);
                }
            }
        }
    }

    /**
     * From API 11 on, getNumColumns is used. Earlier versions estimate grid width divided by the
     * first child's width and return -1 when that cannot be measured.
     */
    private int getColumnCount() {
        int count = 0;
        if (Build.VERSION.SDK_INT >= 11) {
            // HoneyComb
            count = getNumColumns();
        } else {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                int width = child.getMeasuredWidth();
                if (width > 0) {
                    count = getWidth() / width;
                }
            }
            if (count <= 0) {
                count = -1;
            }
        }
        return count;
    }

    /**
     * Unhides the old slot and hides the new one; INVALID_POSITION has no child, so passing it
     * only unhides.
     */
    private void moveDragPosition(int toPosition) {
        setItemHidden(dragPosition, false);
        dragPosition = toPosition;
        setItemHidden(dragPosition, true);
    }

    private void setItemHidden(int position, boolean hidden) {
        View view = getChildAtPosition(position);
        if (view != null) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);    
        }
    }

    final void finishDrag() {
        // Any exception is printed and swallowed; onTouchEvent still calls cancelDrag right after.
        try {
        	if (dragging || itemMoved) {
        		
        		View v = getChildAtPosition(dragPosition);
        		// Starts the real item at the bitmap's offset from its slot and ends at 0, so it
        		// appears to fly from the finger into place.
        		TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, dragRect.left - v.getLeft(), Animation.ABSOLUTE, 0, 
        				Animation.ABSOLUTE, dragRect.top - v.getTop(), Animation.ABSOLUTE, 0);

        		anim.setDuration(150);
        		anim.setFillEnabled(true);
        		anim.setFillAfter(false);

        		v.clearAnimation();
        		v.startAnimation(anim);
        		anim.setAnimationListener(new AnimationEndListener(this));
        		// The bitmap goes away and the item is unhidden so the drop animation is visible.
        		dragDrawable = null;
        		moveDragPosition(INVALID_POSITION);
        		invalidate();
        	}
        	cancelDrag();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    final void updateAutoScroll() {
        autoScrolling = autoScrollIfNeeded(dragRect);
    }

    /**
     * Scrolls one step up when the bitmap touches the top and the grid is scrolled down, or one
     * step down when it touches the bottom and more content lies below; returns whether it
     * scrolled. It runs only on move events, so holding still stops scrolling.
     */
    private boolean autoScrollIfNeeded(Rect dragRect) {
        boolean needScroll = true;
        int offset = computeVerticalScrollOffset();
        int viewHeight = this.getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int hScrollDistance = 0;
        int vScrollDistance = 0;

        int top = dragRect.top;
        int bottom = top + dragRect.height();

        if (top <= 0 && offset > 0) {
            // scroll back
            vScrollDistance = -autoScrollDistance;
        } else if (bottom >= viewHeight && (offset + extent) < range) {
            // scroll forward
            vScrollDistance = autoScrollDistance;
        } else {
            needScroll = false;
        }

        if (needScroll) {
            // First argument is the distance, second a duration of 0.
            smoothScrollBy(vScrollDistance, 0);
        }
        return needScroll;
    }
}
