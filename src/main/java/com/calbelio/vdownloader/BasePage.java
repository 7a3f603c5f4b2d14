/*
 * Shows full-screen pages by swapping their views inside the activity's container, with one static
 * stack shared by all pages that records navigation order: index 0 is the root and the last
 * element is the visible page. showAsRoot empties the stack and shows a single page.
 * hideAndShowPrevious pushes a page over the current top, sliding it in from the right when
 * animated. close pops the top and reveals the page beneath, sliding the leaving page out. A page
 * being shown goes through attachToContainer, onPrepare, onOpened, becoming visible and
 * trackScreen, in that order.
 */
package com.calbelio.vdownloader;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.calbelio.vdownloader.utils.AnalyticsTracker;

import java.util.Stack;

public class BasePage {
    /**
     * Shared by every page; the bottom entry is the root and the last entry is the page on screen.
     */
    private static Stack<BasePage> pageStack = new Stack<>();
    /**
     * One interpolator instance is reused by every slide animation.
     */
    private static final Interpolator interpolator = new QuinticEaseOutInterpolator();
    protected String screenName;
    protected int layoutId;
    public Context context;
    protected View rootView;
    protected WapkaApplication app;
    public MainActivity activity;
    public Resources resources;

    /**
     * Drops the entries without calling onLeave or detaching their views.
     */
    public static void clearStack() {
        pageStack.clear();
    }

    public BasePage(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        // Inflated without a parent; attachToContainer adds it to the container later.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
        this.app = WapkaApplication.getInstance();
        this.activity = this.app.getMainActivity();
        this.resources = context.getResources();
    }

    /**
     * Removing the view from any current parent first avoids the exception addView throws for a
     * child that already has a parent; the view starts invisible so the caller decides when and
     * how it appears.
     */
    protected void attachToContainer() {
        ViewGroup container = (ViewGroup) this.activity.findViewById(R.id.container);
        if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        container.addView(this.rootView);
        this.rootView.setVisibility(View.INVISIBLE);
    }

    void detachFromContainer() {
        ((ViewGroup) this.activity.findViewById(R.id.container)).removeView(this.rootView);
    }

    public View getRootView() {
        return this.rootView;
    }

    public void goBack() {
        if (!isRoot()) {
            close(true);
        }
    }

    public View findView(int id) {
        return this.rootView.findViewById(id);
    }

    /**
     * lastElement throws on an empty stack, so the empty case answers null instead.
     */
    public static BasePage top() {
        try {
            return pageStack.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when this page is the bottom entry of a non-empty stack, compared by identity.
     */
    public boolean isRoot() {
        if (pageStack.size() == 0 || pageStack.get(0) != this) {
            return false;
        }
        return true;
    }

    public boolean isTop() {
        if (this == top()) {
            return true;
        }
        return false;
    }

    public void onPrepare() {
    }

    public void onLeave() {
    }

    protected void onOpened() {
    }

    protected void trackScreen() {
        AnalyticsTracker.getInstance().trackScreen(this.screenName);
    }

    /**
     * Working from the top down, each page still on the stack gets onLeave and is detached, hidden
     * and has its animation cancelled, before this page becomes the only entry.
     */
    public void showAsRoot() {
        while (!pageStack.isEmpty()) {
            pageStack.peek().onLeave();
            pageStack.peek().detachFromContainer();
            pageStack.peek().rootView.setVisibility(View.INVISIBLE);
            pageStack.peek().rootView.clearAnimation();
            pageStack.pop();
        }
        pageStack.push(this);
        attachToContainer();
        onPrepare();
        onOpened();
        this.rootView.clearAnimation();
        this.rootView.setVisibility(View.VISIBLE);
        trackScreen();
    }

    /**
     * Does nothing while the current top is still animating, which ignores repeated taps during a
     * transition; otherwise this page is taken out of wherever it sits and pushed last.
     */
    public void hideAndShowPrevious(boolean animated) {
        pageStack.remove(this);
        BasePage basePage = top();
        if (basePage == null || basePage.rootView.getAnimation() == null) {
            attachToContainer();
            // A view that was never laid out has width 0, and the slide from width to 0 would then
            // not move, so it is laid out to the container size first.
            if (this.rootView.getWidth() == 0) {
                ViewGroup container = (ViewGroup) this.activity.findViewById(R.id.container);
                this.rootView.layout(0, 0, container.getWidth(), container.getHeight());
            }
            onPrepare();
            // Enters from the right: with a 1080-pixel container the view slides from x 1080 to 0
            // over 350 ms.
            if (animated && basePage != null) {
                animateSlideTo(this.rootView.getWidth(), 0.0f, basePage.rootView);
            } else {
                this.rootView.clearAnimation();
                this.rootView.setVisibility(View.VISIBLE);
                if (basePage != null) {
                    basePage.rootView.setVisibility(View.INVISIBLE);
                }
            }
            // onOpened runs before the push, so inside it top() still returns the page being
            // covered.
            onOpened();
            pageStack.push(this);
            trackScreen();
        }
    }

    public void close(boolean animated) {
        popPage(false, animated);
    }

    /**
     * With fewer than two entries there is no page to reveal, so the home page is shown as root
     * instead. toRoot first detaches and pops everything above the second entry; the final pop
     * removes the current top, while onLeave and the slide-out apply to this page.
     */
    private void popPage(boolean toRoot, boolean animated) {
        if (pageStack.size() < 2) {
            this.activity.getHomeHelper().showAsRoot();
            return;
        }
        if (toRoot) {
            while (pageStack.size() > 2) {
                pageStack.peek().detachFromContainer();
                pageStack.pop();
            }
        }
        pageStack.pop();
        onLeave();
        // The revealed page is laid out to the container size if it has never been measured.
        if (top().rootView.getWidth() == 0) {
            ViewGroup container = (ViewGroup) this.activity.findViewById(R.id.container);
            top().rootView.layout(0, 0, container.getWidth(), container.getHeight());
        }
        // The revealed page becomes visible at once beneath this page, which slides from 0 to its
        // width, out to the right; PageAnimationListener then hides it and posts its detachment.
        if (animated) {
            animateSlide(true, true, 0.0f, this.rootView.getWidth());
            top().onOpened();
            top().rootView.setVisibility(View.VISIBLE);
            top().trackScreen();
            return;
        }
        // Without animation this page is hidden and detached straight away.
        top().onOpened();
        top().rootView.setVisibility(View.VISIBLE);
        top().trackScreen();
        this.rootView.setVisibility(View.INVISIBLE);
        detachFromContainer();
    }

    /**
     * hide and remove are passed on to PageAnimationListener for the end of the slide. The second
     * setInterpolator replaces the DecelerateInterpolator, so the quintic ease-out curve is the
     * one used.
     */
    private void animateSlide(boolean hide, boolean remove, float from, float to) {
        this.rootView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(from, to, 0.0f, 0.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setInterpolator(interpolator);
        anim.setDuration(350);
        anim.setStartOffset(0);
        anim.setAnimationListener(new PageAnimationListener(this, hide, remove));
        this.rootView.startAnimation(anim);
    }

    /**
     * SlideInAnimationListener receives lastView, the view of the page being covered.
     */
    private void animateSlideTo(float from, float to, View lastView) {
        this.rootView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(from, to, 0.0f, 0.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setInterpolator(interpolator);
        anim.setDuration(350);
        anim.setStartOffset(0);
        anim.setAnimationListener(new SlideInAnimationListener(this, lastView));
        this.rootView.startAnimation(anim);
    }

    /**
     * Answers true for every item by default.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        return true;
    }
}
