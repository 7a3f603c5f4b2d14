/*
 * Scan state for music, shared as a singleton. queryAll reads audio rows from MediaStore into
 * MusicInfo, and buildInfoFromFile makes MusicInfo straight from files for the base class's
 * directory walk. A missing or empty artist or album is taken from MediaFileUtils extraction on
 * the path, and failing that from localized default strings loaded once in the constructor. Files
 * count only if they are audio, exist, and are readable and writable. Two AppSettings flags steer
 * the walk: recognize_no_media, true by default, and show_hidden_files, false by default.
 */
package com.calbelio.vdownloader.media.local.common.scanner;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.MediaFileUtils;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicScanProgress extends MediaScanProgress {
	private final String defaultArtist;
	private final String defaultAlbum;
	private static MusicScanProgress instance;

	/**
	 * Because the class extends the raw base type, the overrides take and return Object; this
	 * returns a MusicInfo or null.
	 */
	@Override
	public Object createInfo(File file, MediaType type) {
		return buildInfoFromFile(file, type);
	}

	@Override
	protected String getPath(Object data) {
		// The cast throws ClassCastException for a non-MusicInfo item, which containsData catches
		// and treats as no match.
		return getDataPath((MusicInfo) data);
	}
	
	public static MusicScanProgress getInstance(Context context) {
		// Created lazily with the first context passed in; later contexts are ignored.
		if (instance == null) {
			instance = new MusicScanProgress(context);
		}
		return instance;
	}

	private MusicScanProgress(Context context) {
		super(context);
		this.context = context;
		// Both defaults are resolved once, so they follow the resources in effect when the
		// singleton was first built.
		defaultArtist = this.context.getResources().getString(R.string.media_local_music_default_artist);
		defaultAlbum = this.context.getResources().getString(R.string.media_local_music_default_album);
	}

	@Override
	public List<MusicInfo> queryAll() {
		List<MusicInfo> localMusic = null;
		try {
			localMusic = new ArrayList<MusicInfo>();

			String[] proj = {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATE_ADDED,
				MediaStore.Audio.Media.DATE_MODIFIED,
				MediaStore.Audio.Media.MIME_TYPE,
				MediaStore.Audio.Media.TITLE_KEY,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.BOOKMARK,
				MediaStore.Audio.Media.ARTIST_ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ARTIST_KEY,
				MediaStore.Audio.Media.COMPOSER,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_KEY,
				MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.YEAR,
				MediaStore.Audio.Media.IS_MUSIC,
				MediaStore.Audio.Media.IS_PODCAST,
				MediaStore.Audio.Media.IS_RINGTONE,
				MediaStore.Audio.Media.IS_ALARM,
				MediaStore.Audio.Media.IS_NOTIFICATION
			};
			Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			// Queries every row of the external audio table with no selection or sort order; a
			// null cursor leaves the list empty.
			Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
						String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

						// These columns are read and discarded; size and dates come from the file
						// itself further down.
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
						String mimeType =
								cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
						String titleKey =
								cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE_KEY));
						long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
						long bookmark = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BOOKMARK));
						long artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
						String artist =
								cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						String artistKey =
								cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_KEY));
						String composer =
								cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.COMPOSER));
						long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
						String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
						String albumKey =
								cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_KEY));
						long track = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK));
						long year = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
						boolean isMusic =
								cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0;
						boolean isPodcast =
								cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_PODCAST)) != 0;
						boolean isRingtone =
								cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0;
						boolean isAlarm = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0;
						boolean isNotification =
								cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0;

						if (path == null) {
							// In a do-while, continue jumps to the moveToNext condition, so a row
							// without a path is skipped and the loop goes on.
							continue;
						}

						File file = new File(path);
						if (!isValidFile(file)) {
							// Skip files that are not readable and writable audio files
							continue;
						}
						// Compares against the rows kept so far, so when two rows share a path the
						// first one wins.
						if (containsData(localMusic, path)) {
							// Duplicated data, same file path, continue
							continue;
						}

						MusicInfo mediaData = new MusicInfo();
						mediaData.setId(id);
						mediaData.setData(path);
						// Size and both dates come from the file, so dateAdded holds the file's
						// last-modified time in milliseconds, not the MediaStore value.
						mediaData.setSize(file.length());
						mediaData.setDisplayName(FileNameUtils.getDisplayName(file.getName()));
						mediaData.setFileName(file.getName());
						mediaData.setTitle(title);
						mediaData.setDateAdded(file.lastModified());
						mediaData.setDateModified(file.lastModified());
						mediaData.setMimeType(mimeType);
						mediaData.setTitleKey(titleKey);
						mediaData.setDuration(duration);
						mediaData.setBookmark(bookmark);
						mediaData.setArtistId(artistId);
						// A null or empty MediaStore artist falls back to extraction from the path
						// and then to the default artist.
						if (artist == null) {
							applyArtist(mediaData, path);
						} else {
							if (artist.equals("")) {
								applyArtist(mediaData, path);
							} else {
								mediaData.setArtist(artist);
							}
						}
						mediaData.setArtistKey(artistKey);
						mediaData.setAlbumId(albumId);
						mediaData.setAlbumKey(albumKey);
						mediaData.setComposer(composer);
						mediaData.setAlbumId(albumId);
						// Album handling mirrors artist: a null or empty value goes through
						// applyAlbum.
						if (album == null) {
							applyAlbum(mediaData, path);
						} else {
							if (album.equals("")) {
								applyAlbum(mediaData, path);
							} else {
								mediaData.setAlbum(album);
							}
						}
						mediaData.setAlbumKey(albumKey);
						mediaData.setTrack(track);
						mediaData.setYear(year);
						mediaData.setIsMusic(isMusic);
						mediaData.setIsPodcast(isPodcast);
						mediaData.setIsRingtone(isRingtone);
						mediaData.setIsAlarm(isAlarm);
						mediaData.setIsNotification(isNotification);
						mediaData.setMediaType(MediaType.Local);

						localMusic.add(mediaData);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a missing column from getColumnIndexOrThrow, returns null
			// instead of a partial list.
			localMusic = null;
		}
		return localMusic;
	}

	/**
	 * Builds a MusicInfo from the file alone for the directory walk: names, artist, album, path,
	 * last modified time and size, with duration 0 and no id or title. A null context or file
	 * returns null.
	 */
	public MusicInfo buildInfoFromFile(File file, MediaType type) {
		MusicInfo musicInfo = null;
		if (context == null || file == null) {
			return musicInfo;
		}
		try {
			musicInfo = new MusicInfo();
			musicInfo.setDisplayName(FileNameUtils.getDisplayName(file.getName()));
			musicInfo.setFileName(file.getName());
			applyArtist(musicInfo, file.getAbsolutePath());
			applyAlbum(musicInfo, file.getAbsolutePath());
			musicInfo.setData(file.getAbsolutePath());
			musicInfo.setDateModified(file.lastModified());
			musicInfo.setSize(file.length());
			musicInfo.setDuration(0);
			musicInfo.setMediaType(type);
		} catch (Exception e) {
			e.printStackTrace();
			musicInfo = null;
		}
		return musicInfo;
	}

	/**
	 * Sets the artist MediaFileUtils.extractArtist finds in the path, or the default artist when
	 * it finds none or an empty one.
	 */
	private void applyArtist(MusicInfo musicInfo, String data) {
		if (musicInfo == null)
			return;

		if (data == null) {
			musicInfo.setArtist(defaultArtist);
		}

		String artist = MediaFileUtils.extractArtist(data);
		if (artist == null) {
			musicInfo.setArtist(defaultArtist);
		} else {
			if (artist.equals("")) {
				musicInfo.setArtist(defaultArtist);
			} else {
				musicInfo.setArtist(artist);
			}
		}
	}

	/**
	 * Sets the album MediaFileUtils.extractAlbum finds in the path, or the default album when it
	 * finds none or an empty one.
	 */
	private void applyAlbum(MusicInfo musicInfo, String data) {
		if (musicInfo == null)
			return;

		if (data == null) {
			musicInfo.setAlbum(defaultAlbum);
		}

		String album = MediaFileUtils.extractAlbum(data);
		if (album == null) {
			musicInfo.setAlbum(defaultAlbum);
		} else {
			if (album.equals("")) {
				musicInfo.setAlbum(defaultAlbum);
			} else {
				musicInfo.setAlbum(album);
			}
		}
	}

	@Override
	protected boolean isValidFile(File file) {
		// The checks stop at the first false, so existence and permission checks run only for
		// files judged to be audio.
		boolean isValid = MediaFileUtils.isAudioFile(file) && file.exists() && file.canRead() && file.canWrite();
		return isValid;
	}

	protected String getDataPath(MusicInfo mediaData) {
		return mediaData.getData();
	}

	@Override
	protected boolean isNoMediaRecognized() {
		// True enables .nomedia skipping during scanAll's main pass.
		return AppSettings.getBoolean("recognize_no_media", true);
	}

	@Override
	protected boolean showHiddenFiles() {
		// False makes the walk skip dot-named files and folders.
		return AppSettings.getBoolean("show_hidden_files", false);
	}
}
