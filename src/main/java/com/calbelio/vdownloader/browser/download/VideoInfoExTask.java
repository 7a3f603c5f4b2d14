/*
 * Collects partial results from setVideoInfoEx in the dialog's shared UrlList, creating a new list
 * if it is null. The chunk marked complete is also added, then the whole list goes to
 * loadParseResult. The field is then cleared, so the next chunk starts a fresh list.
 */
package com.calbelio.vdownloader.browser.download;

class VideoInfoExTask implements Runnable {
    final GetVideoDialog dialog;
    final boolean isSuccess;
    final String info;
    VideoInfoExTask(GetVideoDialog dlg, boolean complete, String str) {
        dialog = dlg;
        isSuccess = complete;
        info = str;
    }
    public void run() {
        if (dialog.presenter != null) {
            if (dialog.videoInfo == null) {
                dialog.videoInfo = new UrlList();
            }
            dialog.videoInfo.addUrl(isSuccess, info);
            if (isSuccess) {
                dialog.presenter.loadParseResult(dialog.videoInfo);
                dialog.videoInfo = null;
            }
        }
    }
}
