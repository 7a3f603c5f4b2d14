/*
 * Sends lyrics requests to the server and keeps a small file cache of chosen lyrics and per-song
 * MP3 metadata. fetchLyrics and reportNeedLyrics each build an ApiRequest, and the response goes
 * to a listener (LyricFetchListener or NeedLyricsListener) that calls back the caller. The four
 * static save/load methods serialize one object per file and name the file after the key's
 * hashCode. reportedSongs is a static record of titles already reported, shared with
 * LrcSearchActivity and NeedLyricsListener.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.text.TextUtils;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.player.music.parser.Mp3Info;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class LrcCache {
    /**
     * Titles whose need-lyrics report the server accepted. It is used as a set, and the values are
     * always "". NeedLyricsListener adds to it, and LrcSearchActivity.reportLyrics reads it to
     * skip repeats. Because it is static, every caller in the process shares it, and nothing here
     * writes it to disk.
     */
    public static HashMap<String, String> reportedSongs = new HashMap<>();

    /**
     * Asks the lyrics endpoint for one song's lyrics. LyricFetchListener parses the reply and
     * calls cb with an LrcEntity, or with null on any failure. Every null argument is sent as "",
     * so each parameter is always present. The album id goes under the key "alumb_id" exactly as
     * spelled.
     */
    public void fetchLyrics(String alumb_id, String song_title,
                            String album_name, String singer, String ext_md5,
                            String ext_title, String ext_singer, LyricsCallback cb) {
        ApiRequest request = new ApiRequest();
        request.setup("url_music_lyrics", 24, new LyricFetchListener(this, cb));
        request.params.addParam("alumb_id", alumb_id == null ? "" : alumb_id);
        request.params.addParam("song_title", song_title == null ? "" : song_title);
        request.params.addParam("album_name", album_name == null ? "" : album_name);
        request.params.addParam("singer", singer == null ? "" : singer);
        request.params.addParam("ext_md5", ext_md5 == null ? "" : ext_md5);
        request.params.addParam("ext_title", ext_title == null ? "" : ext_title);
        request.params.addParam("ext_singer", ext_singer == null ? "" : ext_singer);
        request.execute2();
    }

    /**
     * Tells the server a song has no usable lyrics. NeedLyricsListener records song_title in
     * reportedSongs when the server answers status "1", and then calls cb. Unlike fetchLyrics,
     * this method passes the arguments through as given, with no null-to-empty mapping.
     */
    public void reportNeedLyrics(String album_id, String song_title,
                                 String album_name, String singer, ReportCallback cb) {
        ApiRequest request = new ApiRequest();
        request.setup("url_music_need_lyrics", 0, new NeedLyricsListener(this, song_title, cb));
        request.params.addParam("alumb_id", album_id);
        request.params.addParam("song_title", song_title);
        request.params.addParam("album_name", album_name);
        request.params.addParam("singer", singer);
        request.execute2();
    }


    public interface LyricsCallback {
        void onLyrics(LrcEntity entity);
    }

    public interface ReportCallback {
        void onReported(boolean ok);
    }

    /**
     * Serializes entity to a file named after key.hashCode(). For example, key "a" has hashCode 97
     * and goes to file "97", and a negative hash gives a name with a leading minus. Returns true
     * only when writeObject completed. An empty or null key writes nothing and returns false, and
     * any swallowed exception also yields false. Keys with equal hashCode, such as "Aa" and "BB"
     * (both 2112), share one file, so the later save replaces the earlier one.
     */
    public static boolean saveLrcEntity(String key, LrcEntity entity) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            int hashcode = key.hashCode();
            String fileName = String.valueOf(hashcode);
            ObjectOutputStream output = null;
            FileOutputStream fileOutput = null;
            try {
                fileOutput = AppSettings.openOutput(fileName);
                output = new ObjectOutputStream(fileOutput);
                output.writeObject(entity);
                ret = true;
            } catch (Exception e) {

            } finally {
                // Both streams are closed. Closing output also closes fileOutput, and the separate
                // close of fileOutput covers the case where the ObjectOutputStream constructor
                // threw and output is still null.
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {

                    }
                }

                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (Exception e) {

                    }
                }
            }
        }

        return ret;
    }

    /**
     * Reverses saveLrcEntity using the same hashCode file name. Returns null for an empty or null
     * key and for any failure to open, read or cast the file, so callers cannot tell a missing
     * entry from an unreadable one.
     */
    public static LrcEntity loadLrcEntity(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        int hashcode = key.hashCode();
        String fileName = String.valueOf(hashcode);
        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        LrcEntity entity = null;
        try {
            fileInput = AppSettings.openInput(fileName);
            input = new ObjectInputStream(fileInput);
            entity = (LrcEntity) input.readObject();

        } catch (Exception e) {
            entity = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {

                }
            }

            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (Exception e) {

                }
            }
        }

        return entity;
    }

    /**
     * Same scheme as saveLrcEntity, but the hash is taken of key plus "&Mp3Info". A song's
     * metadata and its lyrics entity therefore get separate file names for the same key, unless
     * the two hashes happen to collide.
     */
    public static boolean saveMp3Info(String key, Mp3Info mp3Info) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            int hashcode = (key + "&Mp3Info").hashCode();
            String fileName = String.valueOf(hashcode);
            ObjectOutputStream output = null;
            FileOutputStream fileOutput = null;
            try {
                fileOutput = AppSettings.openOutput(fileName);
                output = new ObjectOutputStream(fileOutput);
                output.writeObject(mp3Info);
                ret = true;
            } catch (Exception e) {

            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {

                    }
                }

                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (Exception e) {

                    }
                }
            }
        }

        return ret;
    }

    /**
     * Counterpart of saveMp3Info, using the same "&Mp3Info" suffix. Returns null for an empty key
     * or on any exception. LrcSearchActivity and UseLyricsClickListener call it with the song name
     * to get the ext_md5, ext_title and ext_singer values they send to the server.
     */
    public static Mp3Info loadMp3Info(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        int hashcode = (key + "&Mp3Info").hashCode();
        String fileName = String.valueOf(hashcode);
        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        Mp3Info mp3Info = null;
        try {
            fileInput = AppSettings.openInput(fileName);
            input = new ObjectInputStream(fileInput);
            mp3Info = (Mp3Info) input.readObject();

        } catch (Exception e) {
        	mp3Info = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {

                }
            }

            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (Exception e) {

                }
            }
        }

        return mp3Info;
    }

}
