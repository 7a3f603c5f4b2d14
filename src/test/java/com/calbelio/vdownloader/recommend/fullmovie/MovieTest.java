package com.calbelio.vdownloader.recommend.fullmovie;

import static com.calbelio.vdownloader.recommend.RecommendScreens.page;
import static com.calbelio.vdownloader.recommend.RecommendScreens.rows;
import static com.calbelio.vdownloader.recommend.RecommendScreens.tapItem;
import static com.calbelio.vdownloader.recommend.RecommendScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.FavoriteMovieStore;
import com.calbelio.vdownloader.recommend.RecommendScreens;
import com.calbelio.vdownloader.settings.ReportPage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The movie tab, its list and filter page and the movie page. */
@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    static MainActivity openMovies() {
        MainActivity main = RecommendScreens.openTab("Movies");
        assertEquals("h_movie", main.getHomeHelper().currentTag());
        ListView genres = (ListView) main.findViewById(R.id.lvFm);
        assertTrue(AppStart.until(() -> genres.getAdapter() != null && genres.getAdapter().getCount() > 1, 10000));
        return main;
    }

    /** The genre row of the movie tab titled so. */
    static View genre(MainActivity main, String name) {
        ListView genres = (ListView) main.findViewById(R.id.lvFm);
        for (View row : rows(genres)) {
            TextView title = (TextView) row.findViewById(R.id.tvFmItemName);
            if (title != null && title.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no genre " + name);
    }

    @Test
    public void theMovieTabShowsTheBannerAndGenresAndAGenreListsItsMovies() {
        MainActivity main = openMovies();
        // The banner: the most viewed first, one dot per picture.
        assertEquals("Monsoon Express", ((TextView) main.findViewById(R.id.headerName)).getText().toString());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.headerLay)).getChildCount());
        GridView drama = (GridView) genre(main, "Drama").findViewById(R.id.gvFmItem);
        assertEquals(2, drama.getAdapter().getCount());
        assertEquals(Arrays.asList("The Silent Harbor", "Paper Lanterns"), Arrays.asList(titleAt(drama, 0), titleAt(drama, 1)));

        genre(main, "Drama").findViewById(R.id.llyt_movie_item_more).performClick();
        FullMovieListPage list = page(FullMovieListPage.class);
        GridView grid = (GridView) list.findView(R.id.gvFullmovieList);
        assertTrue(AppStart.until(() -> grid.getAdapter().getCount() == 2, 10000));
        assertEquals("Drama", ((TextView) list.findView(R.id.tvHeaderTitle)).getText().toString());
        assertEquals("The Silent Harbor", titleAt(grid, 0));
    }

    static String titleAt(GridView grid, int i) {
        View cell = grid.getAdapter().getView(i, null, grid);
        return ((TextView) cell.findViewById(R.id.tvFmGridItem)).getText().toString();
    }

    @Test
    public void theFilterPageListsTheServersConditionsAndShowsTheMoviesPassingThem() {
        MainActivity main = openMovies();
        main.findViewById(R.id.btn_movie_filter).performClick();
        FullMovieListPage filter = page(FullMovieListPage.class);
        ListView groups = (ListView) filter.findView(R.id.lvFullmovieList);
        assertTrue(AppStart.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4, 10000));
        assertEquals(View.GONE, filter.findView(R.id.btn_filter).getVisibility());

        // Language: English (the group's option cells).
        View language = rows(groups).get(2);
        assertEquals("LANGUAGE", ((TextView) language.findViewById(R.id.tvFmfItemName)).getText().toString());
        GridView options = (GridView) language.findViewById(R.id.gvFmfItem);
        int english = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (((TextView) options.getAdapter().getView(i, null, options)).getText().toString().equals("English")) {
                english = i;
            }
        }
        tapItem(options, english);
        filter.findView(R.id.btnFilterSubmit).performClick();

        GridView grid = (GridView) filter.findView(R.id.gvFullmovieList);
        assertTrue(AppStart.until(() -> grid.getAdapter().getCount() == 3, 10000));
        assertTrue(((TextView) filter.findView(R.id.tvFullmovieFilter)).getText().toString().contains("English"));
        tapItem(grid, 0);
        page(MovieDetailPage.class);
    }

    @Test
    public void theMoviePageShowsItsInfoAndRowsAndHandsAResourceOnToDownload() {
        MainActivity main = openMovies();
        tapItem((GridView) genre(main, "Drama").findViewById(R.id.gvFmItem), 0);
        MovieDetailPage detail = page(MovieDetailPage.class);
        View links = detail.findView(R.id.llyt_mdp_link_actors);
        assertTrue(AppStart.until(() -> detail.findView(R.id.llyt_mdp_music).getVisibility() == View.VISIBLE
                && links.getVisibility() == View.VISIBLE
                && detail.findView(R.id.llyt_mdp_link_director).getVisibility() == View.VISIBLE
                && detail.findView(R.id.llyt_mdp_link).getVisibility() == View.VISIBLE, 10000));

        assertEquals("The Silent Harbor", ((TextView) detail.findView(R.id.tvMovieName)).getText().toString());
        assertEquals("Director\uff1aK. Iyer", ((TextView) detail.findView(R.id.tvMovieDirector)).getText().toString());
        assertEquals("total of 2", ((TextView) detail.findView(R.id.tv_fullmovie_num)).getText().toString());
        assertEquals("total of 1", ((TextView) detail.findView(R.id.tv_trailer_num)).getText().toString());
        assertEquals(Arrays.asList("Desert Signal"), texts(detail.findView(R.id.llyt_mdp_link_actors_main)));
        assertEquals(Arrays.asList("Paper Lanterns"), texts(detail.findView(R.id.llyt_mdp_link_director_main)));
        assertEquals(Arrays.asList("Paper Lanterns"), texts(detail.findView(R.id.llyt_mdp_link_main)));
        assertEquals(Arrays.asList("Rain Songs", "Festival Beats"), texts(detail.findView(R.id.llyt_mdp_music_main)));

        // A resource goes to the parse-and-download dialog, and the watch to the server's history.
        Dialog before = AppStart.latestDialog();
        tapItem((ListView) detail.findView(R.id.lv_mdp_fullmovie), 0);
        assertNotSame(before, AppStart.latestDialog());
        assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("url_history_set_movie").stream()
                .anyMatch(w -> "tt0000001".equals(w.get("id"))), 5000));
        AppStart.latestDialog().dismiss();

        // Favourite, and report.
        detail.findView(R.id.btn_favorite).performClick();
        assertTrue(FavoriteMovieStore.containsId("tt0000001"));
        detail.findView(R.id.btn_favorite).performClick();
        assertFalse(FavoriteMovieStore.containsId("tt0000001"));
        detail.findView(R.id.btnReport).performClick();
        page(ReportPage.class);
    }
}
