package com.calbelio.vdownloader.model;

import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.music.MusicItem;
import com.calbelio.vdownloader.recommend.tvshow.Series;

import java.util.List;

/**
 * One section of the home recommendations, as HomeParser reads it. type ("video", "movie",
 * "album" or "series") says which of the four lists is filled. change and more are "1" when the
 * section offers a "change" and a "more" link; display is how many videos to show (0 keeps the
 * default).
 */
public class HomeRecommend {
    private String id;
    private String change;
    private String more;
    private String type;
    private String referer;
    private String title1;
    private String title2;
    private int display;
    private List<VideoListItem> listVideo;
    private List<Movie> listMovie;
    private List<MusicItem> listMusic;
    private List<Series> listSeries;

    public HomeRecommend(String id, String change, String more, String type, String referer,
            String title1, String title2, int display) {
        this.id = id;
        this.change = change;
        this.more = more;
        this.type = type;
        this.referer = referer;
        this.title1 = title1;
        this.title2 = title2;
        this.display = display;
    }

    public String getId() {
        return id;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getMore() {
        return more;
    }

    public String getType() {
        return type;
    }

    public String getReferer() {
        return referer;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public int getDisplay() {
        return display;
    }

    public List<VideoListItem> getListVideo() {
        return listVideo;
    }

    public void setListVideo(List<VideoListItem> listVideo) {
        this.listVideo = listVideo;
    }

    public List<Movie> getListMovie() {
        return listMovie;
    }

    public void setListMovie(List<Movie> listMovie) {
        this.listMovie = listMovie;
    }

    public List<MusicItem> getListMusic() {
        return listMusic;
    }

    public void setListMusic(List<MusicItem> listMusic) {
        this.listMusic = listMusic;
    }

    public List<Series> getListSeries() {
        return listSeries;
    }

    public void setListSeries(List<Series> listSeries) {
        this.listSeries = listSeries;
    }
}
