/*
 * Screen where the user edits a song title and artist, searches the server for lyrics and picks
 * one. onCreate reads the launching Intent, prefills the fields and starts a search at once.
 * performSearch hands the query to LrcSearcher with a SearchResultHandler, which fills results and
 * installs an LrcPagerAdapter. Each result page has an apply button handled by
 * UseLyricsClickListener, which saves the choice and finishes the screen with it. The last page,
 * and the no_lrc2 link of the empty view, report missing or wrong lyrics through reportLyrics.
 * SearchResultHandler writes the package-private fields directly, and the click listeners read
 * them.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.player.music.parser.Mp3Info;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;

import java.util.List;

public class LrcSearchActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Song name from the Intent extra "songName". This value, not the edited title, is the key for
     * the Mp3Info cache, the saved lyrics and the reported-songs record.
     */
    String songName;
    private String artist;
    private boolean fromIntent = false;
    private String url;
    private EditText songEdit;
    EditText artistEdit;
    private Button searchButton;
    ViewPager viewPager;
    TextView songNumText;
    TextView selectorText;
    TextView selectorTotalText;
    TextView noLrcText;
    private TextView noLrcText1;
    private TextView noLrcText2;
    private TextView noLrcText3;
    ProgressBar progressBar;
    /**
     * Lyrics passed in under "lrcMode". When a search finds nothing and this entity has non-empty
     * lyrics, SearchResultHandler shows it as the only result.
     */
    LrcEntity currentLrc;
    /**
     * Pages shown by the pager. After a search with hits, the list ends with a blank LrcEntity
     * that represents the wrong-lyrics page. It is null when nothing was found.
     */
    List<LrcEntity> results;
    View noLrcView;
    TextView netErrText;
    private ImageView backButton;
    private ImageView songClearButton;
    private ImageView artistClearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lrc_search);

        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        searchButton = (Button) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        songEdit = (EditText) findViewById(R.id.song_et);
        artistEdit = (EditText) findViewById(R.id.artist_et);
        viewPager = (ViewPager) findViewById(R.id.vp_song);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.lrc_vp_margin));
        viewPager.setOnPageChangeListener(this);
        songNumText = (TextView) findViewById(R.id.song_num);
        selectorText = (TextView) findViewById(R.id.vp_selector);
        selectorTotalText = (TextView) findViewById(R.id.vp_selector_total);
        noLrcView = findViewById(R.id.no_lrc_view);
        noLrcView.setVisibility(View.GONE);
        noLrcText = (TextView) findViewById(R.id.no_lrc);
        noLrcText1 = (TextView) findViewById(R.id.no_lrc1);
        noLrcText2 = (TextView) findViewById(R.id.no_lrc2);
        noLrcText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noLrcText2.getPaint().setAntiAlias(true);
        noLrcText2.setOnClickListener(this);
        noLrcText3 = (TextView) findViewById(R.id.no_lrc3);
        progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
        progressBar.setVisibility(View.GONE);
        songClearButton = (ImageView) findViewById(R.id.song_clear);
        songClearButton.setOnClickListener(this);
        artistClearButton = (ImageView) findViewById(R.id.artist_clear);
        artistClearButton.setOnClickListener(this);
        netErrText = (TextView) findViewById(R.id.net_err);
        netErrText.setVisibility(View.GONE);

        // Extras read here are songName, artist, the boolean "intent" (default false), url and the
        // serialized LrcEntity under "lrcMode". Any of the strings may be null; setText accepts
        // null, and the length check below guards the cursor placement.
        Intent serviceIntent = getIntent();
        songName = serviceIntent.getStringExtra("songName");
        artist = serviceIntent.getStringExtra("artist");
        fromIntent = serviceIntent.getBooleanExtra("intent", false);
        url = serviceIntent.getStringExtra("url");
        currentLrc = (LrcEntity) serviceIntent.getSerializableExtra("lrcMode");

        songEdit.setText(songName);
        artistEdit.setText(artist);
        if (!TextUtils.isEmpty(songName)) {
            songEdit.setSelection(songName.length());
        }

        // Searches right away with the prefilled title. If songName was absent, the empty title
        // only shows the no-song-name toast.
        performSearch();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_btn) {
            performSearch();
        } else if (id == R.id.btnBack) {
            onBackPressed();
        } else if (id == R.id.song_clear) {
            songEdit.setText("");
        } else if (id == R.id.artist_clear) {
            artistEdit.setText("");
        } else if (id == R.id.no_lrc2) {
            reportLyrics(0);
        }
    }

    /**
     * Hides both empty-state views and the keyboard, then searches with the current text of both
     * fields. An empty title only shows a toast, so the progress bar appears only when a request
     * is made, and SearchResultHandler hides it again. The ext_* values come from the Mp3Info
     * cached under songName and stay "" when none is cached.
     */
    private void performSearch() {
        noLrcView.setVisibility(View.GONE);
        netErrText.setVisibility(View.GONE);
        SoftKeyboardUtils.hideKeyboard(LrcSearchActivity.this,songEdit);
        String title = songEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.no_song_name, Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String singer = artistEdit.getText().toString();
            // Track music lyrics search
            if (AppSettings.isNetworkConnected()) {
                AnalyticsManager.getInstance().track("music_lrc_search", "action", "search_lrc", "song_title", title, "artist", singer);
            }

            String ext_md5 = "";
            String ext_title = "";
            String ext_singer = "";
            //get mp3info
            Mp3Info mp3Info = LrcCache.loadMp3Info(songName);
            if (mp3Info != null) {
                ext_md5 = mp3Info.musicMd5;
                ext_title = mp3Info.title;
                ext_singer = mp3Info.artist;
            }

            new LrcSearcher().seach(title, singer, ext_md5, ext_title, ext_singer, new SearchResultHandler(this, title, singer));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Activity.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Activity.onPause(this);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                                    int positionOffsetPixels) {
        if (viewPager != null) {
            viewPager.invalidate();
        }
    }

    /**
     * Shows the 1-based page number over the full page count, which includes the trailing
     * wrong-lyrics page. With 3 hits, results holds 4 entries, so the last page reads 4 /4 while
     * songNumText says Total: 3.
     */
    @Override
    public void onPageSelected(int position) {
        selectorText.setText(String.valueOf(position + 1));
        selectorTotalText.setText("/" + results.size());
    }

    /**
     * Sends a need-lyrics report for songName unless reportedSongs already holds it; in that case
     * a toast says so instead. The album id, album name and singer are all sent as "". Type 1
     * comes from the wrong-lyrics page and is tracked as wrong_lrc; any other value is tracked as
     * I_want_lrc. Because reportedSongs is filled only when the server answers status "1", a
     * failed report can be sent again.
     */
    final void reportLyrics(int type) {
        if (!LrcCache.reportedSongs.containsKey(songName)) {
            new LrcCache().reportNeedLyrics("", songName, "", "", new ReportToastListener(this));
            if (type == 1) {
                AnalyticsManager.getInstance().track("music_player", "action", "wrong_lrc");
            }else {
                AnalyticsManager.getInstance().track("music_player", "action", "I_want_lrc");
            }
        } else {
            Toast.makeText(this, "Already report!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds one page per entry of the list. The last position always gets the wrong-lyrics layout
     * instead of lyrics, so it relies on SearchResultHandler having appended a blank entry there.
     * songName keys the caches and searchTitle is the query text; UseLyricsClickListener uses
     * both.
     */
    class LrcPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        Context context;
        String songName;
        String searchTitle;
        private List<LrcEntity> entities;

        public LrcPagerAdapter(Context context, String songName, List<LrcEntity> entities, String searchTitle) {
            this.context = context;
            this.songName = songName;
            this.entities = entities;
            this.searchTitle = searchTitle;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return entities != null ? entities.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity test works because instantiateItem returns the inflated page view
            // itself as the page key.
            return view == o;
        }

        @Override
        public Object instantiateItem(final View container, int position) {
            View layout;
            // The last position is the wrong-lyrics page. Its views are assigned to the activity's
            // noLrcText fields, so from then on those fields point into this page rather than into
            // the activity layout.
            if (position == entities.size() - 1) {
                layout = inflater.inflate(R.layout.lrc_search_vp_wrong_item, null);
                noLrcText = (TextView) layout.findViewById(R.id.no_lrc);
                noLrcText.setText("Wrong lyrics");
                noLrcText1 = (TextView) layout.findViewById(R.id.no_lrc1);
                noLrcText2 = (TextView) layout.findViewById(R.id.no_lrc2);
                noLrcText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                noLrcText2.getPaint().setAntiAlias(true);
                noLrcText3 = (TextView) layout.findViewById(R.id.no_lrc3);
                noLrcText2.setOnClickListener(new WrongLyricsClickListener(this));
                ((ViewPager) container).addView(layout);
            } else {
                layout = inflater.inflate(R.layout.lrc_search_vp_item, null);
                TextView songNameText = (TextView) layout.findViewById(R.id.song_name);
                TextView artistText = (TextView) layout.findViewById(R.id.artist);
                TextView lrcText = (TextView) layout.findViewById(R.id.lrc);
                Button applyBtn = (Button) layout.findViewById(R.id.apply_song);

                LrcEntity entity = entities.get(position);
                songNameText.setText(entity.title);
                artistText.setText(entity.singer);
                lrcText.setText(entity.lyrics);
                // The entity is stored on the button under lrc_search_vp_item_data_key, and
                // UseLyricsClickListener reads it back from the same key.
                applyBtn.setTag(R.id.lrc_search_vp_item_data_key, entity);
                applyBtn.setOnClickListener(new UseLyricsClickListener(this));
                ((ViewPager) container).addView(layout);
            }

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

}
