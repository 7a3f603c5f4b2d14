// Stand-in for the app's servers (API, sign-in, app and game stores): the catalogue it ships and
// the writes it has received.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small catalogue: videos (with their channels and playlists), movies, music albums and songs,
 * TV series with sources and episodes, memes, live-TV channels, nav sites, lyrics, apps and games.
 * Media paths are relative to the server ("/media/..."); handlers prefix the address the request
 * came to. The writes the app sends (likes, reports, history, uploads, ...) are kept in the lists
 * and counters here, so later reads see them.
 */
public final class Catalogue {

	/** A base time (2024-01-01 UTC) for the catalogue's dates, in ms. */
	static final long T0 = 1704067200000L;
	static final long DAY = 86400000L;

	public static final class Video {
		public final String id, title, channelId, playlistId, category, country;
		public final int duration;
		public final boolean music;
		public final long published;
		public final AtomicInteger views, likes, dislikes;

		Video(String id, String title, int duration, String channelId, String playlistId, String category,
				String country, boolean music, int views, int likes, int dislikes, int daysAgo) {
			this.id = id;
			this.title = title;
			this.duration = duration;
			this.channelId = channelId;
			this.playlistId = playlistId;
			this.category = category;
			this.country = country;
			this.music = music;
			this.views = new AtomicInteger(views);
			this.likes = new AtomicInteger(likes);
			this.dislikes = new AtomicInteger(dislikes);
			this.published = T0 - daysAgo * DAY;
		}

		public String image() {
			return "/media/img/video_" + id + ".png";
		}

		public String file() {
			return "/media/video/" + id + ".mp4";
		}

		public String page() {
			return "/watch/" + id;
		}

		/** A music video's 1080P stream, which has no sound, or null for other videos. */
		public String hdFile() {
			return music ? "/media/video/" + id + "_1080p.mp4" : null;
		}

		/** A music video's sound track (M4A), for the 1080P stream and as an MP3, or null. */
		public String soundTrack() {
			return music ? "/media/audio/" + id + ".m4a" : null;
		}
	}

	public static final class YtChannel {
		public final String id, title;
		public final int subscribers;

		YtChannel(String id, String title, int subscribers) {
			this.id = id;
			this.title = title;
			this.subscribers = subscribers;
		}
	}

	public static final class Playlist {
		public final String id, title;

		Playlist(String id, String title) {
			this.id = id;
			this.title = title;
		}
	}

	public static final class Category {
		public final String id, name;

		Category(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static final class Movie {
		public final String id, title, year, actors, director, genres, lang, rate, storyline;
		public final boolean hd;
		public final int duration;
		public final AtomicInteger views;
		/** Resource ids; each resource has one file, the movie's sample video. */
		public final List<Resource> resources = new ArrayList<>();

		Movie(String id, String title, String year, String actors, String director, String genres, String lang,
				String rate, boolean hd, int duration, int views, String storyline) {
			this.id = id;
			this.title = title;
			this.year = year;
			this.actors = actors;
			this.director = director;
			this.genres = genres;
			this.lang = lang;
			this.rate = rate;
			this.hd = hd;
			this.duration = duration;
			this.views = new AtomicInteger(views);
			this.storyline = storyline;
		}

		public String image() {
			return "/media/img/movie_" + id + ".png";
		}
	}

	public static final class Resource {
		public final String id, title, file;
		public final boolean trailer, highQuality;
		public final AtomicInteger downloads = new AtomicInteger(), likes = new AtomicInteger(),
				dislikes = new AtomicInteger();

		Resource(String id, String title, String file, boolean trailer, boolean highQuality) {
			this.id = id;
			this.title = title;
			this.file = file;
			this.trailer = trailer;
			this.highQuality = highQuality;
		}
	}

	public static final class Album {
		public final String id, title, singer, year, lang, genre;
		public final List<Song> songs = new ArrayList<>();

		Album(String id, String title, String singer, String year, String lang, String genre) {
			this.id = id;
			this.title = title;
			this.singer = singer;
			this.year = year;
			this.lang = lang;
			this.genre = genre;
		}

		public String image() {
			return "/media/img/album_" + id + ".png";
		}

		public int duration() {
			int d = 0;
			for (Song s : songs) {
				d += s.duration;
			}
			return d;
		}
	}

	public static final class Song {
		public final String id, title;
		public final Album album;
		public final int duration;
		public final AtomicInteger plays = new AtomicInteger();

		Song(String id, String title, Album album, int duration) {
			this.id = id;
			this.title = title;
			this.album = album;
			this.duration = duration;
		}

		public String file() {
			return "/media/audio/" + id + ".mp3";
		}
	}

	public static final class Series {
		public final String id, name, channel, language, genres, description;
		public final List<Source> sources = new ArrayList<>();

		Series(String id, String name, String channel, String language, String genres, String description) {
			this.id = id;
			this.name = name;
			this.channel = channel;
			this.language = language;
			this.genres = genres;
			this.description = description;
		}

		public String image() {
			return "/media/img/series_" + id + ".png";
		}

		/** The newest episode over all sources. */
		public Episode latest() {
			Episode best = null;
			for (Source s : sources) {
				for (Episode e : s.episodes) {
					if (best == null || e.published > best.published) {
						best = e;
					}
				}
			}
			return best;
		}
	}

	public static final class Source {
		public final String id, name;
		public final List<Episode> episodes = new ArrayList<>();

		Source(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static final class Episode {
		public final String id, name;
		public final long published;

		Episode(String id, String name, long published) {
			this.id = id;
			this.name = name;
			this.published = published;
		}

		public String file() {
			return "/media/video/episode_" + id + ".mp4";
		}
	}

	public static final class Meme {
		public final String id, title, type, token;
		public final List<String> tags;
		public final long created;
		public final AtomicInteger likes, downloads;
		public volatile boolean deleted;
		/** The name sent with an upload (meme/MemePostActivity), or null for a sample meme. */
		public volatile String uploader;
		/** The image path: a made sample, or "/media/upload/ID" for an uploaded one. */
		public final String image;

		Meme(String id, String title, String type, String token, List<String> tags, long created, int likes,
				String image) {
			this.id = id;
			this.title = title;
			this.type = type;
			this.token = token;
			this.tags = tags;
			this.created = created;
			this.likes = new AtomicInteger(likes);
			this.downloads = new AtomicInteger();
			this.image = image;
		}
	}

	public static final class LiveChannel {
		public final String id, name, category, lang, region, website, desc;
		public final List<String[]> addresses = new ArrayList<>(); // {id, name}

		LiveChannel(String id, String name, String category, String lang, String region, String website,
				String desc) {
			this.id = id;
			this.name = name;
			this.category = category;
			this.lang = lang;
			this.region = region;
			this.website = website;
			this.desc = desc;
		}
	}

	public static final class NavSite {
		public final String code, name, url, category;
		public final AtomicInteger likes;

		NavSite(String code, String name, String url, String category, int likes) {
			this.code = code;
			this.name = name;
			this.url = url;
			this.category = category;
			this.likes = new AtomicInteger(likes);
		}
	}

	public static final class App {
		public final String pkg, title, kind, category, version, size, description, changelog;
		public final int rateScore, rateNum, installs;
		public final long updated;

		App(String pkg, String title, String kind, String category, String version, String size, int rateScore,
				int rateNum, int installs, int daysAgo, String description, String changelog) {
			this.pkg = pkg;
			this.title = title;
			this.kind = kind;
			this.category = category;
			this.version = version;
			this.size = size;
			this.rateScore = rateScore;
			this.rateNum = rateNum;
			this.installs = installs;
			this.updated = T0 - daysAgo * DAY;
			this.description = description;
			this.changelog = changelog;
		}

		public String icon() {
			return "/media/img/app_" + pkg + ".png";
		}

		public String apk() {
			return "/media/apk/" + pkg + ".apk";
		}
	}

	/** A data file that update_list offers and update_get returns. */
	public static final class DataFile {
		public final String id, text;
		public final long time;

		public DataFile(String id, String text, long time) {
			this.id = id;
			this.text = text;
			this.time = time;
		}
	}

	/**
	 * A push message (url_pingv2, url_ping): shown from a day before the catalogue's time until
	 * daysValid days after the request (a negative count has run out).
	 */
	public static final class Notice {
		public final int id;
		/** How it shows: "text", "singlepic" or "fullpic". */
		public final String style;
		/** Sound and vibration: "2" sound, "3" vibrate, "4" both, "" neither. */
		public final String alert;
		public final String title, msg;
		/** An image path of this server, or "" for none. */
		public final String image;
		/** What a tap opens: the action's type, key and name (a list's category), or a null type. */
		public final String actionType, actionKey, actionName;
		public final int daysValid;

		public Notice(int id, String style, String alert, String title, String msg, String image,
				String actionType, String actionKey, String actionName, int daysValid) {
			this.id = id;
			this.style = style;
			this.alert = alert;
			this.title = title;
			this.msg = msg;
			this.image = image;
			this.actionType = actionType;
			this.actionKey = actionKey;
			this.actionName = actionName;
			this.daysValid = daysValid;
		}
	}

	/** The app's latest release (url_update) and the switches its reply carries. */
	public static final class Release {
		public volatile String version, notes;
		public volatile boolean force;
		/** Opens this store page instead of downloading the APK when set. */
		public volatile String storeUrl = "";
		/** The home menu's extra web row (a page of this server), or a null title for none. */
		public volatile String menuTitle = "Daily picks", menuPage = "/site/n1";
		/** Name → value, sent as the reply's "switch" object (a value that is a path as a URL). */
		public final Map<String, String> switches = new ConcurrentHashMap<>();

		Release(String version, String notes) {
			this.version = version;
			this.notes = notes;
		}

		/** The APK of this release. */
		public String apk() {
			return "/media/apk/vdownloader_" + version + ".apk";
		}
	}

	// ---- the catalogue ----

	/** Ids as the app's category icons know them (country/category). */
	public final List<Category> categories = Arrays.asList(new Category("4", "Comedy"),
			new Category("6", "Entertainment"), new Category("9", "Music"), new Category("12", "Sports"),
			new Category("5", "Lifestyle"), new Category("13", "Tech"));

	public final List<YtChannel> channels = Arrays.asList(new YtChannel("ch1", "Daily Travel Notes", 120500),
			new YtChannel("ch2", "Kitchen Lab", 89000), new YtChannel("ch3", "Street Music Live", 301000),
			new YtChannel("ch4", "Goal Replays", 45000));

	public final List<Playlist> playlists = Arrays.asList(new Playlist("pl1", "Mountain Trips"),
			new Playlist("pl2", "Quick Dinners"), new Playlist("pl3", "Acoustic Sessions"),
			new Playlist("pl4", "Best Goals of the Season"));

	public final List<Video> videos = Arrays.asList(
			new Video("v1", "Mountain Sunrise Hike", 312, "ch1", "pl1", "5", "IN", false, 152000, 3100, 40, 2),
			new Video("v2", "Lakeside Camping Guide", 845, "ch1", "pl1", "5", "US", false, 98000, 2000, 55, 9),
			new Video("v3", "Ten Minute Pasta", 604, "ch2", "pl2", "5", "IN", false, 410000, 9800, 120, 1),
			new Video("v4", "Crispy Vegetable Curry", 733, "ch2", "pl2", "6", "ID", false, 67000, 1500, 30, 20),
			new Video("v5", "Acoustic Rain Song Live", 241, "ch3", "pl3", "9", "IN", true, 920000, 25000, 310, 3),
			new Video("v6", "Sunset Guitar Session", 198, "ch3", "pl3", "9", "US", true, 305000, 8100, 90, 12),
			new Video("v7", "Derby Goals Replay", 421, "ch4", "pl4", "12", "IN", false, 780000, 14000, 600, 0),
			new Video("v8", "Funny Cats Compilation", 366, "ch4", "pl4", "4", "BR", false, 1200000, 40000, 900, 5),
			new Video("v9", "Street Drummers Night", 275, "ch3", "pl3", "9", "ID", true, 54000, 900, 12, 30),
			new Video("v10", "City Lights Time-lapse", 150, "ch1", "pl1", "13", "BR", false, 23000, 700, 8, 45));

	public final List<Movie> movies = new ArrayList<>();
	public final List<Album> albums = new ArrayList<>();
	public final List<Series> series = new ArrayList<>();
	public final List<Meme> memes = new CopyOnWriteArrayList<>();
	public final List<LiveChannel> liveChannels = new ArrayList<>();
	public final List<NavSite> navSites = new CopyOnWriteArrayList<>();
	public final Map<String, String> lyrics = new ConcurrentHashMap<>();
	public final List<App> apps = new ArrayList<>();
	/** The data files by u_type (home.json, script_NAME, ...), filled by the areas' handlers. */
	public final Map<String, DataFile> dataFiles = new ConcurrentHashMap<>();

	/** Push messages, newest last. */
	public final List<Notice> notices = new CopyOnWriteArrayList<>();
	/** The GCM endpoints (url_gcm_conf_get): {gcm_id, sender_id}. */
	public final List<String[]> gcmEndpoints = new CopyOnWriteArrayList<>();
	public final Release release = new Release("2.60", "Faster downloads and a new music player.");

	public final List<String> memeTags = Arrays.asList("funny", "cats", "monday", "cricket", "exam", "food");
	public final List<String> memeTypes = Arrays.asList("hot", "new");

	// ---- the writes ----

	/** Every write kept as name/value pairs, by the settings key (or path) it came to. */
	public final Map<String, List<Map<String, String>>> writes = new ConcurrentHashMap<>();
	/** Ids liked, disliked or clicked per client: "like:ID", "dislike:ID", "click:ID". */
	public final Map<String, List<String>> actions = new ConcurrentHashMap<>();
	/** Sent danmaku per movie id: {msg, username, offset_time, role, time}. */
	public final Map<String, List<String[]>> danmaku = new ConcurrentHashMap<>();
	/** Profiles by uid: name/value pairs (sex, avatar, ...). */
	public final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<>();
	/** Genre switches per client: genre → "1". */
	public final Map<String, Map<String, String>> genres = new ConcurrentHashMap<>();
	/** Uploaded files by id (meme images, avatars). */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	final AtomicInteger nextId = new AtomicInteger(1000);
	/** When the nav sites last changed (a url_add_nav counts), in ms. */
	public final java.util.concurrent.atomic.AtomicLong navUpdated = new java.util.concurrent.atomic.AtomicLong(T0);

	public Catalogue() {
		movie("tt0000001", "The Silent Harbor", "2019", "Asha Rao, Dev Mehta", "K. Iyer",
				"Drama,Mystery", "Hindi", "7.8", true, 7260, 880000,
				"A harbor town keeps a secret that a young journalist sets out to uncover.");
		movie("tt0000002", "Rocket Summer", "2021", "Lena Park, Omar Haddad", "S. Novak", "Comedy,Family",
				"English", "6.9", true, 5940, 420000, "Two siblings build a rocket for the school fair.");
		movie("tt0000003", "Monsoon Express", "2017", "Ravi Kumar, Meera Das", "A. Sen", "Action,Thriller",
				"Hindi", "7.2", false, 8100, 1300000, "A train journey through the monsoon turns into a chase.");
		movie("tt0000004", "Paper Lanterns", "2020", "Mei Lin, Arjun Shah", "K. Iyer", "Romance,Drama",
				"English", "7.5", true, 6600, 350000, "Letters hidden in paper lanterns connect two strangers.");
		movie("tt0000005", "Desert Signal", "2022", "Omar Haddad, Asha Rao", "S. Novak", "Sci-Fi,Thriller",
				"English", "6.4", false, 5700, 210000, "A radio signal from the desert changes a town overnight.");

		Album a = album("al1", "Rain Songs", "Nila Varma", "2020", "Hindi", "Pop");
		song(a, "s1", "Monsoon Letters", 214);
		song(a, "s2", "Umbrella Street", 189);
		song(a, "s3", "Grey Clouds", 242);
		a = album("al2", "Night Drive", "The Lanterns", "2022", "English", "Rock");
		song(a, "s4", "Highway Lights", 231);
		song(a, "s5", "Empty Roads", 205);
		song(a, "s6", "Dawn Again", 267);
		a = album("al3", "Festival Beats", "DJ Tara", "2023", "Hindi", "Dance");
		song(a, "s7", "Colours", 198);
		song(a, "s8", "Drums of the Square", 222);
		song(a, "s9", "Lantern Dance", 250);

		lyrics.put("s1", lrc("Monsoon Letters", "Nila Varma", "Rain on the window", "letters in the wind",
				"every drop a word", "I could not send"));
		lyrics.put("s4", lrc("Highway Lights", "The Lanterns", "Highway lights are calling",
				"the night is ours to drive", "no map and no way home", "just the road and you"));
		lyrics.put("s7", lrc("Colours", "DJ Tara", "Red and yellow in the air", "blue upon your hands",
				"dance until the morning", "colours everywhere"));

		Series s = series("se1", "Family Kitchen", "Star Channel", "Hindi", "Drama,Family",
				"A family runs a small restaurant and its many problems.");
		source(s, "so1", "Star Channel", 6, 1);
		source(s, "so2", "Web Stream", 3, 2);
		s = series("se2", "Campus Days", "Youth TV", "English", "Comedy",
				"Five friends share their first year at college.");
		source(s, "so3", "Youth TV", 5, 7);
		s = series("se3", "Mystery Valley", "Star Channel", "Hindi", "Mystery,Thriller",
				"Strange events in a valley town.");
		source(s, "so4", "Star Channel", 8, 3);

		String[][] memeData = { { "When the exam starts", "exam,funny" }, { "Cat discovers keyboard", "cats,funny" },
				{ "Monday morning face", "monday,funny" }, { "Last over nerves", "cricket" },
				{ "Diet starts tomorrow", "food,funny" }, { "Cat judges your cooking", "cats,food" } };
		for (int i = 0; i < memeData.length; i++) {
			String id = "m" + (i + 1);
			memes.add(new Meme(id, memeData[i][0], i % 2 == 0 ? "hot" : "new", "seed",
					Arrays.asList(memeData[i][1].split(",")), T0 - i * DAY, 500 - i * 60,
					"/media/img/meme_" + id + ".png"));
		}

		live("tv1", "News 24", "news", "Hindi", "IN", "http://news24.example",
				"Round-the-clock news.");
		live("tv2", "Sports Live", "sports", "English", "IN", "http://sports.example", "Live matches.");
		live("tv3", "Music Hits", "music", "Hindi", "IN", "http://hits.example", "Music videos all day.");
		live("tv4", "Kids Fun", "kids", "English", "US", "http://kids.example", "Cartoons and shows.");

		// Paths are this server's pages; a site with a host of its own is reached only through the
		// proxy of proxy_list (the host never resolves).
		navSites.add(new NavSite("n1", "News", "/site/n1", "news", 120));
		navSites.add(new NavSite("n2", "Cricket", "/site/n2", "sports", 340));
		navSites.add(new NavSite("n3", "Recipes", "/site/n3", "life", 75));
		navSites.add(new NavSite("n4", "Weather", "/site/n4", "life", 60));
		navSites.add(new NavSite("n5", "Videos", "http://videos.example/site/n5", "video", 410));

		notices.add(new Notice(1, "text", "2", "Movie night", "The Silent Harbor is streaming now", "",
				"fullmovie", "tt0000001", "", 30));
		notices.add(new Notice(2, "singlepic", "", "New album", "Rain Songs by Nila Varma",
				"/media/img/notice_2.png", "music", "al1", "", 30));
		notices.add(new Notice(3, "fullpic", "4", "Cricket tonight", "Live scores and highlights",
				"/media/img/notice_3.png", "url", "/site/n2", "", 30));
		gcmEndpoints.add(new String[] { "g1", "104729000001" });
		gcmEndpoints.add(new String[] { "g2", "104729000002" });
		release.switches.put("youtube_search_mode", "1");
		release.switches.put("like_mode", "1");
		release.switches.put("show_9apps_sdk", "0");
		release.switches.put("show_9apps_banner", "0");
		release.switches.put("show_9apps_pop", "0");
		release.switches.put("download_9apps_silent", "0");
		// The 9Apps package (ShortcutActivity) and the times of the plug-ins under /so/ (codec,
		// decrypter), in seconds; a path gets the address the request came to.
		release.switches.put("9app_url", "/media/apk/com.example.store.apk");
		release.switches.put("videoso_time", String.valueOf(T0 / 1000));
		release.switches.put("decrypt_so_time", String.valueOf(T0 / 1000));

		apps.add(new App("com.example.notes", "Quick Notes", "app", "Productivity", "3.2.1", "4.1M", 9, 12800,
				500000, 3, "Write notes and lists in seconds.", "Faster sync."));
		apps.add(new App("com.example.camera", "Snap Camera", "app", "Photography", "5.0", "12.6M", 8, 45100,
				2000000, 10, "A camera with filters and stickers.", "New filters."));
		apps.add(new App("com.example.radio", "City Radio", "app", "Music & Audio", "1.9", "6.3M", 7, 3900,
				100000, 30, "Listen to local radio stations.", "Bug fixes."));
		apps.add(new App("com.example.racer", "Street Racer", "game", "Racing", "2.4", "48.2M", 9, 88000,
				5000000, 6, "Race through the city at night.", "Two new cars."));
		apps.add(new App("com.example.puzzle", "Block Puzzle", "game", "Puzzle", "1.12", "9.8M", 8, 21000,
				1000000, 15, "Fit the blocks, clear the lines.", "Daily challenges."));
		apps.add(new App("com.example.cricket", "Cricket Star", "game", "Sports", "4.1", "65.0M", 9, 120000,
				10000000, 1, "Lead your team to the cup.", "New stadiums."));
	}

	private Movie movie(String id, String title, String year, String actors, String director, String genres,
			String lang, String rate, boolean hd, int duration, int views, String storyline) {
		Movie m = new Movie(id, title, year, actors, director, genres, lang, rate, hd, duration, views, storyline);
		m.resources.add(new Resource(id + "-r1", title + " (full)", "/media/video/movie_" + id + ".mp4", false, hd));
		m.resources.add(new Resource(id + "-r2", title + " (mirror)", "/media/video/movie_" + id + "_2.mp4", false,
				false));
		m.resources.add(new Resource(id + "-t1", title + " trailer", "/media/video/trailer_" + id + ".mp4", true,
				false));
		movies.add(m);
		return m;
	}

	private Album album(String id, String title, String singer, String year, String lang, String genre) {
		Album a = new Album(id, title, singer, year, lang, genre);
		albums.add(a);
		return a;
	}

	private void song(Album a, String id, String title, int duration) {
		a.songs.add(new Song(id, title, a, duration));
	}

	private Series series(String id, String name, String channel, String language, String genres, String desc) {
		Series s = new Series(id, name, channel, language, genres, desc);
		series.add(s);
		return s;
	}

	private void source(Series s, String id, String name, int episodes, int daysAgo) {
		Source src = new Source(id, name);
		for (int i = 1; i <= episodes; i++) {
			src.episodes.add(new Episode(id + "e" + i, s.name + " - Episode " + i,
					T0 - (daysAgo + (episodes - i) * 7) * DAY));
		}
		Collections.reverse(src.episodes); // newest first
		s.sources.add(src);
	}

	private LiveChannel live(String id, String name, String category, String lang, String region, String website,
			String desc) {
		LiveChannel c = new LiveChannel(id, name, category, lang, region, website, desc);
		c.addresses.add(new String[] { id + "a1", "Main" });
		c.addresses.add(new String[] { id + "a2", "Backup" });
		liveChannels.add(c);
		return c;
	}

	private static String lrc(String title, String artist, String... lines) {
		StringBuilder sb = new StringBuilder("[ti:" + title + "]\n[ar:" + artist + "]\n");
		for (int i = 0; i < lines.length; i++) {
			sb.append(String.format(Locale.US, "[00:%02d.00]%s\n", 5 + i * 6, lines[i]));
		}
		return sb.toString();
	}

	// ---- look-ups ----

	public Video video(String id) {
		for (Video v : videos) {
			if (v.id.equals(id)) {
				return v;
			}
		}
		return null;
	}

	public Movie movie(String id) {
		for (Movie m : movies) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	public Album album(String id) {
		for (Album a : albums) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	public Song song(String id) {
		for (Album a : albums) {
			for (Song s : a.songs) {
				if (s.id.equals(id)) {
					return s;
				}
			}
		}
		return null;
	}

	public List<Song> songs() {
		List<Song> all = new ArrayList<>();
		for (Album a : albums) {
			all.addAll(a.songs);
		}
		return all;
	}

	public Series series(String id) {
		for (Series s : series) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	public Source source(String id) {
		for (Series s : series) {
			for (Source src : s.sources) {
				if (src.id.equals(id)) {
					return src;
				}
			}
		}
		return null;
	}

	public Meme meme(String id) {
		for (Meme m : memes) {
			if (m.id.equals(id) && !m.deleted) {
				return m;
			}
		}
		return null;
	}

	public LiveChannel liveChannel(String id) {
		for (LiveChannel c : liveChannels) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	public NavSite navSite(String code) {
		for (NavSite n : navSites) {
			if (n.code.equals(code)) {
				return n;
			}
		}
		return null;
	}

	public App app(String pkg) {
		for (App a : apps) {
			if (a.pkg.equals(pkg)) {
				return a;
			}
		}
		return null;
	}

	// ---- writes ----

	/** Keeps a write's pairs (without the signing fields) under its key and returns them. */
	public Map<String, String> record(Request r) {
		Map<String, String> entry = new java.util.LinkedHashMap<>();
		for (String[] p : r.params) {
			if (!p[0].equals("sign") && !p[0].equals("uuid")) {
				entry.put(p[0], p[1]);
			}
		}
		entry.put("time", String.valueOf(System.currentTimeMillis()));
		writes.computeIfAbsent(r.key, k -> new CopyOnWriteArrayList<>()).add(entry);
		return entry;
	}

	public List<Map<String, String>> writes(String key) {
		List<Map<String, String>> list = writes.get(key);
		return list == null ? Collections.<Map<String, String>>emptyList() : list;
	}

	public List<String> actions(String client) {
		return actions.computeIfAbsent(client, k -> new CopyOnWriteArrayList<>());
	}

	public String newId(String prefix) {
		return prefix + nextId.incrementAndGet();
	}

	// ---- matching and paging ----

	/** True when every word of the keyword occurs in one of the texts, ignoring case. */
	public static boolean matches(String keyword, String... texts) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return true;
		}
		StringBuilder all = new StringBuilder();
		for (String t : texts) {
			if (t != null) {
				all.append(t.toLowerCase(Locale.US)).append(' ');
			}
		}
		for (String word : keyword.toLowerCase(Locale.US).trim().split("\\s+")) {
			if (all.indexOf(word) < 0) {
				return false;
			}
		}
		return true;
	}

	/** Page {@code page} (from 1) of {@code size} items. */
	public static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		if (size <= 0 || from >= all.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
