// Stand-in for the app's servers: the download samples beside MediaHandlers' files (an HLS stream
// with an AES-128 key, signed links that expire, the plug-in libraries under url_downloadso).
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * /media/hls/NAME.m3u8: a VOD playlist of SEGMENTS segments (NAME/1.ts ...), encrypted with
 * AES-128-CBC under /media/hls/NAME.key with the IV the playlist names (0x00 01 .. 0F); a NAME
 * that starts with "live" names no IV and starts its media sequence at LIVE_SEQUENCE, so each
 * segment's IV is its sequence number, as a live stream's window gives them; the plain segments
 * are MPEG-TS packets taken from the name. /media/signed/NAME.mp4?expires=MS: the sample video of
 * /media/video/NAME.mp4 until MS (ms since 1970), 403 after it, as a signed CDN link expires.
 * /media/gated/NAME.mp4: the same bytes, but a Range request that starts past byte 0 stalls until
 * the gate is open (openGate), as a connection that stops delivering; tests pause a download
 * there with its first range done.
 * /so/TYPE/NAME: a plug-in library for the ABI type (bytes that are no loadable library: the
 * stand-in has no native code). Every media request is logged in requests as "PATH RANGE".
 */
public final class DownloadHandlers {
	public static final int SEGMENTS = 3;
	public static final int LIVE_SEQUENCE = 41;
	/** "path range" ("-" without a Range header) of each /media/ and /so/ request, in order. */
	public static final List<String> requests = new CopyOnWriteArrayList<>();

	private static volatile CountDownLatch gate = new CountDownLatch(0);

	private DownloadHandlers() {
	}

	/** Stalls the later ranges of /media/gated/ files until openGate. */
	public static void closeGate() {
		gate = new CountDownLatch(1);
	}

	public static void openGate() {
		gate.countDown();
	}

	static void register(Routes r, Catalogue c) {
		r.path("/media/hls/", DownloadHandlers::hls);
		r.path("/media/signed/", req -> {
			long expires;
			try {
				expires = Long.parseLong(req.get("expires", "0"));
			} catch (NumberFormatException e) {
				expires = 0;
			}
			if (expires < System.currentTimeMillis()) {
				log(req);
				return Reply.text(403, "link expired");
			}
			return MediaHandlers.range(req, "video/mp4", MediaHandlers.mp4(name(req.path)));
		});
		r.path("/media/gated/", req -> {
			String range = req.headers.getFirst("Range");
			if (range != null && !range.startsWith("bytes=0-")) {
				gate.await(60, TimeUnit.SECONDS);
			}
			return MediaHandlers.range(req, "video/mp4", MediaHandlers.mp4(name(req.path)));
		});
		r.path("/so/", req -> MediaHandlers.range(req, "application/octet-stream", library(req.path)));
	}

	static void log(Request req) {
		String range = req.headers.getFirst("Range");
		requests.add(req.path + " " + (range == null ? "-" : range));
	}

	private static String name(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static Reply hls(Request req) throws Exception {
		String rest = req.path.substring("/media/hls/".length());
		log(req);
		if (rest.endsWith(".m3u8")) {
			String name = rest.substring(0, rest.length() - 5);
			boolean live = name.startsWith("live");
			StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
					+ "#EXT-X-MEDIA-SEQUENCE:" + (live ? LIVE_SEQUENCE : 0) + "\n#EXT-X-PLAYLIST-TYPE:VOD\n");
			sb.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(req.base()).append("/media/hls/").append(name)
					.append(live ? ".key\"\n" : ".key\",IV=0x000102030405060708090A0B0C0D0E0F\n");
			for (int i = 1; i <= SEGMENTS; i++) {
				sb.append("#EXTINF:2.000,\n").append(name).append('/').append(i).append(".ts\n");
			}
			sb.append("#EXT-X-ENDLIST\n");
			return Reply.bytes(200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (rest.endsWith(".key")) {
			return Reply.bytes(200, "application/octet-stream", hlsKey(rest.substring(0, rest.length() - 4)));
		}
		int slash = rest.indexOf('/');
		if (slash > 0 && rest.endsWith(".ts")) {
			String name = rest.substring(0, slash);
			int index = Integer.parseInt(rest.substring(slash + 1, rest.length() - 3));
			if (index >= 1 && index <= SEGMENTS) {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				byte[] iv = new byte[16];
				if (name.startsWith("live")) {
					iv[15] = (byte) (LIVE_SEQUENCE + index - 1);
				} else {
					for (int i = 0; i < 16; i++) {
						iv[i] = (byte) i;
					}
				}
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hlsKey(name), "AES"), new IvParameterSpec(iv));
				return Reply.bytes(200, "video/mp2t", cipher.doFinal(hlsSegment(name, index)));
			}
		}
		return Reply.text(404, "no such stream part");
	}

	/** The stream's 16-byte key, taken from its name. */
	public static byte[] hlsKey(String name) throws Exception {
		return MessageDigest.getInstance("MD5").digest(("key:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Segment index (from 1) in plain form: 40 MPEG-TS packets of 188 bytes, a pattern from name and index. */
	public static byte[] hlsSegment(String name, int index) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int seed = (name + "#" + index).hashCode();
		for (int p = 0; p < 40; p++) {
			out.write(0x47);
			out.write(0x01);
			out.write(0x00);
			out.write(0x10 | (p & 0x0F));
			for (int i = 4; i < 188; i++) {
				seed = seed * 1103515245 + 12345;
				out.write(seed >>> 24);
			}
		}
		return out.toByteArray();
	}

	/** The bytes /media/video/NAME (and a live /media/signed/NAME) serve. */
	public static byte[] video(String name) throws Exception {
		return MediaHandlers.mp4(name);
	}

	/** The plug-in file /so/TYPE/NAME serves: 64 KiB of text naming it. */
	public static byte[] library(String path) {
		byte[] line = ("stand-in plug-in " + path.substring("/so/".length()) + "; no native code\n")
				.getBytes(StandardCharsets.UTF_8);
		byte[] data = new byte[64 * 1024];
		for (int i = 0; i < data.length; i++) {
			data[i] = line[i % line.length];
		}
		return data;
	}
}
