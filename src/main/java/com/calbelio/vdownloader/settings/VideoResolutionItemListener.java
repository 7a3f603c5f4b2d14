/*
 * Stores the tapped video resolution as a 1-based level under "video_ytb_quality" and logs it with
 * the previous level. It then asks the settings page to refresh its resolution text and closes the
 * dialog.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.config.VideoRecommendUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class VideoResolutionItemListener implements AdapterView.OnItemClickListener {
    final SettingPage settingPage;
    final Dialog dialog;

    VideoResolutionItemListener(SettingPage settingPage, Dialog dialogInstance) {
        this.settingPage = settingPage;
        this.dialog = dialogInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        int oldQuality = VideoRecommendUtils.getQualityLevel();
        // Row 0 becomes level 1 and row 2 becomes level 3; the old level is read before the new
        // one is written.
        int newQuality = i + 1;
        AnalyticsManager.getInstance().track("video_set_resolution",
                "old", Integer.valueOf(oldQuality), "new", Integer.valueOf(newQuality));
        AppSettings.setInt("video_ytb_quality", newQuality);
        settingPage.refreshResolutionText();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
