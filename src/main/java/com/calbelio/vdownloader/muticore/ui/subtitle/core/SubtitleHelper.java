package com.calbelio.vdownloader.muticore.ui.subtitle.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a SAMI (.smi) subtitle file and shows the line for the playing position in the given
 * layout. Lines follow the position while resumed; the CC button toggles them.
 */
public class SubtitleHelper {
    static final long TICK = 250;
    private static final String TAG = SubtitleHelper.class.getSimpleName();
    private static final Pattern SYNC = Pattern.compile("<sync[^>]*?start\\s*=\\s*[\"']?(\\d+)[^>]*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PARAGRAPH = Pattern.compile("<p[^>]*>", Pattern.CASE_INSENSITIVE);

    final SubtitleCallback callback;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final LinearLayout layout;
    private final Runnable ticker = new SubtitleTicker(this);
    private final List<Long> starts = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private TextView textView;
    private String source;
    private boolean enabled = true;
    private boolean running = false;
    private int shownIndex = -1;

    public SubtitleHelper(Context context, SubtitleCallback callback, LinearLayout layout) {
        this.context = context;
        this.callback = callback;
        this.layout = layout;
    }

    /**
     * Loads the subtitles named by the options; a missing or unreadable file leaves none.
     */
    public void setVideoInfo(PlayerOptions options) {
        starts.clear();
        lines.clear();
        shownIndex = -1;
        source = options != null ? options.subtitleUrl : null;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        String path = source.startsWith("file://") ? source.substring(7) : source;
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        try {
            String charset = TextUtils.isEmpty(options.subtitleCharset) ? "UTF-8" : options.subtitleCharset;
            parse(new String(FormatUtils.readBytes(file), charset));
        } catch (Exception e) {
            DebugLog.logError(TAG, "subtitle read failed: " + e);
        }
    }

    /**
     * One line per SYNC block, taken from its first paragraph; a block of only spaces clears the
     * line from its start on.
     */
    private void parse(String text) {
        Matcher sync = SYNC.matcher(text);
        List<int[]> blocks = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        while (sync.find()) {
            blocks.add(new int[]{sync.end(), text.length()});
            if (blocks.size() > 1) {
                blocks.get(blocks.size() - 2)[1] = sync.start();
            }
            times.add(Long.parseLong(sync.group(1)));
        }
        for (int i = 0; i < blocks.size(); i++) {
            String block = text.substring(blocks.get(i)[0], blocks.get(i)[1]);
            int end = block.toLowerCase(Locale.US).indexOf("</body");
            if (end >= 0) {
                block = block.substring(0, end);
            }
            Matcher paragraph = PARAGRAPH.matcher(block);
            if (paragraph.find()) {
                block = block.substring(paragraph.end());
                Matcher next = PARAGRAPH.matcher(block);
                if (next.find()) {
                    block = block.substring(0, next.start());
                }
            }
            String line = Html.fromHtml(block.replaceAll("(?i)<br\\s*/?>", "<br>")).toString()
                    .replace('\u00a0', ' ').trim();
            starts.add(times.get(i));
            lines.add(line);
        }
    }

    /**
     * Shows the line that is due at position (ms).
     */
    void showAt(long position) {
        int index = -1;
        for (int i = 0; i < starts.size(); i++) {
            if (starts.get(i) <= position) {
                index = i;
            } else {
                break;
            }
        }
        boolean visible = enabled && callback.isCcAvailable() && index >= 0
                && !TextUtils.isEmpty(lines.get(index));
        TextView view = getTextView();
        if (view == null) {
            return;
        }
        if (!visible) {
            view.setVisibility(View.GONE);
            return;
        }
        if (index != shownIndex) {
            shownIndex = index;
            view.setText(lines.get(index));
            callback.onSubtitleSet(lines.get(index), starts.get(index), source);
        }
        view.setVisibility(View.VISIBLE);
    }

    private TextView getTextView() {
        if (textView == null && layout != null) {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setShadowLayer(3f, 1f, 1f, Color.BLACK);
            layout.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return textView;
    }

    /**
     * Lines follow the position again.
     */
    public void resume() {
        if (!running && !starts.isEmpty()) {
            running = true;
            handler.post(ticker);
        }
    }

    /**
     * The shown line stays until resume.
     */
    public void pause() {
        running = false;
        handler.removeCallbacks(ticker);
    }

    public void release() {
        pause();
        starts.clear();
        lines.clear();
        shownIndex = -1;
        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The CC button: hides the lines, or shows them again.
     */
    public void toggleSubtitles() {
        enabled = !enabled;
        showAt(callback.getPosition());
    }

    public void onSeekPosition(long position, long duration) {
        showAt(position);
    }
}
