package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;

/**
 * First-use guides: a picture over the screen that a tap removes. Each is shown once, recorded as
 * "OK" under its guide_ setting.
 */
public class GuideHelper {
    private static final int DIM = 0x99000000;
    private static Dialog guideDialog;
    /** The page a browser guide was shown for; leaving it closes the guide. */
    private static String guideUrl;

    /**
     * "nav" shows the site editor's guide (guide_nav). Any other key is the page a browser script
     * asked a guide for, and shows the open guide (guide_open) while that page stays open.
     */
    public static void showGuide(String key) {
        boolean nav = "nav".equals(key);
        String setting = nav ? "guide_nav" : "guide_open";
        if (!firstTime(setting)) {
            return;
        }
        MainActivity activity = WapkaApplication.getInstance().getMainActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
        ImageView image = guideImage(activity, nav ? R.drawable.guide_nav : R.drawable.guide_open);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        guideDialog = dialog;
        guideUrl = nav ? null : key;
    }

    /** Lays the guide picture over the frame, the first time for this key only. */
    public static void showOverlay(Context context, final FrameLayout frame, String key, int drawableRes) {
        if (frame == null || !firstTime(key)) {
            return;
        }
        final ImageView image = guideImage(context, drawableRes);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame.removeView(image);
            }
        });
        frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Called as the browser starts a page: a guide shown for another page is closed. */
    public static void checkUrl(String url) {
        if (guideDialog != null && guideUrl != null && !guideUrl.equals(url)) {
            if (guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            guideDialog = null;
            guideUrl = null;
        }
    }

    private static boolean firstTime(String setting) {
        String value = AppSettings.getSetting(setting);
        if (value != null && !value.equals("")) {
            return false;
        }
        AppSettings.setSetting(setting, "OK");
        return true;
    }

    private static ImageView guideImage(Context context, int drawableRes) {
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setBackgroundColor(DIM);
        image.setClickable(true);
        return image;
    }
}
