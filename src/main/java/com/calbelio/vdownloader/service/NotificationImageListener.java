/*
 * Receives the result of loading a notification image and chooses which notification to post. If
 * the load fails, it falls back to a text notification with the same id, title, message and
 * extras. If it succeeds, it posts a fullpic or singlepic notification according to the style. The
 * start and cancel callbacks do nothing.
 */
package com.calbelio.vdownloader.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotificationImageListener implements ImageLoadingListener {
    final Bundle extras;
    final NotificationService service;
    final String style;
    final String defaults;
    final int notificationId;
    final String title;
    final String message;

    NotificationImageListener(NotificationService notificationService, String notificationType, int noticeId, String noticeTitle, String noticeMessage, Bundle bundle, String notificationStyle) {
        service = notificationService;
        // The raw show_type string is kept here and mapped by NotificationService.toDefaults when
        // the notification is built.
        defaults = notificationType;
        notificationId = noticeId;
        title = noticeTitle;
        message = noticeMessage;
        extras = bundle;
        style = notificationStyle;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The failure reason is ignored; every kind of failure falls back to plain text.
        service.showTextNotification(defaults, notificationId, title, message, extras);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
        // A style that matches neither name posts nothing, even after a successful load.
        // PingResponseCallback only loads images for these two styles.
        if (style.equals(NotificationService.NotificationStyle.fullpic.toString())) {
            service.showFullPicNotification(defaults, notificationId, title, message, bmp, extras);
        } else if (style.equals(NotificationService.NotificationStyle.singlepic.toString())) {
            service.showSinglePicNotification(defaults, notificationId, title, message, bmp, extras);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
