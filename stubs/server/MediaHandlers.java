// Stand-in for the app's servers (API, sign-in, app and game stores): the media files it lists.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the sample files that the replies list, made on first use and kept in memory:
 * /media/img/NAME.png (a solid-colour PNG, the colour taken from the name), /media/video/NAME.mp4
 * (an MP4 box layout of 512 KiB), /media/audio/NAME.mp3 (silent MPEG audio frames, about 5 s),
 * /media/apk/NAME.apk (a small zip), /media/upload/ID (an uploaded file) and /watch/ID (a page
 * embedding the video; a music video's names its 1080P stream and sound track too). Range
 * requests get 206 with the asked part, so multi-segment downloads work; HEAD gives the length
 * only.
 */
final class MediaHandlers {
	private static final Map<String, byte[]> made = new ConcurrentHashMap<>();

	static void register(Routes r, Catalogue c) {
		r.path("/media/img/", req -> range(req, "image/png", made(req.path, MediaHandlers::png)));
		r.path("/media/video/", req -> range(req, "video/mp4", made(req.path, MediaHandlers::mp4)));
		r.path("/media/audio/", req -> range(req, "audio/mpeg", made(req.path, MediaHandlers::mp3)));
		r.path("/media/apk/", req -> range(req, "application/vnd.android.package-archive",
				made(req.path, MediaHandlers::apk)));
		r.path("/media/upload/", req -> {
			byte[] data = c.uploads.get(req.path.substring("/media/upload/".length()));
			return data == null ? Reply.text(404, "no such upload") : range(req, "image/png", data);
		});
		r.path("/watch/", req -> {
			String id = req.path.substring("/watch/".length());
			Catalogue.Video v = c.video(id);
			if (v == null) {
				return Reply.text(404, "no such video");
			}
			String html = "<!DOCTYPE html><html><head><title>" + v.title + "</title></head><body><h1>" + v.title
					+ "</h1><video controls poster=\"" + v.image() + "\" src=\"" + v.file() + "\""
					+ (v.music ? " data-hd=\"" + v.hdFile() + "\" data-audio=\"" + v.soundTrack() + "\"" : "")
					+ "></video></body></html>";
			return Reply.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		});
	}

	interface Maker {
		byte[] make(String name) throws IOException;
	}

	static byte[] made(String path, Maker maker) throws IOException {
		byte[] data = made.get(path);
		if (data == null) {
			data = maker.make(path.substring(path.lastIndexOf('/') + 1));
			made.put(path, data);
		}
		return data;
	}

	/** The whole file, or the "Range: bytes=a-b" part of it (one range). */
	static Reply range(Request req, String type, byte[] data) {
		DownloadHandlers.log(req);
		String range = req.headers.containsKey("Range") ? req.headers.get("Range").get(0) : null;
		int total = data.length;
		int from = 0, to = total - 1, code = 200;
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String spec = range.substring(6).trim();
			int dash = spec.indexOf('-');
			try {
				if (dash == 0) {
					from = Math.max(0, total - Integer.parseInt(spec.substring(1)));
				} else {
					from = Integer.parseInt(spec.substring(0, dash));
					if (dash < spec.length() - 1) {
						to = Math.min(total - 1, Integer.parseInt(spec.substring(dash + 1)));
					}
				}
			} catch (NumberFormatException e) {
				return Reply.text(416, "bad range").header("Content-Range", "bytes */" + total);
			}
			if (from >= total || from > to) {
				return Reply.text(416, "bad range").header("Content-Range", "bytes */" + total);
			}
			code = 206;
		}
		byte[] part = java.util.Arrays.copyOfRange(data, from, to + 1);
		Reply reply = Reply.bytes(code, type, "HEAD".equals(req.method) ? new byte[0] : part)
				.header("Accept-Ranges", "bytes");
		if (code == 206) {
			reply.header("Content-Range", "bytes " + from + "-" + to + "/" + total);
		}
		if ("HEAD".equals(req.method)) {
			reply.header("Content-Length", String.valueOf(part.length));
		}
		return reply;
	}

	/** A 64x64 PNG in one colour, taken from the name's hash. */
	static byte[] png(String name) throws IOException {
		int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
		int w = 64, h = 64;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			int row = y * (1 + w * 3);
			for (int x = 0; x < w; x++) {
				raw[row + 1 + x * 3] = (byte) (rgb >> 16);
				raw[row + 2 + x * 3] = (byte) (rgb >> 8);
				raw[row + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		out.write(int32(data.length));
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int32((int) crc.getValue()));
	}

	private static byte[] int32(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	/** ftyp, then an mdat box filling 512 KiB with a pattern taken from the name. */
	static byte[] mp4(String name) throws IOException {
		int size = 512 * 1024;
		ByteArrayOutputStream out = new ByteArrayOutputStream(size);
		out.write(int32(24));
		out.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
		out.write(int32(0x200));
		out.write("isommp41".getBytes(StandardCharsets.US_ASCII));
		out.write(int32(size - 24));
		out.write("mdat".getBytes(StandardCharsets.US_ASCII));
		int seed = name.hashCode();
		for (int i = 32; i < size; i++) {
			seed = seed * 1103515245 + 12345;
			out.write(seed >>> 24);
		}
		return out.toByteArray();
	}

	/** About 5 s of silent MPEG-1 Layer III frames, 128 kbit/s at 44.1 kHz (417 bytes each). */
	static byte[] mp3(String name) {
		int frames = 192, frameSize = 417;
		byte[] data = new byte[frames * frameSize];
		for (int f = 0; f < frames; f++) {
			int p = f * frameSize;
			data[p] = (byte) 0xFF;
			data[p + 1] = (byte) 0xFB;
			data[p + 2] = (byte) 0x90;
			data[p + 3] = (byte) 0xC4; // mono
		}
		return data;
	}

	/** A zip holding one text entry that names the package. */
	static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("assets/readme.txt"));
		zip.write(("Sample package " + name + " from the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
