package com.calbelio.vdownloader.pushmsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.service.ServiceHost;
import com.calbelio.vdownloader.view.ViewContainer;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchBgShotsTest {
    static void png(View v, int w, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.LTGRAY);
        v.draw(c);
        try (FileOutputStream out = new FileOutputStream("/tmp/bgshot-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        MainActivity main = PushMessagesTest.startWithPushService();
        AppStart.until(() -> shadowOf(PushMessagesTest.notifications()).size() == 3, 10000);
        png(PushMessagesTest.inflate(PushMessagesTest.shown(2).contentView), 720, "single");
        png(PushMessagesTest.inflate(PushMessagesTest.shown(3).bigContentView), 720, "full");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("x", "http://" + StubServer.startForApp() + "/watch/v1"));
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof ViewContainer) png(v, 400, "clip");
        }
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_version) != null, 5000);
        Dialog d = ShadowDialog.getLatestDialog();
        png(d.getWindow().getDecorView(), 600, "update");
        d.findViewById(R.id.btnOK).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        png(p.getWindow().getDecorView(), 600, "progress");
        Dialog u = new Dialog(main, R.style.message_dialog);
        u.setContentView(R.layout.uninstall_dialog);
        u.show();
        png(u.getWindow().getDecorView(), 600, "uninstall");
    }
}
