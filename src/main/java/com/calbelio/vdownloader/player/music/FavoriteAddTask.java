/*
 * Copies the fields of one PlaybackTrack into a MusicFavoriteModel on an AsyncTask worker thread
 * and passes it to FavoriteStore.addFavorite, which skips URLs already stored.
 */
package com.calbelio.vdownloader.player.music;

import android.os.AsyncTask;

import com.calbelio.vdownloader.model.music.MusicFavoriteModel;

final class FavoriteAddTask extends AsyncTask {

    final PlaybackTrack track;

    FavoriteAddTask(PlaybackTrack track)
    {
        this.track = track;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The varargs given to execute are cast to String[] and not read; the track comes from the
        // constructor.
        return addTrackInBackground((String[]) objects);
    }

    /**
     * Returns true whether or not the add succeeded: exceptions are only printed, and a duplicate
     * URL is not reported.
     */
    protected Boolean addTrackInBackground(String... paramVarArgs) {
        try {
            MusicFavoriteModel localMusicFavoriteModel = new MusicFavoriteModel();
            localMusicFavoriteModel.mId = track.getId();
            localMusicFavoriteModel.mImage = track.getImageUrl();
            localMusicFavoriteModel.mName = track.getName();
            localMusicFavoriteModel.mUrl = track.getUrl();
            localMusicFavoriteModel.mPlayingType = track.getPlayingType();
            // videoItem stays unset when the track has no VideoItem; otherwise its JSON form is
            // stored.
            if (track.getVideoItem() != null) {
                localMusicFavoriteModel.videoItem = track.getVideoItem().toJson();
            }
            FavoriteStore.addFavorite(localMusicFavoriteModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.valueOf(true);
    }
}
