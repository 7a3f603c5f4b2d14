/*
 * Handles taps on the favorite music list and branches on the entry's runtime type. In selection
 * mode, signalled by the fragment's allSelected flag, a tap toggles the entry's selection and
 * recounts the buttons. Otherwise an album opens its detail page and a favorite track is played
 * through MusicPlayerManager. Entries of any other type are ignored.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.model.music.IMusic;
import com.calbelio.vdownloader.model.music.MusicFavoriteModel;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;

class MusicItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteFragment fragment;

    MusicItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        if (fragment.musics == null) {
            return;
        }
        // The position indexes fragment.musics directly, which holds favorite tracks first and
        // albums after them, as MusicLoadTask built it.
        IMusic music = fragment.musics.get(position);
        if (music instanceof MusicAlbum) {
            MusicAlbum musicAlbum = (MusicAlbum) music;
            if (fragment.allSelected) {
                musicAlbum.setSelect(!musicAlbum.getSelect());
                fragment.musicAdapter.notifyDataSetChanged();
                fragment.updateMusicButtons();
            } else
                new MusicDetailPage(fragment.getActivity(),
                        ((MusicAlbum) music).getAlbum_id(), MainActivity.Tab.music_fav.toString())
                        .hideAndShowPrevious(true);
        } else if (music instanceof MusicFavoriteModel) {
            MusicFavoriteModel favorite = (MusicFavoriteModel) music;
            if (fragment.allSelected) {
                // MusicFavoriteModel keeps its flag in a public field rather than behind a getter.
                favorite.select = !favorite.select;
                fragment.musicAdapter.notifyDataSetChanged();
                fragment.updateMusicButtons();
            } else {
                // Builds a PlaybackTrack from the favorite's stored name, URL, image, playing type
                // and a VideoItem made from favorite.videoItem, then starts playback with it.
                VideoItem videoItem = new VideoItem(favorite.videoItem);
                PlaybackTrack playbackTrack = new PlaybackTrack(favorite.mName, favorite.mUrl, favorite.mImage, favorite.mPlayingType, videoItem);
                MusicPlayerManager.getInstance().playItem(fragment.getActivity(), playbackTrack);
            }
        }
    }
}
