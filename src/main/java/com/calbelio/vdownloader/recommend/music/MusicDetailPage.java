/*
 * Shows one music album. The constructor wires buttons and views, then requests the album by id.
 * Once the album field holds the response, loadDetails fills the header, the song list and four
 * recommendation rows, each row from its own request. downloadSong opens the download dialog for
 * one song and records history. A select mode, shared with MusicSongAdapter through its
 * inSelectMode flag and each song's mIsSelect flag, lets the user pick songs and fetch them as one
 * batch URL. onButtonClick, the update helpers and goBack keep that mode and its buttons in step.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.recommend.tvshow.CoverImageLoadListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.download.RefererVideoDialog;
import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.favhis.FavoriteAlbumStore;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.settings.ReportPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.NoScrollListView;
import com.calbelio.vdownloader.utils.ObservableScrollView;

import java.util.List;

public class MusicDetailPage extends ClickablePage {
    /**
     * Id given to the constructor. It is used for the album request and the report page; other
     * actions use album.getAlbum_id() instead.
     */
    private String albumId;
    /**
     * Origin tag passed in by the caller and forwarded to the download dialog for every song.
     */
    String source;

    View loadingView;
    ImageButton btnDownload;
    private ImageView ivMusicDetail;
    private TextView tvMusicName, tvMusicYear, tvMusicDuration, tvMusicLanguage, tvMusicActor;
    private ImageButton ivMusicActors;
    private ObservableScrollView scrollView;
    /**
     * Fades the header bar in as the page scrolls. It is created with the field, so it exists
     * before the constructor attaches it.
     */
    private ObservableScrollView.OnScrollListener scrollListener = new HeaderScrollListener(this);
    View v_mdp_header;
    private ImageButton btnFavorite;

    /**
     * Null until the album response arrives. The share, favorite and select branches check it, so
     * taps made before loading do nothing.
     */
    MusicAlbum album;
    /**
     * Created only when the album has songs and null otherwise, which makes every select-mode
     * branch a no-op.
     */
    MusicSongAdapter musicSongAdapter;
    private LinearLayout btnDownloadAll;

    public MusicDetailPage(Context context, String id, String source) {
        super(context, R.layout.music_detail_page);
        screenName = "music_detail";
        this.source = source;
        albumId = id;
        // These ids are the ones onButtonClick branches on.
        setClickListeners(R.id.btnBack, R.id.btn_home, R.id.btn_download, R.id.btn_share, R.id.llyt_mdp_actors, R.id.btn_favorite
                , R.id.ivMusicActors, R.id.btnReport, R.id.btnDownloadAll, R.id.btnDownloadX, R.id.btnUnSelectAll);

        loadingView = findView(R.id.loadingProgressBar);
        btnDownload = (ImageButton) findView(R.id.btn_download);
        btnFavorite = (ImageButton) findView(R.id.btn_favorite);
        v_mdp_header = findView(R.id.v_mdp_header);

        // The top area's height comes from a dimension resource; the cast truncates it to whole
        // pixels.
        float blurHeight = resources.getDimension(R.dimen.music_blur_height);
        ((RelativeLayout) findView(R.id.llyt_mdp_top)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) blurHeight));
        ivMusicDetail = (ImageView) findView(R.id.ivMusicDetail);
        tvMusicName = (TextView) findView(R.id.tvMusicName);
        tvMusicYear = (TextView) findView(R.id.tvMusicYear);
        tvMusicDuration = (TextView) findView(R.id.tvMusicDuration);
        tvMusicLanguage = (TextView) findView(R.id.tvMusicLanguage);
        tvMusicActor = (TextView) findView(R.id.tvMusicActors);
        ivMusicActors = (ImageButton) findView(R.id.ivMusicActors);
        scrollView = (ObservableScrollView) findView(R.id.sv_mdp);
        scrollView.setOnScrollListener(scrollListener);

        btnDownloadAll = (LinearLayout) findView(R.id.btnDownloadAll);
        // The request is started last, so every view the response handling may touch has already
        // been looked up.
        loadAlbum(id);
    }

    private void loadAlbum(String id) {
        // The spinner is shown here, and none of this class's methods hide it.
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_music_info", 24, new MusicAlbumCallback(this));
        request.params.addParam("album_id", id);
        request.execute2();
    }

    /**
     * Requires album to be set, because every step reads it and the four link requests send its
     * album id. Calling this before the album arrives throws.
     */
    final void loadDetails() {
        bindAlbumInfo();
        bindSongs();
        // Each call starts its own request. The type goes to the server, and together with the
        // title it goes to that request's RecommendResponseHandler.
        loadLink("same_singer", "Same artist");
        loadLink("also_like", "People who liked this also like");
        loadLink("album2video", "Also like these videos");
        loadLink("album2movie", "Also like these movies");
    }

    private void bindAlbumInfo() {
        activity.getImageLoader().displayImage(album.getThumbnail(), ivMusicDetail, ImageOptions.buildDisplayOptions(
                R.drawable.image_default_music), new CoverImageLoadListener(this, R.id.llyt_mdp_top));
        tvMusicName.setText(album.getAlbum_name());
        // An empty year hides the row rather than showing a bare label. Duration and language
        // below follow the same rule.
        if (!"".equals(album.getYear())) {
            tvMusicYear.setText("Year：" + album.getYear());
        } else {
            tvMusicYear.setVisibility(View.GONE);
        }

        if (!"".equals(album.getTotal_duration())) {
            tvMusicDuration.setText("Duration：" + album.getTotal_duration());
        } else {
            tvMusicDuration.setVisibility(View.GONE);
        }

        if (!"".equals(album.getLanguage())) {
            tvMusicLanguage.setText("Language：" + album.getLanguage());
        } else {
            tvMusicLanguage.setVisibility(View.GONE);
        }

        // The actors row becomes visible only for non-empty actors text. Text under 20 characters
        // hides the expand arrow: 12 characters gives no arrow, while 25 keeps it.
        View llyt_mdp_actors = findView(R.id.llyt_mdp_actors);
        if (!"".equals(album.getActors())) {
            llyt_mdp_actors.setVisibility(View.VISIBLE);
            tvMusicActor.setText(album.getActors());
            if (album.getActors().length() < 20) {
                ivMusicActors.setVisibility(View.GONE);
            }
        }

        // The favorite icon reflects whether the store already holds this album id; the favorite
        // branch of onButtonClick toggles it on the same test.
        if (FavoriteAlbumStore.containsAlbumId(album.getAlbum_id())) {
            btnFavorite.setImageResource(R.drawable.btn_favorited);
        } else {
            btnFavorite.setImageResource(R.drawable.btn_favorite);
        }

        // Download All appears only when the album carries a batch URL; btnDownloadX later appends
        // the selected song ids to that URL.
        if (album != null && album.getGet_all_song_url() != null && album.getGet_all_song_url().length() > 0) {
            btnDownloadAll.setVisibility(View.VISIBLE);
        } else {
            btnDownloadAll.setVisibility(View.GONE);
        }
    }

    private void bindSongs() {
        View llyt_mdp_music = findView(R.id.llyt_mdp_music);
        TextView tv_music_num = (TextView) findView(R.id.tv_music_num);
        NoScrollListView lvMusicDetail = (NoScrollListView) findView(R.id.lvMusicDetail);

        // A null or empty song list leaves the song section as the layout has it and leaves
        // musicSongAdapter null.
        if (album.getSongs() != null && !album.getSongs().isEmpty()) {
            llyt_mdp_music.setVisibility(View.VISIBLE);
            // For example, 12 songs shows "total of 12".
            tv_music_num.setText("total of " + album.getSongs().size());

            musicSongAdapter = new MusicSongAdapter(activity, album.getSongs(), new SongSelectListener(this));
            lvMusicDetail.setAdapter(musicSongAdapter);
            lvMusicDetail.setOnItemClickListener(new SongItemClickListener(this));
        }
    }

    /**
     * page is the row title shown above the links, not a page index. The method reads album, so it
     * is only valid after the album arrives.
     */
    private void loadLink(String type, String page) {
        ApiRequest request = new ApiRequest();
        request.setup("url_music_link", 24, new RecommendResponseHandler(this, type, page));
        request.params.addParam("album_id", album.getAlbum_id());
        request.params.addParam("type", type);
        request.execute2();
    }

    /**
     * Each show*Links method targets its own container, clears it and refills it, so a repeated
     * response replaces the rows instead of appending to them.
     */
    void showGuessLinks(List<MusicItem> guessLinks, String title) {
        View llyt_mdp_link = findView(R.id.llyt_mdp_link);
        llyt_mdp_link.setVisibility(View.VISIBLE);
        ((TextView) llyt_mdp_link.findViewById(R.id.tv_laylink_title)).setText(title);
        LinearLayout llyt_laylink_main = (LinearLayout) llyt_mdp_link.findViewById(R.id.llyt_laylink_main);
        llyt_laylink_main.removeAllViews();
        addAlbumLinks(guessLinks, llyt_laylink_main, "guess");
    }

    /**
     * Same steps as showGuessLinks, but into the artist container, with clicks tagged "artist".
     */
    void showArtistLinks(List<MusicItem> links, String tip) {
        View llyt_mdp_link = findView(R.id.llyt_mdp_link_artist);
        llyt_mdp_link.setVisibility(View.VISIBLE);
        ((TextView) llyt_mdp_link.findViewById(R.id.tv_laylink_title)).setText(tip);
        LinearLayout llyt_laylink_main = (LinearLayout) llyt_mdp_link.findViewById(R.id.llyt_laylink_main);
        llyt_laylink_main.removeAllViews();
        addAlbumLinks(links, llyt_laylink_main, "artist");
    }

    /**
     * Video rows use the live TV placeholder and use the item's URL as the image address.
     */
    final void showVideoLinks(List<VideoListItem> links, String tip) {
        View llyt_mdp_link_video = findView(R.id.llyt_mdp_link_video);
        llyt_mdp_link_video.setVisibility(View.VISIBLE);
        ((TextView) llyt_mdp_link_video.findViewById(R.id.tv_laylink_title)).setText(tip);
        LinearLayout llyt_laylink_main = (LinearLayout) llyt_mdp_link_video.findViewById(R.id.llyt_laylink_main);
        llyt_laylink_main.removeAllViews();
        addVideoLinks(links, llyt_laylink_main, "video");
    }

    /**
     * Unlike the other rows, movie images go through ImageOptions.buildImageUrl before loading.
     */
    final void showMovieLinks(List<Movie> links, String tip) {
        View llyt_mdp_link_movie = findView(R.id.llyt_mdp_link_movie);
        llyt_mdp_link_movie.setVisibility(View.VISIBLE);
        ((TextView) llyt_mdp_link_movie.findViewById(R.id.tv_laylink_title)).setText(tip);
        LinearLayout llyt_laylink_main = (LinearLayout) llyt_mdp_link_movie.findViewById(R.id.llyt_laylink_main);
        llyt_laylink_main.removeAllViews();
        addMovieLinks(links, llyt_laylink_main, "movie");
    }

    /**
     * Inflating with a null parent drops the row root's layout_ attributes, so the container's
     * default params apply on addView. source labels where a click came from.
     */
    private void addAlbumLinks(List<MusicItem> links, ViewGroup container, String source) {
        for (MusicItem li : links) {
            View view = LayoutInflater.from(activity).inflate(R.layout.lay_link_music, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            activity.getImageLoader().displayImage(li.getImageUrl(), iv_image, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
            ((TextView) view.findViewById(R.id.tv_name)).setText(li.getTitle());
            view.setOnClickListener(new AlbumClickListener(this, li, source));
            container.addView(view);
        }
    }

    private void addVideoLinks(List<VideoListItem> links, ViewGroup container, String source) {
        for (VideoListItem li : links) {
            View view = LayoutInflater.from(activity).inflate(R.layout.lay_link_tvshow, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            activity.getImageLoader().displayImage(li.getUrl(), iv_image, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));
            ((TextView) view.findViewById(R.id.tv_name)).setText(li.getTitle());
            view.setOnClickListener(new VideoItemClickListener(this, li, source));

            container.addView(view);
        }
    }

    private void addMovieLinks(List<Movie> links, ViewGroup container, String source) {
        for (Movie li : links) {
            View view = LayoutInflater.from(activity).inflate(R.layout.lay_link_movie, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            activity.getImageLoader().displayImage(ImageOptions.buildImageUrl(li.getImage()), iv_image, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
            ((TextView) view.findViewById(R.id.tv_name)).setText(li.getTitle());
            view.setOnClickListener(new MovieItemClickListener(this, li, source));

            container.addView(view);
        }
    }

    /**
     * The album id ties the song to its album in both the download dialog and the history record.
     */
    void downloadSong(MusicSong song) {
        activity.showVideoDialogForwarded(song.getSong_id(), song.getUrl(), source, ShareHelper.ShareType.music.toString(), album.getAlbum_id(), new ShakeHintCallback(this));
        recordHistory(album.getAlbum_id(), song.getSong_id());
    }

    /**
     * The header parameter carries the album id, which is sent along with the song id.
     */
    private void recordHistory(String header, String id) {
        ApiRequest request = new ApiRequest();
        request.setup("url_history_set_music", 0, new MusicHistoryCallback(this));
        request.params.addParam("album_id", header);
        request.params.addParam("song_id", id);
        request.execute2();
    }

    @Override
    protected void onButtonClick(View v, int id) {
        super.onButtonClick(v, id);
        // The tag holds the expanded state, and null on the first tap counts as collapsed. So the
        // first tap expands the text to all lines and the next folds it back to two.
        if (id == R.id.llyt_mdp_actors || id == R.id.ivMusicActors) {
            Boolean tag = (Boolean) tvMusicActor.getTag();
            if (tag != null && tag) {
                tvMusicActor.setMaxLines(2);
                tvMusicActor.setTag(false);
                ivMusicActors.setImageResource(R.drawable.filter_down);
            } else {
                tvMusicActor.setMaxLines(Integer.MAX_VALUE);
                tvMusicActor.setTag(true);
                ivMusicActors.setImageResource(R.drawable.filter_up);
            }
        } else if (id == R.id.btn_home) {
            activity.getHomeHelper().showAsRoot();
        } else if (id == R.id.btn_download) {
            activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (id == R.id.btn_share) {
            if (album != null) {
                ShareHelper helper = new ShareHelper(activity, ShareHelper.ShareType.music.toString(), album.getAlbum_id(), album.getAlbum_name());
                helper.shareFrom("musicdetail");
            }
        } else if (id == R.id.btn_favorite) {
            if (album != null) {
                // Toggles the favorite: the album is removed if stored; otherwise a new MusicAlbum
                // built from nine of the album's fields is added.
                if (FavoriteAlbumStore.containsAlbumId(album.getAlbum_id())) {
                    FavoriteAlbumStore.removeAlbumById(album.getAlbum_id());
                    btnFavorite.setImageResource(R.drawable.btn_favorite);
                    Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT).show();

                    AnalyticsManager.getInstance().track("fav_music", "action", "delete", "id", album.getAlbum_id(),
                            "from", "musicdetail");
                } else {
                    MusicAlbum fav = new MusicAlbum(album.getAlbum_id(),
                            album.getAlbum_name(), album.getThumbnail(), album.getLanguage(),
                            album.getPage_url(), album.getYear(), album.getSong_num(),
                            album.getTotal_duration(), album.getGet_all_song_url());
                    FavoriteAlbumStore.addAlbum(fav);
                    btnFavorite.setImageResource(R.drawable.btn_favorited);
                    Toast.makeText(context, "Added to sidebar-Favorite", Toast.LENGTH_SHORT).show();

                    AnalyticsManager.getInstance().track("fav_music", "action", "add", "id", fav.getAlbum_id(), "from", "musicdetail");
                }

            }
        } else if (id == R.id.btnReport) {
            new ReportPage(activity, "music", albumId).hideAndShowPrevious(true);
        }else if (id == R.id.btnDownloadAll) {
            if (musicSongAdapter != null && album != null) {
                // Download All doubles as Cancel. In select mode it leaves the mode and hides the
                // batch bar; otherwise it selects every song, enters the mode and shows the bar.
                if (musicSongAdapter.inSelectMode) { // during select
                    musicSongAdapter.inSelectMode = false;
                    musicSongAdapter.notifyDataSetChanged();
                    findView(R.id.layDownloadAll).setVisibility(View.GONE);
                } else { // normal
                    setAllSelected(true);
                    musicSongAdapter.inSelectMode = true;
                    musicSongAdapter.notifyDataSetChanged();
                    updateDownloadSelectedButton();
                    findView(R.id.layDownloadAll).setVisibility(View.VISIBLE);
                }
                // Runs after the branch, so both labels match the new inSelectMode value.
                updateDownloadAllButton();
                updateSelectAllButton();
            }
        } else if (id == R.id.btnUnSelectAll) {
            if (musicSongAdapter != null && album != null) {
                // flag ends true only when every song is selected, which also holds for an empty
                // list. The toggle then clears all selections; otherwise it selects all. For
                // example, 3 of 5 selected leads to all 5 selected.
                boolean flag = true;
                for (int i = 0; i < album.getSongs().size(); i++) {
                    if (!album.getSongs().get(i).mIsSelect) {
                        flag = false;
                        break;
                    }
                }
                // Keeps select mode on even if this button is reached while the mode is off.
                musicSongAdapter.inSelectMode = true;
                setAllSelected(!flag);
                musicSongAdapter.notifyDataSetChanged();
                updateDownloadSelectedButton();
                updateSelectAllButton();
            }
        } else if (id == R.id.btnDownloadX) {
            if (musicSongAdapter != null && album != null) {
                String url = album.getGet_all_song_url();
                String param = "ids=";
                int count = 0;
                for (int i = 0; i < album.getSongs().size(); i++) {
                    if (album.getSongs().get(i).mIsSelect) {
                        count++;
                        param += album.getSongs().get(i).getSong_id();
                        param += ",";
                    }
                }

                // With nothing selected, only a toast appears and select mode stays on.
                if (count == 0) {
                    Toast.makeText(context, "Not selected", Toast.LENGTH_LONG).show();
                } else {
                    Event.event("VM_music", "detail:downloadAll");

                    url = url + (url.indexOf("?") > 0 ? "&" : "?");
                    param = url + param;
                    // Select mode is left before the dialog opens. The selection flags stay set,
                    // but the next entry reselects all through setAllSelected.
                    findView(R.id.layDownloadAll).setVisibility(View.GONE);
                    musicSongAdapter.inSelectMode = false;
                    musicSongAdapter.notifyDataSetChanged();
                    updateDownloadAllButton();
                    new RefererVideoDialog(activity).init(param, "music_link", null, null, null, null, null, null, null);
                }
            }
        }
    }

    /**
     * The label and left icon switch between Cancel and Download All with inSelectMode. Bounds
     * must be set because setCompoundDrawables draws each drawable within its own bounds.
     */
    private void updateDownloadAllButton() {
        if (musicSongAdapter != null) {
            TextView btnDownloadAllTxt = (TextView) findView(R.id.btnDownloadAllTxt);
            if (musicSongAdapter.inSelectMode) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_cancel_all);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnDownloadAllTxt.setCompoundDrawables(drawable, null, null, null);
                btnDownloadAllTxt.setText("Cancel");
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_download_all);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnDownloadAllTxt.setCompoundDrawables(drawable, null, null, null);
                btnDownloadAllTxt.setText("Download All");
            }
        }
    }

    /**
     * Shows "UnSelect All" only when every song is selected, matching the toggle test in
     * onButtonClick.
     */
    final void updateSelectAllButton() {
        if (album != null) {
            Button btnUnSelectAll = (Button) findView(R.id.btnUnSelectAll);
            boolean flag = true;
            for (int i = 0; i < album.getSongs().size(); i++) {
                if (!album.getSongs().get(i).mIsSelect) {
                    flag = false;
                    break;
                }
            }
            btnUnSelectAll.setText(flag ? "UnSelect All" : "Select All");
        }
    }

    /**
     * Counts the selected songs for the button label; for example, 3 gives "Download(3)". Rerun it
     * after any change to the flags.
     */
    final void updateDownloadSelectedButton() {
        if (album != null) {
            Button btnDownloadX = (Button) findView(R.id.btnDownloadX);
            int count = 0;
            for (int i = 0; i < album.getSongs().size(); i++) {
                if (album.getSongs().get(i).mIsSelect) {
                    count++;
                }
            }
            btnDownloadX.setText("Download(" + count + ")");
        }
    }

    /**
     * Writes the flag into every song. The adapter must be notified afterwards to redraw.
     */
    private void setAllSelected(boolean flag) {
        if (album != null) {
            for (int i = 0; i < album.getSongs().size(); i++) {
                album.getSongs().get(i).mIsSelect = flag;
            }
        }
    }

    /**
     * Pressing back in select mode exits the mode through the Download All branch instead of
     * leaving the page.
     */
    @Override
    public void goBack() {
        if (musicSongAdapter != null && musicSongAdapter.inSelectMode) {
            onButtonClick(btnDownloadAll, R.id.btnDownloadAll);
        } else {
            super.goBack();
        }
    }
}
