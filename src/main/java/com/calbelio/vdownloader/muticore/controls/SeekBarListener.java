/*
 * Lets the user drag the seek bar. While a drag runs, message 2 auto-updates are stopped and the
 * controls stay up. The last user-set progress is converted to milliseconds and sent to the player
 * when the drag ends, and every callback returns early while playerControl is null.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControllerView2 controller;
    int seekProgress;
    boolean seekChanged;// seek changed flag

    SeekBarListener(PlayerControllerView2 controller) {
        this.controller = controller;
        seekProgress = 0;
        seekChanged = false; // 是否改变了进度
    }


    @Override
    public void onStartTrackingTouch(SeekBar bar) { //按下的回调
        if (controller.playerControl == null) {
            return;
        }
        // 3600000 ms is one hour, which keeps the controls up for the drag; release sets 5000 ms
        // again.
        controller.showControlsDelayed(3600000); // 显示1个小时
        controller.isSeeking = true;
        controller.handler.removeMessages(2); // 拖动的时候去掉自动更新
    }


    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (controller.playerControl == null) {
            return;
        }
        if (!fromuser) { // 自动变化的不管
            return;
        }
        // Progress runs 0..1000; duration 240000 ms and progress 250 give 60000 ms, and the long
        // cast keeps the product from overflowing an int.
        int newposition = (int) ((long) controller.playerControl.getDuration() * progress / 1000L);
        seekProgress = newposition;
        seekChanged = true;
    }


    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (controller.playerControl == null) {
            return;
        }
        // A touch without user movement does not seek, but the refresh below still runs.
        if (seekChanged) {
            controller.playerControl.seekTo(seekProgress);
            seekChanged = false;
            if (controller.hasPlayedText != null) {
                controller.hasPlayedText.setText(controller.formatTime(seekProgress));
            }
        }
        controller.isSeeking = false;
        controller.refreshProgress();
        controller.updatePlayButton();
        controller.showControlsDelayed(5000);
        controller.controlsShowing = true;
        controller.handler.sendEmptyMessage(2); // 进入自动刷新状态
    }

}
