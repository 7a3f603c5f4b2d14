/*
 * Feeds a list of sites that can be added to the nav grid. Each row shows an icon, name, category,
 * description, like count, a new badge and an ADD/OPEN button wired to AddButtonListener; a null
 * entry renders the "more" row instead. Binding a row also fires a url_get_site request, and its
 * LikeCountCallback overwrites that row's likes text and badge when the reply arrives. addNav
 * posts url_add_nav with a site code.
 */
package com.calbelio.vdownloader.nav.editor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class EditListAdapter extends BaseAdapter
{

    private List<NavSite> items;
    private LayoutInflater inflater;
    /**
     * Package-visible so AddButtonListener can show toasts, read colors and notify the parent
     * through the adapter.
     */
    Context context;
    Resources resources;
    OnItemAddedListener addListener;

    public EditListAdapter(Context context, List<NavSite> wpItems, OnItemAddedListener addListener)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = wpItems;
        this.resources = this.context.getResources();
        this.addListener = addListener;
    }

    @Override
    public int getCount()
    {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View holder;
        ViewHolder mHolder;
        // A null element stands for the "more" row, whose view is never tagged, so the tag check
        // below keeps it from being reused as an item row.
        if (items.get(position) == null)
        {
            holder = (ViewGroup) inflater.inflate(R.layout.nav_ex_edit_more, null);
        }
        else
        {
            // A convertView without a tag came from a "more" row, so a fresh item layout is
            // inflated rather than casting a missing tag.
            if (convertView == null || convertView.getTag() == null)
            {
                mHolder = new ViewHolder();
                holder = (ViewGroup) inflater.inflate(R.layout.nav_ex_edit_item, null);
                mHolder.image = (ImageView) holder.findViewById(R.id.item_image);
                mHolder.name = (TextView) holder.findViewById(R.id.item_name);
                mHolder.type = (TextView) holder.findViewById(R.id.item_type);
                mHolder.likes = (TextView) holder.findViewById(R.id.item_num);
                mHolder.newBadge = (ImageView) holder.findViewById(R.id.item_new);
                mHolder.description = (TextView) holder.findViewById(R.id.item_des);
                mHolder.button = (Button) holder.findViewById(R.id.item_btn);
                holder.setTag(mHolder);
            }
            else
            {
                holder = convertView;
                mHolder = (ViewHolder) holder.getTag();
            }

            NavSite item = items.get(position);

            // async update the like count
            loadLikeCount(item.getCode(), mHolder.likes, mHolder.newBadge);

            // Codes in NavIconMap use a bundled drawable. Otherwise a null or empty icon URL gets
            // the default drawable, and any other URL is loaded by the activity's image loader
            // with nav_ex_default as placeholder.
            Integer iconId = NavManager.iconByName.get(item.getCode());
            if (iconId != null)
            {
                mHolder.image.setImageResource(iconId);
            }
            else
            {
                String icon = item.getIcon();
                if (icon == null || icon.equals(""))
                {
                    // set default icon
                    mHolder.image.setImageResource(R.drawable.nav_ex_default);
                }
                else
                {
                    // schedule icon download
                    final WapkaApplication context = WapkaApplication.getInstance();
                    MainActivity activity = context.getMainActivity();
                    activity.getImageLoader().displayImage(item.getIcon(), mHolder.image,
                            ImageOptions.buildDisplayOptions(R.drawable.nav_ex_default));
                }
            }

            mHolder.name.setText(item.getName());
            mHolder.description.setText(item.getDescription());
            mHolder.type.setText(item.getCategory());

            String likes = item.getLikeNum();
            if (likes == null || likes.equals(""))
            {
                // Sites without a like count show "500k Likes" unless LikeCountCallback later
                // supplies a value.
                likes = "500k";
            }
            mHolder.likes.setText(likes + " Likes");

            String newBadge = item.getIsNew();
            // Only the exact string "1" shows the badge; null, empty or any other value hides it.
            if (newBadge != null && newBadge.equals("1"))
            {
                mHolder.newBadge.setVisibility(View.VISIBLE);
            }
            else
            {
                mHolder.newBadge.setVisibility(View.GONE);
            }

            // Visible sites are the ones NavEditFragment puts on its grid, so their button opens
            // the site and the rest offer ADD. The OPEN colors here match those AddButtonListener
            // sets after an add.
            if (item.isVisible())
            {
                mHolder.button.setText("OPEN");
                mHolder.button.setTextColor(resources.getColor(R.color.tv_nav_open));
                mHolder.button.setBackgroundResource(R.drawable.btn_nopen_selector);
            }
            else
            {
                mHolder.button.setText("ADD");
                mHolder.button.setTextColor(resources.getColor(R.color.white));
                mHolder.button.setBackgroundResource(R.drawable.btn_dblue_selector);
            }

            // A new listener is made on every bind, so a recycled row's button always refers to
            // the item it now shows.
            mHolder.button.setOnClickListener(new AddButtonListener(this, item));
        }

        return holder;
    }

    /**
     * Caches the row's child views in the view tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder
    {
        ImageView image;
        TextView name;
        TextView type;
        TextView likes;
        ImageView newBadge;
        TextView description;
        Button button;
    }

    private void loadLikeCount(String navCode, final TextView likesView,
            final ImageView newBadgeView)
    {

        ApiRequest r = new ApiRequest();
        // The callback keeps this row's TextView and ImageView, not the item, and writes to them
        // directly when the server answers.
        r.setup("url_get_site", 1, new LikeCountCallback(this, likesView,
                newBadgeView));
        r.params.addParam("code", navCode);
        r.execute2();
    }

    final void addNav(String code)
    {
        ApiRequest r = new ApiRequest();
        // The add reply is not used: EmptyAddCallback returns false without reading it.
        r.setup("url_add_nav", 0, new EmptyAddCallback(this));
        r.params.addParam("code", code);
        r.execute2();
    }

    /**
     * Called by AddButtonListener after a successful add, when a listener was given to the
     * constructor.
     */
    interface OnItemAddedListener
    {
        public void onItemAdded(NavSite item);
    }
}
