package com.calbelio.vdownloader.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.MemeFileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Catalogue;

@RunWith(RobolectricTestRunner.class)
public class MemeDetailTest {

    private static MemeDetailPage open(MemeFragment tab, int index) {
        MemeScreens.tapCell((ListView) tab.getView().findViewById(R.id.meme_list), index);
        assertTrue(BasePage.top() instanceof MemeDetailPage);
        return (MemeDetailPage) BasePage.top();
    }

    private static void tap(MemeDetailPage page, int id) {
        page.findView(id).performClick();
        AppStart.idle(300);
    }

    /** Job: a meme's detail page: like, save to the gallery, share, and delete one's own. */
    @Test
    public void theDetailPageLikesSavesSharesAndDeletesOwnMemes() throws Exception {
        MainActivity main = MemeScreens.launch();
        String mine = MemeScreens.upload("cats");
        MemeFragment tab = MemeScreens.openMemeTab(main);
        MemeItem item = tab.memes.get(1);
        Catalogue.Meme meme = MemeScreens.catalogue().meme(item.getId());
        MemeDetailPage page = open(tab, 1);
        assertEquals(1, page.currentIndex);
        assertEquals(View.GONE, page.findView(R.id.btnDelete).getVisibility());
        assertEquals(String.valueOf(item.getLikeCount()), ((TextView) page.findView(R.id.tvLikeNum)).getText().toString());

        int likes = meme.likes.get();
        tap(page, R.id.ibtnLike);
        tap(page, R.id.ibtnLike);
        assertEquals(String.valueOf(item.getLikeCount() + 1), ((TextView) page.findView(R.id.tvLikeNum)).getText().toString());
        assertTrue(AppStart.until(() -> meme.likes.get() == likes + 1, 5000));
        AppStart.idle(500);
        assertEquals(likes + 1, meme.likes.get());

        // save: the server's picture, written to the gallery folder, and counted
        int downloads = meme.downloads.get();
        File saved = new File(MemeFileUtils.getMemeDir(), "MEME_" + item.getId() + ".jpg");
        tap(page, R.id.ibtnMemeDownload);
        assertTrue(AppStart.until(() -> meme.downloads.get() == downloads + 1, 8000));
        Bitmap bmp = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(bmp);
        byte[] image = MemeScreens.get(item.getImageUrl());
        Bitmap served = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(served.getWidth(), bmp.getWidth());
        assertEquals(served.getHeight(), bmp.getHeight());

        // share to WhatsApp: the saved file goes to that app through the chooser
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        tap(page, R.id.btnShareWhatsapp);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // one's own meme, under "My Meme", has the delete button; deleting it empties the list
        page.goBack();
        AppStart.idle(800);
        tab.getView().findViewById(R.id.tvMemeMy).performClick();
        assertTrue(AppStart.until(() -> MemeScreens.ids(tab.memes).equals(java.util.Arrays.asList(mine)), 8000));
        MemeScreens.settle(tab.getView());
        page = open(tab, 0);
        assertEquals(View.VISIBLE, page.findView(R.id.btnDelete).getVisibility());
        tap(page, R.id.btnDelete);
        assertTrue(AppStart.until(() -> MemeScreens.catalogue().meme(mine) == null, 8000));
        assertTrue(AppStart.until(() -> tab.memes.isEmpty() && !(BasePage.top() instanceof MemeDetailPage), 8000));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.no_data).getVisibility());
        assertFalse(MemeScreens.serverOrder("mymeme").contains(mine));
    }
}
