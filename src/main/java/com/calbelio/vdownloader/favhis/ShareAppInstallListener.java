/*
 * Click handler on an install prompt: it closes the dialog, then, for either of two recognized
 * package names, queues a download of that app through ShareHelper.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

import com.calbelio.vdownloader.view.ConfirmDialog;

class ShareAppInstallListener implements View.OnClickListener {
    final ShareHelper shareHelper;
    final ConfirmDialog dialog;
    final String packageName;

    ShareAppInstallListener(ShareHelper shareHelper, ConfirmDialog dialog, String packageName) {
        this.shareHelper = shareHelper;
        this.dialog = dialog;
        this.packageName = packageName;
    }

    public void onClick(View view) {
        // Dismissed first, so the dialog closes even when the package name matches neither case
        // and nothing is queued.
        this.dialog.dismiss();
        if("com.lenovo.anyshare.gps".equals(this.packageName)) {
            this.shareHelper.addDownloadTask("SHAREit", "http://cdn.ushareit.com/s/apk/vidmate/SHAREit.apk", "-2");
        } else if("cn.xender".equals(this.packageName)) {
            this.shareHelper.addDownloadTask("Xender", "http://web.xender.com/xender_vid.apk", "-3");
        }

    }
}
