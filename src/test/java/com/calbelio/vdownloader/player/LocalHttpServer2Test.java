package com.calbelio.vdownloader.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.decrypt.DecrypterSoUpdater;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local HTTP proxy (127.0.0.1:9003) that the player reads files through: a download still
 * under way, served by Range, and an encrypted "vid" file, whose decrypter library is missing here.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalHttpServer2Test {

    static byte[] pattern(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }

    /** What the device's media player does with the URL: a GET, with a Range or without. */
    static HttpURLConnection get(String url, String range) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setReadTimeout(10000);
        if (range != null) {
            c.setRequestProperty("Range", range);
        }
        return c;
    }

    static byte[] body(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // a response cut short keeps what came
        }
        return out.toByteArray();
    }

    static VideoTask downloading(File part, int done) {
        VideoItem item = new VideoItem();
        item.put("#title", "Sunset Drive");
        item.put("@url", "http://127.0.0.1:1/media/video/sunset.mp4");
        item.put("is_hd", "true");
        VideoTask task = new VideoTask(item, part.getAbsolutePath(), 11);
        task.state = VideoTask.TaskState.DOWNLOADING;
        task.downloadedSize = done;
        task.totalSize = 524288;
        return task;
    }

    @Test
    public void aDownloadUnderWayPlaysThroughTheProxy() throws Exception {
        MainActivity main = PlayerFixtures.start();
        byte[] data = pattern(300000);
        File part = PlayerFixtures.file("sunset_drive.mp4.vm", data);

        PlaybackController.getInstance().playInPlayer(main, downloading(part, 200000));
        Intent opened = shadowOf(main).peekNextStartedActivity();
        String url = "http://127.0.0.1:9003" + part.getAbsolutePath();
        assertEquals(3, opened.getIntExtra("videoType", -1));
        assertEquals(url, opened.getStringExtra("videoUrl"));
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(300);
        assertTrue(PlayerFixtures.core(player).isPlaying());

        // The proxy gives what has been downloaded so far, from where the player asks.
        HttpURLConnection c = get(url, "bytes=1000-");
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 1000-199999/*", c.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(data, 1000, 200000), body(c));
        // Past the downloaded part there is nothing yet.
        assertEquals(502, get(url, "bytes=250000-").getResponseCode());
    }

    @Test
    public void rangesAreReadFromTheirStart() throws Exception {
        MainActivity main = PlayerFixtures.start();
        byte[] data = pattern(50000);
        File part = PlayerFixtures.file("harbour.mp4.vm", data);
        PlaybackController.getInstance().playInPlayer(main, downloading(part, 40000));
        String url = "http://127.0.0.1:9003" + part.getAbsolutePath();

        HttpURLConnection whole = get(url, null);
        assertEquals(200, whole.getResponseCode());
        assertEquals(40000, body(whole).length);
        HttpURLConnection closed = get(url, "bytes=100-199");
        assertEquals(206, closed.getResponseCode());
        assertEquals("bytes 100-39999/*", closed.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(data, 100, 40000), body(closed));
    }

    @Test
    public void aDownloadWhoseNameHasASpaceAndAHashPlaysThroughTheProxy() throws Exception {
        MainActivity main = PlayerFixtures.start();
        byte[] data = pattern(30000);
        File part = PlayerFixtures.file("Late Show #2.vdpvf.vm", data);
        PlaybackController.getInstance().playInPlayer(main, downloading(part, 20000));
        String url = shadowOf(main).peekNextStartedActivity().getStringExtra("videoUrl");

        HttpURLConnection c = get(url, null);
        assertEquals(200, c.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(data, 0, 20000), body(c));
    }

    @Test
    public void anEncryptedFileIsNotServedWithoutTheDecrypterLibrary() throws Exception {
        MainActivity main = PlayerFixtures.start();
        byte[] payload = pattern(8000);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.writeShort(22089);
        out.writeShort(1);
        out.writeLong(payload.length);
        out.write(payload);
        out.writeInt(payload.length);
        out.write("movie_id=mv42&from=share\n".getBytes("UTF-8"));
        File vid = PlayerFixtures.file("secret_garden.vid", file.toByteArray());
        VideoTask task = PlayerFixtures.finishedTask(12, "Secret Garden", vid, 0);
        task.videoItem.put("@format", "vid");

        PlayerLauncher.getInstance().playTask(main, task);
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(300);
        String url = "http://127.0.0.1:9003/?type=vid_local&param=" + URLEncoder.encode(vid.getAbsolutePath(), "UTF-8");
        assertTrue(PlayerFixtures.core(player).isPlaying());

        // libdecrypter.so was never downloaded: the decrypter cannot load it, and the proxy
        // closes the connection without an answer, which the device's player takes as an error.
        assertFalse(new File(DecrypterSoUpdater.getLibPath()).exists());
        try {
            get(url, "bytes=0-99").getResponseCode();
            fail("the proxy answered without the decrypter");
        } catch (IOException expected) {
        }
    }

    @Test
    public void anHlsDownloadIsPlayedByChoiceThroughTheProxyFromItsSegments() throws Exception {
        MainActivity main = PlayerFixtures.start();
        AppSettings.setInt("M3U8Plyaer", -1);
        // A finished HLS download as the downloader leaves it: the playlist with its source's
        // URLs and the segments beside it.
        String source = "http://127.0.0.1:1/media/hls/walk/";
        File playlist = PlayerFixtures.file("walk.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\n"
                + source + "1.ts\n#EXTINF:2.0,\n" + source + "2.ts\n#EXT-X-ENDLIST\n").getBytes("UTF-8"));
        byte[] segment = pattern(5000);
        PlayerFixtures.file("walk/1.ts", pattern(3000));
        PlayerFixtures.file("walk/2.ts", segment);
        VideoTask task = PlayerFixtures.finishedTask(13, "Walk", playlist, 0);
        task.videoItem.put("@format", "m3u8");

        // Asked which player, with "Use by default": the other app, through the proxy.
        PlayerLauncher.play(main, task);
        Dialog choice = AppStart.latestDialog();
        ((CheckBox) choice.findViewById(R.id.chkBackground)).setChecked(true);
        ((RadioButton) choice.findViewById(R.id.radioButton2)).setChecked(true);
        assertFalse(choice.isShowing());
        assertEquals(2, AppSettings.getInt("M3U8Plyaer"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = "http://127.0.0.1:9003" + playlist.getAbsolutePath();
        assertEquals(url, view.getDataString());

        // The other app reads the playlist, whose segments now come from the proxy.
        String m3u8 = new String(body(get(url, null)), "UTF-8");
        assertTrue(m3u8.contains("http://127.0.0.1:9003/media/hls/walk/2.ts"));
        assertArrayEquals(segment, body(get("http://127.0.0.1:9003/media/hls/walk/2.ts", null)));
    }

    @Test
    public void anHlsDownloadWhosePlaylistHasCrLfLinesIsServedFromItsSegments() throws Exception {
        // A playlist saved with Windows line endings: the other app gets no segments from the proxy.
        MainActivity main = PlayerFixtures.start();
        AppSettings.setInt("M3U8Plyaer", 2);
        String source = "http://127.0.0.1:1/media/hls/rain/";
        File playlist = PlayerFixtures.file("rain.m3u8", ("#EXTM3U\r\n#EXT-X-TARGETDURATION:2\r\n#EXTINF:2.0,\r\n"
                + source + "1.ts\r\n#EXTINF:2.0,\r\n" + source + "2.ts\r\n#EXT-X-ENDLIST\r\n").getBytes("UTF-8"));
        byte[] segment = pattern(5000);
        PlayerFixtures.file("rain/1.ts", pattern(3000));
        PlayerFixtures.file("rain/2.ts", segment);
        VideoTask task = PlayerFixtures.finishedTask(14, "Rain", playlist, 0);
        task.videoItem.put("@format", "m3u8");

        PlayerLauncher.play(main, task);
        String url = "http://127.0.0.1:9003" + playlist.getAbsolutePath();
        assertEquals(url, shadowOf(main).getNextStartedActivity().getDataString());
        String m3u8 = new String(body(get(url, null)), "UTF-8");
        assertTrue(m3u8, m3u8.contains("http://127.0.0.1:9003/media/hls/rain/2.ts"));
        assertArrayEquals(segment, body(get("http://127.0.0.1:9003/media/hls/rain/2.ts", null)));
    }
}
