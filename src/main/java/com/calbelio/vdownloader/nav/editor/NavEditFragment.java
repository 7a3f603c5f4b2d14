/*
 * Home tab that shows the user's visible nav sites in a drag-reorderable grid. The first view
 * creation loads nav data through NavLoadTask, which fills navData, builds the sorted editItems
 * list and attaches a NavGridAdapter. After that it starts a one-time server check, whose results
 * come back through NavLoadHandler. The cancel button and exitEditMode take the grid out of edit
 * mode.
 */
package com.calbelio.vdownloader.nav.editor;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavEditFragment extends HomeTabFragment implements View.OnClickListener
{
    /**
     * Package-visible so NavLoadTask and the handler classes given this fragment can read and
     * update them.
     */
    NavDatabase navDb;
    DragReorderGridView gridView;
    NavGridAdapter gridAdapter;
    MainActivity activity;

    View loadingView;
    NavData navData;
    List<NavSite> editItems;
    Button cancelButton;

    private boolean navCheckStarted = false;
    /**
     * The same listener instance is attached each time setupGrid runs.
     */
    private ReorderListener reorderListener = new NavDragHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.nav_ex_page, container, false);
        activity = WapkaApplication.getInstance().getMainActivity();
        navDb = NavDatabase.getInstance(WapkaApplication.getInstance());

        // build GUI components
        loadingView = view.findViewById(R.id.loadingProgressBar);
        gridView = (DragReorderGridView) view.findViewById(R.id.gv);
        // The left, right and bottom padding is 25dp. The top padding clears the header, using
        // header_height instead of padding_height when the home screen has several tabs.
        int padding = CommonUtils.dpToPx(25.0F, activity);
        int paddingHeight = (int) activity.getResources().getDimension(R.dimen.padding_height);
        if (activity.getHomeHelper().hasMultipleTabs())
        {
            paddingHeight = (int) activity.getResources().getDimension(R.dimen.header_height);
        }
        gridView.setPadding(padding, paddingHeight, padding, padding);

        // cancel button
        cancelButton = (Button) view.findViewById(R.id.btnNavEditCancel);
        cancelButton.setOnClickListener(this);

        // use the loaded nav data if present, otherwise load it in the background
        if (navData != null && navData.getItems() != null && !navData.getItems().isEmpty())
        {
            buildEditItems();
            setupGrid();
        }
        else
        {
            loadNav(true);
        }

        return view;
    }

    final void loadNav(final boolean startCheck)
    {
        // load nav in background since it may take time
        NavLoadTask navLoadTask = new NavLoadTask(this, startCheck);
        // Below API 11, executeOnExecutor is unavailable, so plain execute is used. Newer versions
        // use the thread pool, so the load does not wait behind tasks on the serial executor.
        if (Build.VERSION.SDK_INT < 11)
        {
            navLoadTask.execute();
        }
        else
        {
            navLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    final void startNavCheck()
    {
        // update check, invoke only once
        if (!navCheckStarted)
        {
            navCheckStarted = true;
            final NavManager mgr = new NavManager();
            mgr.addListener(new NavLoadHandler(this));

            final String navId = AppSettings.getSetting("navid");
            final String isNavMark = AppSettings.getSetting("nav_id_mark");
            // A stored navid with no nav_id_mark fetches that nav list directly under the action
            // "navid". Otherwise only an update check against the last update time is made.
            if (navId != null && !navId.equals("") && (isNavMark == null || isNavMark.equals("")))
            {
                mgr.fetchNavById("navid");
            }
            else
            {
                mgr.checkForUpdates();
            }
        }
    }

    final void buildEditItems()
    {
        // A new list is made on each call, so setupGrid must run afterwards for the grid adapter
        // to see it.
        editItems = new ArrayList<>();
        if (navData != null && navData.getItems() != null)
        {
            for (NavSite item : navData.getItems())
            {
                if (item.isVisible())
                {
                    editItems.add(item);
                }
            }
            // NavSite's compareTo decides the grid order.
            Collections.sort(editItems);
        }
    }

    final void setupGrid()
    {

        // create the adapter
        gridAdapter = new NavGridAdapter(activity, editItems, new NavRemoveHandler(this));

        gridView.setAdapter(gridAdapter);
        gridView.setReorderListener(reorderListener);
        gridView.setOnItemClickListener(new NavItemClickListener(this));
    }

    public boolean exitEditMode()
    {
        boolean result = false;
        // Returns true only when edit mode was active and has now been left, which stops any
        // reorder, hides the edit badges and hides the cancel button.
        if (gridAdapter != null && gridAdapter.isEditMode())
        {
            gridView.stopReorder();
            gridAdapter.setEditMode(false);
            gridAdapter.notifyDataSetChanged();
            cancelButton.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v)
    {
        if (v == cancelButton)
        {
            exitEditMode();
        }
    }

    @Override
    public void onSelectedChanged(boolean selected)
    {
        if (gridView != null && selected)
        {
            // Selecting the tab scrolls the grid back to the first cell; deselecting does nothing.
            gridView.smoothScrollToPosition(0);
        }
    }
}
