/*
 * A full-screen player screen that hands almost all of its work to a VideoController built in
 * onCreate. The three static start methods put a videoType and a VideoTask (as a Parcelable under
 * "videoEntity") into the intent, and can add a local URL and a flag. They launch the screen for a
 * result with request code 1. Lifecycle callbacks, key-ups, state saving and the base class's
 * phone-state, broadcast and configuration hooks are then passed to the controller. Each of these
 * checks the controller for null, because a hook can run before onCreate assigns it.
 */
package com.calbelio.vdownloader.newplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.astudio.acta.Activity;
import com.astudio.acta.Event;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.newplayer.controller.VideoController;

public class NewPlayerActivity extends BasePlayerActivity {

    private final static String TAG = NewPlayerActivity.class.getSimpleName();

    public static void start(android.app.Activity activity, int videoType, VideoTask task) {
        Intent intent = new Intent(activity, NewPlayerActivity.class);
        intent.putExtra("videoType", videoType);
        // The cast means VideoTask must implement Parcelable, or this throws ClassCastException.
        intent.putExtra("videoEntity", (Parcelable) task);
        activity.startActivityForResult(intent, 1);
    }

    public static void start(android.app.Activity activity, int videoType, VideoItem item) {
        // The bare item is wrapped in a new VideoTask, so the receiving side always reads one
        // "videoEntity" type whichever start method was used.
        VideoTask entity = new VideoTask();
        entity.videoItem = item;
        Intent intent = new Intent(activity, NewPlayerActivity.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("videoEntity", (Parcelable) entity);
        activity.startActivityForResult(intent, 1);
    }

    public static void start(android.app.Activity activity, int videoType, VideoTask entity, String localVideoUrl, boolean checkPath) {
        Intent intent = new Intent(activity, NewPlayerActivity.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("videoEntity", (Parcelable) entity);
        intent.putExtra("videoUrl", localVideoUrl);
        // The checkPath flag travels under the "m3u8" key, next to the local URL stored under
        // "videoUrl".
        intent.putExtra("m3u8", checkPath);
        activity.startActivityForResult(intent, 1);
    }

    private VideoController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(TAG, "onCreate");
        // The window flags are set after super.onCreate. requestFeature must still run before any
        // content view is set, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On KitKat and later the action bar overlays the content and layout extends into
        // overscan. Older versions instead get full-screen (already set above) plus in-screen
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        presenter = new VideoController(this);
        // Saved state is handed to the controller here. onRestoreInstanceState only logs, so this
        // is the one restore path.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.logDebug(TAG, "onNewIntent");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity by itself. What
        // happens next depends on the controller's release.
        if (presenter != null) presenter.release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        // Key-up events go to the controller's onKeyDown. The method returns false in every case,
        // so the event is reported as not consumed.
        if (presenter != null) presenter.onKeyDown(keyCode, event);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The acta library's resume hook runs first, and an "enter" event is recorded on every
        // resume, not only on the first entry.
        Activity.onResume(this);
        Event.event("VM_videoPlayer", "enter");
        DebugLog.logDebug(TAG, "onResume->");
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.logDebug(TAG, "onStart->");
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugLog.logDebug(TAG, "onRestart->");
        if (presenter != null) presenter.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with the acta resume hook in onResume.
        Activity.onPause(this);
        DebugLog.logDebug(TAG, "onPause->");
        if (presenter != null) presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.logDebug(TAG, "onStop->");
        if (presenter != null) presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logWarning(TAG, "onDestroy");
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    protected void onPhoneStateChanged(int state, String incomingNumber) {
        DebugLog.logDebug(TAG, "onPhoneStateChanged->");
        // Called by the base activity, for example through PlayerPhoneListener, with the platform
        // call state and number.
        if (presenter != null) presenter.onPhoneStateChanged(state, incomingNumber);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.logDebug(TAG, "onSaveInstanceState->");
        // The controller writes its own state after the framework's, so the same bundle reaches
        // presenter.onCreate on recreation.
        if (presenter != null) presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DebugLog.logDebug(TAG, "onRestoreInstanceState->");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
        DebugLog.logDebug(TAG, "onBroadcastReceive->");
        // Receives intents forwarded from PlayerReceiver through the base activity.
        if (presenter != null) presenter.onReceive(context, intent);
    }

    @Override
    protected void handleConfigurationChanged(Configuration newConfig) {
        if (presenter != null) presenter.onConfigChanged(newConfig);
    }
}
