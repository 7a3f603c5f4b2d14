/*
 * Adapter for the nav grid, with one cell per site followed by a trailing add cell. Site cells
 * show the icon and name and, in edit mode, an edit badge whose taps reach ItemEditListener
 * through EditClickListener. isItemReorderable keeps the add cell fixed while the grid reorders
 * the others.
 */
package com.calbelio.vdownloader.nav.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class NavGridAdapter extends BaseAdapter implements ReorderableAdapter
{

    private LayoutInflater inflater;
    /**
     * This is the caller's own list, so changes made to it appear after notifyDataSetChanged.
     */
    public List<NavSite> items;
    private boolean editMode;
    ItemEditListener editListener;

    public NavGridAdapter(Context context, List<NavSite> items, ItemEditListener editListener)
    {
        editMode = false;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.editListener = editListener;
    }

    @Override
    public int getCount()
    {
        // The extra cell is the add cell: 3 sites give 4 cells, with position 3 as the add cell.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public boolean isItemReorderable(int position)
    {
        // The add cell is always at index items.size(), for example position 3 when there are 3
        // sites, and it is the only cell reported as not reorderable.
        int addIndex = items.size();
        return position != addIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh cell is inflated on every call and convertView is not used, so every cell's
        // state is set from scratch.
        View holder = inflater.inflate(R.layout.nav_ex_item, null);
        ImageView imageView = (ImageView) holder.findViewById(R.id.navItemImage);
        ImageView editButton = (ImageView) holder.findViewById(R.id.navItemEdit);
        TextView tv = (TextView) holder.findViewById(R.id.navItemName);

        int addIndex = items.size();

        if (position == addIndex)
        {
            // last item
            imageView.setImageResource(R.drawable.nav_ex_add);
            // The add cell never shows the edit badge, even in edit mode.
            editButton.setVisibility(View.GONE);
            tv.setText("");
        }
        else
        {
            // other items
            NavSite item = items.get(position);
            tv.setText(item.getName());
            String key = item.getCode();
            // Icons are chosen in the same order as in the list adapter: a bundled drawable for
            // known codes, the default for a null or empty URL, and otherwise an async load with
            // the default as placeholder.
            Integer iconId = NavManager.iconByName.get(key);
            if (iconId != null)
            {
                imageView.setImageResource(iconId);
            }
            else
            {
                String icon = item.getIcon();
                if (icon == null || icon.equals(""))
                {
                    // set default icon
                    imageView.setImageResource(R.drawable.nav_ex_default);
                }
                else
                {
                    // shown icon async
                    final WapkaApplication context = WapkaApplication.getInstance();
                    MainActivity activity = context.getMainActivity();
                    activity.getImageLoader().displayImage(item.getIcon(), imageView,
                            ImageOptions.buildDisplayOptions(R.drawable.nav_ex_default));
                }
            }

            // Badge visibility follows editMode at bind time, so after setEditMode the caller must
            // call notifyDataSetChanged, as NavEditFragment.exitEditMode does.
            if (editMode)
            {
                editButton.setVisibility(View.VISIBLE);
            }
            else
            {
                editButton.setVisibility(View.GONE);
            }

            // The position captured here is what onEdit receives.
            editButton.setOnClickListener(new EditClickListener(this, position));
        }

        return holder;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    /**
     * Receives the position of the cell whose edit badge was tapped; NavEditFragment passes a
     * NavRemoveHandler.
     */
    interface ItemEditListener
    {
        public void onEdit(int position);
    }
}
