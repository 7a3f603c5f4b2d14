/*
 * Turns touches on the player view into brightness, volume and seek gestures by reading and
 * writing PlayerControllerView2's fields directly. DOWN toggles the controls, stores the anchor
 * and calls refreshDanmaku. The first MOVE past touchSeekDistance picks one gesture, and later
 * moves adjust it in per-mille steps and push the result through the controller. UP commits a
 * seek, shows the controls and resumes playback, and every event returns true so the view keeps
 * receiving the whole gesture.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.MotionEvent;
import android.view.View;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.DisplayUtil;

/**
 * Touch gestures for PlayerControllerView2, using its fields: anchorX and anchorY, the point the
 * current swipe is measured from; screenHeight and screenWidth; brightnessPermille,
 * volumePermille and seekPermille, the gesture's progress on 0..1000; seekDuration; and
 * isBrightnessGesture, isVolumeGesture and isSeekGesture, the gesture under way.
 */
class ControllerTouchListener implements View.OnTouchListener {
    /**
     * Every field read or written below belongs to this controller, so the listener and the
     * controller share one gesture state.
     */
    final PlayerControllerView2 controller;

    ControllerTouchListener(PlayerControllerView2 controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs on every DOWN, so a tap that never becomes a swipe still shows or hides the
            // controls.
            controller.toggleControls();
            controller.anchorX = event.getX();
            controller.anchorY = event.getY();
            controller.refreshDanmaku();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            float distanceX = x - controller.anchorX;// 位移距离
            float distanceY = y - controller.anchorY;
            float absX = Math.abs(distanceX);
            float absY = Math.abs(distanceY);

            // No lock flag is checked here, so every move reaches the gesture branches.
            if (controller.isBrightnessGesture) {
                float percent = 1.0f * 1000 * absY / controller.screenHeight;// 占整个高度的点
                if (distanceY > 0) {
                    controller.brightnessPermille -= percent;// 占去最大亮度的像素
                } else {
                    controller.brightnessPermille += percent;
                }
                // Example: permille 784 gives 784*255/1000 = 199.
                int temp = (int) (controller.brightnessPermille * 255 / 1000);
                if (temp < 0 || temp > 255) {// 判断是否已经滑倒亮度最亮或最暗
                    controller.anchorY = y;
                }
                if (controller.brightnessPermille < 0) { // 判断值的正确性，越界则取为最值
                    temp = 0;
                    controller.brightnessPermille = 0;
                }
                if (controller.brightnessPermille > 1000) {
                    temp = 255;
                    controller.brightnessPermille = 1000;
                }

                if (distanceY > 0) { // 调小亮度
                    // Applied only when the new value moves in the swipe direction relative to
                    // controller.brightness; otherwise the anchor stays and the next move measures
                    // from it.
                    if (temp <= controller.brightness) {// 判断触摸的值和原始值是否统一
                        controller.anchorY = y;// 记录下此刻的坐标
                        controller.setBrightness(temp, (int) (controller.brightnessPermille / 10));// 设置亮度
                    }
                } else { // 调大亮度
                    if (temp >= controller.brightness) {
                        controller.anchorY = y;
                        controller.setBrightness(temp, (int) (controller.brightnessPermille / 10));
                    }
                }
            }

            if (controller.isVolumeGesture) { // 声音
                float percent = 1.0f * 1 * 1000 * absY / controller.screenHeight;
                if (distanceY > 0) {
                    controller.volumePermille -= percent;
                } else {
                    controller.volumePermille += percent;
                }
                // Example: maxVolume 15 and permille 300 give level 4, truncated from 4.5.
                int temp = (int) (controller.volumePermille * controller.maxVolume / 1000); // 乘以最大音量,算出相应的音量

                if (temp < 0 || temp > controller.maxVolume) { // 是否超出最值
                    controller.anchorY = y;
                }
                if (controller.volumePermille < 0) { // 判断值的正确性，越界则取为最值
                    temp = 0;
                    controller.volumePermille = 0;
                }
                if (controller.volumePermille > 1000) {
                    temp = controller.maxVolume;
                    controller.volumePermille = 1000;
                }
                if (distanceY > 0) {// volume down
                    // currentVolume is compared as the last applied level; the new level is pushed
                    // only when it moves in the swipe direction.
                    if (temp <= controller.currentVolume) {
                        controller.anchorY = y;// 记录下此刻的坐标
                        controller.setVolume3( temp);
                        controller.showVolumeHint(controller.volumePermille );
                    }
                } else {// volume up
                    if (temp >= controller.currentVolume) {
                        controller.anchorY = y;
                        controller.setVolume3(temp);
                        controller.showVolumeHint(controller.volumePermille );
                    }
                }
            }

            if (controller.isSeekGesture) { // 进度处理
                // Example: 216 px left on a 1080 px screen removes 200.
                float precent = 1.0f * 1000 * absX / controller.screenWidth;
                if (distanceX > 0) {
                    controller.seekPermille += precent;
                } else {
                    controller.seekPermille -= precent;// 往左快了退
                }
                // Example: seekDuration 90000 ms and permille 300 give 27000 ms; the clamps below
                // keep the target in 0..seekDuration.
                long s = (long) (controller.seekDuration * controller.seekPermille / 1000);
                if (s <= 0 || s >= controller.seekDuration) { // 目标值正确性判断
                    controller.anchorX = x;
                }
                if (s <= 0) {
                    s = 0;
                    controller.seekPermille = 0;
                }
                if (s >= controller.seekDuration) {
                    s = (long) controller.seekDuration;
                    controller.seekPermille = 1000;
                }

                if (distanceX > 0) {
                    // The preview updates only when the target passes controller.seekTarget in the
                    // swipe direction.
                    if (s >= controller.seekTarget) {
                        controller.anchorX = x;
                        controller.showSeekTime((int) controller.seekDuration, s);
                    }
                } else {
                    if (s <= controller.seekTarget) {
                        controller.anchorX = x;
                        controller.showSeekTime((int) controller.seekDuration, s);
                    }
                }
            }

            if (!controller.isBrightnessGesture && !controller.isVolumeGesture && !controller.isSeekGesture) {
                // A gesture starts once either axis reaches touchSeekDistance; the larger axis
                // wins, and ties go to the vertical gestures.
                if ((absY >= controller.touchSeekDistance || absX >= controller.touchSeekDistance)) { // 基点，进度变化
                    if (absY >= absX) {
                        // The brightness and volume steps divide by screenHeight, so it is filled
                        // in before either flag is set.
                        if (controller.screenHeight == 0) {
                            controller.screenHeight = DisplayUtil.getScreenHeight(controller.context);
                        }
                        if (controller.screenWidth == 0) {
                            controller.screenWidth = DisplayUtil.getScreenWidth(controller.context);
                        }

                        // anchorX is still the DOWN point here, because the anchor is reset only
                        // after the gesture is chosen.
                        if (controller.anchorX <= (controller.screenWidth / 2)) { // 屏幕左侧，亮度改变
                            controller.isBrightnessGesture = true;
                            int br = controller.getSystemBrightness();
                            // Example: system brightness 200 gives 1000*200/255 = 784 and a hint
                            // of 78%.
                            controller.brightnessPermille = 1000 * br / 255;
                            controller.setBrightness( br, (int) (controller.brightnessPermille / 10));
                            controller.soundHintText.setVisibility(View.VISIBLE);
                        } else { // 音量
                            controller.isVolumeGesture = true;
                            controller.volumePermille = controller.getVolumePercent();
                            controller.showVolumeHint(controller.volumePermille);
                            controller.soundHintText.setVisibility(View.VISIBLE);
                        }

                    } else {

                        DebugLog.logDebug(PlayerControllerView2.TAG, "ACTION_DOWN absX > absY");

                        if (controller.screenWidth == 0) {
                            controller.screenWidth = DisplayUtil.getScreenWidth(controller.context);
                        }

                        // -1 means seeking is unavailable; unlike the base controller, no display
                        // mode is checked.
                        if (controller.getProgressPermille() != -1) { // 是否支持进度控制
                            controller.isSeekGesture = true;
                            // Permille and duration are fixed here for the rest of the swipe.
                            controller.seekPermille = controller.getProgressPermille();
                            controller.seekDuration = controller.getTotalDuration();
                            if (distanceX > 0) {
                                controller.showSeekTime((int) controller.seekDuration, controller.getPosition());
                            } else {
                                controller.showSeekTime((int) controller.seekDuration, controller.getPosition());
                            }
                            controller.soundHintText.setVisibility(View.VISIBLE); // 显示幅度变化的指示
                        }
                    }
                    // Playback pauses once a seek gesture starts; ACTION_UP resumes it.
                    if (controller.isSeekGesture && controller.playerControl != null) {
                        controller.playerControl.pausePlayback();
                    }
                    // Re-anchoring at the point of choice keeps the threshold distance from
                    // counting as the first step.
                    controller.anchorX = x;
                    controller.anchorY = y;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isSeekGesture) {
                // The seek is issued and the controls are shown before playback resumes.
                controller.seekToProgress();
                controller.showControls();
                if (controller.playerControl != null) {
                    controller.playerControl.resumePlayback();
                }
            }
            // Cleared on every UP so the next swipe chooses its gesture afresh.
            controller.isBrightnessGesture = false;
            controller.isVolumeGesture = false;
            controller.isSeekGesture = false;
            controller.soundHintText.setVisibility(View.GONE);
        }
        return true;
    }

}
