package com.calbelio.vdownloader.model.music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The favourite tracks as one serialized object (FavoriteStore's file).
 */
public class MusicFavoriteList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MusicFavoriteModel> musicList = new ArrayList<MusicFavoriteModel>();
}
