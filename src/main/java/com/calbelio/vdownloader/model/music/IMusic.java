package com.calbelio.vdownloader.model.music;

/**
 * An entry of the music favourites list: a favourite album (MusicAlbum) or a favourite track
 * (MusicFavoriteModel).
 */
public interface IMusic {
}
