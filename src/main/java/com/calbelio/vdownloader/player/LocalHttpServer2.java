/*
 * Runs a loopback-only HTTP server on port 9003 that lets a media player read video data from the
 * device: downloaded files, rewritten HLS playlists and their segments, partly downloaded videos
 * served by byte range, and proxied web or local videos. A listener thread accepts connections and
 * gives each one its own worker thread. The worker passes one request through the Apache
 * HttpService to a new LocalRequestHandler, which picks a branch from the URI. State is shared
 * through the single outer instance: the last loaded playlist, which segment requests need, so a
 * .m3u8 request must come first; and a per-thread HookHelper that the worker closes when its
 * request ends.
 */
package com.calbelio.vdownloader.player;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.M3u8DownloadTask.M3u8Playlist;
import com.calbelio.vdownloader.network.HttpClientManager;
import com.calbelio.vdownloader.player.decrypt.DecryptingInputStream;
import com.calbelio.vdownloader.player.decrypt.DecryptingOutputStream;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpServerConnection;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

public class LocalHttpServer2 {

	private Thread listenerThread = null;
	/**
	 * Each connection thread has its own slot, so a helper stored while one request is handled is
	 * seen and closed only by that same worker thread.
	 */
	private final ThreadLocal<HookHelper> hookHolder = new ThreadLocal<HookHelper>();
	/**
	 * Stays false when the listener cannot be created, for example when the port is taken, so a
	 * later getInstance call tries to bind again.
	 */
	private boolean started = false;
	/**
	 * Set by handleM3u8 and read by handleTs on any thread, so segment lookups use whichever
	 * playlist was requested last.
	 */
	M3u8Playlist playlistParser;
	/**
	 * Fallback base for rewritten playlist URLs when a request has no Host header; its port
	 * matches the one getInstance starts on.
	 */
	public static String localBaseUrl = "http://127.0.0.1:9003/";
	static LocalHttpServer2 instance;

	/**
	 * Creates the instance lazily and calls start on every call; the started flag turns repeat
	 * calls into no-ops.
	 */
	public static LocalHttpServer2 getInstance() {
		if (instance == null) {
			instance = new LocalHttpServer2();
		}
		instance.start(9003);
		return instance;
	}
	public void start(int port){
		if(!started){
			 try {
				listenerThread = new RequestListenerThread(port);
				 listenerThread.setDaemon(false);
		         listenerThread.start();
		         started = true;
		         try {
		             Thread.sleep(100);
		         } catch (InterruptedException e) {
		             e.printStackTrace();
		         }
			} catch (IOException e) {
				e.printStackTrace();
	            log("init RequestListenerThread exit: " + e.getMessage());
			}
		}
	}
	 /**
	  * Returns the decoded parameters after the first "?" in insertion order, or an empty map when
	  * there is none; for example "/x?type=vid_web&param=a%20b" gives type=vid_web and param="a
	  * b".
	  */
	 private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
	        Map<String, String> result = new LinkedHashMap<String, String>();
	        final int p = query.indexOf("?");
	        if (p >= 0) {
	            query = query.substring(p + 1);
	        } else {
	            return result;
	        }

	        if (query != null && query.length() > 0) {
	            final String[] paras = query.split("&");
	            for (String para : paras) {
	                final int p2 = para.indexOf("=");
	                result.put(URLDecoder.decode(para.substring(0, p2), "UTF-8"),
	                        URLDecoder.decode(para.substring(p2 + 1), "UTF-8"));
	            }
	        }
	        return result;
	    }
    static void log(String s) {
        Log.w("LocalHttpServer", s);
    }
	class RequestListenerThread extends Thread {

        private final ServerSocket serverSocket;
        private final HttpParams params;
        private final HttpService httpService;

        public RequestListenerThread(final int port) throws IOException {
            this.serverSocket = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
            this.params = new BasicHttpParams();
            this.params
                    .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
                    .setIntParameter(
                            CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
                    .setBooleanParameter(
                            CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                    .setBooleanParameter(
                            CoreConnectionPNames.TCP_NODELAY, true)
                    .setParameter(CoreProtocolPNames.ORIGIN_SERVER,
                            "HttpComponents/1.1");

            // Set up the HTTP protocol processor
            final BasicHttpProcessor httpproc = new BasicHttpProcessor();

            // Set up request handlers
            final HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
            // Every path goes to one handler, and a new LocalRequestHandler is made per request,
            // so its request, response and URI fields are never shared between connections.
            reqistry.register("*", new HttpRequestHandler() {
                @Override
                public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
                    new LocalRequestHandler().handle(request, response, context);
                }
            });

            // Set up the HTTP service
            this.httpService = new HttpService(httpproc,
                    new DefaultConnectionReuseStrategy(),
                    new DefaultHttpResponseFactory());
            this.httpService.setHandlerResolver(reqistry);
            this.httpService.setParams(this.params);
        }

        @Override
        public void run() {
            log("Listening on port " + this.serverSocket.getLocalPort());
            // Accept errors end the loop and the thread, after which no new connections are taken
            // until the process restarts, because started stays true.
            while (!Thread.interrupted()) {
                try {
                    // Set up HTTP connection
                    final Socket socket = this.serverSocket.accept();
                    final DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                    conn.bind(socket, this.params);

                    // Start worker thread
                    final ConnectionHandler t = new ConnectionHandler(
                            this.httpService, conn);
                    // Worker threads are daemons, so an unfinished transfer does not keep the
                    // process alive.
                    t.setDaemon(true);
                    t.start();
                } catch (final InterruptedIOException ex) {
                    log("I/O error initialising connection thread: " + ex.getMessage());
                    break;
                } catch (final IOException e) {
                    log("I/O error initialising connection thread: " + e.getMessage());
                    break;
                }
            }

        }
	}
	/**
	 * Holds resources that LocalHttpServer sets up for one proxied or local-video request. close
	 * releases them in this order: decrypting input, HTTP client, then flushing and closing the
	 * output. If one close throws, the later ones are skipped.
	 */
	public static class HookHelper {
		public DecryptingInputStream decryptedStream;
		public DecryptingOutputStream outputStream;
		public AndroidHttpClient httpClient;

		public void close() throws IOException {
			if(decryptedStream!=null)
			{
				decryptedStream.close();
				log("DecryptedInputStream closed");
			}
			if(httpClient!=null)
			{
				httpClient.close();
				log("AndroidHttpClient closed");
			}
			if(outputStream!=null)
			{
				outputStream.flush();
				outputStream.close();
			}
		}


	}
	class ConnectionHandler extends Thread {

		private final HttpService httpservice;
		private final HttpServerConnection conn;

		public ConnectionHandler(
				final HttpService httpservice, final HttpServerConnection conn) {
			super();
			this.httpservice = httpservice;
			this.conn = conn;
		}

		@Override
		public void run() {
			try {

				final HttpContext context = new BasicHttpContext(null);
				// The connection is shut down after each request, so isOpen turns false and the
				// loop serves exactly one request per connection.
				while (!Thread.interrupted() && this.conn.isOpen()) {
					this.httpservice.handleRequest(this.conn, context);
					this.conn.shutdown();
				}

			} catch (final ConnectionClosedException ex) {
				log("Client closed connection");
			} catch (final IOException ex) {
				log("I/O error: " + ex.getMessage());
			} catch (final HttpException ex) {
				log("Unrecoverable HTTP protocol violation: " + ex.getMessage());
			}catch (Exception ex) {
				log("Exception: " + ex.getMessage());
			}finally {
				try {
					if (this.conn.isOpen())
						this.conn.shutdown();
				} catch (Exception ignore) {
					log("xxx: " + ignore.getMessage());
				}
				// Runs in finally so the helper is released on success and on every caught error;
				// the slot is cleared only when close succeeds.
				closeHookHelper();
			}
		}
		private void closeHookHelper() {
			if (hookHolder != null && hookHolder.get() != null) {
				HookHelper h = hookHolder.get();
				try {
					log("hookHelper start close:" + Thread.currentThread().getName());
					h.close();
					hookHolder.set(null);
				}catch (Exception ex){
					log("hookHelper close exception:"+ex.toString());
				}
			}
		}

	}
	class LocalRequestHandler implements HttpRequestHandler {
		HttpRequest request;
		HttpResponse response;
		HttpContext context;
		String requestUri;
		public LocalRequestHandler() {

		}
		/**
		 * Returns true only for an existing, readable non-directory file. Otherwise it writes a
		 * 404 (null or missing file) or 403 (unreadable or directory) HTML body and returns false,
		 * so callers add nothing more to the response.
		 */
		boolean validateFile(File file) throws UnsupportedEncodingException {
			if(file==null)
			{
				response.setStatusCode(HttpStatus.SC_NOT_FOUND);
				StringEntity entity = new StringEntity(
						"<html><body><h1>File not found</h1></body></html>",
						HTTP.UTF_8);
				response.setEntity(entity);
			}
			else if (!file.exists()) {
				response.setStatusCode(HttpStatus.SC_NOT_FOUND);
				StringEntity entity = new StringEntity(
						"<html><body><h1>File" + file.getPath() + " not found</h1></body></html>",
						HTTP.UTF_8);
				response.setEntity(entity);
				log("File not found:" + file.getPath());
			}else if (!file.canRead() || file.isDirectory()) {
				response.setStatusCode(HttpStatus.SC_FORBIDDEN);
				StringEntity entity = new StringEntity(
						"<html><body><h1>Access denied</h1></body></html>",
						HTTP.UTF_8);
				entity.setContentType("text/html;charset=UTF-8");
				response.setEntity(entity);
				log("Cannot read file:" + file.getPath());
			}else{
				return true;
			}
			return false;
		}
		void handleM3u8() throws IOException {
			// The decoded URI is used directly as a filesystem path, so a request like
			// "/sdcard/v/a.m3u8" reads that file.
			String path = URLDecoder.decode(requestUri, "UTF-8");
			File file = new File(path);
			if(validateFile(file)){
				response.setStatusCode(HttpStatus.SC_OK);
				response.setHeader("Content-Type", "application/x-mpegURL");
				String localUrl=localBaseUrl;
				// Using the Host the player sent keeps the rewritten segment URLs pointing at the
				// same host and port the player already reached.
				Header h = request.getLastHeader("host");
				if(h!=null){
					String v = h.getValue();
					if(v!=null)
						localUrl = "http://" + v + "/";
				}
				String m3u8Str = M3u8Playlist.rewriteM3u8(path, localUrl);
				// Loading the playlist here is what later lets handleTs map segment names back to
				// files.
				playlistParser = M3u8Playlist.load(path);

				StringEntity e = new StringEntity(m3u8Str, "utf-8");
				long len = e.getContentLength();
				response.setHeader(HTTP.CONTENT_LEN, "" + len);

				response.setEntity(e);
			}
		}
		void handleFile() throws IOException {
			String path = URLDecoder.decode(requestUri, "UTF-8");
			File file = new File(path);
			// only files inside the download folder are served
			String dir = new File(AppSettings.getSetting("gPathDonload")).getCanonicalPath() + File.separator;
			if (!file.getCanonicalPath().startsWith(dir))
				file = null;
			if(validateFile(file)){

				response.setStatusCode(HttpStatus.SC_OK);

				long len = file.length();
				InputStream in = new FileInputStream(file);
				log("OnHandleFile:Ret:[" + HttpStatus.SC_OK +"][" + len +"]" + path);
				response.setHeader(HTTP.CONTENT_LEN, "" + len);
				response.setHeader(HTTP.CONN_DIRECTIVE, "close");

				InputStreamEntity entity = new InputStreamEntity(in, len);
				response.setEntity(entity);
			}
		}
		void handleTs() throws IOException {
			String path = URLDecoder.decode(requestUri, "UTF-8");
			// Segments can only be resolved after a playlist has been loaded, so before that the
			// answer is 400.
			if(playlistParser==null){
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			}else{
				if(playlistParser!=null) {
					String file = requestUri;
					if (file.startsWith("/")) {
						file = file.substring(1);
					}
					// The URI without its leading slash is treated as the segment name to look up;
					// when nothing matches, the method returns without setting a status or body.
					path = playlistParser.findSegmentPath(file);
					if (path == null) {
						log("filePath==null:" + requestUri);
						return;
					}
				}
				File file = new File(path);
				if(validateFile(file)){
					response.setStatusCode(HttpStatus.SC_OK);

					long len = file.length();
					InputStream in = new FileInputStream(file);
					log("onHandleTS:[" + HttpStatus.SC_OK + "][" + len + "]" + path);
					response.setHeader(HTTP.CONTENT_LEN, "" + len);
					InputStreamEntity entity = new InputStreamEntity(in, len);
					response.setEntity(entity);
				}
			}
		}

		/**
		 * Copies the stream in 16 KiB chunks, skipping zero-length reads, and renames the
		 * temporary file only after both streams are closed, so the final path never holds a
		 * partial copy.
		 */
		boolean saveStream(String path,InputStream in) throws IOException {
			// written to a temporary ".vm" file first, then renamed to the final path
			FileOutputStream _outputStream = new FileOutputStream(new File(path + ".vm"), false);

			int ret = 0;
			long readLen = 0;
			long iBufferSize = 0x4000;
			byte[] bufferIn = new byte[(int) iBufferSize];
			while ((ret = in.read(bufferIn, 0, bufferIn.length)) != -1) {
				readLen += ret;
				if (ret == 0)
					continue;
				_outputStream.write(bufferIn, 0, ret);
			}
			in.close();
			_outputStream.flush();
			_outputStream.close();
			File file = new File(path + ".vm");
			File newfile = new File(path);
			file.renameTo(newfile);
			return true;
		}
		public void handlePlayOnEnd(long startPos) throws IOException {
			PlaybackController c = PlaybackController.getInstance();
			VideoTask t = c.videoTask;
			long doneSize = t.totalSize;
			String url = t.videoItem.getDownloadUrl();

			// The cache name comes from the source URL and start offset, so the same seek position
			// reuses the file saved by an earlier request.
			String tmpName=""+(url+""+startPos).hashCode();
			String filePath = AppSettings.getSetting("gPathCatch") + "pe"+tmpName;

			File file = new File(filePath);
			if(!file.exists())
			{
				InputStream in;

				HttpGet get = new HttpGet(url);
				String cookies = t.videoItem.getCookie();
				if(cookies!=null&&cookies.length()>0){
					get.addHeader("Cookie", cookies);
					HttpClientManager.getClient().getCookieStore().clear();
					log("set-Cookie");
				}
				String ua = t.videoItem.get("ua");
				if(ua!=null&&ua.length()>0){
					get.addHeader("User-Agent", ua);
				}
				log("onHandlePlayOnEnd:start[" + startPos +"][" + (doneSize-startPos)+"]");
				// The player's own Range header is passed on unchanged to the source.
				get.addHeader("Range", request.getFirstHeader("Range").getValue());
				log("range:"+request.getFirstHeader("Range").getValue());
				HttpResponse res = HttpClientManager.getClient().execute(get);
				int code = res.getStatusLine().getStatusCode();

				log("onHandlePlayOnEnd:code[" + code +"]");
				// Only a 206 partial answer is cached; any other code leaves no file, so the
				// method ends without setting a response.
				if (code != 206)
					return;

				in = res.getEntity().getContent();

				saveStream(filePath,in);

			}
			if(file.exists()){
				log("onHandlePlayOnEnd:response");
				InputStream in = new FileInputStream(file);

				response.setHeader("Accept-Ranges", "bytes");
				response.setHeader(HTTP.CONN_DIRECTIVE, "close");

				response.setHeader(HTTP.CONTENT_LEN, "" + (doneSize - startPos));

				String contentTxt="bytes " + startPos +"-" + (doneSize-1) + "/*";
				response.setHeader("Content-Range", contentTxt);
				response.setStatusCode(206);

				InputStreamEntity entity = new InputStreamEntity(in, (doneSize-startPos));
				response.setEntity(entity);
			}

		}
		public void handleRangeRequest() throws IOException {
			PlaybackController c = PlaybackController.getInstance();
			VideoTask t = c.videoTask;
			long size = t.totalSize;

			String filePath = t.filePath;
			File file = new File(filePath);
			long fileSize;
			if (size > 0)
				fileSize = size;
			else
				fileSize = file.length();
			// Waits up to 150 seconds, in 100 ms steps, for the download to create the file.
			for (int waited = 0; !file.exists() && waited < 150000; waited += 100) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if(validateFile(file)) {

				Header startHeader = request.getFirstHeader("Range");

				long startPos = 0;
				if (startHeader != null) {
					String val = startHeader.getValue();
					if (val != null && val.length() > 0) {
						val = val.replaceAll("bytes=", "");
						if (val != null && val.length() > 0) {
							// The first number is the start: "bytes=100-199" starts at 100.
							val = val.split("-")[0];
							if (val != null && val.length() > 0)
								startPos = Long.valueOf(val);
						}
					}
				}

				// far beyond the downloaded part: fetch the range from the source
				if (startPos > t.downloadedSize && startPos - t.downloadedSize > 0x300000) {
					handlePlayOnEnd(startPos);
				} else {
					// Checks every 20 seconds and stops waiting once the data arrives, the task
					// leaves the downloading state, or the player is gone.
					while (t != null && startPos > t.downloadedSize && t.state == VideoTask.TaskState.DOWNLOADING && c.hasPlayer()) {
						try {
							Thread.sleep(20000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						log("[wait for data][" + startPos + "]" + t.downloadedSize);
					}
					long doneSize = t.downloadedSize;

					response.setHeader("Accept-Ranges", "bytes");
					response.setHeader(HTTP.CONN_DIRECTIVE, "close");
					long retSie=0;
					// Reached when waiting ended without enough data, so there is nothing to send
					// from that offset.
					if (startPos > doneSize) {
						response.setStatusCode(502);
						log("startPos>doneSize");
					} else {
						if (startPos > 0) {
							retSie = doneSize - startPos;
							response.setHeader(HTTP.CONTENT_LEN, "" + retSie);
							String contentTxt = "bytes " + startPos + "-" + (doneSize - 1) + "/*";
							response.setHeader("Content-Range", contentTxt);
							response.setStatusCode(206);
							log("[206][Content-Range:" + contentTxt + "][reqRange:" + startHeader.getValue() + "]retSie:" + retSie);
						} else {
							response.setHeader(HTTP.CONTENT_LEN, "" + doneSize);
							response.setStatusCode(200);
							retSie = doneSize;
							log("[200][Content-Length:" + doneSize+ "]retSie:" + retSie);
						}

						InputStream in = new FileInputStream(file);
						// Skipping to startPos lines the file stream up with the Content-Range
						// start; the length limit of retSie keeps bytes written after doneSize was
						// read from being sent.
						if (startPos > 0 )
							in.skip(startPos);
						else
							in.skip(0);
						InputStreamEntity entity = new InputStreamEntity(in, retSie);
						response.setEntity(entity);
					}
				}
			}
		}
		/**
		 * Branches are tested in order: a "type" query parameter goes to LocalHttpServer as a web
		 * proxy or local file, then .m3u8 playlists, then any ".vm" ending as a range request on
		 * the active download, then ".key" files, and any other URI is treated as a playlist
		 * segment.
		 */
		public void handle(
				final HttpRequest request,
				final HttpResponse response,
				final HttpContext context) throws HttpException, IOException {

			this.request = request;
			this.response = response;
			this.context = context;

			final String method = request.getRequestLine().getMethod()
					.toUpperCase(Locale.ENGLISH);
			if (!method.equals("GET") && !method.equals("HEAD")&&!method.equals("POST")) {
				throw new MethodNotSupportedException(method + " method not supported");
			}
			requestUri = request.getRequestLine().getUri();

			Map<String, String> mapParams = parseQuery(requestUri);
			if (mapParams.containsKey("type")) {
				String param = mapParams.get("param");
				if (mapParams.get("type").equals("vid_web")) {
					log("onHandleWebVidFile:" + param);
					// The holder is passed in so that LocalHttpServer can store a HookHelper for
					// this thread, which ConnectionHandler closes after the request.
					LocalHttpServer localHttpServer=LocalHttpServer.create(this.request,this.response,hookHolder);
					localHttpServer.proxyHttp(param);
				}  else if (mapParams.get("type").equals("vid_local")) {
					log("onHandleLocalVidFile:" + param);
					// A local video is served only after the same exists, readable and
					// not-a-directory checks used for other files.
					if(validateFile(new File(param))) {
						LocalHttpServer localHttpServer=LocalHttpServer.create(this.request,this.response,hookHolder);
						localHttpServer.serveLocalFile(param);
					}
				}
			} else if (requestUri.endsWith(".m3u8")) {
				log("onHandleM3U8:" + requestUri);
				handleM3u8();
			} else if (requestUri.endsWith(".mp4.vm") || requestUri.endsWith(".MP4.vm") || requestUri.endsWith(".vm")) {

				handleRangeRequest();
			} else if (requestUri.endsWith(".key") || requestUri.endsWith(".vm")) {
				log("onHandleFile:" + requestUri);
				handleFile();
			} else if(requestUri!=null) {
				log("onHandleTS:"+requestUri);
				handleTs();
			}else{
				handleRangeRequest();
			}


		}
	}
}
