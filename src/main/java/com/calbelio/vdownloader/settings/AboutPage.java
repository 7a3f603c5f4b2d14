/*
 * Builds the About screen and routes its taps. The constructor picks which link rows show from
 * activity.isExitDisabled(), then fills in the name and version labels. onButtonClick sends each
 * tapped id to a VIEW intent, the log page or the share helper. The four site labels instead go
 * through the shared DomainHostMap lookup into the activity's browser tab.
 */
package com.calbelio.vdownloader.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.LogPage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.Map;

public class AboutPage extends ClickablePage {

    /**
     * Static, so one label-to-host table serves every AboutPage instance.
     */
    private static Map<String, String> domainHosts = new DomainHostMap();

    private final String websiteUrl = "http://www.9apps.com/android-apps/HD-Video-Downloader-and-Live-TV-VidMate/";

    public AboutPage(Context context) {
        super(context, R.layout.page_about);
        screenName = "About";
        setupViews();
    }

    private void setupViews() {

        try {
            // When true, the llWebsite and llApps rows are hidden and the site-label row is shown;
            // when false, only the site-label row is hidden.
            boolean isCN = activity.isExitDisabled();
            View llWebsite = findView(R.id.llyt_app_website);
            View llApps = findView(R.id.llyt_app_9apps);
            View llGP = findView(R.id.llyt_app_gp);
            if (isCN) {
                llWebsite.setVisibility(View.GONE);
                llApps.setVisibility(View.GONE);
                llGP.setVisibility(View.VISIBLE);
            } else {
                llGP.setVisibility(View.GONE);
            }
            setClickListeners(R.id.btnBack, R.id.appWebsite, R.id.app9apps, R.id.tvFbLike, R.id.appDebug,
                    R.id.tv_app_gp_dailymotion, R.id.tv_app_gp_funnyordie, R.id.tv_app_gp_vuclip, R.id.tv_app_gp_vimeo);
            String s = activity.getString(R.string.app_name);
            ((TextView) findView(R.id.appName)).setText(s);
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersion = pkgInfo.versionName;
            ((TextView) findView(R.id.appVersion)).setText("Version: " + appVersion);
        } catch (Throwable e) {
            // sneakyThrow throws by itself, so this outer throw never runs; it only tells the
            // compiler the branch ends, and the constructor needs no throws clause for
            // getPackageInfo.
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onButtonClick(View v, int id) {
        // No branch below handles btnBack, so only the superclass call acts on it.
        super.onButtonClick(v, id);
        if (id == R.id.appWebsite) {
            // The label's own text is used as the URL, so it must hold a full URI for a viewer to
            // be found.
            openUrl(((TextView) findView(id)).getText().toString());
        } else if (id == R.id.app9apps) {
            openUrl(websiteUrl);
        } else if (id == R.id.appDebug) {
            new LogPage(activity).hideAndShowPrevious(true);
        } else if (id == R.id.tvFbLike) {
            ShareHelper.openFacebookPage(activity);
            AnalyticsManager.getInstance().track("about", "type", "fb_like");
        } else if (id == R.id.tv_app_gp_dailymotion || id == R.id.tv_app_gp_funnyordie || id == R.id.tv_app_gp_vuclip || id == R.id.tv_app_gp_vimeo) {
            // Trimmed so spaces around the label still match a key; a label that is not a key
            // yields a null host.
            String domainName = ((TextView) findView(id)).getText().toString().trim();
            String host = domainHosts.get(domainName);
            activity.openBrowserTab(host, "about", true, "about", null);
        }
    }

    private void openUrl(String s) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Uri.parse does no validation; if no activity handles the VIEW intent, startActivity
        // throws ActivityNotFoundException.
        intent.setData(Uri.parse(s));
        activity.startActivity(intent);
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
