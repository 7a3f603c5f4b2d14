package com.calbelio.vdownloader.codecinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.CombinTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.PathUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class VideoSoManagerTest {

    /**
     * A music video's formats (its page parsed off screen) include its 1080P stream with the sound
     * apart and an MP3 of its M4A sound track: choosing either offers the Media Converter plug-in.
     * Install downloads it as a task; once done it is copied into the app's applibs folder. The
     * stand-in file holds no native code, so the codec stays unsupported (the code's
     * missing-library path).
     */
    @Test
    public void aFormatWithItsSoundApartOrAnMp3OffersThePluginWhichInstalls() throws Exception {
        ListView formats = BrowserScreens.offScreenFormats("v5").findViewById(R.id.lvDownload);
        MainActivity main = WapkaApplication.getInstance().getMainActivity();
        assertTrue(VideoSoManager.isSoMissing(main));
        BrowserScreens.tapItem(formats, 1); // 1080P
        prompt().findViewById(R.id.btnCancel).performClick();
        BrowserScreens.tapItem(formats, 2); // MP3
        prompt().findViewById(R.id.btnOK).performClick();

        VideoTask task = DownloadClient.getInstance().findTaskByKey(VideoSoManager.buildSoItem().getHashKey());
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        File installed = new File(PathUtils.getAppDataDir(main) + "applibs/libvidmatecodec.so");
        assertTrue(AppStart.until(installed::exists, 5000));
        AppStart.idle(200);
        assertEquals("Media converter install success!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppSettings.getInt("videoso_status"));
        String path = new java.net.URL(task.videoItem.getDownloadUrl()).getPath();
        assertArrayEquals(DownloadHandlers.library(path), Files.readAllBytes(installed.toPath()));
        assertFalse(CombinTask.isSupported());
        assertFalse(VideoSoManager.isSoMissing(main));
    }

    /**
     * An install that cannot put the library in place (a folder stands at its name) leaves it
     * missing: once the user deletes the finished download, the plug-in is offered again.
     */
    @Test
    public void aFailedInstallOffersThePluginAgainOnceItsDownloadIsDeleted() throws Exception {
        ListView formats = BrowserScreens.offScreenFormats("v5").findViewById(R.id.lvDownload);
        MainActivity main = WapkaApplication.getInstance().getMainActivity();
        String appLibs = PathUtils.getAppDataDir(main) + "applibs/";
        assertTrue(new File(appLibs + "libvidmatecodec.so").mkdirs());
        assertTrue(new File(appLibs + "libvidmatecodec.so/keep").createNewFile());
        BrowserScreens.tapItem(formats, 2); // MP3
        prompt().findViewById(R.id.btnOK).performClick();

        VideoTask task = DownloadClient.getInstance().findTaskByKey(VideoSoManager.buildSoItem().getHashKey());
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        File temp = new File(appLibs + "libvidmatecodec.sotemp");
        assertTrue(AppStart.until(() -> temp.exists() && !VideoSoManager.installing, 5000));
        task.checked = true;
        DownloadClient.getInstance().deleteCheckedTasks(true, true);
        assertTrue(VideoSoManager.isSoMissing(main));
    }

    /** The plug-in's install prompt, showing (whatever else shows over it). */
    static Dialog prompt() {
        Dialog prompt = AppStart.lastDialog(d -> d.isShowing() && d.findViewById(R.id.txtTitle) != null
                && ((TextView) d.findViewById(R.id.txtTitle)).getText().toString()
                        .startsWith("'Media Converter.so'(1.7MB) is required"));
        if (prompt == null) {
            throw new AssertionError("the plug-in is not offered");
        }
        return prompt;
    }
}
