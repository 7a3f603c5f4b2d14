/*
 * Abstract base for a video player's touch overlay. Its shared touchListener turns vertical swipes
 * on the left half of the screen into brightness changes and on the right half into volume
 * changes; horizontal swipes become a seek preview that is committed when the finger lifts. Each
 * gesture tracks its value as a per-mille from 0 to 1000 and moves the touch anchor whenever a
 * value is applied. Subclasses supply the touch hooks, onSeekPosition and getSeekOffset, and set
 * player and the views; initFormatter must run before formatTime or updateProgress.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.DisplayUtil;

import java.util.Formatter;
import java.util.Locale;

/**
 * Base media controller handling brightness, volume and seek gestures.
 */
public abstract class BaseMediaController {
    static final String TAG = BaseMediaController.class.getSimpleName();

    // The player being controlled.
    protected PlayerCallback player;

    /** Progress Bar */
    protected SeekBar seekBar;

    /** Play duration */
    protected TextView durationText;

    /** Current position */
    protected TextView positionText;

    /**
     * Reused buffer for formatTime; formatter writes into it, so both must come from
     * initFormatter.
     */
    protected StringBuilder formatBuilder;

    protected Formatter formatter;

    /** Overlay text */
    protected TextView overlayText;

    /** The state of play */
    protected int playState;

    /**
     * Stays null until a subclass assigns it; setVolume2 does nothing while it is null.
     */
    protected AudioManager audioManager = null;

    /** Max volume. */
    protected int maxVolume = 0;

    /** Current volume. */
    protected int volume = 0;

    /** Current brightness of screen. */
    protected int brightness;

    /** Touch anchor coordinates. */
    protected float touchStartX = 0;

    protected float touchStartY = 0;

    /** Display mode; seeking by gesture is disabled in modes 2 and 3. */
    protected int displayMode;

    /**
     * At most one of the three gesture flags is set per swipe, chosen on the first move past
     * touchSlop and cleared on ACTION_UP.
     */
    protected boolean volumeGesture = false;// adjust the volume of slide

    // flag
    protected boolean seekGesture = false;// progress

    // flag
    protected boolean brightnessGesture = false;// brightness

    // flag
    protected boolean gesturesLocked = false;

    /**
     * Minimum displacement in pixels before a swipe picks a gesture, read from
     * R.dimen.touch_seek_distance in the constructor.
     */
    protected int touchSlop;// trigger slide threshold

    /** The width of screen. */
    protected int screenWidth;

    /** The height of screen. */
    protected int screenHeight;

    /**
     * Fallback mode, set when the player reports an undefined orientation.
     */
    protected int fallbackMode = 0;

    protected ImageView iconView;// the icons of volume and brightness

    /**
     * Volume as per-mille of maxVolume, kept in 0..1000 while a volume swipe runs.
     */
    protected float volumeProgress;

    /**
     * Brightness as per-mille of 255, kept in 0..1000; brightness 128 starts at 1000*128/255 =
     * 501.
     */
    protected float brightnessProgress;

    /**
     * Seek target as per-mille of duration; -1 from getSeekRatio means no seek gesture can start.
     */
    protected float seekRatio;

    /**
     * Duration in ms, captured once when a seek gesture starts; each target during the swipe is
     * computed against this captured value.
     */
    protected float duration;// record the duration

    /**
     * Last previewed seek target in ms, written by updateProgress and sent to the player by
     * commitSeek.
     */
    protected long position;

    protected Context context;

    /**
     * Handles DOWN, MOVE and UP separately and consumes every event by returning true, so the view
     * keeps receiving the rest of the gesture.
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // The hooks run around the anchor update: onTouchStart before the new anchor is
                // stored, onTouchPrepare after it.
                onTouchStart();// when the finger starts to
                                     // touch the screen.
                touchStartX = event.getX();
                touchStartY = event.getY();
                onTouchPrepare();// get some initial value.
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // While gesturesLocked is true, moves are ignored but DOWN and UP still run, so UP
                // still clears the flags and hides the overlay.
                if (!gesturesLocked) {
                    float x = event.getX();
                    float y = event.getY();
                    float distanceX = x - touchStartX;// move distance
                    float distanceY = y - touchStartY;
                    float absX = Math.abs(distanceX);
                    float absY = Math.abs(distanceY);
                    // Brightness gesture
                    if (brightnessGesture) {
                        // Distance since the anchor as per-mille of screen height: 96 px on a 1920
                        // px screen is 50. Downward swipes lower the value and upward swipes raise
                        // it.
                        float precent = 1.0f * 1000 * absY / screenHeight;
                        if (distanceY > 0) {
                            brightnessProgress -= precent;
                        } else {
                            brightnessProgress += precent;
                        }
                        // Example: progress 550 gives 550*255/1000 = 140 after truncation.
                        int temp = (int) (brightnessProgress * 255 / 1000);
                        // At either end the anchor follows the finger, so reversing the swipe
                        // starts from the limit instead of from far past it.
                        if (temp < 0 || temp > 255) {
                            touchStartY = y;
                        }
                        if (brightnessProgress < 0) {
                            temp = 0;
                            brightnessProgress = 0;
                        }
                        if (brightnessProgress > 1000) {
                            temp = 255;
                            brightnessProgress = 1000;
                        }

                        // A value is applied only when it moves in the swipe direction relative to
                        // the last applied brightness; applying it moves the anchor so the next
                        // move measures only new distance.
                        if (distanceY > 0) {
                            if (temp <= brightness) {
                                touchStartY = y;
                                setBrightness(temp, (int) (brightnessProgress / 10));
                            }
                        } else {
                            if (temp >= brightness) {
                                touchStartY = y;
                                setBrightness(temp, (int) (brightnessProgress / 10));
                            }
                        }
                    }

                    if (volumeGesture) {
                        float precent = 1.0f * 1000 * absY / screenHeight;
                        if (distanceY > 0) {
                            volumeProgress -= precent;
                        } else {
                            volumeProgress += precent;
                        }
                        // Example: maxVolume 15 and progress 400 give level 6; the comparison
                        // below uses the last level stored by setVolume2.
                        int temp = (int) (volumeProgress * maxVolume / 1000);
                        if (temp < 0 || temp > maxVolume) {
                            touchStartY = y;
                        }
                        if (volumeProgress < 0) {
                            temp = 0;
                            volumeProgress = 0;
                        }
                        if (volumeProgress > 1000) {
                            temp = maxVolume;
                            volumeProgress = 1000;
                        }
                        if (distanceY > 0) {// volume down
                            if (temp <= volume) {
                                touchStartY = y;
                                setVolume2(temp);
                                showVolumeText(volumeProgress);
                            }
                        } else {// volume up
                            if (temp >= volume) {
                                touchStartY = y;
                                setVolume2(temp);
                                showVolumeText(volumeProgress);
                            }
                        }
                    }

                    if (seekGesture) {
                        // Horizontal distance as per-mille of screen width: 108 px on a 1080 px
                        // screen adds or removes 100.
                        float precent = 1.0f * 1000 * absX / screenWidth;
                        if (distanceX > 0) {
                            seekRatio += precent;
                        } else {
                            seekRatio -= precent;// seek back
                        }
                        // Example: duration 600000 ms and ratio 350 give a target of 210000 ms.
                        long s = (long) (duration * seekRatio / 1000);
                        // Reset the anchor when the target reaches either end
                        if (s <= 0 || s >= duration) {
                            touchStartX = x;
                        }
                        if (s <= 0) {
                            s = 0;
                            seekRatio = 0;
                        }
                        if (s >= duration) {
                            s = (long) duration;
                            seekRatio = 1000;
                        }

                        if (distanceX > 0) {
                            // The preview moves only when the target passes the last previewed
                            // position in the swipe direction; updateProgress then stores it as
                            // the new position.
                            if (s >= position) {
                                touchStartX = x;
                                updateProgress((int) duration, s);
                            }
                        } else {
                            if (s <= position) {
                                touchStartX = x;
                                updateProgress((int) duration, s);
                            }
                        }
                    }

                    // No gesture yet: the first move past touchSlop picks one, and later moves go
                    // to the branches above.
                    if (!brightnessGesture && !volumeGesture && !seekGesture) {
                        if ((absY >= touchSlop || absX >= touchSlop) && !gesturesLocked) {
                            // trigger threshold

                            // vertical swipe
                            if (absY >= absX) {
                                // Sizes are fetched lazily; if DisplayUtil returns 0 the size is
                                // fetched again on the next swipe.
                                if (screenHeight == 0) {
                                    screenHeight = DisplayUtil.getScreenHeight(context);
                                }
                                if (screenWidth == 0) {
                                    screenWidth = DisplayUtil.getScreenWidth(context);
                                }

                                // touchStartX still holds the DOWN point here, because the anchor
                                // is reset only at the end of this block; a touch exactly at the
                                // midline goes to brightness.
                                if (touchStartX <= (screenWidth / 2)) {
                                    brightnessGesture = true;
                                    int br = getBrightness();
                                    // Starts from the system brightness setting; getBrightness
                                    // returns -1 when that setting is absent.
                                    brightnessProgress = 1000 * br / 255;
                                    setBrightness(br, (int) (brightnessProgress / 10));
                                    overlayText.setVisibility(View.VISIBLE);
                                } else {
                                    volumeGesture = true;
                                    // Seeds progress from the stored volume field, not from
                                    // audioManager, so a subclass must keep volume and maxVolume
                                    // current.
                                    volumeProgress = getVolumeLevel();
                                    showVolumeText(volumeProgress);
                                    overlayText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // trigger the progress information - x coordinates
                                DebugLog.logDebug(TAG, "ACTION_DOWN absX > absY");

                                if (screenWidth == 0) {
                                    screenWidth = DisplayUtil.getScreenWidth(context);
                                }
                                // No seek gesture in display modes 2 and 3
                                if ((getSeekRatio() != -1) && (displayMode != 3)
                                        && (displayMode != 2)) {
                                    // The ratio and duration are read once here and reused for the
                                    // whole swipe.
                                    seekGesture = true;
                                    seekRatio = getSeekRatio();
                                    duration = getDuration();
                                    if (distanceX > 0) {
                                        // Both directions first show the player's current
                                        // position; the target starts moving on the next move.
                                        updateProgress((int) duration, getCurrentPosition());
                                    } else {
                                        updateProgress((int) duration, getCurrentPosition());
                                    }
                                    overlayText.setVisibility(View.VISIBLE);
                                }
                            }
                            // Playback pauses once a seek gesture starts; ACTION_UP resumes it.
                            if (seekGesture && player != null) {
                                player.pausePlayback();
                            }
                            // The anchor moves to the point where the gesture was chosen, so the
                            // threshold distance is not counted as the first step.
                            touchStartX = x;
                            touchStartY = y;
                        }
                    }
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {// release finger
                if (seekGesture) {
                    // The seek is issued and onTouchEnd runs before playback resumes.
                    commitSeek();
                    onTouchEnd();
                    if (player != null) {
                        player.resumePlayback();
                    }
                }
                // Flags are cleared on every UP, including swipes that never picked a gesture.
                brightnessGesture = false;
                volumeGesture = false;
                seekGesture = false;
                overlayText.setVisibility(View.GONE);
            }

            return true;
        }
    };

    protected void initFormatter() {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * When user finishs touching, do something.
     */
    protected abstract void onTouchEnd();

    /**
     * Copies the player's orientation into playState; fallbackMode is set to landscape only for an
     * undefined orientation and is not reset here otherwise.
     */
    protected void syncPlayState() {
        if (player != null) {
            playState = player.getScreenOrientation();
            if (playState == Configuration.ORIENTATION_UNDEFINED) {
                fallbackMode = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
    }

    protected abstract void onTouchStart();

    protected abstract void onTouchPrepare();

    /**
     * Writes the system brightness, then applies the same value to this window. Any other failure,
     * including a context that is not an Activity, is swallowed.
     */
    protected void setBrightness(int brightness, int val) {
        // The field is updated before either write, so the swipe logic compares against the
        // requested value even if both writes fail.
        try {
            this.brightness = brightness;
            try {
                // Writing system settings throws SecurityException when the app is not permitted;
                // only that case is caught here, so the window brightness is still applied.
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (SecurityException e) {
            }
            // The window brightness comes from the argument; a value of 0 or below leaves it
            // unchanged.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // Example: 140 gives about 0.549; values above 255 are also left out because f would
            // exceed 1.
            float f = brightness / 255.0F;
            if ((f > 0) && (f <= 1.0)) {
                lp.screenBrightness = f;
            }
            ((Activity) context).getWindow().setAttributes(lp);
            // val is the per-mille divided by 10, shown as a whole percent.
            overlayText.setText("Light:" + val + "%");
        } catch (Exception localException) {
        }

    }

    // set volume
    protected void setVolume2(int volume2) {
        if (audioManager != null) {
            try {
                // Flags 0 requests no system volume UI; the overlay text shows the level instead.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume2, 0);// 设置音量
                // Recorded only after the call returns, so a failed set leaves the previous level
                // as the swipe's comparison value.
                this.volume = volume2;
            } catch (Exception localException) {

            }
        }
    }

    protected void showVolumeText(float mProgress) {
        // Example: 333.3 per-mille shows 33%.
        int percent = (int) (mProgress / 10);
        overlayText.setText("Voice:" + percent + "%");
    }

    protected float getVolumeLevel() {
        // Guards the division below; with maxVolume 0 the volume swipe starts at 0.
        if (maxVolume == 0) {
            return 0;
        }
        // Example: volume 5 of 15 gives 333.3.
        return (volume * 1000.0f) / maxVolume;
    }

    protected abstract void onSeekPosition(long newPos, long currentPos);

    protected int getBrightness() {
        // Returns -1 when the brightness setting is absent.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * Get the current position.
     *
     * @return long
     */
    protected long getCurrentPosition() {
        return player.getPosition();
    }

    /**
     * Get the play's duration.
     *
     * @return long
     */
    private long getDuration() {
        return player.getDuration();
    }

    /**
     * Get the position of seek operation.
     *
     * @return int
     */
    protected int getSeekRatio() {
        // A duration of 0 or less returns -1, which the touch listener takes to mean no seek
        // gesture.
        int dur = player.getDuration();
        if (dur > 0) {
            // 1000L keeps the product in long, because 3,000,000 ms times 1000 would overflow an
            // int. Example: 150000 of 600000 gives 250.
            int pos = (int) (1000L * player.getPosition() / dur);
            return pos;
        }
        return -1;
    }

    protected void updateProgress(int duration, long newposition) {
        // Stored first, so commitSeek sees the previewed target even if the formatting below
        // throws.
        position = newposition;
        int currentPosition = (int) position;
        try {
            String current = formatTime(currentPosition);
            String total = formatTime(duration);
            if (overlayText != null) {
                overlayText.setText(current + "/" + total);
            }
            if (positionText != null) {
                positionText.setText(current);
            }
            // The seek bar gets the same per-mille scale; a player duration of 0 throws here, and
            // the catch leaves the texts already updated.
            long pos = 1000L * position / getDuration();
            seekBar.setProgress((int) pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player confirm position change
     */
    protected void commitSeek() {
        // Read before seekTo, so onSeekPosition receives both the new target and the position it
        // jumped from.
        long res = player.getPosition();
        player.seekTo((int) position);
        getSeekOffset();
        onSeekPosition(position, res);
    }

    protected abstract int getSeekOffset();

    /**
     * Formats milliseconds as time text.
     *
     * @param timeMs int
     * @return String
     */
    protected String formatTime(int timeMs) {
        // Example: 3725000 ms gives 1:02:05 and 125000 ms gives 02:05; hours do not wrap at 24.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // formatter appends to formatBuilder, so the builder is emptied first; otherwise the
        // previous result would prefix the new one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public BaseMediaController(Context context) {
        this.context = context;
        Resources res = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        touchSlop = res.getDimensionPixelSize(R.dimen.touch_seek_distance);
    }
}
