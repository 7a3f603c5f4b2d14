/*
 * List adapter that shows at most the first four navigation sites, each as a title and an icon.
 * Rows are recycled through a holder kept in the view's tag. Icons load asynchronously through
 * ImageLoader, with a fallback drawable chosen by the site's code.
 */
package com.calbelio.vdownloader.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.nav.editor.NavManager;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NavItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public List<NavSite> items;

    public NavItemAdapter(Context context, List<NavSite> items2) {
        inflater = LayoutInflater.from(context);
        items = items2;
    }

    /**
     * Caps the row count at four: seven sites give 4 rows, two give 2, and an empty list gives 0;
     * later sites are never shown.
     */
    public int getCount() {
        if (items.size() <= 4) {
            return items.size();
        } else {
            return 4;
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        NavItemHolder navItemHolder;
        // A row is inflated only when none is offered for reuse; the holder caches both child
        // lookups, so recycled rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.nav_ex_item, null);
            navItemHolder = new NavItemHolder();
            view.setTag(navItemHolder);
            navItemHolder.icon = (ImageView) view
                    .findViewById(R.id.navItemImage);
            navItemHolder.title = (TextView) view
                    .findViewById(R.id.navItemName);
        } else {
            navItemHolder = (NavItemHolder) view.getTag();
        }
        NavSite ni = items.get(position);
        navItemHolder.title.setText(ni.getName());
        String code = ni.getCode();
        // The site code picks a built-in icon from NavManager.iconByName, and an unmapped code
        // falls back to nav_ex_default. That resource goes into the display options while the
        // image is requested from the site's category value.
        Integer icon = NavManager.iconByName.get(code);
        int default_res = icon == null ? R.drawable.nav_ex_default : icon.intValue();
        ImageLoader.getInstance().displayImage(ni.getCategory(),
                navItemHolder.icon, ImageOptions.buildDisplayOptions(default_res));
        return view;
    }

    private static class NavItemHolder {

        TextView title;
        ImageView icon;
    }
}
