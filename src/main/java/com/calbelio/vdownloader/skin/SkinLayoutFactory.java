/*
 * Intercepts layout inflation to recolor views whose XML references particular resources, and
 * keeps weak references to those views so the skin can be applied again later. onCreateView builds
 * each view. applySkinAttributes then checks its background, textColor, listSelector, divider and
 * src attributes, sets the skinned value from SkinResources and files the view in the list for
 * that value. applySkin later walks every list and sets the same SkinResources value again, so
 * each list must stay paired with the same getter in both methods. Only views inflated while this
 * factory is installed are recorded.
 */
package com.calbelio.vdownloader.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SkinLayoutFactory implements LayoutInflater.Factory
{
  /**
   * Each list holds the views that were inflated with one particular resource reference, and one
   * SkinResources getter re-skins them. Weak references let recorded views, and the activity
   * behind them, be garbage collected once the UI drops them.
   */
  private ArrayList<WeakReference<View>> backgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> secondaryBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> tertiaryBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> quaternaryBackgroundViews = new ArrayList<WeakReference<View>>();

  /**
   * Text lists are re-skinned with setTextColor: primaryTextViews with getMenuTextColor1,
   * secondaryTextViews with getTextColor1 and accentTextViews with getTabTextColorList.
   */
  private ArrayList<WeakReference<TextView>> primaryTextViews = new ArrayList<>();
  private ArrayList<WeakReference<TextView>> secondaryTextViews = new ArrayList<WeakReference<TextView>>();
  private ArrayList<WeakReference<TextView>> accentTextViews = new ArrayList<WeakReference<TextView>>();

  private ArrayList<WeakReference<View>> toolbarViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> tabBarViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> headerViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> footerViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> dividerColorViews = new ArrayList<WeakReference<View>>();
  /**
   * The selector lists get getListItemSelector through setSelector, and listDividerViews gets
   * getDividerDrawable as its ListView divider.
   */
  private ArrayList<WeakReference<GridView>> gridSelectorViews = new ArrayList<WeakReference<GridView>>();
  private ArrayList<WeakReference<ListView>> listSelectorViews = new ArrayList<WeakReference<ListView>>();
  private ArrayList<WeakReference<ListView>> listDividerViews = new ArrayList<WeakReference<ListView>>();
  /**
   * From here through selectorBackgroundViews, each list is set with setBackgroundResource and a
   * drawable id. highlightBackgroundViews, pressedBackgroundViews and menuBackgroundViews take
   * colors through setBackgroundColor instead.
   */
  private ArrayList<WeakReference<View>> backgroundDrawableViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> iconBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> buttonBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> cardBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> panelBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> imageBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> selectorBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> highlightBackgroundViews = new ArrayList<WeakReference<View>>();
  private ArrayList<WeakReference<View>> pressedBackgroundViews = new ArrayList<WeakReference<View>>();
  /**
   * These image lists get a new image with setImageResource: logoImageViews from
   * getDownloadFolderButton and iconImageViews from getTimeIcon.
   */
  private ArrayList<WeakReference<ImageView>> logoImageViews = new ArrayList<WeakReference<ImageView>>();
  private ArrayList<WeakReference<ImageView>> iconImageViews = new ArrayList<WeakReference<ImageView>>();
  private ArrayList<WeakReference<TextView>> dialogTextViews = new ArrayList<WeakReference<TextView>>();
  private ArrayList<WeakReference<View>> menuBackgroundViews = new ArrayList<WeakReference<View>>();

  /**
   * Builds the view itself so that its attributes can be inspected. Returning null, which happens
   * here on any failure, lets LayoutInflater fall back to creating the view by its own means.
   */
  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs)
  {
    View view = null;

    try
    {
      // The inflater is taken from the context passed in for this view, so the view is built with
      // that context.
      LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A name with a dot after its first character is treated as fully qualified and used as it
      // is. A bare tag such as TextView is looked up as android.widget.TextView. A bare tag whose
      // class is not in android.widget throws, and the catch below turns that into the null
      // return.
      if (name.indexOf(".") > 0)
        view = li.createView(name, null, attrs);
      else
        view = li.createView(name, "android.widget.", attrs);

      // Skinning runs after construction, so the values set here override the ones the view's
      // constructor read from the same attributes.
      if (view != null)
        applySkinAttributes(context, view, attrs);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      view = null;
    }

    return view;
  }

  /**
   * Walks every attribute of one freshly built view. For each recognized attribute and referenced
   * resource, it sets the skinned value at once and records the view so that applySkin can set it
   * again. Values that reference other resources, or literals such as a hex color, match nothing,
   * and the view keeps what it was inflated with.
   */
  private void applySkinAttributes(Context context, final View view, AttributeSet attrs)
  {
    // A view with no attributes is left as constructed and never recorded.
    int count = attrs.getAttributeCount();
    if (count > 0)
    {
      for (int inx = 0 ; inx < count ; ++inx)
      {
        String attrName = attrs.getAttributeName(inx);
        // Resource references arrive as "@" followed by the numeric resource id
        String attrVal = attrs.getAttributeValue(inx);

        // Each attribute is handled in its own try, so a failing getter or setter is logged and
        // the remaining attributes are still processed.
        try
        {
          // Only the first matching reference in this chain is applied, so a view lands in at most
          // one background list. It can still also be recorded in a text, selector, divider or
          // image list further down.
          if ("background".equals(attrName))
          {
            if (attrVal.startsWith("@2131230817"))
            {
              view.setBackgroundColor(SkinResources.getBgColor(context));
              backgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230819"))
            {
              // Example: a view whose background is "@2131230819" gets getBgColor2 here and goes
              // into secondaryBackgroundViews, so applySkin later sets getBgColor2 on it again.
              view.setBackgroundColor(SkinResources.getBgColor2(context));
              secondaryBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230846"))
            {
              view.setBackgroundColor(SkinResources.getMenuLine0Color(context));
              toolbarViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230848"))
            {
              view.setBackgroundColor(SkinResources.getMenuLineColor(context));
              tabBarViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230821"))
            {
              // The list name does not match the getter here: tertiaryBackgroundViews is filled
              // and refreshed with getHeaderBgColor.
              view.setBackgroundColor(SkinResources.getHeaderBgColor(context));
              tertiaryBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230823"))
            {
              view.setBackgroundColor(SkinResources.getTabBgColor(context));
              quaternaryBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230838"))
            {
              // headerViews is filled and refreshed with getDividerColor, the same reference that
              // the divider attribute handles below for ListView.
              view.setBackgroundColor(SkinResources.getDividerColor(context));
              headerViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230840"))
            {
              // footerViews takes getDividerExColor, both here and in applySkin.
              view.setBackgroundColor(SkinResources.getDividerExColor(context));
              footerViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230842"))
            {
              view.setBackgroundColor(SkinResources.getLineColor(context));
              dividerColorViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130837993"))
            {
              // This branch and the six after it pass a drawable resource id to
              // setBackgroundResource, which replaces the whole background drawable. The branches
              // before and after them pass colors to setBackgroundColor.
              view.setBackgroundResource(SkinResources.getListItemSelector(context));
              backgroundDrawableViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130837721"))
            {
              view.setBackgroundResource(SkinResources.getViewAllButtonSelector(context));
              iconBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130837727"))
            {
              view.setBackgroundResource(SkinResources.getWhiteButtonSelector(context));
              buttonBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130838015"))
            {
              view.setBackgroundResource(SkinResources.getLoginWhiteButtonSelector(context));
              cardBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130837701"))
            {
              view.setBackgroundResource(SkinResources.getSelectButtonSelector(context));
              imageBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130837635"))
            {
              view.setBackgroundResource(SkinResources.getFilterSearchSelector(context));
              panelBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2130837776"))
            {
              view.setBackgroundResource(SkinResources.getEmptyBg(context));
              selectorBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230878"))
            {
              // highlightBackgroundViews and pressedBackgroundViews hold plain background colors
              // from getBottomBgColor and getBottomExBgColor.
              view.setBackgroundColor(SkinResources.getBottomBgColor(context));
              highlightBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230880"))
            {
              view.setBackgroundColor(SkinResources.getBottomExBgColor(context));
              pressedBackgroundViews.add(new WeakReference<View>(view));
            }
            else if (attrVal.startsWith("@2131230796"))
            {
              view.setBackgroundColor(SkinResources.getSettingCategoryBgColor(context));
              menuBackgroundViews.add(new WeakReference<View>(view));
            }
          }

          // The instanceof test keeps textColor on a view that is not a TextView from reaching the
          // cast.
          if ("textColor".equals(attrName) && view instanceof TextView)
          {
            if(attrVal.startsWith("@2130838395"))
            {
              ((TextView) view).setTextColor(SkinResources.getTabTextColorList(context));
              accentTextViews.add(new WeakReference<TextView>((TextView) view));
            }
            else if (attrVal.startsWith("@2131230844"))
            {
              ((TextView) view).setTextColor(SkinResources.getMenuTextColor1(context));
              primaryTextViews.add(new WeakReference<TextView>((TextView) view));
            }
            else if (attrVal.startsWith("@2131230852"))
            {
              ((TextView) view).setTextColor(SkinResources.getTextColor1(context));
              secondaryTextViews.add(new WeakReference<TextView>((TextView) view));
            }
            else if (attrVal.startsWith("@2131230794"))
            {
              ((TextView) view).setTextColor(SkinResources.getSettingCategoryTextColor(context));
              dialogTextViews.add(new WeakReference<TextView>((TextView) view));
            }
          }

          // The same selector reference is handled for both ListView and GridView, and each type
          // is kept in its own typed list. Any other view type carrying this attribute is left
          // untouched.
          if ("listSelector".equals(attrName))
          {
            if (attrVal.startsWith("@2130837993"))
            {
              if (view instanceof ListView)
              {
                ((ListView) view).setSelector(SkinResources.getListItemSelector(context));
                listSelectorViews.add(new WeakReference<ListView>(((ListView) view)));
              }
              else if (view instanceof GridView)
              {
                ((GridView) view).setSelector(SkinResources.getListItemSelector(context));
                gridSelectorViews.add(new WeakReference<GridView>(((GridView) view)));
              }
            }
          }

          // Only ListView dividers are skinned; a divider attribute on any other view is ignored.
          if ("divider".equals(attrName))
          {
            if (attrVal.startsWith("@2131230838"))
            {
              // setDivider resets the divider height to the new drawable's intrinsic height, so
              // the height is forced back to 1 pixel afterwards. These two calls must stay in this
              // order.
              if (view instanceof ListView)
              {
                ((ListView) view).setDivider(SkinResources.getDividerDrawable(context));
                ((ListView) view).setDividerHeight(1);
                listDividerViews.add(new WeakReference<ListView>(((ListView) view)));
              }
            }
          }

          // src is handled only on an ImageView, and the replacement image is given as a resource
          // id.
          if ("src".equals(attrName) && view instanceof ImageView)
          {
            if(attrVal.startsWith("@2130837603"))
            {
              ((ImageView) view).setImageResource(SkinResources.getDownloadFolderButton(context));
              logoImageViews.add(new WeakReference<ImageView>(((ImageView) view)));
            }
            else if (attrVal.startsWith("@2130837893"))
            {
              ((ImageView) view).setImageResource(SkinResources.getTimeIcon(context));
              iconImageViews.add(new WeakReference<ImageView>(((ImageView) view)));
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Sets the current SkinResources value again on every recorded view that is still alive.
   * BaseSkinFragmentActivity.onSkinChanged calls it with the application context. Each loop
   * mirrors one branch of applySkinAttributes and must use the same getter and setter as that
   * branch. Otherwise, after a skin change, a view would hold a different value from the one it
   * was given at inflation.
   */
  public void applySkin(Context context)
  {
    for(WeakReference<View> ref : backgroundViews)
    {
      final View v = ref.get();
      // ref.get() returns null once the view has been garbage collected, and such an entry gets no
      // new value.
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getBgColor(context));
      }
      else
      {
        backgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : secondaryBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getBgColor2(context));
      }
      else
      {
        secondaryBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : toolbarViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getMenuLine0Color(context));
      }
      else
      {
        toolbarViews.remove(v);
      }
    }

    for(WeakReference<View> ref : tabBarViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getMenuLineColor(context));
      }
      else
      {
        tabBarViews.remove(v);
      }
    }

    for(WeakReference<View> ref : tertiaryBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getHeaderBgColor(context));
      }
      else
      {
        tertiaryBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : quaternaryBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getTabBgColor(context));
      }
      else
      {
        quaternaryBackgroundViews.remove(v);
      }
    }

    // accentTextViews gets the same getTabTextColorList value that the factory set at inflation.
    for(WeakReference<TextView> ref : accentTextViews)
    {
      final TextView v = ref.get();
      if(v != null)
      {
        v.setTextColor(SkinResources.getTabTextColorList(context));
      }
      else
      {
        accentTextViews.remove(v);
      }
    }

    for(WeakReference<TextView> ref : primaryTextViews)
    {
      final TextView v = ref.get();
      if(v != null)
      {
        v.setTextColor(SkinResources.getMenuTextColor1(context));
      }
      else
      {
        primaryTextViews.remove(v);
      }
    }

    for(WeakReference<TextView> ref : secondaryTextViews)
    {
      final TextView v = ref.get();
      if(v != null)
      {
        v.setTextColor(SkinResources.getTextColor1(context));
      }
      else
      {
        secondaryTextViews.remove(v);
      }
    }

    for(WeakReference<TextView> ref : dialogTextViews)
    {
      final TextView v = ref.get();
      if(v != null)
      {
        v.setTextColor(SkinResources.getSettingCategoryTextColor(context));
      }
      else
      {
        dialogTextViews.remove(v);
      }
    }

    for(WeakReference<View> ref : headerViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getDividerColor(context));
      }
      else
      {
        headerViews.remove(v);
      }
    }

    for(WeakReference<View> ref : footerViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getDividerExColor(context));
      }
      else
      {
        footerViews.remove(v);
      }
    }

    for(WeakReference<View> ref : dividerColorViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getLineColor(context));
      }
      else
      {
        dividerColorViews.remove(v);
      }
    }

    // ListViews and GridViews that share the selector reference are kept in separate typed lists,
    // so each needs its own loop.
    for(WeakReference<ListView> ref : listSelectorViews)
    {
      final ListView v = ref.get();
      if(v != null)
      {
        v.setSelector(SkinResources.getListItemSelector(context));
      }
      else
      {
        listSelectorViews.remove(v);
      }
    }

    // As in applySkinAttributes, the divider height is set back to 1 after setDivider resets it.
    for(WeakReference<ListView> ref : listDividerViews)
    {
      final ListView v = ref.get();
      if(v != null)
      {
        v.setDivider(SkinResources.getDividerDrawable(context));
        v.setDividerHeight(1);
      }
      else
      {
        listDividerViews.remove(v);
      }
    }

    for(WeakReference<GridView> ref : gridSelectorViews)
    {
      final GridView v = ref.get();
      if(v != null)
      {
        v.setSelector(SkinResources.getListItemSelector(context));
      }
      else
      {
        gridSelectorViews.remove(v);
      }
    }

    // These seven loops pass drawable ids to setBackgroundResource, which matches the drawable
    // branches of the background chain.
    for(WeakReference<View> ref : backgroundDrawableViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getListItemSelector(context));
      }
      else
      {
        backgroundDrawableViews.remove(v);
      }
    }

    for(WeakReference<View> ref : iconBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getViewAllButtonSelector(context));
      }
      else
      {
        iconBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : buttonBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getWhiteButtonSelector(context));
      }
      else
      {
        buttonBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : cardBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getLoginWhiteButtonSelector(context));
      }
      else
      {
        cardBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : imageBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getSelectButtonSelector(context));
      }
      else
      {
        imageBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : panelBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getFilterSearchSelector(context));
      }
      else
      {
        panelBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : selectorBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundResource(SkinResources.getEmptyBg(context));
      }
      else
      {
        selectorBackgroundViews.remove(v);
      }
    }

    // These three loops pass colors, matching the color branches at the end of the background
    // chain.
    for(WeakReference<View> ref : highlightBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getBottomBgColor(context));
      }
      else
      {
        highlightBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : pressedBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getBottomExBgColor(context));
      }
      else
      {
        pressedBackgroundViews.remove(v);
      }
    }

    for(WeakReference<View> ref : menuBackgroundViews)
    {
      final View v = ref.get();
      if(v != null)
      {
        v.setBackgroundColor(SkinResources.getSettingCategoryBgColor(context));
      }
      else
      {
        menuBackgroundViews.remove(v);
      }
    }

    // Image views are given whatever resource id the getter returns now, which reloads their
    // drawable.
    for(WeakReference<ImageView> ref : logoImageViews)
    {
      final ImageView v = ref.get();
      if(v != null)
      {
        v.setImageResource(SkinResources.getDownloadFolderButton(context));
      }
      else
      {
        logoImageViews.remove(v);
      }
    }

    for(WeakReference<ImageView> ref : iconImageViews)
    {
      final ImageView v = ref.get();
      if(v != null)
      {
        v.setImageResource(SkinResources.getTimeIcon(context));
      }
      else
      {
        iconImageViews.remove(v);
      }
    }
  }
}
