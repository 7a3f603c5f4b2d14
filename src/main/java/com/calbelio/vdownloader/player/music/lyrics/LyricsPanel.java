/*
 * Drives the lyrics area for one song. initViews binds and resets the widgets, then loadLyrics
 * either shows cached lyrics or starts a search, whose result LyricsLoadCallback hands to
 * LyricsUiUpdater on the UI thread. The package-private fields are read or written by those
 * classes, some of them from LyricsFetcher's worker thread. Both buttons open LrcSearchActivity
 * for a manual search. initViews must run before resetSearchState or showLyrics, which use the
 * views without null checks.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

public class LyricsPanel implements View.OnClickListener {


    private View rootView;
    Context context;


    TextView lrcTextView;


    TextView songTitleView;


    TextView singerView;

   TextView netErrView;


    View noLrcView;
    TextView noLrcTextView;


    TextView searchLrcButton;


    ImageView lrcSearchButton;

    private ScrollView lrcScrollView;


   private LrcCache lrcRepository;


    /**
     * Holds the last entity shown or found. It is passed to the search screen in mode 1 and
     * cleared to null when a search finds no lyrics.
     */
    LrcEntity lrcEntity;


    String songName;


    private String artist;


    String url;


    /**
     * Non-empty only while lyrics are displayed; resetSearchState uses its emptiness to decide
     * whether to search again.
     */
    String lyricsText;


    private boolean isMp3 = false;


    public LyricsPanel(Context context, View rootView, String songName, String artist,
                       String url, boolean isMp3) {
        this.context = context;
        this.rootView = rootView;
        this.songName = songName;
        this.artist = artist;
        this.isMp3 = isMp3;
        this.url = url;
        this.lrcRepository = new LrcCache();
    }


    public void initViews() {
        lrcScrollView = rootView.findViewById(R.id.lrc_s_view);
        noLrcView = rootView.findViewById(R.id.no_lrc_view);
        lrcTextView = rootView.findViewById(R.id.lrc);
        noLrcTextView = rootView.findViewById(R.id.no_lrc);
        noLrcTextView.setText("Searching lyrics...");
        noLrcView.setVisibility(View.VISIBLE);

        songTitleView = rootView.findViewById(R.id.song_title);
        singerView = rootView.findViewById(R.id.singer);
        lrcTextView.setText("");
        songTitleView.setText("");
        singerView.setText("");
        searchLrcButton = rootView.findViewById(R.id.search_lrc);
        searchLrcButton.setVisibility(View.GONE);
        searchLrcButton.setOnClickListener(this);
        netErrView = rootView.findViewById(R.id.net_err);
        netErrView.setVisibility(View.GONE);
        lrcSearchButton = rootView.findViewById(R.id.lrc_search_btn);
        lrcSearchButton.setVisibility(View.GONE);
        lrcSearchButton.setOnClickListener(this);
        lrcScrollView.smoothScrollTo(0, 0);
        loadLyrics();
    }


    public void resetSearchState() {
        // Retries only when no lyrics are showing; a null or an empty lyricsText both count.
        if(TextUtils.isEmpty(lyricsText)) {
            noLrcTextView.setText("Searching lyrics...");
            searchLrcButton.setVisibility(View.GONE);
            loadLyrics();
        }
    }


    /**
     * Works before initViews, when every view is still null, because each block is guarded by a
     * null check.
     */
    public void clearViews() {
        if (lrcTextView != null) {
            lrcTextView.setText("");
        }
        if (songTitleView != null) {
            songTitleView.setText("");
        }
        if (singerView != null) {
            singerView.setText("");
        }
        if (noLrcTextView != null) {
            noLrcTextView.setText("Searching lyrics...");
            noLrcView.setVisibility(View.GONE);
            lrcSearchButton.setVisibility(View.GONE);
        }
    }


    private void loadLyrics() {
        // A cached entity with empty lyrics shows nothing new and starts no search, so the
        // "Searching lyrics..." placeholder stays visible.
        lrcEntity = LrcCache.loadLrcEntity(songName);
        if (lrcEntity != null) {
            if (!TextUtils.isEmpty(lrcEntity.lyrics)) {
                lyricsText = lrcEntity.lyrics;
                lrcTextView.setText(lyricsText);
                songTitleView.setText(lrcEntity.title);
                singerView.setText(lrcEntity.singer);
                noLrcView.setVisibility(View.GONE);
                lrcSearchButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (AppSettings.isNetworkConnected()) {
                AnalyticsManager.getInstance().track("music_player","action","lrc_load","songName", songName);
            }
            if (isMp3) {
                // Parsing reads the whole audio for its checksum, so it runs off the calling
                // thread; LyricsFetcher then calls searchLyrics from that thread.
                Thread thread = new Thread(new LyricsFetcher(this));
                thread.start();
            } else {
                // Non-MP3 songs search with empty md5, title and artist, on the calling thread.
                searchLyrics("", "", "");
            }

        }

    }


    final void searchLyrics(String md5, String title, String artist) {
        // The panel's own songName and artist go alongside the md5, title and artist parsed from
        // the file; the result arrives through a new LyricsLoadCallback.
        lrcRepository.fetchLyrics("",songName,"",this.artist, md5, title, artist, new LyricsLoadCallback(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_lrc) {
            openLrcSearch(0);
            AnalyticsManager.getInstance().track("music_lrc_search","action","search_lrc_middle_btn","song_title",songName);
        } else if (id == R.id.lrc_search_btn) {
            openLrcSearch(1);
            AnalyticsManager.getInstance().track("music_lrc_search","action","search_lrc_bottom_btn","song_title",songName);
        }
    }

    /**
     * Mode 0 comes from the middle button and opens a blank search. Mode 1 comes from the bottom
     * button and also passes the current entity under "lrcMode" when one exists.
     */
    private void openLrcSearch(int mode) {
        Intent intent = new Intent(context, LrcSearchActivity.class);
        intent.putExtra("songName", songName);
        intent.putExtra("artist", artist);
        intent.putExtra("isMp3", isMp3);
        intent.putExtra("url", url);
        if (mode == 1 && lrcEntity != null) {
            intent.putExtra("lrcMode", lrcEntity);
        }
        ((Activity) context).startActivityForResult(intent, 311);
    }


    /**
     * Ignores null. Stores the entity and its lyrics even when they are empty, but replaces the
     * placeholder with the lyrics only when text is present. Title and singer are always updated.
     */
    public void showLyrics(LrcEntity entity) {
        if (entity != null) {
            lrcEntity = entity;
            lyricsText = entity.lyrics;
            if (!TextUtils.isEmpty(entity.lyrics)) {
                lrcTextView.setText(entity.lyrics);
                noLrcView.setVisibility(View.GONE);
                lrcSearchButton.setVisibility(View.VISIBLE);
            }

            songTitleView.setText(entity.title);
            singerView.setText(entity.singer);
        }
    }
}
