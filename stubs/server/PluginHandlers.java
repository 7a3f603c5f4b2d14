// Stand-in for the app's servers: the Apollo player plug-in under url_downloadso, as the player's
// plug-in installer (player/plugin/ApolloInstaller) downloads and unpacks it.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * /so/TYPE/libapollo2.so (TYPE 60, 61, 70 or 71, the Apollo types): the plug-in archive, a zip of
 * the libraries the installer checks for once it has unpacked it (libffmpeg.so, libinitHelper.so,
 * librotate.so, libu3player.so); each is text naming it and its type, as the stand-in has no
 * native code. Range requests get their part. The other /so/ files are DownloadHandlers'.
 */
final class PluginHandlers {
	static final String[] LIBRARIES = { "libffmpeg.so", "libinitHelper.so", "librotate.so", "libu3player.so" };

	static void register(Routes r, Catalogue c) {
		for (String type : new String[] { "60", "61", "70", "71" }) {
			r.path("/so/" + type + "/libapollo2.so",
					req -> MediaHandlers.range(req, "application/octet-stream", apollo(type)));
		}
	}

	static byte[] apollo(String type) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		for (String name : LIBRARIES) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(("stand-in " + name + " of Apollo type " + type + "; no native code\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		zip.close();
		return out.toByteArray();
	}
}
