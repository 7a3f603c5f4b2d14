/*
 * Checks the responses for the recommendation sections of a music detail page. The kind string
 * picks both the parser and the display method. also_like and same_singer go through
 * MusicJsonParser.parseCardList to the guess or artist links, album2video goes through
 * VideoRecommendUtils to video links, and album2movie goes through FullMovieParser to movie links.
 * The label is passed unchanged to the chosen show method.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.config.VideoRecommendUtils;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;

import java.util.List;

class RecommendResponseHandler implements ApiRequest.ResponseValidator {
    final MusicDetailPage page;
    final String kind;
    final String label;

    RecommendResponseHandler(MusicDetailPage musicDetailPage, String kind, String label) {
        this.page = musicDetailPage;
        this.kind = kind;
        this.label = label;
    }

    @Override
    public boolean validate(String response) {
        // Returns true only when the parser gives a non-empty list that was handed to the page. A
        // null response, an unknown kind, an empty result or a parse exception all return false.
        if (response != null) {
            try {
                List<MusicItem> items;
                // The two card kinds share one parser and then split again to pick which links to
                // show.
                if ("also_like".equals(this.kind) || "same_singer".equals(this.kind)) {
                    items = MusicJsonParser.parseCardList(response);
                    if (items != null && !items.isEmpty()) {
                        if ("also_like".equals(this.kind)) {
                            this.page.showGuessLinks(items, this.label);
                        } else if ("same_singer".equals(this.kind)) {
                            this.page.showArtistLinks(items, this.label);
                        }
                        return true;
                    }
                } else if ("album2video".equals(this.kind)) {
                    List<VideoListItem> videos = VideoRecommendUtils.parseVideoListJson(response);
                    if (videos != null && !videos.isEmpty()) {
                        this.page.showVideoLinks(videos, this.label);
                        return true;
                    }
                } else if ("album2movie".equals(this.kind)) {
                    List<Movie> movies = FullMovieParser.parseRecommendations(response);
                    if (movies != null && !movies.isEmpty()) {
                        this.page.showMovieLinks(movies, this.label);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
