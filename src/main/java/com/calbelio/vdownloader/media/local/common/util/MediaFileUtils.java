/*
 * Classifies media paths by case-sensitive filename suffix and loads album-art bitmaps from the
 * MediaStore album-art provider. loadAlbumArt first tries a two-pass stream decode: a bounds pass,
 * then a sampled decode sized by calculateInSampleSize. If that throws, it falls back to
 * loadAlbumArtFromDescriptor and then to the bundled default image. mergeMediaInfo copies
 * MediaStore-derived fields onto a second list matched by path. extractArtist and extractAlbum
 * read tags directly from a file unless MediaSettings disables metadata extraction.
 */
package com.calbelio.vdownloader.media.local.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MediaFileUtils {

    /**
     * Base content URI for album art; appending an album id addresses one image, and both the
     * stream path and the descriptor path use it.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    private static final String[] DATA_COLUMNS = new String[] { MediaStore.Video.Media.DATA };

    public static boolean isAudioFile(File file) {
        if (file == null)
            return false;

        String fileName = file.getAbsolutePath();
        return isAudioFileName(fileName);
    }

    /**
     * Matches on the exact end of the string, so case matters and ".MP3" is not audio. The
     * ".vdpvf" suffix is also accepted by isVideoFileName, so such a file counts as both audio and
     * video.
     */
    public static boolean isAudioFileName(String fileName) {
        if (fileName == null)
            return false;

        return fileName.endsWith(".vdpvf") || fileName.endsWith(".aac") || fileName.endsWith(".flac") || fileName.endsWith(".m4a") || fileName.endsWith(".mid") || fileName.endsWith(".mp3")
                || fileName.endsWith(".ogg") || fileName.endsWith(".wav");
    }

    public static boolean isVideoFile(File file) {
        if (file == null)
            return false;

        String fileName = file.getAbsolutePath();
        return isVideoFileName(fileName);
    }

    public static boolean isVideoFileName(String fileName) {
        if (fileName == null)
            return false;

        // Case-sensitive suffix check; only VOB is also accepted in upper case, so "movie.MP4"
        // returns false. An m3u8 playlist name counts as video here.
        return fileName.endsWith(".vdpvf") || fileName.endsWith(".3gp") || fileName.endsWith(".avi") || fileName.endsWith(".asf")
                || fileName.endsWith(".divx") || fileName.endsWith(".dvr-ms") || fileName.endsWith(".f4v") || fileName.endsWith(".flv")
                || fileName.endsWith(".m2ts") || fileName.endsWith(".m3u8") || fileName.endsWith(".m4v") || fileName.endsWith(".mkv")
                || fileName.endsWith(".mp4") || fileName.endsWith(".mpeg") || fileName.endsWith(".mpg") || fileName.endsWith(".mov")
                || fileName.endsWith(".mts") || fileName.endsWith(".ogm") || fileName.endsWith(".rm") || fileName.endsWith(".rmvb")
                || fileName.endsWith(".vdat") || fileName.endsWith(".vob") || fileName.endsWith(".VOB") || fileName.endsWith(".webm")
                || fileName.endsWith(".wmv") || fileName.endsWith(".wtv");
    }

    public static boolean isPrivacyVideoFile(File file) {
        if (file == null)
            return false;

        String fileName = file.getAbsolutePath();
        return isPrivacyVideoFileName(fileName);
    }

    /**
     * A name ending in .vdmpvf is the form produced by PrivacyVideoUtils.encryptVideo. It matches
     * none of the isVideoFileName suffixes, so hidden files fall outside normal video checks.
     */
    public static boolean isPrivacyVideoFileName(String fileName) {
        if (fileName == null)
            return false;

        return fileName.endsWith(".vdmpvf");
    }

    /**
     * Returns album art for a track, or null. A negative albumId means no album is known, so the
     * track's own album-art URI is tried through audioId, and the default image is used only when
     * isDefaultArtExists is true. Otherwise the album URI is decoded, subsampled toward 40 px when
     * small is true or 150 px when it is false. Any Throwable falls back to the descriptor route
     * and then to the default image.
     */
    public static Bitmap loadAlbumArt(Context context, long audioId, long albumId, boolean isDefaultArtExists, boolean small) {
        Bitmap bm = null;

        if (albumId < 0) {
            if (audioId >= 0)
                bm = loadAlbumArtFromDescriptor(context, audioId, -1);
            if (bm != null)
                return bm;
            if (isDefaultArtExists)
                bm = loadDefaultArtwork(context, small);
            return bm;
        }

        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        if (uri != null) {
            InputStream in = null;
            try {
                in = res.openInputStream(uri);

                BitmapFactory.Options options = new BitmapFactory.Options();

                // First decode with inJustDecodeBounds=true to check dimensions
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, but
                // it consumes the stream, which is why the stream is closed and reopened before
                // the real decode.
                BitmapFactory.decodeStream(in, null, options);

                int px;
                if (small) {
                    px = 40;
                } else {
                    px = 150;
                }
                options.inSampleSize = calculateInSampleSize(options, px);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                if (in != null)
                    in.close();
                in = res.openInputStream(uri);
                bm = BitmapFactory.decodeStream(in, null, options);
            } catch (Throwable e) {
                // Reading the album art stream failed; fall back to the file descriptor lookup.
                bm = loadAlbumArtFromDescriptor(context, audioId, albumId);
                if (bm != null) {
                    // getConfig is null for pixel formats with no public Bitmap.Config. Such a
                    // bitmap is copied to RGB_565, and if the copy fails the default art is used
                    // when it is allowed.
                    if (bm.getConfig() == null) {
                        bm = bm.copy(Bitmap.Config.RGB_565, false);
                        if (bm == null && isDefaultArtExists) {
                            bm = loadDefaultArtwork(context, small);
                        }
                    }
                } else if (isDefaultArtExists) {
                    bm = loadDefaultArtwork(context, small);
                }
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return bm;
    }

    /**
     * Chooses the integer subsampling factor from the bounds pass. It divides the larger side by
     * rqsw, never goes below 1, then lowers the factor by one for each side that would shrink
     * under rqsw. Example with rqsw 150 and a 200x600 image: max(1, 4) = 4; width 200/4 = 50 < 150
     * lowers it to 3; height 600/3 = 200 stays above 150, so 3 is returned. An image smaller than
     * rqsw on both sides gives 0, which becomes 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int rqsw) {
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = Math.max(width / rqsw, height / rqsw);

        if (inSampleSize == 0) {
            inSampleSize = 1;
        } else if (inSampleSize > 1) {
            if (width > rqsw && width / inSampleSize < rqsw) {
                inSampleSize--;
            }
            if (height > rqsw && height / inSampleSize < rqsw) {
                inSampleSize--;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes the bundled default music-player image in RGB_565, which takes half the memory per
     * pixel of ARGB_8888.
     */
    private static Bitmap loadDefaultArtwork(Context context, boolean small) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return small ? BitmapFactory.decodeResource(context.getResources(), R.drawable.image_default_musicplayer, opts) : BitmapFactory.decodeResource(context.getResources(), R.drawable.image_default_musicplayer, opts);
    }

    /**
     * Second route to album art, through a file descriptor. With a negative albumId it opens the
     * per-track albumart URI built from audioId; otherwise it opens the album URI. Throws
     * IllegalArgumentException when both ids are negative. A missing image (FileNotFoundException)
     * yields null, and an opened descriptor is closed in finally.
     */
    private static Bitmap loadAlbumArtFromDescriptor(Context context, long audioId, long albumId) {
        Bitmap bm = null;
        ParcelFileDescriptor pfd = null;

        if (albumId < 0 && audioId < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileDescriptor fd = null;
            if (albumId < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/" + audioId + "/albumart");
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            }
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // The measured bounds are not used; the real decode subsamples by this fixed factor.
            options.inSampleSize = 100;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (pfd != null)
                    pfd.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return bm;
    }

    /**
     * Enriches dst in place and returns it. Each dst entry takes the id, album id, artist and
     * album of the first src entry whose path FileNameUtils.isSamePath treats as equal. A null or
     * empty list on either side returns the other list unchanged, and an exception returns null.
     * Every pair is compared, so cost grows with src size times dst size. Unmatched dst entries
     * keep their own values.
     */
    public static List<MediaInfo> mergeMediaInfo(List<MediaInfo> src, List<MediaInfo> dst) {
        List<MediaInfo> ret = dst;
        if (src == null) {
            return ret;
        } else if (dst == null) {
            return src;
        }

        try {
            if (src.size() <= 0) {
                return ret;
            } else if (dst.size() <= 0) {
                return src;
            }

            for (MediaInfo dstInfo : dst) {
                for (MediaInfo srcInfo : src) {
                    if (FileNameUtils.isSamePath(srcInfo.getMediaPath(), dstInfo.getMediaPath())) {
                        dstInfo.setMediaId(srcInfo.getMediaId());
                        dstInfo.setMediaAlbumId(srcInfo.getMediaAlbumId());
                        dstInfo.setMediaArtist(srcInfo.getMediaArtist());
                        dstInfo.setMediaAlbum(srcInfo.getMediaAlbum());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * Reads the artist tag straight from the file at path. Returns null when MediaSettings
     * disables extraction, the tag is absent, or the retriever throws, for example on an
     * unreadable path.
     */
    public static String extractArtist(String path) {
        String ret = null;

        try {
            if (!MediaSettings.isMetadataExtractionDisabled()) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(path);
                ret = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                retr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same as extractArtist but for the album tag, with the same null cases.
     */
    public static String extractAlbum(String path) {
        String ret = null;

        try {
            if (!MediaSettings.isMetadataExtractionDisabled()) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(path);
                ret = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                retr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
