// Stand-in for the app's servers: writes the app's server configuration asset (conf.xml), which
// maps each settings key to the stand-in server.
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import com.calbelio.vdownloader.utils.CryptoUtil;

/**
 * Writes src/main/assets/CryptoUtil.cacheFileName("conf.xml"), in the form
 * AppSettings.loadConfigXml reads: the encrypted text of
 * {@code <config><s name="KEY">http://HOST/api/KEY</s>...</config>}, one entry per settings key
 * the app passes to ApiRequest or AppSettings.getSetting for a server URL. HOST never resolves:
 * StubServer.pointAppAt writes HOST → 127.0.0.1:PORT into DomainManager's list, which ApiRequest
 * applies to every URL it posts to. Run: java -cp CLASSES server.ConfAsset [ASSETS_DIR]
 */
public final class ConfAsset {
	/** The host that every URL of the asset names. */
	public static final String HOST = "api.server.invalid";

	static final String[] KEYS = { "url_add_nav", "url_check", "url_check_nav", "url_checkin",
			"url_complex_search", "url_danmaku_all", "url_danmaku_get", "url_danmaku_send", "url_domain",
			"url_domain_backcup", "url_fullmovie_filt", "url_fullmovie_get", "url_fullmovie_info",
			"url_fullmovie_link", "url_fullmovie_list", "url_gcm_conf_get", "url_gcm_reg_add", "url_get_nav",
			"url_get_site", "url_global_all_category", "url_global_category_list", "url_global_music_video_list",
			"url_global_video_list", "url_history_set_movie", "url_history_set_music", "url_history_set_tvshow",
			"url_home_recommend", "url_log", "url_meme_banner", "url_meme_delete", "url_meme_download_num",
			"url_meme_edit_tag", "url_meme_like", "url_meme_list", "url_meme_recommend_tag", "url_meme_report",
			"url_meme_tag", "url_meme_upload", "url_movie_mp3", "url_movie_resource_update", "url_movie_search",
			"url_music_album_search", "url_music_filt", "url_music_get", "url_music_info", "url_music_link",
			"url_music_list", "url_music_lyrics", "url_music_need_lyrics", "url_music_ok_lyrics",
			"url_music_resource_update", "url_music_search_lyrics", "url_music_song_search", "url_ping",
			"url_pingv2", "url_search_allhotkey", "url_search_ychannel", "url_search_ylist", "url_search_yplaylist",
			"url_search_yvideo", "url_suggestion", "url_tvshow3_filt", "url_tvshow3_index", "url_tvshow3_link",
			"url_tvshow3_list", "url_tvshow3_search", "url_tvshow3_series", "url_tvshow3_source", "url_uninstall",
			"url_update",
			"url_userinfo_get", "url_userinfo_update", "url_video_similar", "url_welcome_get", "cloud_retry",
			"get_online", "onlinetv_url", "proxy_list", "report_online", "share_get", "share_link", "update_get",
			"update_list", "video_genres_get", "video_genres_set", "video_recommend_click",
			"video_recommend_dislike", "video_recommend_like", "video_recommend_list" };

	/** The plain XML of the asset. */
	public static String xml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<config>\n");
		for (String key : KEYS) {
			sb.append("<s name=\"").append(key).append("\">http://").append(HOST).append("/api/").append(key)
					.append("</s>\n");
		}
		// A base URL: the codec libraries are fetched from BASE/TYPE/NAME.so.
		sb.append("<s name=\"url_downloadso\">http://").append(HOST).append("/so</s>\n");
		// A base URL: the cloud service's calls go to BASE/task.query, task.add, task.delete.
		sb.append("<s name=\"url_cloud\">http://").append(HOST).append("/mediabox</s>\n");
		return sb.append("</config>\n").toString();
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "src/main/assets");
		dir.mkdirs();
		File file = new File(dir, CryptoUtil.cacheFileName("conf.xml"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(CryptoUtil.encrypt(xml()).getBytes(StandardCharsets.UTF_8));
		}
		System.out.println("wrote " + file);
	}
}
