package com.calbelio.vdownloader.media.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;

/**
 * The device's media database as the scanners query it ("content://media/external/..."): the
 * audio and video rows a test adds, for files it put into the external storage. A test may hold
 * queries back (hold/release) to see a scan while it runs.
 */
public class FakeMediaStore extends ContentProvider {

    private static final List<ContentValues> audio = new ArrayList<ContentValues>();
    private static final List<ContentValues> video = new ArrayList<ContentValues>();
    private static CountDownLatch gate;

    /** Registers the store for this test, empty and open. */
    public static void install() {
        audio.clear();
        video.clear();
        gate = null;
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public static void addVideo(long id, File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media._ID, id);
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        video.add(row);
    }

    public static void addAudio(long id, File file, String title, String artist, String album) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media._ID, id);
        row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        audio.add(row);
    }

    /** Makes the next queries wait until release(). */
    public static void hold() {
        gate = new CountDownLatch(1);
    }

    public static void release() {
        if (gate != null) {
            gate.countDown();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        CountDownLatch g = gate;
        if (g != null) {
            try {
                g.await();
            } catch (InterruptedException e) {
                return null;
            }
        }
        List<ContentValues> rows;
        if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            rows = audio;
        } else if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            rows = video;
        } else {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
