package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.onlinetv.ChannelDetailView;
import com.calbelio.vdownloader.pushmsg.PushMessagesTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Domain switching at the start, share links from an app link and the deferred
 * link of the install channel (ShareLinkHandler, ApkChannelReader).
 */
@RunWith(RobolectricTestRunner.class)
public class DomainShareTest {

    static List<Map<String, String>> writes(String key) {
        return StubServer.running().catalogue.writes(key);
    }

    /** A share token as share_link makes them: "type:skey" in URL-safe base64. */
    static String token(String type, String key) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((type + ":" + key).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theStartReplacesTheDomainListWithTheServersAndFallsBackToTheBackupKey() {
        AppStart.application();
        String address = StubServer.address();
        QueryParams list = new QueryParams();
        list.add(new QueryParam("cdn.old.invalid", "127.0.0.1:9"));
        list.add(new QueryParam(StubServer.HOST, address));
        DomainManager.saveDomains(list);
        int backups = writes("url_domain_backcup").size();

        AppStart.launch();
        assertTrue(AppStart.until(() -> DomainManager.loadDomains().size() == 1, 5000));
        assertEquals(StubServer.HOST, DomainManager.loadDomains().get(0).name);
        assertEquals(address, DomainManager.loadDomains().get(0).value);
        assertEquals(backups, writes("url_domain_backcup").size());

        // With the domain key's address gone, the backup key's list is taken.
        AppSettings.setSetting("url_domain", "http://" + StubServer.HOST + "/api/no_such_key");
        DomainManager.saveDomains(list);
        DomainManager.fetchDomains();
        assertTrue(AppStart.until(() -> DomainManager.loadDomains().size() == 1, 5000));
        assertEquals(backups + 1, writes("url_domain_backcup").size());
    }

    @Test
    public void anAppLinkToASharedPageOpensThePageAfterTheStart() {
        AppStart.application();
        String page = "http://" + StubServer.address() + "/site/n4";
        Intent link = AppStart.launcherIntent();
        Bundle applink = new Bundle();
        applink.putString("target_url", "http://" + StubServer.address() + "/share/download?p="
                + token("site", page) + "&ref=facebook");
        link.putExtra("al_applink_data", applink);

        AppStart.launch(link);
        assertTrue(AppStart.until(() -> BasePage.top() instanceof MultiPageBrowser, 5000));
        assertEquals(page, PushMessagesTest.lastLoadedUrl(BasePage.top().getRootView()));
    }

    @Test
    public void theFirstStartOpensTheLiveChannelThatTheInstallChannelNames() throws Exception {
        Application app = AppStart.application();
        String channel = token("online", "tv2");
        File apk = File.createTempFile("installed", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("META-INF/fastdownload_" + channel));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getPath();

        AppStart.launch();
        assertEquals(channel, AppSettings.getSetting("navid"));
        assertTrue(AppStart.until(() -> BasePage.top() instanceof ChannelDetailView, 5000));
        assertEquals(channel, writes("share_get").get(writes("share_get").size() - 1).get("hash"));
        assertEquals(app, RuntimeEnvironment.getApplication());
    }
}
