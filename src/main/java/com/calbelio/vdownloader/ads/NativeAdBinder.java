/*
 * Lazily created singleton that fills an ad layout from a NativeAd. Title, body and icon go into
 * views found by fixed ids, the call-to-action image is made visible, and the container is then
 * registered with the ad for interaction. bindMediaAd does the same and also sizes and starts a
 * media view. isSupported is a check callers can make before binding.
 */
package com.calbelio.vdownloader.ads;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astudio.ads.MediaView;
import com.astudio.ads.NativeAd;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NativeAdBinder {
    private static NativeAdBinder instance = null;

    /**
     * Requires API level 14 or higher and a network connection as reported by AppSettings.
     */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= 14 && AppSettings.isNetworkConnected();
    }

    /**
     * Not synchronised; the first caller creates the single shared instance.
     */
    public static NativeAdBinder getInstance() {
        if (instance == null) {
            instance = new NativeAdBinder();
        }
        return instance;
    }

    public void bindNativeAd(Context context, NativeAd nativeAd, View container) {
        ImageView icon = (ImageView) container.findViewById(R.id.nativeAdIcon);
        TextView title = (TextView) container.findViewById(R.id.nativeAdTitle);
        TextView body = (TextView) container.findViewById(R.id.nativeAdBody);
        ((ImageView) container.findViewById(R.id.nativeAdCallToAction)).setVisibility(0);
        title.setText(nativeAd.getAdTitle());
        body.setText(nativeAd.getAdBody());
        try {
            // The icon loads only once the image loader is initialised, and any error from it is
            // swallowed so the ad is still registered below.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(nativeAd.getIconUrl(), icon, ImageOptions.buildDisplayOptions(R.drawable.nav_ex_default));
            }
        } catch (Throwable th) {
        }
        nativeAd.registerViewForInteraction(container);
    }

    public void bindMediaAd(Context context, NativeAd nativeAd, View container) {
        ImageView icon = (ImageView) container.findViewById(R.id.nativeAdIcon);
        TextView title = (TextView) container.findViewById(R.id.nativeAdTitle);
        TextView body = (TextView) container.findViewById(R.id.nativeAdBody);
        MediaView media = (MediaView) container.findViewById(R.id.nativeAdMedia);
        ((ImageView) container.findViewById(R.id.nativeAdCallToAction)).setVisibility(0);
        title.setText(nativeAd.getAdTitle());
        body.setText(nativeAd.getAdBody());
        try {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(nativeAd.getIconUrl(), icon, ImageOptions.buildDisplayOptions(R.drawable.nav_ex_default));
            }
        } catch (Throwable th) {
        }
        // Screen width in pixels comes from the default display of the window service.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        // The media view spans the screen width at a height of five ninths of it, e.g. 1080 px
        // wide gives 1080*5/9 = 600 px tall.
        media.setLayoutParams(new LinearLayout.LayoutParams(width, (width * 5) / 9));
        media.setAutoplay(true);
        media.setNativeAd(nativeAd);
        nativeAd.registerViewForInteraction(container);
    }
}
