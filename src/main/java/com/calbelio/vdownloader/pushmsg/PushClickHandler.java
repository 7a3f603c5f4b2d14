/*
 * Acts on a tapped push notification: reads the JSON action stored in the intent extras, opens the
 * screen or runs the update check that its type names, and records the click. The extras come from
 * the bundle that PushManager builds for each message, with nid holding the message id and naction
 * the action object's JSON text.
 */
package com.calbelio.vdownloader.pushmsg;

import android.content.Intent;
import android.os.Bundle;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieListPage;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.recommend.music.MusicListPage;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;
import com.calbelio.vdownloader.recommend.tvshow.TvShowFilterPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UpdateChecker;

import org.json.JSONObject;

public class PushClickHandler {

	public static enum ActionType {
		update_version, url, home, fullmovie, music, tvshow_series2,
		movie_list, music_list, tvshow_list
	};

	public static void handleClick(MainActivity mainPage, Intent intent) {

		if (mainPage == null || intent == null)
			return;

		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String type = "";
				String where = "";
				String category = "";
				String nid = "";
				String action = bundle.getString("naction");
				if (action != null && !action.equals("")) {
					JSONObject obj = new JSONObject(action);
					// optString returns an empty string for a missing key, so key and name default
					// to empty, and a missing type skips all handling, including the click event.
					type = obj.optString("type");
					where = obj.optString("key");
					category = obj.optString("name");

					nid = bundle.getString("nid");

					if (type != null && !type.equals("")) {
						// Types are compared with enum constant names; key goes to every target as
						// its first argument after the activity, and name is used only by the
						// three list pages.
						if (ActionType.update_version.toString().equals(type)) {
							new UpdateChecker(mainPage).checkUpdate(true);
						} else if (ActionType.url.toString().equals(type)) {
							mainPage.openBrowserTab(where, "notice", true, MainActivity.Tab.notice.toString(), null);
						} else if (ActionType.home.toString().equals(type)) {
							mainPage.getHomeHelper().openTab(where);
						} else if (ActionType.fullmovie.toString().equals(type)) {
							new MovieDetailPage(mainPage, where, MainActivity.Tab.notice.toString()).hideAndShowPrevious(false);
						} else if (ActionType.music.toString().equals(type)) {
							new MusicDetailPage(mainPage, where, MainActivity.Tab.notice.toString()).hideAndShowPrevious(false);
						} else if (ActionType.tvshow_series2.toString().equals(type)) {
							new TvShowDetailPage(mainPage, where).hideAndShowPrevious(true);
						} else if (ActionType.movie_list.toString().equals(type)) {
							new FullMovieListPage(mainPage, where, category).hideAndShowPrevious(true);
						} else if (ActionType.music_list.toString().equals(type)) {
							new MusicListPage(mainPage, where, category).hideAndShowPrevious(true);
						} else if (ActionType.tvshow_list.toString().equals(type)) {
							new TvShowFilterPage(mainPage, where, category).hideAndShowPrevious(true);
						}
						// An unrecognised type opens nothing but is still counted as a click.
						if (!"".equals(nid)) {
							AnalyticsManager.getInstance().track("pushmsg_click", "id", nid);
						}
					}
				}
			}
		} catch (Exception e) {
			// Malformed action JSON lands here, and the tap is ignored.
			e.printStackTrace();
		}
	}
}
