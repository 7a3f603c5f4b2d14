/*
 * Builds a detail screen for one movie whose id is sent as imdb_id. The constructor looks up and
 * sizes the views, registers the scroll listener and starts the info request. showDetails expects
 * the movie field to be filled. It then binds the basic info, the resource and trailer lists and
 * an optional app card, and starts four more requests: actor, director and guess links, and music.
 * The show*Links methods rebuild their section from a result list. Small listener classes hold
 * this page and reach its package-private fields and downloadResource.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.recommend.tvshow.CoverImageLoadListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.favhis.FavoriteMovieStore;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.ninegame.AppInfo;
import com.calbelio.vdownloader.recommend.music.MusicItem;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.ObservableScrollView;
import com.calbelio.vdownloader.settings.ReportPage;

import java.util.Date;
import java.util.List;

public class MovieDetailPage extends ClickablePage {

	/**
	 * Id passed in at construction. It is used for the info request and the report page; the later
	 * actions use movie.getId() instead.
	 */
	private String movieId;
	/**
	 * Handed unchanged to the resource dialog in downloadResource.
	 */
	private String source;
	
	ImageButton downloadButton;
	private ImageButton favoriteButton;

    /**
     * Tints headerView as the scroll position changes. Field initialisers run before the
     * constructor body, so it exists when the constructor registers it on scrollView.
     */
    private ObservableScrollView.OnScrollListener scrollListener = new ScrollListener(this);
    private ImageView posterView;
    private TextView titleView;
	private TextView genresView;
	private TextView languageView;
	private TextView durationView;
	private TextView directorView;
	private TextView actorsView;
	private View aboutLayout;
	private TextView storylineView;
	private ImageButton expandButton;
	private View resourceLayout;
	private TextView resourceCountView;
	ListView resourceListView;
	private View trailerLayout;
	private TextView trailerCountView;
	ListView trailerListView;
	private View appLayout;
	private ObservableScrollView scrollView;
    View loadingView;
    View headerView;
    /**
     * Null until filled in elsewhere. showDetails and the bind methods dereference it directly,
     * while the share and favorite branches check it for null first.
     */
    Movie movie;

	public MovieDetailPage(Context context, String id, String source) {
		super(context, R.layout.fullmovie_detail_page);
        screenName = "movie_detail";
        this.source = source;
		movieId = id;
        // onButtonClick has a branch for each of these ids except btnBack, which only
        // super.onButtonClick acts on. The about row and its arrow share the storyline toggle.
        setClickListeners(R.id.btnBack, R.id.llyt_mdp_about, R.id.btn_home, R.id.btn_share,
                R.id.btn_download, R.id.btn_favorite, R.id.iv_mdp_about, R.id.btnReport);

        downloadButton = (ImageButton) findView(R.id.btn_download);
        favoriteButton = (ImageButton) findView(R.id.btn_favorite);
        headerView = findView(R.id.v_mdp_header);

		// Forces the top header to a fixed height taken from the movie_blur_height dimension. The
		// float dimension is truncated to whole pixels by the int cast.
		float headerImgHeight = resources.getDimension(R.dimen.movie_blur_height);
		LinearLayout.LayoutParams headerImgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) headerImgHeight);
		RelativeLayout headerLayout = (RelativeLayout) findView(R.id.llyt_mdp_top);
		headerLayout.setLayoutParams(headerImgParams);

        loadingView = findView(R.id.loadingProgressBar);
		posterView = (ImageView)findView(R.id.ivMovieDetail);
		titleView = (TextView)findView(R.id.tvMovieName);
		genresView = (TextView)findView(R.id.tvMovieGenres);
		languageView = (TextView)findView(R.id.tvMovieLanguage);
		durationView = (TextView)findView(R.id.tvMovieDuration);
		directorView = (TextView)findView(R.id.tvMovieDirector);
		actorsView = (TextView)findView(R.id.tvMovieActors);
		aboutLayout = findView(R.id.llyt_mdp_about);
		storylineView = (TextView)findView(R.id.tv_mdp_about);
		expandButton = (ImageButton)findView(R.id.iv_mdp_about);
		resourceLayout = findView(R.id.llyt_mdp_movie);
		resourceCountView = (TextView)findView(R.id.tv_fullmovie_num);
		resourceListView = (ListView)findView(R.id.lv_mdp_fullmovie);
		trailerLayout = findView(R.id.llyt_mdp_trailer);
		trailerCountView = (TextView)findView(R.id.tv_trailer_num);
		trailerListView = (ListView)findView(R.id.lv_mdp_trailer);
		appLayout = findView(R.id.llyt_mdp_app);
		scrollView = (ObservableScrollView) findView(R.id.sv_mdp);
        scrollView.setOnScrollListener(scrollListener);

		// Started last, after every view field is assigned, because loadFullMovieInfo uses
		// loadingView.
		loadFullMovieInfo(id);
	}

	/**
	 * Shows the spinner and sends one request with the id as imdb_id. MovieDetailCallback is given
	 * this page.
	 */
	private void loadFullMovieInfo(String id) {
		loadingView.setVisibility(View.VISIBLE);
		ApiRequest request = new ApiRequest();
		request.setup("url_fullmovie_info", 24,
                new MovieDetailCallback(this));
		request.params.addParam("imdb_id", id);
		request.execute2();
	}

	/**
	 * Binding comes first, and the four follow-up requests all use movie.getId(), so this must not
	 * run before movie is set.
	 */
	final void showDetails() {
		bindMovieInfo();
		bindResources();
		bindTrailers();
		bindNineGameApp();
        // 1: same actor, 2: same director, 0: guess
        loadRelatedMovies(1, movie.getId());
        loadRelatedMovies(2, movie.getId());
        loadRelatedMovies(0, movie.getId());
        loadMovieMusic(movie.getId());
	}

	private void bindMovieInfo() {
		// Loads the poster through the shared image loader. CoverImageLoadListener is given this
		// page and the id of the top header layout.
		activity.getImageLoader().displayImage(ImageOptions.buildImageUrl(movie.getImage()),
                posterView, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie), new CoverImageLoadListener(this, R.id.llyt_mdp_top));

		titleView.setText(movie.getTitle());

		// Each of these five rows gets a label prefix when its value is not exactly the empty
		// string. Otherwise the row is set to GONE, so the remaining rows close up.
		if (!"".equals(movie.getGenres())) {
			genresView.setText("Genres\uff1a" + movie.getGenres());
		} else {
			genresView.setVisibility(View.GONE);
		}

        if (!"".equals(movie.getLang())) {
            languageView.setText("Language\uff1a" + movie.getLang());
        } else {
			languageView.setVisibility(View.GONE);
		}

		if (!"".equals(movie.getDuration())) {
			durationView.setText("Duration\uff1a" + movie.getDuration());
		} else {
			durationView.setVisibility(View.GONE);
		}

		if (!"".equals(movie.getDirector())) {
			directorView.setText("Director\uff1a" + movie.getDirector());
		} else {
			directorView.setVisibility(View.GONE);
		}

		if (!"".equals(movie.getActors())) {
			actorsView.setText("Stars\uff1a" + movie.getActors());
		} else {
			actorsView.setVisibility(View.GONE);
		}

		// Unlike the rows above, the storyline is also checked for null and for text that is blank
		// after trim. The about section is made visible only in that case.
		if (movie.getStoryline() != null && !movie.getStoryline().trim().equals("")) {
			aboutLayout.setVisibility(View.VISIBLE);
			storylineView.setText(movie.getStoryline());
			// A storyline under 20 characters, e.g. one of 15, hides the expand arrow. Longer text
			// keeps the arrow for the toggle in onButtonClick.
			if (movie.getStoryline().length() < 20) {
				expandButton.setVisibility(View.GONE);
			}
		}

        // Sets the initial icon from the store's current state; the favorite branch of
        // onButtonClick toggles it later.
        if (FavoriteMovieStore.containsId(movie.getId())) {
            favoriteButton.setImageResource(R.drawable.btn_favorited);
        } else {
            favoriteButton.setImageResource(R.drawable.btn_favorite);
        }
	}

	private void bindResources() {
		// With no resources, the section keeps its layout visibility and no adapter is set.
		if (movie.getResources() == null || movie.getResources().isEmpty()) {
			return;
		}
        resourceLayout.setVisibility(View.VISIBLE);
        resourceCountView.setText("total of " + movie.getResources().size());

		final ResourceAdapter adapter = new ResourceAdapter(activity, movie.getResources(),
                new ResourceItemClickListener(this));
		// Only more than three items get a footer: five resources show one, three do not.
		// FooterLoadClickListener is given both the adapter and the footer.
		if (movie.getResources().size() > 3) {
			// The footer is added before setAdapter below. On older Android versions, ListView
			// accepts footers only before an adapter is set.
			final View footerView = activity.getLayoutInflater().inflate(R.layout.lay_more, null);
			resourceListView.addFooterView(footerView);
			footerView.setOnClickListener(new FooterLoadClickListener(this, adapter, footerView));
        }

        resourceListView.setAdapter(adapter);
        // Row taps go to ParsedItemClickListener, which is given this page.
        resourceListView.setOnItemClickListener(new ParsedItemClickListener(this));
	}
	
	/**
	 * Chooses the dialog flags. useBXBB starts true and turns false if any file reports
	 * support_bxbb "0" or if the resource is marked high quality "1". hd is "true" only for high
	 * quality and null otherwise. Example: files reporting "1" then "0", on a non-HD resource,
	 * give useBXBB false and hd null. Trailers come through here too, via
	 * TrailerItemClickListener.
	 */
	void downloadResource(MovieResource resource) {
		boolean useBXBB = true;
		List<MovieResourceFile> files = resource.getFiles();
		// A null or empty file list leaves useBXBB true. The loop stops at the first "0".
		if(files != null && !files.isEmpty()) {
			for(MovieResourceFile f : files) {
				if(f.getSupport_bxbb() != null && f.getSupport_bxbb().equals("0")) {
					useBXBB = false;
					break;
				}
			}
		}
		
		String hd = null;
		if(resource.getIs_high_quality() != null && resource.getIs_high_quality().equals("1")) {
			hd = "true";
			useBXBB = false;
		}
		
		// Passes the page's source, the fullmovie share type string and the movie id.
		// ShakeShareListener is given this page.
		activity.showResourceDialog(resource.getResource_id(), resource.getPage_url(), source, 
				ShareHelper.ShareType.fullmovie.toString(), movie.getId(), useBXBB, hd,
                new ShakeShareListener(this));
		
		// A history request is sent on every call, after the dialog is requested.
		recordHistory(movie.getId());
	}
	
	/**
	 * Sends the id under key id to url_history_set_movie. MovieHistoryCallback is given this page.
	 */
	private void recordHistory(String id) {
		ApiRequest request = new ApiRequest();
		request.setup("url_history_set_movie", 0, 
				new MovieHistoryCallback(this));
		request.params.addParam("id", id);
		request.execute2();
	}
	
	/**
	 * Mirrors bindResources for trailers, with different listeners. Rows use
	 * ResourceDetailListener and the footer uses TrailerMoreClickListener. Item taps go to
	 * TrailerItemClickListener, which passes the tapped trailer to downloadResource.
	 */
	private void bindTrailers() {
		if (movie.getTrailers() == null || movie.getTrailers().isEmpty()) {
			return;
		}
        trailerLayout.setVisibility(View.VISIBLE);
        trailerCountView.setText("total of " + movie.getTrailers().size());

		final ResourceAdapter adapter = new ResourceAdapter(activity, movie.getTrailers(),
                new ResourceDetailListener(this));
		if (movie.getTrailers().size() > 3) {
			final View footerView = activity.getLayoutInflater().inflate(R.layout.lay_more, null);
			trailerListView.addFooterView(footerView);
			footerView.setOnClickListener(new TrailerMoreClickListener(this, adapter, footerView));
        }

        trailerListView.setAdapter(adapter);
        trailerListView.setOnItemClickListener(new TrailerItemClickListener(this));
		
	}
	
	@Override
	protected void onButtonClick(View v, int id) {
		super.onButtonClick(v, id);
		// The storyline view's tag holds the expanded state, and a missing tag counts as
		// collapsed. So the first tap expands to unlimited lines and the next one collapses back
		// to two.
		if (id == R.id.llyt_mdp_about || id == R.id.iv_mdp_about) {
			Boolean isExpand = (Boolean) storylineView.getTag();
			if (isExpand != null && isExpand) {
				storylineView.setMaxLines(2);
				storylineView.setTag(false);
				expandButton.setImageResource(R.drawable.filter_down);
			} else {
				storylineView.setMaxLines(Integer.MAX_VALUE);
				storylineView.setTag(true);
				expandButton.setImageResource(R.drawable.filter_up);
			}
		} else if (id == R.id.btn_home) {
			activity.getHomeHelper().showAsRoot();
		} else if (id == R.id.btn_share) {
			// Share and favorite do nothing while movie is still null.
			if(movie != null) {
				ShareHelper shareHelper = new ShareHelper(WapkaApplication.getInstance().getMainActivity(), 
	            		ShareHelper.ShareType.fullmovie.toString(), 
	            		movie.getId(), movie.getTitle());
		        shareHelper.shareFrom("fullmoviedetail");
			}
		} else if (id == R.id.btn_download) {
			// btn_download shows the page from getDownloadTabs, not the resource dialog.
			activity.getDownloadTabs().hideAndShowPrevious(true);
		} else if (id == R.id.btn_favorite) {
			if (movie != null) {
				// Toggles the favorite. If the id is stored, it is removed; otherwise a new Movie
				// is built and added. Both paths update the icon, show a toast and track the
				// action with the movie id.
				if (FavoriteMovieStore.containsId(movie.getId())) {
					FavoriteMovieStore.removeById(movie.getId());
					favoriteButton.setImageResource(R.drawable.btn_favorite);
					Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT).show();
					AnalyticsManager.getInstance().track("fav_movie",
							"action", "delete", "id", movie.getId(), "from", "moviedetail");
				} else {
                    // Only these ten fields are carried into the stored item. Storyline,
                    // resources, trailers and the other detail fields are not passed.
                    Movie favItem = new Movie(movie.getId(), movie.getTitle(),
                            movie.getImage(), movie.getUrl(), movie.getYear(),
                            movie.getActors(), movie.getGenres(),
                            movie.getView_num(), movie.getHas_hd(), movie.getRate());
					FavoriteMovieStore.addMovie(favItem);
                    favoriteButton.setImageResource(R.drawable.btn_favorited);
					Toast.makeText(context, "Added to sidebar-Favorite", Toast.LENGTH_SHORT).show();
					AnalyticsManager.getInstance().track("fav_movie",
							"action", "add", "id", favItem.getId(), "from", "moviedetail");
				}
			}
		} else if (id == R.id.btnReport) {
            // Uses movieId from the constructor, so reporting works even before movie is set.
            new ReportPage(activity, "movie", movieId).hideAndShowPrevious(true);
        }
	}

	/**
	 * Fills the app card only when the movie carries an app. The card's child views are looked up
	 * inside lay_app.
	 */
	private void bindNineGameApp() {
		final AppInfo app = movie.getNineGame();
		if (app == null) {
			return;
		}
        appLayout.setVisibility(View.VISIBLE);
        final View layoutApp = findView(R.id.lay_app);
        ImageView appImageView = (ImageView)layoutApp.findViewById(R.id.item_image);
        TextView appNameView = (TextView)layoutApp.findViewById(R.id.item_name);
        TextView appDes1View = (TextView)layoutApp.findViewById(R.id.item_des1);
        TextView appDes2View = (TextView)layoutApp.findViewById(R.id.item_des2);
        Button appButton = (Button)layoutApp.findViewById(R.id.item_btn);
        RatingBar appRate = (RatingBar) layoutApp.findViewById(R.id.rb_item);
        appNameView.setText(app.getName());
        appRate.setRating(app.getRating());
        appRate.setIsIndicator(true);
        appDes1View.setText("(" + app.getRatingCount() + ")");
        String lastVersionTime = "";
        // An upload time of -1 is shown as the current time; any other value is formatted as
        // given.
        if(app.getUploadTime() == -1) {
        	lastVersionTime = CommonUtils.formatDate(new Date().getTime());
        } else {
        	lastVersionTime = CommonUtils.formatDate(app.getUploadTime());
        }
        appDes2View.setText(app.getCategory() + " | " + app.getPackageSize() + " | "
                + lastVersionTime);
        activity.getImageLoader().displayImage(app.getIconUrl(),
                appImageView,
                ImageOptions.buildDisplayOptions(R.drawable.image_default_apk));
        // The button and the whole card get separate listeners, each given this page and the app.
        appButton.setOnClickListener(new NineGameDownloadClickListener(this, app));
        layoutApp.setOnClickListener(new NineGameOpenClickListener(this, app));
    }

    /**
     * Relation 1 adds type same_actor and 2 adds same_director. Any other value, such as 0, sends
     * no type. MovieListCallback is given this page and the relation.
     */
    private void loadRelatedMovies(int relation, String id) {
        ApiRequest request = new ApiRequest();
		request.setup("url_fullmovie_link", 24,
                new MovieListCallback(this, relation));
		request.params.addParam("imdb_id", id);
		if (relation == 1) {
			request.params.addParam("type", "same_actor");
		} else if (relation == 2) {
			request.params.addParam("type", "same_director");
		}
		request.execute2();
	}
	
	/**
	 * Each link section is made visible, cleared, then given one row per movie. A repeated call
	 * replaces the rows rather than appending, and an empty list still shows the empty section.
	 */
	void showGuessLinks(List<Movie> movies) {
        findView(R.id.llyt_mdp_link).setVisibility(View.VISIBLE);
        LinearLayout viewMain = (LinearLayout)findView(R.id.llyt_mdp_link_main);
        viewMain.removeAllViews();
        addMovieLinks(movies, viewMain, "guess");
	}
	
	void showActorLinks(List<Movie> movies) {
        findView(R.id.llyt_mdp_link_actors).setVisibility(View.VISIBLE);
        LinearLayout viewMain = (LinearLayout)findView(R.id.llyt_mdp_link_actors_main);
        viewMain.removeAllViews();
        addMovieLinks(movies, viewMain, "actors");
	}
	
	void showDirectorLinks(List<Movie> movies) {
        findView(R.id.llyt_mdp_link_director).setVisibility(View.VISIBLE);
        LinearLayout viewMain = (LinearLayout)findView(R.id.llyt_mdp_link_director_main);
        viewMain.removeAllViews();
        addMovieLinks(movies, viewMain, "direstor");
	}
	
	/**
	 * Inflates one lay_link_movie row per movie, showing its poster and title. Each row's
	 * MovieItemClickListener gets this page, that movie and the section label.
	 */
	private void addMovieLinks(List<Movie> movies, ViewGroup viewMain, String label) {
        for (Movie movie : movies) {
			View view = LayoutInflater.from(activity).inflate(R.layout.lay_link_movie, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_image);
			activity.getImageLoader().displayImage(ImageOptions.buildImageUrl(movie.getImage()), imageView,
                    ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
			TextView textView = (TextView)view.findViewById(R.id.tv_name);
			textView.setText(movie.getTitle());
			view.setOnClickListener(new MovieItemClickListener(this, movie, label));
			viewMain.addView(view);
		}
	}
	
	/**
	 * Requests music for the movie under imdb_id. MusicListCallback is given this page.
	 */
	private void loadMovieMusic(String id) {
		ApiRequest request = new ApiRequest();
		request.setup("url_movie_mp3", 24,
                new MusicListCallback(this));
		request.params.addParam("imdb_id", id);
		request.execute2();
	}
	
	/**
	 * Follows the movie link sections but uses lay_link_music rows, passes the music image URL as
	 * given and attaches MusicItemClickListener.
	 */
	final void showMusicLinks(List<MusicItem> musics) {
        findView(R.id.llyt_mdp_music).setVisibility(View.VISIBLE);
        LinearLayout viewMain = (LinearLayout)findView(R.id.llyt_mdp_music_main);
        viewMain.removeAllViews();
        for (MusicItem music : musics) {
			View view = LayoutInflater.from(activity).inflate(R.layout.lay_link_music, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_image);
			activity.getImageLoader().displayImage(music.getImageUrl(), imageView,
                    ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
			TextView textView = (TextView)view.findViewById(R.id.tv_name);
			textView.setText(music.getTitle());
			view.setOnClickListener(new MusicItemClickListener(this, music));
			viewMain.addView(view);
		}
	}

}
