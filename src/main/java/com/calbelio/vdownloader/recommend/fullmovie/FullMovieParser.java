/*
 * Turns the movie feature's server JSON into model objects, and keeps simple semicolon-separated
 * record lists in app settings. Each parse method first reads the top-level status and returns
 * null unless it is "1". Apart from parseFilterGroups, each one then decrypts the data field with
 * CryptoUtil before parsing it as JSON. Missing string fields come through optString as empty
 * strings. parseMovieList and parseMovieArray turn arrays into Movie lists for the list and home
 * parsers, and parseResources does the same for a movie's resources and trailers.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.ninegame.GameApi;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullMovieParser {

    /**
     * Shared icon lookup for filter group keys; get returns null for a key not in the map.
     */
    public static Map<String, Integer> filterIcons = new FilterIconMap();

    /**
     * Builds the full detail of one movie. The outer text is parsed twice, once for the status and
     * once for the encrypted data field.
     */
    public static Movie parseMovie(String str) throws JSONException {
        Movie movie = null;
        String status = new JSONObject(str).optString("status");
        if ("1".equals(status)) {
            movie = new Movie();
            String json = CryptoUtil.decrypt(new JSONObject(str).optString("data"));
            JSONObject o = new JSONObject(json);
            movie.setId(o.optString("imdb_id"));
            movie.setTitle(o.optString("title"));
            movie.setImage(o.optString("thumbnail"));
            movie.setDuration(o.optString("duration"));
            movie.setYear(o.optString("year"));
            movie.setActors(o.optString("actors"));
            movie.setView_num(o.optString("view_num"));
            movie.setGenres(o.optString("genres"));
            movie.setLang(o.optString("lang"));
            movie.setStoryline(o.optString("storyline"));
            movie.setHas_hd(o.optString("has_hd"));
            movie.setRate(o.optString("rate"));
            movie.setDirector(o.optString("director"));

            JSONArray arr = o.optJSONArray("resources");
            JSONArray softArr = o.optJSONArray("trailers");

            // Each list stays null when its array is absent, and is empty when the array is
            // present but empty.
            movie.setResources(parseResources(arr));
            movie.setTrailers(parseResources(softArr));
            JSONObject gameJson = o.optJSONObject("game");
            // The game object is passed on even when absent, so GameApi.parseGame gets null in
            // that case.
            movie.setNineGame(GameApi.parseGame(gameJson));
        }

        return movie;
    }

    /**
     * Every array element must be a JSON object, since a null from optJSONObject is dereferenced
     * on the next line. A null array gives a null result.
     */
    private static List<MovieResource> parseResources(JSONArray arr) {
        List<MovieResource> resources = null;
        if (arr != null) {
            resources = new ArrayList<MovieResource>();
            for (int i = 0; i < arr.length(); i++) {
                MovieResource mr = null;
                JSONObject o = arr.optJSONObject(i);
                String resource_id = o.optString("resource_id");
                String title = o.optString("title");
                String domain = o.optString("domain");
                String page_url = o.optString("page_url");
                String download_num = o.optString("download_num");
                String like_num = o.optString("like_num");
                String dislike_num = o.optString("dislike_num");
                String is_high_quality = o.optString("is_high_quality");

                JSONArray files = o.optJSONArray("files");
                // The files list is always created, so a resource with no files array gets an
                // empty list, not null.
                List<MovieResourceFile> mfs = new ArrayList<MovieResourceFile>();
                if (files != null) {
                    for (int j = 0; j < files.length(); j++) {
                        JSONObject fo = files.optJSONObject(j);
                        String video_file_id = fo.optString("video_file_id");
                        String part_id = fo.optString("part_id");
                        String filename = fo.optString("filename");
                        String width = fo.optString("width");
                        String height = fo.optString("height");
                        String filesize = fo.optString("filesize");
                        String duration = fo.optString("duration");
                        String bitrate = fo.optString("bitrate");
                        String thumbnail = fo.optString("thumbnail");
                        String support_bxbb = fo.optString("support_bxbb");
                        MovieResourceFile mf = new MovieResourceFile(video_file_id,
                                part_id, filename, width, height, filesize,
                                duration, bitrate, thumbnail, support_bxbb);
                        mfs.add(mf);
                    }
                }
                mr = new MovieResource(resource_id, title, domain, page_url,
                        download_num, like_num, dislike_num, is_high_quality,
                        mfs);
                resources.add(mr);
            }
        }
        return resources;
    }

    /**
     * Unlike the other parsers, the data field is read as plain JSON array text without
     * decryption. new JSONArray throws JSONException when it is missing or not an array.
     */
    public static List<FilterGroup> parseFilterGroups(String str) throws JSONException {

        List<FilterGroup> filterGroups = null;
        String status = new JSONObject(str).optString("status");
        if ("1".equals(status)) {
            String data = new JSONObject(str).optString("data");
            JSONArray arr = new JSONArray(data);
            if (arr != null) {
                filterGroups = new ArrayList<FilterGroup>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.optJSONObject(i);
                    String name = o.optString("name");
                    String key = o.optString("key");
                    JSONArray array = o.optJSONArray("value");
                    // Stays null when a group has no value array, and FilterGroup keeps that null.
                    List<String> list = null;
                    if (array != null) {
                        list = new ArrayList<String>();
                        for (int j = 0; j < array.length(); j++) {
                            String filterName = array.optString(j);
                            list.add(filterName);
                        }
                    }
                    FilterGroup gp = new FilterGroup(name, key, list);
                    filterGroups.add(gp);

                }
            }
        }
        return filterGroups;
    }

    /**
     * Reads row_count as the total and rows as the movie list. Any other status returns null.
     */
    public static Movies parseMovies(String str) throws JSONException {
        Movies ms = new Movies();
        String status = new JSONObject(str).optString("status");
        if ("1".equals(status)) {
            String json = CryptoUtil.decrypt(new JSONObject(str).optString("data"));
            JSONObject o = new JSONObject(json);
            // optInt yields 0 when row_count is missing.
            int total = o.optInt("row_count");
            ms.setTotal(total);
            JSONArray arr = o.optJSONArray("rows");
            List<Movie> listMovie = parseMovieList(arr);
            ms.setListMovie(listMovie);
            JSONArray re = o.optJSONArray("recommend");
            // The recommend array is parsed only when rows is missing or empty, so a result with
            // no rows falls back to recommendations.
            if (listMovie == null || listMovie.isEmpty()) {
                ms.setListRecommend(parseMovieList(re));
            }
        } else {
            ms = null;
        }

        return ms;
    }

    /**
     * Here the decrypted data is itself a JSON array of movies, not an object.
     */
    public static List<Movie> parseRecommendations(String str) throws JSONException {
        List<Movie> list = null;
        String status = new JSONObject(str).optString("status");
        if ("1".equals(status)) {
            String json = CryptoUtil.decrypt(new JSONObject(str).optString("data"));
            JSONArray re = new JSONArray(json);
            list = parseMovieList(re);
        }
        return list;
    }

    /**
     * Reads the picture from the "thumbnail" key and fills ten Movie fields, unlike
     * parseMovieArray, which reads "image".
     */
    private static List<Movie> parseMovieList(JSONArray arr) {
        List<Movie> listMovie = null;
        if (arr != null) {
            listMovie = new ArrayList<Movie>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject ro = arr.optJSONObject(i);
                String id = ro.optString("imdb_id");
                String title = ro.optString("title");
                String image = ro.optString("thumbnail");
                String url = ro.optString("url");
                String year = ro.optString("year");
                String actors = ro.optString("actors");
                String genres = ro.optString("genres");
                String view_num = ro.optString("view_num");
                String has_hd = ro.optString("has_hd");
                String rate = ro.optString("rate");
                Movie movie = new Movie(id, title, image, url, year, actors,
                        genres, view_num, has_hd,
                        rate);
                listMovie.add(movie);
            }
        }
        return listMovie;
    }

    /**
     * The banner object must be present: optJSONObject returns null when it is missing, and the
     * dereference below then throws. FullMovieResponseHandler catches that as an Exception.
     */
    public static FullMovieHomeData parseHomeData(String str) throws JSONException {
        FullMovieHomeData data = new FullMovieHomeData();
        String status = new JSONObject(str).optString("status");
        if ("1".equals(status)) {
            String json = CryptoUtil.decrypt(new JSONObject(str).optString("data"));
            JSONObject o = new JSONObject(json);
            JSONObject banner = o.optJSONObject("banner");
            JSONArray cates = o.optJSONArray("category");
            JSONArray banerArray = banner.optJSONArray("movies");
            data.setMovies(parseMovieArray(banerArray));
            // Without a category array, groups stays null, and refreshViews then clears the list
            // adapter.
            if (cates != null) {
                List<GenreCategory> groups = new ArrayList<GenreCategory>();
                for (int i = 0; i < cates.length(); i++) {
                    JSONObject cate = cates.optJSONObject(i);
                    String id = cate.optString("id");
                    String name = cate.optString("name");
                    String redirect = cate.optString("redirect");
                    String icon = cate.optString("icon");
                    String filt = cate.optString("filt");
                    JSONArray movieArray = cate.optJSONArray("movies");
                    List<Movie> movies = parseMovieArray(movieArray);
                    GenreCategory group = new GenreCategory(id, name, icon, redirect, filt, movies);
                    groups.add(group);
                }
                data.setGroups(groups);
            }
        } else {
            data = null;
        }
        return data;
    }

    /**
     * Reads the picture from the "image" key, and sets open_type separately because the
     * six-argument constructor does not take it; BannerClickListener branches on that field.
     */
    public static List<Movie> parseMovieArray(JSONArray movieArray) {
        List<Movie> movies = null;
        if (movieArray != null) {
            movies = new ArrayList<Movie>();
            for (int j = 0; j < movieArray.length(); j++) {
                JSONObject movie = movieArray.optJSONObject(j);
                String m_id = movie.optString("imdb_id");
                String m_title = movie.optString("title");
                String m_image = movie.optString("image");
                String m_url = movie.optString("url");
                String m_hd = movie.optString("has_hd");
                String m_rate = movie.optString("rate");
                String m_openType = movie.optString("open_type");
                Movie m = new Movie(m_id, m_title, m_image, m_url, m_hd,
                        m_rate);
                m.setOpen_type(m_openType);
                movies.add(m);
            }
        }
        return movies;
    }

    /**
     * Records are one semicolon-terminated string per key. For example, "a;b;" splits into a and
     * b, since split drops the trailing empty piece, so looking up b returns true. An empty value
     * never matches.
     */
    public static boolean hasRecorded(String key, String value) {
        boolean recorded = false;
        String stored_records = AppSettings.getSetting(key);
        if (stored_records != null && !stored_records.equals("")) {
            String[] records = stored_records.split(";");
            for (int i = 0; i < records.length; i++) {
                String rec = records[i];
                if (rec != null && !rec.equals("") && rec.equals(value)) {
                    recorded = true;
                    break;
                }
            }
        }
        return recorded;
    }

    /**
     * Appends without checking for duplicates, so callers can use hasRecorded first. Stored "a;"
     * plus "b" becomes "a;b;".
     */
    public static void addRecord(String key, String value) {
        String stored_records = AppSettings.getSetting(key);

        // The null check matters, because concatenating onto a null string would prefix the text
        // "null".
        if (stored_records == null || stored_records.equals(""))
            stored_records = value + ";";
        else
            stored_records += value + ";";

        AppSettings.setSetting(key, stored_records);
    }

    /**
     * Logs an analytics event, then sends a resource update request whose callback ignores the
     * response.
     */
    public static void reportResourceClick(String resourceId, String type, String from) {
        AnalyticsManager.getInstance().track("movie_res_gb", "type", type, "from", from);
        ApiRequest api = new ApiRequest();
        api.setup("url_movie_resource_update", 0, new NoopRequestCallback());
        api.params.addParam("resource_id", resourceId);
        api.params.addParam("type", type);
        api.execute2();
    }
}
