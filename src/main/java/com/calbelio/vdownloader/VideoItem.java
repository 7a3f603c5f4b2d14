/*
 * Holds one download item as string fields, with numbers read and written through getLong and
 * putLong, and carries it across a Parcel as a single JSON string. Error codes set by setError are
 * sorted into retry, expiry, free-space and redownload cases, and formats into audio, m3u8, apk
 * and others. prepare derives the "h" hash key with assignHash and then the "n" file name with
 * buildName; mergeSources fills the prefixed keys from server JSON.
 */
package com.calbelio.vdownloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.QueryParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A string map of item fields that is parcelled as one JSON string. Keys with a "#" prefix come
 * from pictureKeys and keys with "@" from metaKeys; getVideoInfo and getFileInfo export each group
 * without its prefix.
 */
public class VideoItem extends HashMap<String, String> implements
		Parcelable {

	/**
	 * These are plain fields, not map entries: toJson and the Parcel leave them out, so a rebuilt
	 * item starts again at 0 and 120.
	 */
	public int retryCount = 0;
	public int timeoutSeconds = 120;

	public static final String[] pictureKeys = { "#picture_default",
			"#picture_big", "#duration", "#id", "#title", "#url" };

	/**
	 * mergeSources looks each of these up without its first character, so "#singer" is taken from
	 * the meta JSON but stored under a "#" key, which getVideoInfo exports.
	 */
	public static final String[] metaKeys = { "@format", "@f_id", "@quality",
			"@cookie", "@f_id", "@width", "@height", "@title", "@length",
			"@url", "@ext", "@post", "@referer", "@src_format",
			"#singer" };

	/**
	 * Parsing goes through FormatUtils.parseLongOrDefault with defValue as the fallback; the map
	 * only ever holds the value as text.
	 */
	public long getLong(String key, long defValue) {
		return FormatUtils.parseLongOrDefault(get(key), defValue);
	}

	public void putLong(String key, long value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Reads, adds and writes back as text: a missing "playtimes" counts as 0, so the first
	 * incrementPlayTimes stores "1".
	 */
	public void addLong(String key, long value) {
		long l = getLong(key, 0);
		putLong(key, l + value);
	}

	public int getIndex() {
		// A missing "@index" gives -1; the long is cast to int.
		return (int) getLong("@index", -1);
	}

	@Override
	public String toString() {
		return toJson();
	}

	/**
	 * Merges into the current entries, overwriting equal keys; getString turns number and boolean
	 * values into text. A null string loads nothing, and a parse error is printed while the keys
	 * put before it stay.
	 */
	public void loadJson(String str) {
		if (str == null)
			return;
		try {
			JSONObject json = new JSONObject(str);
			final Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				final String key = keys.next();
				String value = json.getString(key);
				put(key, value);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public String toJson() {
		return toJsonFiltered(null);
	}

	public VideoItem() {
	}

	public VideoItem(Parcel in) {
		// Reads back the one string that writeToParcel wrote.
		loadJson(in.readString());
	}

	public VideoItem(String json) {
		loadJson(json);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(toJson());
	}

	public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
		@Override
		public VideoItem createFromParcel(Parcel in) {
			return new VideoItem(in);
		}

		@Override
		public VideoItem[] newArray(int size) {
			return new VideoItem[size];
		}
	};

	public long getErrorCode() {
		// With no "errorCode" this is 0, so isLinkExpired, needsRedownload, isNoFreeSpace and
		// isLimitError are false and canRetry is true for a fresh item.
		return getLong("errorCode", 0);
	}

	public boolean isLinkExpired() {
		return getErrorCode() == -9002 || getErrorCode() == -9003;
	}

	public boolean isM3u8() {
		String format = get("@format");
		// The comparison ignores case, so "M3U8" also matches.
		return format != null && format.equalsIgnoreCase("m3u8");
	}

	public boolean isMp3FromM4a() {
		String format = get("@format");
		String src_format = get("@src_format");

		// True only for an mp3 target made from an m4a source, both compared without regard to
		// case.
		return format != null && format.equalsIgnoreCase("mp3")
				&& src_format != null && src_format.equalsIgnoreCase("m4a");
	}

	/**
	 * -2061: the server now reports another total size, so the parts on disk belong to another
	 * file.
	 */
	public boolean needsRedownload() {
		return getErrorCode() == -2061;
	}

	public boolean isNoFreeSpace() {
		return getErrorCode() == -9011;
	}

	/**
	 * A failure that a later try can get past (network, server, timeout). No free space, an
	 * expired link, a changed file and a failed merge or conversion (-9030) need the user.
	 */
	public boolean canRetry() {
		long code = getErrorCode();
		// Codes -9011, -9002, -9003, -2061 and -9030 give false; any other code, including 0,
		// gives true.
		return !isNoFreeSpace() && !isLinkExpired() && !needsRedownload()
				&& code != -9030;
	}

	public boolean isLimitError() {
		return getErrorCode() == -9001;
	}

	public String getDuration() {
		return get("#duration");
	}

	// the "@ext" value if present, otherwise the title
	public String getExtension() {
		String title = get("#title");
		String ext = get("@ext");
		return ext == null ? title : ext;
	}

	public long getLastTime() {
		return getLong("lastdt", 0);
	}

	public void touchLastTime() {
		putLong("lastdt", System.currentTimeMillis());
	}

	/**
	 * Idle (no start, stop or state change) for more than six hours: a redirect target resolved
	 * before then has likely expired, as signed video links do.
	 */
	public boolean isOutdated() {
		long last = getLastTime();
		// A time of 0 means never touched and is never outdated; the limit works out to 21,600,000
		// ms.
		return last > 0 && System.currentTimeMillis() - last > 6 * 3600 * 1000L;
	}

	public String getName() {
		// "n" is the file name that buildName writes.
		return get("n");
	}

	public String getHashKey() {
		return get("h");
	}

	public String getId() {
		return get("#id");
	}

	/**
	 * The site the item comes from ("#check_type"), which prepare() puts into the hash key.
	 */
	public String getSource() {
		return get("#check_type");
	}

	public void setSource(String source) {
		put("#check_type", source);
	}

	/**
	 * Gives an item built by hand its hash key and file name, as the parsers do.
	 */
	public void prepare() {
		assignHash(getSource());
		buildName();
	}

	public boolean isApk() {
		// The format checks lowercase "@format" before comparing, so "APK" or "Mp3" also match.
		String format = get("@format");
		if (format != null && "apk".equals(format.toLowerCase()))
			return true;
		return false;
	}

	public boolean isAudio() {
		String format = get("@format");
		// Only mp3, m4a and aac count as audio.
		if (format != null
				&& ("mp3".equals(format.toLowerCase())
						|| "m4a".equals(format.toLowerCase()) 
						|| "aac".equals(format.toLowerCase())))
			return true;
		return false;
	}

	public boolean isSo() {
		String format = get("@format");
		if (format != null && "so".equals(format.toLowerCase()))
			return true;
		return false;
	}

	public boolean isVid() {
		String format = get("@format");
		if (format != null && "vid".equals(format.toLowerCase()))
			return true;
		return false;
	}

	public String getDownloadUrl() {
		// A stored redirect target in "url302" wins over the original "@url"; if both are absent
		// the result is null.
		String url = get("url302");
		return url == null ? get("@url") : url;
	}

	public String getAudioUrl() {
		return get("#url_audio");
	}

	public boolean hasAudioUrl() {
		return getAudioUrl() != null;
	}

	public List<QueryParams> getCcList() {
		// "#url_cc" holds a JSON array of objects, each copied into one QueryParams in order; an
		// empty array gives an empty list.
		String strJson = get("#url_cc");
		if (strJson == null)
			return null;
		try {
			JSONArray json = new JSONArray(strJson);
			List<QueryParams> list = new ArrayList<QueryParams>();
			for (int i = 0; i < json.length(); i++) {
				QueryParams param = new QueryParams();
				param.addAllFromJson(json.getJSONObject(i));
				list.add(param);
			}
			return list;
		} catch (JSONException e) {
			// One bad element drops the whole list and returns null, the same as when "#url_cc" is
			// absent.
			e.printStackTrace();
		}

		return null;
	}

	public boolean hasCc() {
		return get("#url_cc") != null;
	}

	public long getSize() {
		return FormatUtils.parseLongOrDefault(get("size"), 0);
	}

	public String getCookie() {
		return get("@cookie");
	}

	public void setSize(long size) {
		put("size", String.valueOf(size));
	}

	public long getCreateTime() {
		return getLong("createTime", -1);
	}

	public String getSizeText() {
		// "size" wins; a zero or missing size falls back to "@length", and zero for both gives an
		// empty string.
		long size = getLong("size", 0);
		if (size == 0) {
			size = getLong("@length", 0);
		}
		return size == 0 ? "" : FormatUtils.formatSize(size);

	}

	public String getPictureDefault() {
		return get("#picture_default");
	}

	public boolean isUsingDns() {
		// Only a "#dns" value of exactly 1 counts; a missing value gives -1.
		return getLong("#dns", -1) == 1;
	}

	public String getPictureMarked() {
		String str = get("#picture_default");
		if (isUsingDns()) {
			str = '@' + str;
		}
		return str;
	}

	public boolean isHd() {
		boolean result = false;
		// Either "is_hd" or "is_pd" equal to exactly "true", compared with case, makes the item
		// HD.
		String strHd = get("is_hd");
		if (strHd != null && strHd.equals("true")) {
			result = true;
		} else {
			String strPd = get("is_pd");
			if (strPd != null && strPd.equals("true")) {
				result = true;
			}
		}
		return result;
	}

	public void incrementPlayTimes() {
		addLong("playtimes", 1);
	}

	public void addPlayTime(long time) {
		addLong("playtime", time);
	}


	public void addTotalTime(long time) {
		addLong("totaltime", time);
		Log.w("VideoItem", "kTotaltime=" + get("totaltime"));
	}

	public void incrementTotalTimes() {
		addLong("totaltimes", 1);
		Log.w("VideoItem", "kTotaltimes=" + get("totaltimes"));
	}

	public void setError(String errInfo, int errCode) {
		put("errorinfo", errInfo);
		// The code is stored as decimal text, which getErrorCode parses back.
		put("errorCode", String.valueOf(errCode));
	}

	public void markManually() {
		addLong("manually", 1);
		Log.w("VideoItem", "kManually=" + get("manually"));
	}

	public void mergeSources(String metasStr, String picturesStr) {
		// The two sources are parsed in separate try blocks, so bad meta JSON still lets the
		// picture fields load, and only keys present in the JSON are written.
		try {
			JSONObject metaJson = new JSONObject(metasStr);
			for (String item : metaKeys) {
				// Strips the one-character prefix, so "@quality" is looked up as "quality".
				String key = item.substring(1);
				if (metaJson.has(key))
					put(item, metaJson.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject picJson = new JSONObject(picturesStr);
			for (String item : pictureKeys) {
				String key = item.substring(1);
				if (picJson.has(key))
					put(item, picJson.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// with a filter, only keys starting with it are written, without the prefix
	public String toJsonFiltered(String filter) {
		JSONObject json = new JSONObject();
		// With filter "#", "#title" is written as "title" and "@url" is skipped; a key that fails
		// to write is printed and the rest continue.
		for (Map.Entry<String, String> item : entrySet()) {
			try {
				if (filter != null) {
					String key = item.getKey();
					if (key.startsWith(filter))
						json.put(key.substring(filter.length()), item.getValue());
				} else
					json.put(item.getKey(), item.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/** The "#" fields: the video_info the servers send and take back. */
	public String getVideoInfo() {
		return toJsonFiltered("#");
	}

	/** The "@" fields: the file_info the servers send and take back. */
	public String getFileInfo() {
		return toJsonFiltered("@");
	}

	public QueryParams extractFields(String... keys) {
		// Keys keep their prefixes, and keys with no value are left out rather than written empty.
		QueryParams qp = new QueryParams();
		for (String key : keys) {
			String str = get(key);
			if (str != null) {
				qp.setValue(key, str);
			}
		}
		return qp;
	}

	public String getPageUrl() {
		// An explicit "pageUrl" wins over the "#url" field.
		String url = get("pageUrl");
		if (url == null)
			url = get("#url");
		return url;
	}

	public void assignHash(String siteName) {
		String h = "";
		String n = "";
		String fid = get("@f_id");
		String id = get("#id");
		// The readable key needs both ids; if either is missing or empty, the key falls back to a
		// hash of the download URL.
		if (fid == null || fid.length() == 0 || id == null || id.length() == 0) {
			try {
				h = "u" + String.valueOf(getDownloadUrl().hashCode());
				n = getDownloadUrl();
				if ("9game".equals(siteName) && n != null && !n.equals("")) {
					// For "9game", only the part before the first "?" is hashed, so "a/b?t=1" and
					// "a/b?t=2" share the hash of "a/b".
					String[] strs = n.split("\\u003F");
					h = "u" + String.valueOf(strs[0].hashCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// For example, id "abc", f_id "22" and site "web" give "abc.22.web".
			h = id + "." + fid + "." + siteName;
		}
		put("h", h);
	}

	public void buildName() {
		String title = get("#title"), 
				format = get("@format"),ext = get("@ext");
		final String DEFAULT_EXT = "mp4";
		final int MAX_LEN = 80;
		if(format == null)
			format = DEFAULT_EXT;
		else 
			format = FormatUtils.normalizeFormat(format.trim()).toLowerCase();
		if(title != null){
			title = title.trim();
			if (title.length() > MAX_LEN)
				title = title.substring(0, MAX_LEN);
		}
		if(ext != null){
			ext = ext.trim();
			if (ext.length() > MAX_LEN)
				ext = ext.substring(0, MAX_LEN);
		}
		
		String n = "";
		// A non-empty ext wins over the title: ext "song" with format "mp3" gives "song.mp3", and
		// with no ext and no format, title "Clip" gives "Clip.mp4". An ext that is blank is empty
		// after trimming and also falls back to the title.
		if (ext != null && ext.length() > 0)
			n = ext + "." + format;
		else
			n = title + "." + format;
		
		put("n", n);
	}
}
