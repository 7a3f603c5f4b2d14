/*
 * Drives the danmaku overlay and its comment input for a core player. attach must run first: it
 * finds the overlay, the input views and the buttons, sets default limits, schedules
 * MaxCountLimiter and registers for global layout passes. setData turns a batch into icon or text
 * danmaku, and the lifecycle methods pass straight to the view. handleClick either pauses playback
 * and shows the input through ShowInputRunnable, or sends a local comment. onGlobalLayout spots
 * the keyboard closing from changes in visible height, then restores playback and schedules
 * HideInputRunnable.
 */
package com.calbelio.vdownloader.newplayer.listeners.danmaku;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.danmaku.model.Danmaku;
import com.calbelio.vdownloader.danmaku.model.DanmakuFactory;
import com.calbelio.vdownloader.danmaku.utils.DanmakuUtils;
import com.calbelio.vdownloader.danmaku.view.ZGDanmakuView;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuBatch;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuItem;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuStyle;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DanmakuEngine implements ViewTreeObserver.OnGlobalLayoutListener {
    final String tag = DanmakuEngine.class.getSimpleName();
    ZGDanmakuView danmakuView;
    View inputContainer;
    EditText inputText;
    Context context;
    private MediaPlayerCore player;
    private View decorView;
    private ImageView danmakuButton;
    private ImageView inputButton;
    /**
     * Package-visible so the Runnables can read it; set by the input click and by the layout
     * height checks, cleared on send, on keyboard hide and by hideIme.
     */
    boolean imeShowing;
    /**
     * Core player state saved when the input opens; only the value 3 makes a keyboard close resume
     * playback, and it is reset to 0 after each close.
     */
    private int playerState;
    private DanmakuCallback callback;
    /**
     * Static, so all instances share it; the no-argument Handler binds to the looper of the thread
     * that loads this class.
     */
    private static Handler handler = new Handler();
    /**
     * Visible height from the previous layout pass; 0 means no baseline yet, so the first pass
     * only records it.
     */
    private int lastHeight;
    /**
     * Set by onConfigChanged and cleared only by the input click; while true, layout passes return
     * early and lastHeight is not updated.
     */
    private boolean configChanging = false;
    /**
     * Read by HideInputRunnable; when false it also toggles immersive mode on KITKAT or later.
     */
    boolean fullScreen = false;

    /**
     * In pixels: a change in visible height must exceed 100 to count as the keyboard opening or
     * closing.
     */
    final int threshold = 100;
    /**
     * Reused on every layout pass instead of allocating a new Rect each time.
     */
    private final Rect visibleFrame = new Rect();

    /**
     * Returns false, leaving the input views, buttons and layout listener unset, when the player
     * has no danmaku view. The context must be an Activity, because the input views and the window
     * come from it, while the buttons come from the core player. The count limit of 10 holds until
     * MaxCountLimiter runs.
     */
    public boolean attach(final Context context, MediaPlayerCore corePlayer, DanmakuCallback callback) {
        this.context = context;
        this.player = corePlayer;
        this.callback = callback;
        danmakuView = (ZGDanmakuView) player.findViewById(R.id.danmaku);
        if (danmakuView == null) {
            return false;
        }
        danmakuView.setZOrderMediaOverlay(true);
        inputContainer = ((Activity) context).findViewById(R.id.damaku_et_view);
        inputText = ((EditText) ((Activity) context).findViewById(R.id.damaku_et));
        danmakuButton = (ImageView) player.findViewById(R.id.danmaku_btn);
        inputButton = (ImageView) player.findViewById(R.id.danmaku_input);
        DanmakuUtils.init();
        danmakuView.setMaxCount(10);
        danmakuView.setMargin(0.0f);
        danmakuView.setTextSize(18.0f);
        //延迟1秒进行最大弹幕限制设置计算操作
        handler.postDelayed(new MaxCountLimiter(this), 1000);
        decorView = ((Activity) context).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return true;
    }

    /**
     * Converts each batch entry into a Danmaku and adds them all in one call; a null or empty
     * batch, or a missing view, does nothing.
     */
    public void setData(DanmakuBatch batch) {
        DebugLog.logDebug(tag, "setData");
        if (batch == null || batch.items == null || batch.items.isEmpty() || danmakuView == null) {
            return;
        }
        List<Danmaku> danmakus = new ArrayList<>();
        for (Map.Entry<String, DanmakuItem> entry : batch.items.entrySet()) {
            DanmakuItem item = entry.getValue();
            int role = item.role;
            int color = DanmakuStyle.getTypeColor(role);
            try {
                // An id that does not parse as a long, or any other exception while building the
                // item, drops just that item through the catch below.
                long commentID = Long.valueOf(item.danmakuId);
                // Roles 1, 2 and 4 get an icon, a background and a rounded shape; any other role,
                // including 3, which handleClick uses for the sender's colour, becomes plain text.
                if (role == 1 || role == 2 || role == 4) {
                    int icon = DanmakuStyle.getTypeIcon(role);
                    int bg = DanmakuStyle.getTypeBackground(role);
                    // The icon is 60 by 60; the text size of 18 matches the one MaxCountLimiter
                    // passes to computeMaxCount.
                    float size = 60.0f;
                    Danmaku danmaku = DanmakuFactory.createIcon(commentID, icon, size, size, item.message, item.offsetTime, color, 18.0f);
                    danmaku.setBackgroundResource(bg);
                    danmaku.setOffset(0.0f, 0.0f);
                    danmaku.setPadding(5.0f, 4.0f, 4.0f, 4.0f);
                    danmaku.setBorderEnabled(false);
                    danmaku.setBackgroundEnabled(true);
                    danmaku.setCornerRadius(100f);
                    danmakus.add(danmaku);
                } else {
                    Danmaku danmaku = DanmakuFactory.createText(commentID, item.message, item.offsetTime, color, 18.0f);
                    danmakus.add(danmaku);
                }
            } catch (Exception e) {
            }
        }
        danmakuView.addDanmakus(danmakus);
        // The full-screen state is read again from the core player after every batch.
        danmakuView.setFullScreen(player.isFullScreen());
    }

    public void start() {
        DebugLog.logDebug(tag, "onStart");
        if (danmakuView != null) {
            danmakuView.start();
        }
    }

    public void stop() {
        DebugLog.logDebug(tag, "onStop");
        if (danmakuView != null) {
            danmakuView.stop();
        }
    }

    /**
     * open and close need attach to have found danmakuButton, since it is used without a null
     * check; open sets the close icon and close sets the open icon.
     */
    public void open() {
        DebugLog.logDebug(tag, "onOpen");
        if (danmakuView != null) {
            danmakuView.show();
        }
        danmakuButton.setImageResource(R.drawable.danmaku_btn_close);
    }

    public void close() {
        DebugLog.logDebug(tag, "onClose");
        if (danmakuView != null) {
            danmakuView.hide();
        }
        danmakuButton.setImageResource(R.drawable.danmaku_btn_open);
    }

    public void resume() {
        DebugLog.logDebug(tag, "onResume");
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void pause() {
        DebugLog.logDebug(tag, "onPause");
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    /**
     * The position is widened to long for the view.
     */
    public void seekTo(int position,boolean status) {
        DebugLog.logDebug(tag, "onSeek");
        if (danmakuView != null) {
            danmakuView.seekTo((long) position);
        }
    }
    //弹幕输入和发送按钮
    public void handleClick(View v) {
        DebugLog.logDebug(tag, "onClick");
        int i = v.getId();
        //弹幕输入
        if (i == R.id.danmaku_input) {
            // Input branch: re-enables keyboard tracking, drops the window's full-screen flag,
            // saves the player state for the later restore, pauses danmaku and playback, and shows
            // the input 200 ms later.
            imeShowing = true;
            configChanging = false;
            setWindowFullscreen(false);
            playerState = player.getState();
            pause();
            if (player != null) {
                player.pause();
            }
            handler.postDelayed(new ShowInputRunnable(this), 200);
            //弹幕发送按钮
        } else if (i == R.id.damaku_send) {
            // Send branch: hides the keyboard before reading the text.
            imeShowing = false;
            SoftKeyboardUtils.hideKeyboard(context, inputText);
            String comment = inputText.getText().toString().trim();
            if (!TextUtils.isEmpty(comment)) {
                // Longer text is cut with substring(0, 49): a 60-character comment keeps its first
                // 49 characters.
                if (comment.length() > 50) {
                    comment = comment.substring(0, 49);
                }
                // Sending turns danmaku display on, so the user's own comment is seen even if
                // danmaku were hidden.
                open();
                danmakuView.setFullScreen(player.isFullScreen());
                int color = DanmakuStyle.getTypeColor(3);
                // The current time in milliseconds serves as the local danmaku's id.
                Danmaku danmaku = DanmakuFactory.createLocal(System.currentTimeMillis(), comment, color, 18.0f);
                danmaku.setBackgroundResource(R.drawable.danmaku_oneself_bg);
                danmaku.setPadding(4.0f, 4.0f, 4.0f, 4.0f);
                danmaku.setBackgroundEnabled(true);
                danmaku.setSentByUser(true);
                danmakuView.addDanmaku(danmaku);
            }
            // The field is cleared even when the comment was empty and nothing was sent.
            inputText.setText("");
        }
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the activity window; the context must be an Activity.
     */
    public void setWindowFullscreen(boolean fullscreen) {
        if (fullscreen) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Infers the keyboard from changes in visible height between passes. Example: with lastHeight
     * 1920, a new height of 1100 is more than 100 lower, so the keyboard counts as shown; going
     * from 1100 back to 1920 counts as hidden.
     */
    @Override
    public void onGlobalLayout() {
        if (configChanging) {
            return;
        }
        // visibleFrame receives the area of the window that is still visible
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int currentHeight = visibleFrame.height();
        if (lastHeight != 0) {
            if (lastHeight > currentHeight + threshold) {
                imeShowing = true;
                DebugLog.logDebug(tag, "onGlobalLayout show imeShow = " + imeShowing);
                // The keyboard height is the gap between the decor view's height and the visible
                // frame's bottom.
                int imeHeight = decorView.getHeight() - visibleFrame.bottom;
            } else if (lastHeight + threshold < currentHeight) {
                imeShowing = false;
                DebugLog.logDebug(tag, "onGlobalLayout hide imeShow = " + imeShowing);
                SoftKeyboardUtils.hideKeyboard(context, inputText);
                // Playback comes back only when the state saved at input time was 3; the callback,
                // the danmaku resume and the player start run in that order.
                if (playerState == 3) {
                    if (callback != null) {
                        callback.onImeHidden();
                    }
                    resume();
                    if (player != null) {
                        player.start();
                    }
                }
                // Reset so that a later keyboard close does not restart playback unless
                // handleClick saves a new state.
                playerState = 0;
                // The input container hides, and full screen returns, 200 ms later through
                // HideInputRunnable.
                handler.postDelayed(new HideInputRunnable(this), 200);
            }
        }
        // The baseline moves on every pass, including changes smaller than the threshold.
        lastHeight = currentHeight;
    }

    public boolean isImeShowing() {
        return imeShowing;
    }

    /**
     * Only hides the keyboard and clears the flag; playback resumes in onGlobalLayout if the
     * height then grows by more than the threshold.
     */
    public void hideIme() {
        if (imeShowing) {
            imeShowing = false;
            DebugLog.logDebug(tag, "onGlobalLayout hide imeShow = " + imeShowing);
            SoftKeyboardUtils.hideKeyboard(context, inputText);
        }
    }

    /**
     * Mutes keyboard detection so a height change from the new configuration is not read as the
     * keyboard; it stays muted until the input button is clicked, and lastHeight keeps its old
     * value meanwhile.
     */
    public void onConfigChanged(Configuration newConfig) {
        configChanging = true;
    }

    /**
     * Only records the flag for HideInputRunnable.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
