/*
 * Turns the series API's JSON responses into model objects and keeps one in-memory SeriesList
 * mirrored to the file "tvshow_feed.db". Every parser returns null unless the top-level "status"
 * is "1", and otherwise reads from the "data" object. The cache methods share the static
 * cachedList: each loads it lazily through loadCache, changes it in place, and calls saveCache.
 * saveCache hands the write to a SaveFeedTask, which serializes whatever cachedList holds when the
 * task runs.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvShowManager {
    /**
     * Null until the first load or save; package-visible so SaveFeedTask can serialize it.
     */
    static SeriesList cachedList = null;

    public static TvShowFeed parseFeed(String response) throws JSONException {
        TvShowFeed feed = new TvShowFeed();
        JSONObject jsonResponse = new JSONObject(response);
        String status = jsonResponse.optString("status");

        // Any other status, including a missing one read as "", yields null, which
        // FeedLoadCallback reports as a data error.
        if (!"1".equals(status)) {
            return null;
        }

        JSONObject data = jsonResponse.optJSONObject("data");
        // A missing "banner" array leaves banners null rather than empty, and a missing "list"
        // leaves categories null.
        feed.setBanners(parseSeries(data.optJSONArray("banner")));

        JSONArray listArray = data.optJSONArray("list");
        if (listArray != null) {
            List<GenreRow> categories = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject categoryJson = listArray.optJSONObject(i);
                String icon = categoryJson.optString("icon");
                String catId = categoryJson.optString("cat_id");
                String catName = categoryJson.optString("name");
                String catTitle = categoryJson.optString("title");
                String filter = categoryJson.optString("filt");
                List<Series> seriesList = parseSeries(categoryJson.optJSONArray("series"));
                categories.add(new GenreRow(icon, catId, catName, catTitle, filter, seriesList));
            }
            feed.setCategories(categories);
        }
        return feed;
    }

    public static List<Series> parseSeries(JSONArray jsonArray) {
        // Null input gives null, not an empty list; a missing key in an item becomes "" through
        // optString.
        List<Series> result = null;
        if (jsonArray != null) {
            result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject serieJson = jsonArray.optJSONObject(i);
                String id = serieJson.optString("series_id");
                String name = serieJson.optString("series_name");
                String image = serieJson.optString("series_image");
                String description = serieJson.optString("serial_description");
                String lastUpdate = serieJson.optString("series_last_update");
                String lastUpdateTime = serieJson.optString("last_update_time");
                String recommend = serieJson.optString("recommend");
                String url = serieJson.optString("url");
                String openType = serieJson.optString("open_type");

                // The url and open_type read here drive BannerClickListener's choice between a
                // browser tab and the detail page.
                Series series = new Series(id, name, image, description, lastUpdate, lastUpdateTime, recommend);
                series.setUrl(url);
                series.setOpen_type(openType);
                result.add(series);
            }
        }
        return result;
    }

    public static SeriesList parseSeriesPage(String response) throws JSONException {
        SeriesList seriesList = new SeriesList();
        JSONObject jsonResponse = new JSONObject(response);
        String status = jsonResponse.optString("status");

        if (!"1".equals(status)) {
            return null;
        }

        JSONObject data = jsonResponse.optJSONObject("data");
        // The total comes from the server and can differ from the size of this page's series list;
        // a missing "series" array leaves the list unset.
        seriesList.setTotal(data.optInt("total"));

        JSONArray seriesArray = data.optJSONArray("series");
        if (seriesArray != null) {
            List<Series> series = parseSeries(seriesArray);
            seriesList.setListSeries(series);
        }
        return seriesList;
    }

    public static Series parseSeriesDetail(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        String status = jsonResponse.optString("status");

        if (!"1".equals(status)) {
            return null;
        }

        Series series = new Series();
        // Only the fields below are read; GridItemUpdateCallback and SeriesUpdateCallback compare
        // the id, series_last_update and last_update_time from here.
        JSONObject data = new JSONObject(response).optJSONObject("data");
        series.setId(data.optString("series_id"));
        series.setName(data.optString("series_name"));
        series.setImage(data.optString("series_image"));
        series.setChannel_name(data.optString("channel_name"));
        series.setLanguage(data.optString("language"));
        series.setGenres(data.optString("genres"));
        series.setLastupdate(data.optString("series_last_update"));
        series.setLastupdatetime(data.optString("last_update_time"));

        JSONArray sourcesArray = data.optJSONArray("sources");
        if (sourcesArray != null) {
            List<SeriesSource> sources = new ArrayList<>();
            for (int i = 0; i < sourcesArray.length(); i++) {
                JSONObject sourceJson = sourcesArray.optJSONObject(i);
                String sourceId = sourceJson.optString("source_id");
                String sourceName = sourceJson.optString("source_name");
                String sourceImage = sourceJson.optString("source_image");
                String description = sourceJson.optString("source_desc");
                sources.add(new SeriesSource(sourceId, sourceName, sourceImage, description));
            }
            series.setListSource(sources);
        }
        return series;
    }

    public static Series parseEpisodes(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        String status = jsonResponse.optString("status");

        if (!"1".equals(status)) {
            return null;
        }

        Series series = new Series();
        JSONObject data = jsonResponse.optJSONObject("data");
        // The total is set independently of how many episodes this response lists.
        series.setTotal(data.optInt("total"));

        JSONArray episodesArray = data.optJSONArray("episodes");
        if (episodesArray != null) {
            List<Episode> episodes = new ArrayList<>();
            for (int i = 0; i < episodesArray.length(); i++) {
                JSONObject episodeJson = episodesArray.optJSONObject(i);
                String episodeId = episodeJson.optString("episode_id");
                String episodeName = episodeJson.optString("episode_name");
                String episodeImage = episodeJson.optString("episode_image");
                String videoType = episodeJson.optString("episode_videotype");
                String publishTime = episodeJson.optString("episode_publishtime");
                String videoId = episodeJson.optString("episode_videoid");
                String pageUrl = episodeJson.optString("episode_pageurl");
                episodes.add(new Episode(episodeId, episodeName, episodeImage, videoType, publishTime, videoId, pageUrl));
            }
            series.setListEpisode(episodes);
        }
        return series;
    }

    public static List<Series> parseSeriesData(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        String status = jsonResponse.optString("status");

        // Callers get null both for a bad status and for a missing "series" array, so the two
        // cases look the same.
        if (!"1".equals(status)) {
            return null;
        }

        JSONObject data = jsonResponse.optJSONObject("data");
        JSONArray seriesArray = data.optJSONArray("series");
        if (seriesArray != null) {
            return parseSeries(seriesArray);
        }
        return null;
    }

    public static SeriesList parseSearchResult(String response) throws JSONException {
        SeriesList seriesList = new SeriesList();
        JSONObject jsonResponse = new JSONObject(response);
        String status = jsonResponse.optString("status");

        if (!"1".equals(status)) {
            return null;
        }

        JSONObject data = jsonResponse.optJSONObject("data");
        seriesList.setTotal(data.optInt("row_count"));

        List<Series> results = parseSeries(data.optJSONArray("rows"));
        seriesList.setListSeries(results);

        JSONArray recommendArray = data.optJSONArray("recommend");
        // Recommendations are parsed only when the search returns no rows: an empty "rows" array
        // fills listRecommend, while three rows leave it unset.
        if (results == null || results.isEmpty()) {
            seriesList.setListRecommend(parseSeries(recommendArray));
        }
        return seriesList;
    }

    public static boolean containsSeries(String seriesId) {
        // Null or empty ids cannot match a cached entry, so they return false without touching the
        // cache.
        if (seriesId == null || seriesId.equals("")) {
            return false;
        }
        // Reloads only when the list is missing; an empty in-memory list is kept and simply finds
        // nothing.
        if (cachedList == null || cachedList.getListSeries() == null) {
            cachedList = loadCache();
        }
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            return false;
        }
        for (Series s : cachedList.getListSeries()) {
            if (seriesId.equals(s.getId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean removeSeries(String seriesId) {
        if (seriesId == null || seriesId.equals("")) {
            return false;
        }
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            cachedList = loadCache();
        }
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            return false;
        }
        // Stops at the first matching id, removes it and saves; entries added through addSeries
        // are never duplicated.
        for (int i = 0; i < cachedList.getListSeries().size(); i++) {
            if (seriesId.equals(cachedList.getListSeries().get(i).getId())) {
                cachedList.getListSeries().remove(i);
                saveCache(cachedList);
                return true;
            }
        }
        return false;
    }

    public static boolean updateSeries(Series series) {
        if (series == null) {
            return false;
        }
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            cachedList = loadCache();
        }
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            return false;
        }
        for (int i = 0; i < cachedList.getListSeries().size(); i++) {
            Series cached = cachedList.getListSeries().get(i);
            // Only the update text, update time and isUpdate flag are copied onto the cached
            // entry, so name, image and other fields stay as first stored. A series not in the
            // cache returns false and is not added.
            if (series.getId().equals(cached.getId())) {
                cached.setLastupdate(series.getLastupdate());
                cached.setLastupdatetime(series.getLastupdatetime());
                cached.setIsUpdate(series.getIsUpdate());
                saveCache(cachedList);
                return true;
            }
        }
        return false;
    }

    public static boolean addSeries(Series series) {
        if (series == null) {
            return false;
        }
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            cachedList = loadCache();
        }
        // An empty or unreadable cache is replaced by a new SeriesList before the add.
        if (cachedList == null || cachedList.getListSeries() == null || cachedList.getListSeries().isEmpty()) {
            cachedList = new SeriesList();
        }
        // containsSeries checks the list just loaded, so an id already cached is rejected with
        // false; a new series goes to the end.
        if (!containsSeries(series.getId())) {
            cachedList.getListSeries().add(series);
            saveCache(cachedList);
            return true;
        }
        return false;
    }

    public static void saveCache(SeriesList data) {
        // The background task reads cachedList when it runs, not the argument, so the field is
        // assigned first; an empty list makes the task delete the file.
        cachedList = data;
        new SaveFeedTask().execute(new String[0]);
    }

    public static SeriesList loadCache() {
        SeriesList result = null;
        try {
            // A non-empty in-memory list is returned as is; otherwise the file is deserialized and
            // replaces cachedList.
            if (cachedList != null && cachedList.getListSeries() != null && !cachedList.getListSeries().isEmpty()) {
                result = cachedList;
            } else {
                FileInputStream fis = AppSettings.openInput("tvshow_feed.db");
                ObjectInputStream ois = new ObjectInputStream(fis);
                cachedList = (SeriesList) ois.readObject();
                ois.close();
                result = cachedList;
            }
        } catch (Exception e) {
        }
        // Any read failure, such as a missing file after an empty list was saved, is swallowed and
        // yields null.
        return result;
    }
}
