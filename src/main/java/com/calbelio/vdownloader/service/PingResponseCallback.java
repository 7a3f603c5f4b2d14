/*
 * Reads a ping reply and posts at most one notification. The reply must be JSON with status "1"
 * and a "data" field holding a notice with a non-empty id that differs from the last saved id. The
 * id is saved before anything is shown, so each notice is attempted only once, even if displaying
 * it fails. The action fields go into the extras for MainActivity, and then the image path or the
 * text path is chosen. Returns false on every path; all errors are only logged.
 */
package com.calbelio.vdownloader.service;

import android.os.Build;
import android.os.Bundle;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class PingResponseCallback implements ApiRequest.ResponseValidator {
    final NotificationService service;

    PingResponseCallback(NotificationService notificationService) {
        service = notificationService;
    }

    @Override
    public boolean validate(String responseData) {
        try {
            if (!(responseData == null || responseData.equals(""))) {
                String status = new JSONObject(responseData).optString("status");
                if (status != null && status.equals("1")) {
                    // optString returns the JSON text of a nested object, so "data" works either
                    // as an object or as a string that contains JSON.
                    String dataText = new JSONObject(responseData).optString("data");
                    JSONObject data = new JSONObject(dataText);
                    String noticeId = data.optString("id");
                    // optString returns "" for a missing key, so the empty check is what rejects a
                    // notice without an id.
                    if (noticeId == null || noticeId.equals("")) {
                        return false;
                    }
                    String lastNoticeId = service.getLastNoticeId();
                    if (lastNoticeId != null && lastNoticeId.equals(noticeId)) {
                        return false;
                    }
                    // Saved before the style check and the display, so a notice whose display
                    // fails is not tried again.
                    service.saveLastNoticeId(noticeId);
                    String notificationStyle = data.optString("style");
                    String notificationType = data.optString("show_type");
                    String noticeTitle = data.optString("title");
                    String noticeMsg = data.optString("msg");
                    String imgThumb = data.optString("image");
                    // These stay null when there is no "action" object, and the extras then hold
                    // null for ntype, nkey and naction.
                    String actionType = null;
                    String actionKey = null;
                    String actionJson = null;
                    JSONObject action = data.optJSONObject("action");
                    if (action != null) {
                        actionType = action.optString("type");
                        actionKey = action.optString("key");
                        actionJson = action.toString();
                    }
                    Bundle set = new Bundle();
                    set.putString("nid", noticeId);
                    set.putString("ntype", actionType);
                    set.putString("nkey", actionKey);
                    set.putString("naction", actionJson);
                    // An id that is not numeric stays 0. For example, "42" gives 42 but "abc"
                    // gives 0, so all such notices share notification id 0 and replace each other.
                    int noticeId2 = 0;
                    try {
                        noticeId2 = Integer.parseInt(noticeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // singlepic needs a non-empty image; fullpic also needs SDK 16 or above.
                    // Everything else goes to text, for example fullpic on SDK 15, singlepic
                    // without an image, or an unknown style.
                    if (notificationStyle.equals(NotificationService.NotificationStyle.singlepic.toString()) && !imgThumb.equals("")) {
                        service.loadImageAndNotify(notificationStyle, notificationType, noticeId2, noticeTitle, noticeMsg, imgThumb, set);
                    } else if (notificationStyle.equals(NotificationService.NotificationStyle.fullpic.toString()) && !imgThumb.equals("") && Build.VERSION.SDK_INT >= 16) {
                        service.loadImageAndNotify(notificationStyle, notificationType, noticeId2, noticeTitle, noticeMsg, imgThumb, set);
                    } else {
                        service.showTextNotification(notificationType, noticeId2, noticeTitle, noticeMsg, set);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }
}
