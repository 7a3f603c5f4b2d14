/*
 * Sets up danmaku for PlayerController once it is run; onCreate posts it through player.post. It
 * reads the controller's package-private player, config and context fields and writes its danmaku
 * field. It does nothing unless both player and config are present.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import android.text.TextUtils;

import com.calbelio.vdownloader.newplayer.controller.danmaku.DanmakuController;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class DanmakuStarter implements Runnable {
    final PlayerController controller;

    DanmakuStarter(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.player != null) {
            if (controller.config != null) {
                String sourceName = controller.config.getSourceName();
                // Only a non-empty source name other than "0" or "-1" creates a danmaku
                // controller. Any other name just tells the player danmaku is off and leaves the
                // controller's danmaku field as it was.
                if (!TextUtils.isEmpty(sourceName)
                        && !"0".equals(sourceName)
                        && !"-1".equals(sourceName)) {
                    controller.danmaku = new DanmakuController();
                    controller.danmaku.init(controller.context, controller.player, sourceName);
                    if (controller.player != null) {
                        controller.player.setDanmaku(true, DanmakuController.danmakuEnabled);
                    }
                    AnalyticsManager.getInstance().track("danmaku_start",
                            "videoType", controller.config.getProgress());
                } else if (controller.player != null) {
                    controller.player.setDanmaku(false, DanmakuController.danmakuEnabled);
                }
            }
        }
    }
}
