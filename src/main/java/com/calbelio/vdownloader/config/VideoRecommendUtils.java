/*
 * Shared helpers for the video recommendation screens: choosing a quality id set from a stored
 * level, parsing server responses into video and genre lists, keeping local like and dislike id
 * lists, and running the genre interest dialog. Video list responses need status "1" and carry
 * their items in a decrypted data string, while genre responses carry a plain data array. Like and
 * dislike ids are cached in static lists, loaded lazily from settings and written back on each
 * add. The genre flow runs loadGenres, then showInterestDialog from the load callback, then
 * saveGenres from the OK button.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecommendUtils {

    /**
     * Quality id sets per level: 1 high, 3 low, anything else standard.
     */
    public static final String[] qualityIdsHigh = {"22", "84"};
    public static final String[] qualityIdsStandard = {"18", "82", "83"};
    public static final String[] qualityIdsLow = {"17", "36"};

    /**
     * Lazily loaded caches of the stored id strings; null or empty means they are read again from
     * settings on the next access.
     */
    private static List<String> likeIds;
    private static List<String> dislikeIds;

    public static String[] getQualityIds() {
        int level;

        level = getQualityLevel();
        if (level == 1)
            return qualityIdsHigh;
        else if (level == 3)
            return qualityIdsLow;
        else
            return qualityIdsStandard;
    }

    /**
     * Zero or a negative stored value becomes 3, so the low set is the default.
     */
    public static int getQualityLevel() {
        int level = AppSettings.getInt("video_ytb_quality");
        if (level <= 0) level = 3;
        return level;
    }

    public static List<VideoListItem> parseVideoListJson(String json)
            throws JSONException {
        List<VideoListItem> items = null;

        // The body is parsed once for the status check and again below; a null, empty or non-"1"
        // status body returns null, while malformed JSON throws JSONException.
        if (json == null || json.equals("") || !"1".equals(new JSONObject(json).optString("status")))
            return items;

        JSONObject jsonObject = new JSONObject(json);
        // The data field is decrypted to a string that must itself be a JSON array.
        String data = CryptoUtil.decrypt(jsonObject.optString("data"));
        JSONArray array = new JSONArray(data);
        if (array != null) {
            items = new ArrayList<VideoListItem>();
            for (int i = 0; i < array.length(); i++) {
                // Missing string fields become empty strings through optString; the "dislike"
                // field fills the unlike count.
                JSONObject obj = array.optJSONObject(i);
                String id = obj.optString("id");
                String dataVer = obj.optString("data_ver");
                String createTime = obj.optString("create_time");
                String oriId = obj.optString("ori_id");
                String title = obj.optString("title");
                String duration = obj.optString("duration");
                String url = obj.optString("url");
                String pictureDefault = obj.optString("picture_default");
                String pictureBig = obj.optString("picture_big");
                String checkType = obj.optString("check_type");
                String genre = obj.optString("genre");
                String hot = obj.optString("hot");
                String like = obj.optString("like");
                String unlike = obj.optString("dislike");
                String abtag = obj.optString("abtag");
                items.add(new VideoListItem(id, dataVer, createTime, oriId, title,
                        duration, url, pictureDefault, pictureBig, checkType, genre, hot, like, unlike, abtag));
            }
        }
        return items;
    }

    public static List<VideoListItem> parseVideoData(String json)
            throws JSONException {
        List<VideoListItem> items = null;

        if (json == null || json.equals("") || !"1".equals(new JSONObject(json).optString("status")))
            return items;

        JSONObject jsonObject = new JSONObject(json);
        String data = CryptoUtil.decrypt(jsonObject.optString("data"));
        JSONArray array = new JSONArray(data);
        // Same status check and decryption as parseVideoListJson, but items are built by
        // parseVideos with view_count and publish_time instead.
        items = VideoRecommendUtils.parseVideos(array);
        return items;
    }

    /**
     * A null array gives null; an empty array gives an empty list.
     */
    public static List<VideoListItem> parseVideos(JSONArray array) {
        List<VideoListItem> items = null;
        if (array != null) {
            items = new ArrayList<VideoListItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String id = obj.optString("id");
                String title = obj.optString("title");
                String duration = obj.optString("duration");
                String url = obj.optString("url");
                String pictureDefault = obj.optString("picture_default");
                String pictureBig = obj.optString("picture_big");
                String checkType = obj.optString("check_type");
                String viewCount = obj.optString("view_count");
                String publishTime = obj.optString("publish_time");
                String hot = obj.optString("hot");
                String like = obj.optString("like");
                String unlike = obj.optString("dislike");
                items.add(new VideoListItem(id, title,
                        duration, url, pictureDefault, pictureBig, checkType, hot, like, unlike, viewCount, publishTime));
            }
        }
        return items;
    }

    public static List<Genre> parseGenres(String json) throws JSONException {
        List<Genre> genres = null;

        if (json == null || json.equals("") || !"1".equals(new JSONObject(json).optString("status")))
            return genres;

        JSONObject jsonObject = new JSONObject(json);
        // Genres are read from a plain data array with no decryption; if data is missing or not an
        // array the result stays null.
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            genres = new ArrayList<Genre>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String id = obj.optString("id");
                String genre = obj.optString("genre");
                String name = obj.optString("name");
                // The switch field holds "1" for a selected genre; the grid and saveGenres test
                // for exactly that value.
                String sw = obj.optString("switch");
                genres.add(new Genre(id, genre, name, sw));
            }
        }
        return genres;
    }

    /**
     * An id is liked only if it appears in the cached list; the list is reloaded from settings
     * while it is null or empty, so an empty stored value triggers a read on every call.
     */
    public static boolean isLiked(String id) {
        boolean isLiked = false;
        if (likeIds == null || likeIds.isEmpty()) {
            likeIds = loadIdList("video_like_ids");
        }
        if (likeIds != null && !likeIds.isEmpty() && likeIds.contains(id)) {
            isLiked = true;
        }
        return isLiked;
    }

    public static boolean isDisliked(String id) {
        boolean isDisliked = false;
        if (dislikeIds == null || dislikeIds.isEmpty()) {
            dislikeIds = loadIdList("video_dislike_ids");
        }
        if (dislikeIds != null && !dislikeIds.isEmpty() && dislikeIds.contains(id)) {
            isDisliked = true;
        }
        return isDisliked;
    }

    public static void addLike(String id) {
        // Loading first keeps ids saved in earlier sessions; without it the new list would
        // overwrite the stored one.
        if (likeIds == null || likeIds.isEmpty()) {
            likeIds = loadIdList("video_like_ids");
        }
        if (likeIds == null || likeIds.isEmpty()) {
            likeIds = new ArrayList<String>();
        } else {
            // The list is capped at 30: with 30 ids stored, adding one drops the oldest at index
            // 0, so the size stays 30; an id already present is appended again.
            if ((likeIds.size() + 1) > 30) {
                likeIds.remove(0);
            }
        }

        likeIds.add(id);
        saveIdList("video_like_ids", likeIds);
    }

    public static void addDislike(String id) {
        if (dislikeIds == null || dislikeIds.isEmpty()) {
            dislikeIds = loadIdList("video_dislike_ids");
        }
        if (dislikeIds == null || dislikeIds.isEmpty()) {
            dislikeIds = new ArrayList<String>();
        } else {
            if ((dislikeIds.size() + 1) > 30) {
                dislikeIds.remove(0);
            }
        }

        dislikeIds.add(id);
        saveIdList("video_dislike_ids", dislikeIds);
    }

    /**
     * Stored as ids separated by ';'; split drops the trailing empty piece, so "a;b;" reads back
     * as [a, b]; a missing or empty setting gives null.
     */
    private static List<String> loadIdList(String key) {
        String str = AppSettings.getSetting(key);
        if (str != null && !str.equals("")) {
            return new ArrayList<String>(Arrays.asList(str.split(";")));
        }
        return null;
    }

    /**
     * Every id is followed by ';', e.g. [a, b] is saved as "a;b;", and an empty list saves "".
     */
    private static void saveIdList(String key, List<String> list) {
        String str = "";
        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                if (str.equals("")) str = s + ";";
                else str += s + ";";
            }
        }
        AppSettings.setSetting(key, str);
    }

    // load genres and setting dialog
    public static void loadGenres(Activity activity, boolean isForce) {
        // The dialog is always created but only shown when isForce is set, and GenreLoadCallback
        // only cancels it in that case.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        if (isForce) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        ApiRequest request = new ApiRequest();
        request.setup("video_genres_get", 0,
                new GenreLoadCallback(isForce, progressDialog, activity));
        request.execute2();
    }

    static void showInterestDialog(Activity activity, boolean showCloseHint, List<Genre> genres) {
        // Marked in settings before the dialog is built, so the mark is set even if the user
        // cancels.
        AppSettings.setSetting("video_interest_dialog", "OK");

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.setting_grid_dialog, null);
        Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes 90% of the screen width, e.g. 972 px on a 1080 px wide display.
        dialog.getWindow().getAttributes().width = (int) (dm.widthPixels * 0.9);

        ((TextView) dialog.findViewById(R.id.dtitle)).setText("Click to multi-select your interest");
        TextView dTextView = (TextView) dialog.findViewById(R.id.ddes);
        // A non-forced load shows a hint that the choice can be changed in Setting later; a forced
        // one hides the line.
        if (!showCloseHint) {
            dTextView.setText("* You can change it in Setting later");
            dTextView.setVisibility(View.VISIBLE);
        } else {
            dTextView.setText("");
            dTextView.setVisibility(View.GONE);
        }
        GridView gridView = (GridView) dialog.findViewById(R.id.dgv);
        GenreGridAdapter gridAdapter = new GenreGridAdapter(activity, genres);
        gridView.setAdapter(gridAdapter);
        // The adapter, click listener and OK handler share the same genres list, so toggles made
        // in the grid are what gets saved; cancel closes the dialog without a request.
        gridView.setOnItemClickListener(new GenreItemClickListener(genres, gridAdapter));

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(dialog));
        dialogView.findViewById(R.id.btnOK).setOnClickListener(new GenreSaveClickListener(dialog, activity, genres));
        dialog.show();
    }

    // save genres api
    static void saveGenres(Activity activity, List<Genre> genres) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        ApiRequest request = new ApiRequest();
        request.setup("video_genres_set", 0,
                new GenreSaveCallback(progressDialog, activity));

        // Only genres switched to "1" are sent, each as a parameter named by its genre field with
        // value "1"; if none are selected the request carries no genre parameters.
        for (Genre genre : genres) {
            if ("1".equals(genre.getSwitch())) {
                request.params.addParam(genre.getGenre(), "1");
            }
        }

        request.execute2();
    }
}
