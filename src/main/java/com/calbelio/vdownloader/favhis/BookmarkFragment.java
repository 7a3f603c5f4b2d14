/*
 * Shows the saved bookmarks and lets the user select and delete them. onCreateView binds the views
 * and starts a BookmarkLoadTask, which fills bookmarks and calls showList on success.
 * BookmarkItemClickListener reads bookmarks, selectMode and adapter directly and calls
 * updateButtons after toggling one item. setSelectMode shows or hides the delete bar, the select
 * button selects or clears every item, and the delete button removes the selected items, saves the
 * rest through BookmarkStore and reloads. These methods return early while bookmarks is null,
 * which holds during a load and after a load that found nothing.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.util.List;

public class BookmarkFragment extends Fragment implements View.OnClickListener {
    public BookmarkAdapter adapter;
    ListView listView;
    private Activity activity;
    List<Bookmark> bookmarks;
    TextView emptyView;
    View loadingView;

    private boolean allSelected = false;

    boolean selectMode = false;
    private View deleteBar;
    private Button selectButton;
    private Button deleteButton;
    /**
     * Runs after a delete has been saved, so the owner can react to the change.
     */
    private UiCallbacks.Action listener;

    public void setListener(UiCallbacks.Action listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.favorite_bookmark_fragment, vg,
                false);
        loadingView = root.findViewById(R.id.loadingProgressBar);
        listView = ((ListView) root.findViewById(R.id.fragment_bookmark_listview));
        emptyView = ((TextView) root.findViewById(R.id.tvNobookmark));
        deleteBar = root.findViewById(R.id.layDelete);
        selectButton = (Button) root.findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        deleteButton = (Button) root.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        loadBookmarks();

        return root;
    }

    private void loadBookmarks() {
        // Clearing the list first makes setSelectMode, selectAll and delete ignore input until the
        // task hands back a fresh list; if the store is empty, the field stays null.
        bookmarks = null;
        new BookmarkLoadTask(this).execute();
    }

    final void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The new adapter gets the current selectMode, so a reload during selection mode keeps the
        // selection icons.
        adapter = new BookmarkAdapter(activity, bookmarks);
        adapter.setSelectMode(selectMode);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
    }

    /**
     * Recounts after a single item was toggled; on an empty list selectAll would stay true. For
     * example, three bookmarks with two selected give the select-all label and a delete label
     * ending in (2).
     */
    final void updateButtons() {
        boolean selectAll = true;
        int selectCount = 0;
        for (Bookmark bookmark : bookmarks) {
            if (selectAll && !bookmark.getSelect())
                selectAll = false;
            if (bookmark.getSelect())
                selectCount++;
        }
        if (selectAll) {
            allSelected = true;
            selectButton.setText(activity.getString(R.string.unselect_all));
        } else {
            allSelected = false;
            selectButton.setText(activity.getString(R.string.select_all));
        }
        if (selectCount > 0)
            deleteButton.setText(activity.getString(R.string.delete) + "("
                    + selectCount + ")");
        else
            deleteButton.setText(activity.getString(R.string.delete));
    }

    public void setSelectMode(boolean selectMode) {
        // Both fields are set only after a successful load, so a call before that, or after an
        // empty load, changes nothing, not even the mode flag.
        if (bookmarks == null || adapter == null)
            return;

        this.selectMode = selectMode;

        if (this.selectMode)
            deleteBar.setVisibility(View.VISIBLE);
        else {
            deleteBar.setVisibility(View.GONE);
            // Leaving selection mode clears every selection, so no stale marks remain for the next
            // time.
            selectAll(false);
        }
        adapter.setSelectMode(this.selectMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == selectButton)
            selectAll(!allSelected);
        else if (v == deleteButton) {
            if (bookmarks == null)
                return;

            boolean hasChanged = false;
            int i = 0;
            Bookmark bookmark;
            // Walks the list in storage order. After a removal, the next item shifts into slot i,
            // so i is stepped back before the shared increment. Example: [A selected, B selected,
            // C] removes A at 0, then B at 0, and leaves C.
            while (i < bookmarks.size()) {
                bookmark = bookmarks.get(i);
                if (bookmark.getSelect()) {
                    AnalyticsManager.getInstance().track("bookmark_delete", "title", bookmark.getName(), "url", bookmark.getUrl());
                    bookmarks.remove(i);
                    i--;
                    hasChanged = true;
                }
                i++;
            }
            if (hasChanged) {
                Toast.makeText(activity, "Delete success", Toast.LENGTH_LONG)
                        .show();
                // The remaining list is saved before the listener runs and before the reload,
                // which reads the store again.
                BookmarkList bookmarkList = new BookmarkList();
                bookmarkList.setListBookmark(bookmarks);
                BookmarkStore.saveBookmarks(bookmarkList);
                if (listener != null)
                    listener.execute();
                loadBookmarks();
            } else
                Toast.makeText(activity, "Please select a bookmark",
                        Toast.LENGTH_LONG).show();
        }
    }

    private void selectAll(boolean selectAll) {
        if (bookmarks == null)
            return;

        // allSelected decides whether the next press of the select button selects all or clears
        // all.
        allSelected = selectAll;

        Bookmark bookmark;
        for (int i = 0; i < bookmarks.size(); i++) {
            bookmark = bookmarks.get(i);
            bookmark.setSelect(selectAll);
        }

        // adapter is non-null here because bookmarks is only non-null after the load task has
        // called showList, which creates it.
        adapter.notifyDataSetChanged();

        // The delete label counts every bookmark because all of them were just selected.
        if (allSelected) {
            selectButton.setText(activity.getString(R.string.unselect_all));
            deleteButton.setText(activity.getString(R.string.delete) + "("
                    + bookmarks.size() + ")");
        } else {
            selectButton.setText(activity.getString(R.string.select_all));
            deleteButton.setText(activity.getString(R.string.delete));
        }
    }


}
