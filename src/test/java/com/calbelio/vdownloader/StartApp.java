package com.calbelio.vdownloader;

import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: the host's part of starting the app, under Robolectric.
 * <pre>
 *   mvn -q -B test -Dtest=StartApp -Dstart.png=/tmp/start.png [-Dstart.url=URL | -Dstart.file=PATH]
 *       [-Dstart.seconds=8]
 * </pre>
 * The host points the app at the stand-in server (HostApplication) and the manifest's Application
 * starts, then the launcher entry gets the intent a launcher sends, or, given a URL or a file, the
 * entry the VIEW intent Android would send resolves to; the main looper runs start.seconds so the app moves on by itself. It
 * prints the activity, page and dialogs that show (those of that activity, in the order shown) and
 * writes the window (with the dialogs over it) as a PNG. Without start.* properties (a plain mvn test) it is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String png = System.getProperty("start.png");
        String url = System.getProperty("start.url");
        String file = System.getProperty("start.file");
        assumeTrue(png != null || url != null || file != null);

        Intent intent = AppStart.launcherIntent();
        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (file != null) {
            File f = new File(file).getAbsoluteFile();
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f),
                    URLConnection.guessContentTypeFromName(f.getName()));
        }
        Activity shown = AppStart.launch(intent);
        AppStart.until(() -> false, 1000 * Long.parseLong(System.getProperty("start.seconds", "8")));
        Activity next;
        while ((next = AppStart.next()) != null) {
            shown = next;
        }

        List<View> dialogs = new ArrayList<>();
        System.out.println("activity: " + shown.getClass().getName());
        System.out.println("page: " + (BasePage.top() == null ? "-" : BasePage.top().getClass().getName()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && owner(d) == shown) {
                dialogs.add(d.getWindow().getDecorView());
                System.out.println("dialog: " + d.getClass().getName());
            }
        }
        if (dialogs.isEmpty()) {
            System.out.println("dialog: -");
        }
        if (png != null) {
            write(shown.getWindow().getDecorView(), dialogs, new File(png));
            System.out.println("png: " + png);
        }
    }

    /** The activity a dialog shows over: the one its context wraps. */
    private static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void write(View window, List<View> dialogs, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        for (View dialog : dialogs) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            canvas.translate((window.getWidth() - dialog.getWidth()) / 2f, (window.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
