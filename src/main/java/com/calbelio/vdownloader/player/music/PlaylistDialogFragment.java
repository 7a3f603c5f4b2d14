/*
 * Shows the manager's playlist in a bottom dialog as wide as the screen and two thirds of its
 * height, with a close button, a clear button and a list of tracks. The fragment hands the
 * manager's own list to PlaylistAdapter, so deletes through PlaylistDeleteListener change that
 * same list. refreshPlaylist then only has to move the playing marker, redraw and update the
 * count. Tapping a row plays it through PlaylistItemClickListener, and clear stops playback.
 * showIn replaces any earlier copy shown under the same tag.
 */
package com.calbelio.vdownloader.player.music;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class PlaylistDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Fragment tag that showIn uses to find and remove a previous copy.
     */
    private static String TAG = "MusicPlayerPlaylistFragment";
    private PlaylistAdapter adapter;
    private ImageButton closeButton;
    /**
     * Package-visible so that PlaylistItemClickListener can dismiss it.
     */
    Dialog dialog;
    private ListView listView;
    private List<PlaybackTrack> playlist;
    private TextView titleView;
    private TextView clearView;

    public static PlaylistDialogFragment newInstance() {
        return new PlaylistDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This is the same list object the manager keeps, not a copy, so the manager's removals
        // show here; a later playList call gives the manager a new list that this reference does
        // not follow.
        this.playlist = MusicPlayerManager.getInstance().getPlaylist();
        int index = MusicPlayerManager.getInstance().getCurrentIndex();
        this.dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        this.dialog.setContentView(R.layout.music_player_playlist_fragment);
        this.titleView = (TextView) this.dialog.findViewById(R.id.tv_play_list);
        clearView = (TextView)dialog.findViewById(R.id.tv_clear);
        clearView.setOnClickListener(this);

        this.listView = (ListView) this.dialog.findViewById(R.id.lvPlaylist);
        // With no playlist, no adapter is made and the title keeps its layout text;
        // refreshPlaylist then does nothing.
        if (!(this.playlist == null || this.playlist.isEmpty())) {
            this.titleView.setText("Playlist (" + this.playlist.size() + " songs)");
            this.adapter = new PlaylistAdapter(getActivity(), this.playlist, index, new PlaylistDeleteListener(this));
            this.listView.setAdapter(this.adapter);
            // Scrolls so that the playing row is shown; index is -1 when no track is current.
            this.listView.setSelection(index);
            this.listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        }
        this.closeButton = (ImageButton) this.dialog.findViewById(R.id.playlistClose);
        this.closeButton.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;
        // Height is two thirds of the screen: a 1920-pixel display gives 1280.
        lp.height = (dm.heightPixels * 2) / 3;
        dialogWindow.setAttributes(lp);
        // 80 is Gravity.BOTTOM, which anchors the dialog to the bottom edge.
        dialogWindow.setGravity(80);
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
        return this.dialog;
    }


    /**
     * isDelete true also scrolls to the new current row; the delete listener passes false, so the
     * scroll position is kept.
     */
    public void refreshPlaylist(boolean isDelete) {
        if (this.listView != null && this.adapter != null) {
            int index = MusicPlayerManager.getInstance().getCurrentIndex();
            this.adapter.setCurrentIndex(index);
            this.adapter.notifyDataSetChanged();
            if (isDelete) {
                this.listView.setSelection(index);
            }
            // The count comes from the adapter, which reads the shared list, so it drops by one
            // after a removal.
            this.titleView.setText("Playlist (" + this.adapter.getCount() + " songs)");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.closeButton) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        } else if (v == clearView) {
            // Stops the service and empties the shared playlist before the dialog closes.
            MusicPlayerManager.stopPlayback(this.getActivity());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void showIn(FragmentActivity activity) {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment previousFragment = fragmentManager.findFragmentByTag(TAG);
            if (previousFragment != null) {
                fragmentTransaction.remove(previousFragment);
            }
            // show(transaction, tag) adds the fragment and commits the transaction itself.
            fragmentTransaction.addToBackStack((String) null);
            show(fragmentTransaction, TAG);
        }
    }
}
