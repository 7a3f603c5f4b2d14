package com.calbelio.vdownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calbelio.vdownloader.skin.SkinResources;

/**
 * The home screen's tab strip: each tab shows the icon above the title, both in the skin's
 * colours. A tap is reported to the OnTabClickListener before the pager moves, so the listener
 * can tell a tap on the current tab from a switch.
 */
public class HomePagerSlidingTab extends PagerSlidingTab {

    public enum TabStyle {
        ICON_TEXT
    }

    /**
     * Implemented by the home pager adapter: what each tab shows. The tag is kept on the tab view.
     */
    public interface TabProvider {
        TabStyle getTabStyle();

        String getTabTag(int position);

        String getTabTitle(int position);

        int getTabIcon(int position);
    }

    public interface OnTabClickListener {
        void onTabClick(View v, int position);
    }

    private OnTabClickListener tabClickListener;

    public HomePagerSlidingTab(Context context) {
        super(context);
    }

    public HomePagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Takes the skin's tab background and text colours, and rebuilds the tabs so their icons
     * follow the skin too.
     */
    public void updateSkin(Context context) {
        setBackgroundColor(SkinResources.getTabBgColor(context));
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected View createTab(int position) {
        TabProvider provider = (TabProvider) pager.getAdapter();
        TextView tab = new TextView(getContext());
        tab.setTag(provider.getTabTag(position));
        tab.setText(provider.getTabTitle(position));
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setTextColor(SkinResources.getTabTextColorList(getContext()));
        if (provider.getTabStyle() == TabStyle.ICON_TEXT) {
            tab.setCompoundDrawablesWithIntrinsicBounds(0, provider.getTabIcon(position), 0, 0);
        }
        return tab;
    }

    @Override
    protected void onTabClick(View tab, int position) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(tab, position);
        }
        super.onTabClick(tab, position);
    }
}
