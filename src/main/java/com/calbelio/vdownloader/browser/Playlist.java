/*
 * Parses a server JSON answer about a page's video into a playlist. Top-level fields become this
 * object's parameters, and each entry of the files array becomes a PlaylistFile. Both classes read
 * values through keys that carry a one-character prefix, which getValue drops. Flags for m3u8
 * content, caching and multiple choice are set during parsing, and toVideoItem merges a file's
 * fields with playlist-level fields into a VideoItem for download.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Playlist extends QueryParams {
    ArrayList<PlaylistFile> files = new ArrayList<>();
    String jsonString;
    /**
     * Assigned after parsing, even when the JSON failed to parse.
     */
    String checkType;
    boolean indexless = false;
    /**
     * Cleared only when the cache field is exactly the string false.
     */
    boolean cacheEnabled = true;
    /**
     * Set when any file's format is m3u8, ignoring case.
     */
    public boolean hasM3u8 = false;
    /**
     * Set only when multiple_choose is exactly 1.
     */
    boolean multipleChoice = false;

    public class PlaylistFile extends QueryParams {
        private boolean selected = false;

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Defaults to 0, which LengthChecker treats as "not yet sized". setLength strips the
         * prefix itself because only getValue is overridden here, so the value is written under
         * the name length.
         */
        public long getLength() {
            return getLong("@length", 0L);
        }

        public void setLength(long length) {
            putLong("@length".substring(1), length);
        }

        // Keys carry a one-character prefix that is not part of the stored name.
        @Override
        public String getValue(String key) {
            return super.getValue(key.substring(1));
        }

        String getThumbUrl() {
            return getValue("@thum_url");
        }

        public String getTitle() {
            return getValue("@title");
        }

        public String getFileId() {
            return getValue("@f_id");
        }

        String getQuality() {
            return getValue("@quality");
        }

        String getFormat() {
            return getValue("@format");
        }

        public String getUrl() {
            // Spaces are encoded through UrlUtils.encodeSpaces; a null value stays null.
            String url = getValue("@url");
            return url == null ? null : UrlUtils.encodeSpaces(url);
        }

        public String getAudioUrl() {
            // The # prefix is dropped just like @, so #url_audio reads url_audio.
            String url = getValue("#url_audio");
            return url == null ? null : UrlUtils.encodeSpaces(url);
        }

        public String getReferer() {
            String url = getValue("@referer");
            return url == null ? null : UrlUtils.encodeSpaces(url);
        }

        public boolean isM4aToMp3() {
            String format = getValue("@format");
            String srcFormat = getValue("@src_format");
            // True only for mp3 output whose source is m4a, both compared ignoring case.
            return format != null && format.equalsIgnoreCase("mp3") && srcFormat != null && srcFormat.equalsIgnoreCase("m4a");
        }

        public boolean hasAudio() {
            return getAudioUrl() != null;
        }

        /**
         * Picture keys are read from the playlist and meta keys from this file, both in prefixed
         * form; the explicit puts that follow set the URLs, captions, check type, cookie and
         * index.
         */
        public VideoItem toVideoItem() {
            VideoItem item = new VideoItem();
            for (String key : VideoItem.pictureKeys) {
                String value = Playlist.this.getValue(key);
                if (value != null) {
                    item.put(key, value);
                }
            }
            String[] metaKeys = VideoItem.metaKeys;
            for (String key2 : metaKeys) {
                String value2 = getValue(key2);
                if (value2 != null) {
                    item.put(key2, value2);
                }
            }
            // A negative length, left by a failed size check, is reset to 0 in the item.
            if (item.getLong("@length", 0L) < 0) {
                item.putLong("@length", 0L);
            }
            // In falls mode, the file's own thumbnail is stored as #picture_default.
            if (Playlist.this.isFallsMode()) {
                String value3 = getThumbUrl();
                item.put("#picture_default", value3);
            }
            item.put("@url", getUrl());
            item.put("#url_audio", getAudioUrl());
            item.put("#url_cc", Playlist.this.getCcUrl());
            item.put("#check_type", Playlist.this.checkType);
            String cookie = Playlist.this.getValue("@cookie");
            if (cookie != null) {
                item.put("@cookie", cookie);
            }
            // The position within the playlist, so the third file gives index 2, or -1 if the file
            // is not in the list.
            int indexNumber = Playlist.this.files.indexOf(this);
            if (!Playlist.this.indexless) {
                item.put("@index", String.valueOf(indexNumber));
            }
            item.assignHash(Playlist.this.checkType);
            item.buildName();
            return item;
        }
    }

    /**
     * Parsing errors are printed and swallowed, and the files parsed so far are kept; for example,
     * a missing files array gives an empty playlist that still has its top-level fields.
     */
    public Playlist(String json, String checkType) {
        this.jsonString = json;
        try {
            JSONObject root = new JSONObject(json);
            addAllFromJson(root);
            JSONArray fileArray = root.getJSONArray("files");
            for (int i = 0; i < fileArray.length(); i++) {
                // An entry that is not an object throws ClassCastException, which ends parsing at
                // that entry.
                JSONObject fileJson = (JSONObject) fileArray.get(i);
                PlaylistFile file = new PlaylistFile();
                file.addAllFromJson(fileJson);
                this.files.add(file);
                if ("m3u8".equalsIgnoreCase(file.getFormat())) {
                    this.hasM3u8 = true;
                }
            }
            // Read after the files, so an error in the file array leaves caching and multiple
            // choice at their defaults.
            String cache = getValue("#cache");
            if (cache != null && cache.equals("false")) {
                this.cacheEnabled = false;
            }
            String multipleChoose = getValue("#multiple_choose");
            if (multipleChoose != null && multipleChoose.compareTo("1") == 0) {
                this.multipleChoice = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.checkType = checkType;
    }

    public String getDuration() {
        return getValue("#duration");
    }

    // Keys carry a one-character prefix that is not part of the stored name.
    @Override
    public String getValue(String key) {
        return super.getValue(key.substring(1));
    }

    public String getTitle() {
        return getValue("#title");
    }

    public String getPictureUrl() {
        String picture_url = getValue("#picture_default");
        return UrlUtils.encodeSpaces(picture_url);
    }

    boolean isFallsMode() {
        String mode = getValue("#mode");
        return mode != null && mode.equals("falls");
    }

    public String getCcUrl() {
        String cc_url = getValue("#url_cc");
        if (cc_url == null) {
            return null;
        }
        return cc_url;
    }

    public int getFileCount() {
        return this.files.size();
    }

    public PlaylistFile getFile(int i) {
        return this.files.get(i);
    }

    /**
     * A null id on either side never matches; the first file with an equal id wins.
     */
    public PlaylistFile findById(String find_id) {
        Iterator<PlaylistFile> it = this.files.iterator();
        while (it.hasNext()) {
            PlaylistFile file = it.next();
            if (file == null) {
                continue;
            }
            String id = file.getFileId();
            if (id != null && find_id != null && find_id.equals(id)) {
                return file;
            }
        }
        return null;
    }

    /**
     * quality must not be null; the first file with an equal quality wins.
     */
    public PlaylistFile findByQuality(String quality) {
        Iterator<PlaylistFile> it = this.files.iterator();
        while (it.hasNext()) {
            PlaylistFile file = it.next();
            if (file == null) {
                continue;
            }
            String q2 = file.getQuality();
            if (q2 != null && quality.equals(q2)) {
                return file;
            }
        }
        return null;
    }
}
