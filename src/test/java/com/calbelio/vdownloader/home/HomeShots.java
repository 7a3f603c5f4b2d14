package com.calbelio.vdownloader.home;

import static org.junit.Assume.assumeTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.recommend.RecommendScreens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pictures of this area's screens, for a look with an image viewer:
 * mvn -q -B test -Dtest=HomeShots -Dhome.shots=/tmp/shots (skipped without the property).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeShots {

    static void shot(MainActivity main, String name) throws Exception {
        AppStart.idle(1500);
        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("home.shots"), name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void screens() throws Exception {
        assumeTrue(System.getProperty("home.shots") != null);
        new File(System.getProperty("home.shots")).mkdirs();
        MainActivity main = RecommendScreens.openTab("Movies");
        ListView genres = (ListView) main.findViewById(R.id.lvFm);
        AppStart.until(() -> genres.getAdapter() != null && genres.getAdapter().getCount() > 1, 10000);
        shot(main, "movie_tab");
        RecommendScreens.tapItem((GridView) RecommendScreens.rows(genres).get(1).findViewById(R.id.gvFmItem), 0);
        shot(main, "movie_detail");
        main.getHomeHelper().showAsRoot();
        main.findViewById(R.id.btn_movie_filter).performClick();
        shot(main, "movie_filter");
        main.getHomeHelper().showAsRoot();

        main.getHomeHelper().openTab("music");
        shot(main, "music_tab");
        ListView music = (ListView) main.findViewById(R.id.lvMusic);
        RecommendScreens.tapItem((GridView) RecommendScreens.rows(music).get(1).findViewById(R.id.gvMusicItem), 0);
        shot(main, "music_detail");
        main.getHomeHelper().showAsRoot();

        main.getHomeHelper().openTab("tvshow");
        shot(main, "tvshow_tab");
        ListView shows = (ListView) main.findViewById(R.id.lvTvshowEx);
        RecommendScreens.tapItem((GridView) RecommendScreens.rows(shows).get(1).findViewById(R.id.gvItem), 0);
        shot(main, "tvshow_detail");
        main.getHomeHelper().showAsRoot();

        main.getHomeHelper().openTab("video");
        shot(main, "video_tab");
        main.getHomeHelper().openTab("h_home");
        HomeFragmentTest.sections(main);
        main.findViewById(R.id.rlyt_hrv).performClick();
        shot(main, "video_detail");
        main.getHomeHelper().showAsRoot();
        shot(main, "home_tab");
        main.findViewById(R.id.btnMenu).performClick();
        View window = main.getWindow().getDecorView();
        AppStart.until(() -> HomePageTest.drawn(window) && false, 1000);
        shot(main, "menu");
        if (BasePage.top() != null && AppStart.latestDialog() != null) {
            AppStart.latestDialog().dismiss();
        }
    }

    @Test
    public void countryScreens() throws Exception {
        assumeTrue(System.getProperty("home.shots") != null);
        MainActivity main = AppStart.launch();
        AppStart.latestDialog().dismiss();
        main.getHomeHelper().openTab("h_hotvideo");
        shot(main, "country_top");
        main.getHomeHelper().openTab("h_hotcategory");
        shot(main, "country_category");
        GridView grid = (GridView) main.findViewById(R.id.gv_country_category);
        RecommendScreens.tapItem(grid, 2);
        shot(main, "country_category_page");
    }
}
