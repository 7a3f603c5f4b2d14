package com.calbelio.vdownloader.model.music;

import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;

import java.io.Serializable;

/**
 * A favourite track, stored by FavoriteStore through Java serialization. Tracks are told apart by
 * mUrl. videoItem is the track's VideoItem as JSON, or null when it had none; select is the
 * list's selection mark.
 */
public class MusicFavoriteModel implements IMusic, Serializable {

    private static final long serialVersionUID = 1L;

    public long mId;
    public String mName;
    public String mUrl;
    public String mImage;
    public PlayingType mPlayingType;
    public String videoItem;
    public boolean select;
}
