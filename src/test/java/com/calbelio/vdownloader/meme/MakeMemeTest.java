package com.calbelio.vdownloader.meme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.overlay.TextSticker;
import com.calbelio.vdownloader.utils.MemeFileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * On a 3x screen, as phones have, with real text and pictures: there the caption is wide enough
 * for its corner handles to sit clear of its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class MakeMemeTest {

    /** Taps + on the tab and picks the dialog's entry (0 the gallery, 1 the camera). */
    private static ShadowActivity.IntentForResult choose(MainActivity main, MemeFragment tab, int entry) {
        tab.getView().findViewById(R.id.btn_select_image).performClick();
        Dialog dialog = AppStart.latestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dlv);
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        AppStart.idle(100);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // the request goes to another app (the gallery or the camera), not to one of this app
        shadowOf(main).getNextStartedActivity();
        return request;
    }

    /** The activity the app starts next, once it has started one (within 8 s). */
    private static Activity next() {
        Activity[] started = new Activity[1];
        AppStart.until(() -> (started[0] = AppStart.next()) != null, 8000);
        assertNotNull("no activity started", started[0]);
        AppStart.idle(1200);
        return started[0];
    }

    /** Crops as the crop screen first frames it and returns the caption editor it opens. */
    private static MemeEditActivity cropAndEdit() {
        MemeCropActivity crop = (MemeCropActivity) next();
        crop.findViewById(R.id.btnCropSubmit).performClick();
        MemeEditActivity edit = (MemeEditActivity) next();
        assertTrue(AppStart.until(() -> edit.stickerView != null && edit.stickerView.getActiveSticker() != null, 8000));
        return edit;
    }

    /** Job: a picture from the gallery, cropped, captioned, posted with a tag, shared; then listed. */
    @Test
    public void aGalleryPictureIsCroppedCaptionedPostedAndListedUnderMyMemes() throws Exception {
        MainActivity main = MemeScreens.launch();
        MemeFragment tab = MemeScreens.openMemeTab(main);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsapp);

        ShadowActivity.IntentForResult pick = choose(main, tab, 0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = MemeScreens.picture("gallery.png", 200, 100, 0xFF2255DD);
        shadowOf(main).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        MemeEditActivity edit = cropAndEdit();
        // the crop screen's first frame is 0.9 of the picture, centred
        Bitmap cropped = BitmapFactory.decodeFile(MemeFileUtils.getTempImageFile().getPath());
        assertEquals(180, cropped.getWidth());
        assertEquals(90, cropped.getHeight());

        // a tap on the caption opens its text; the colour panel colours it red
        TextSticker caption = (TextSticker) edit.stickerView.getActiveSticker();
        assertEquals("Click to Add Caption", caption.getText());
        Point at = caption.getCenter();
        MemeScreens.tap(edit.stickerView, at.x, at.y);
        AppStart.idle(300);
        Dialog dialog = AppStart.latestDialog();
        EditText text = (EditText) dialog.findViewById(R.id.etAddText);
        assertEquals("", text.getText().toString());
        text.setText("MONDAY AGAIN");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("MONDAY AGAIN", caption.getText());
        edit.findViewById(R.id.btnFontColor).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rlyt_font_color).getVisibility());
        ((ViewGroup) edit.findViewById(R.id.llyt_font_color)).getChildAt(4).performClick();
        assertEquals(4, edit.colorIndex);

        edit.findViewById(R.id.btnSave).performClick();
        MemePostActivity post = (MemePostActivity) next();
        File saved = new File(post.getIntent().getStringExtra("imagePath"));
        Bitmap meme = BitmapFactory.decodeFile(saved.getPath());
        // kept at the cropped picture's size, with the red caption on it
        assertEquals(180, meme.getWidth());
        assertEquals(90, meme.getHeight());
        assertTrue(hasRed(meme));

        assertTrue(AppStart.until(() -> !post.tagList.isEmpty(), 8000));
        TextView cats = null;
        for (int r = 0; r < post.tagTable.getChildCount(); r++) {
            TableRow row = (TableRow) post.tagTable.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if ("cats".contentEquals(((TextView) row.getChildAt(i)).getText())) {
                    cats = (TextView) row.getChildAt(i);
                }
            }
        }
        cats.performClick();
        post.findViewById(R.id.btnShareWhatsapp).performClick();
        assertNull(shadowOf(post).getNextStartedActivity());
        int uploads = MemeScreens.catalogue().writes("url_meme_upload").size();
        post.findViewById(R.id.post).performClick();
        assertTrue(AppStart.until(() -> post.postState == 2, 8000));
        List<Map<String, String>> writes = MemeScreens.catalogue().writes("url_meme_upload");
        assertEquals(uploads + 1, writes.size());
        assertEquals("cats", writes.get(uploads).get("tag"));
        String id = MemeScreens.serverOrder("mymeme").get(0);
        assertArrayEquals(Files.readAllBytes(saved.toPath()), MemeScreens.catalogue().uploads.get(id));
        assertEquals("Posted", post.postButton.getText().toString());

        post.findViewById(R.id.btnShareWhatsapp).performClick();
        Intent send = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // back leads to the home page, where "My Meme" lists the upload
        post.findViewById(R.id.btnBack).performClick();
        Intent home = shadowOf(post).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        tab.getView().findViewById(R.id.tvMemeMy).performClick();
        assertTrue(AppStart.until(() -> !tab.memes.isEmpty() && tab.memes.get(0).getId().equals(id), 8000));
    }

    /**
     * The camera writes its picture to the file the request names; only a taken picture goes on
     * to the crop. Without a network the saved meme cannot be posted and goes to the share screen.
     */
    @Test
    public void aCameraPictureIsCroppedAndWithoutNetworkSharedUnposted() throws Exception {
        MainActivity main = MemeScreens.launch();
        MemeFragment tab = MemeScreens.openMemeTab(main);
        ShadowActivity.IntentForResult camera = choose(main, tab, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Uri.fromFile(MemeFileUtils.getTempImageFile()), output);

        shadowOf(main).callOnActivityResult(camera.requestCode, Activity.RESULT_CANCELED, null);
        AppStart.idle(200);
        assertNull(AppStart.next());

        camera = choose(main, tab, 1);
        Files.copy(MemeScreens.picture("camera.png", 120, 160, 0xFF22AA44).toPath(), new File(output.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        MemeEditActivity edit = cropAndEdit();
        assertEquals(108, BitmapFactory.decodeFile(MemeFileUtils.getTempImageFile().getPath()).getWidth());
        // a tap on the × drawn on the caption's top-left corner deletes it: a tap where it stood
        // then finds nothing
        TextSticker caption = (TextSticker) edit.stickerView.getActiveSticker();
        Point at = caption.getCenter();
        float w = caption.getWidth() * caption.getScale() / 2, h = caption.getHeight() * caption.getScale() / 2;
        MemeScreens.tap(edit.stickerView, at.x - w, at.y - h);
        MemeScreens.tap(edit.stickerView, at.x, at.y);
        assertNull(edit.stickerView.getActiveSticker());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.findViewById(R.id.btnSave).performClick();
        MemeShareActivity share = (MemeShareActivity) next();
        File saved = new File(share.getIntent().getStringExtra("imagePath"));
        assertTrue(saved.isFile());
        assertEquals(MemeFileUtils.getMemeDir(), saved.getParentFile());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(main.getPackageManager()).installPackage(instagram);
        share.findViewById(R.id.btnShareInstagram).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static boolean hasRed(Bitmap b) {
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (((c >> 16) & 0xFF) > 180 && ((c >> 8) & 0xFF) < 90 && (c & 0xFF) < 90) {
                    return true;
                }
            }
        }
        return false;
    }
}
