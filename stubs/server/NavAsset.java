// Stand-in for the app's servers: writes the nav-site list the app bundles (assets nav_ex.json and
// nav_ex_gp.json), the list NavManager shows before the server's.
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calbelio.vdownloader.utils.CryptoUtil;

/**
 * Writes src/main/assets/CryptoUtil.cacheFileName("nav_ex.json") and ("nav_ex_gp.json"), in the
 * form NavManager.loadDefaultNav reads: the encrypted text of the url_get_nav reply shape, one
 * entry per site whose icon the app bundles (nav/editor/NavIconMap). Its lastupdatetime lies
 * before the catalogue's, so the first url_check_nav asks for the server's list. The "gp" list,
 * for the "demand" setting "0", leaves out the sites that setting hides.
 * Run: java -cp CLASSES server.NavAsset [ASSETS_DIR]
 */
public final class NavAsset {
	static final String[][] SITES = { { "youtube", "YouTube", "http://m.youtube.com/", "video" },
			{ "facebook", "Facebook", "http://m.facebook.com/", "social" },
			{ "dailymotion", "Dailymotion", "http://touch.dailymotion.com/", "video" },
			{ "vimeo", "Vimeo", "http://vimeo.com/", "video" },
			{ "soundcloud", "SoundCloud", "http://m.soundcloud.com/", "music" } };

	static String json(boolean gp) throws Exception {
		JSONArray data = new JSONArray();
		for (String[] s : SITES) {
			if (gp && s[0].equals("youtube")) {
				continue;
			}
			data.put(J.o("code", s[0], "name", s[1], "icon", "", "url2", s[2], "status", "2", "category", s[3],
					"cat_id", s[3], "desc", s[1] + " — " + s[2], "like_num", "", "is_new", "0"));
		}
		JSONObject root = J.o("status", "1", "lastupdatetime", String.valueOf(Catalogue.T0 - 30 * Catalogue.DAY),
				"data", data);
		return root.toString();
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "src/main/assets");
		dir.mkdirs();
		write(new File(dir, CryptoUtil.cacheFileName("nav_ex.json")), json(false));
		write(new File(dir, CryptoUtil.cacheFileName("nav_ex_gp.json")), json(true));
	}

	private static void write(File file, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(CryptoUtil.encrypt(text).getBytes(StandardCharsets.UTF_8));
		}
		System.out.println("wrote " + file);
	}
}
