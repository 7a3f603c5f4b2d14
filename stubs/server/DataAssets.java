// Stand-in for the app's servers: writes the data files the app ships in its assets (home.json,
// script_NAME, ...), the same ones that update_list/update_get serve, so the first start has them.
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.calbelio.vdownloader.utils.CryptoUtil;

/**
 * Writes each file of Catalogue.dataFiles (as the areas' handlers register them) to
 * src/main/assets/CryptoUtil.cacheFileName(u_type), encrypted, in the form DataManager.loadData
 * reads when it has no downloaded copy. Run: java -cp CLASSES server.DataAssets [ASSETS_DIR]
 */
public final class DataAssets {
	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "src/main/assets");
		dir.mkdirs();
		Catalogue c = new Catalogue();
		Routes.register(c);
		for (Map.Entry<String, Catalogue.DataFile> e : c.dataFiles.entrySet()) {
			File file = new File(dir, CryptoUtil.cacheFileName(e.getKey()));
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(CryptoUtil.encrypt(e.getValue().text).getBytes(StandardCharsets.UTF_8));
			}
			System.out.println("wrote " + file);
		}
	}
}
