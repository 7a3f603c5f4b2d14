/*
 * Serves encrypted video to a local player over HTTP, either by relaying a remote file or by
 * reading a local one, and decrypts the bytes on the way out. Each instance wraps one
 * request/response pair: a static factory builds it, and the caller then invokes proxyHttp or
 * serveLocalFile to fill in the response status, headers and entity. Both paths skip a 12-byte
 * file header and shift byte ranges to match it. They read the version and plain length from a
 * VMateFileReader header and create a decrypter set to that version. The client and streams made
 * for a request are kept in a per-thread HookHelper so the caller can reach them after the
 * response is built.
 */
package com.calbelio.vdownloader.player;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.calbelio.vdownloader.player.decrypt.Decrypter;
import com.calbelio.vdownloader.player.decrypt.DecryptingHttpEntity;
import com.calbelio.vdownloader.player.decrypt.DecryptingInputStream;
import com.calbelio.vdownloader.player.decrypt.DecryptingOutputStream;
import com.calbelio.vdownloader.player.decrypt.DecryptorFactory;
import com.calbelio.vdownloader.player.decrypt.VMateFileReader;
import com.calbelio.vdownloader.player.vitamio.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.InputStreamEntity;

public class LocalHttpServer {

	private HttpRequest request;
	private HttpResponse response;
	/**
	 * Per-thread holder shared with the caller; getSession creates its value on first use.
	 */
	private ThreadLocal<LocalHttpServer2.HookHelper> sessions;

	public static LocalHttpServer create(HttpRequest request,
			HttpResponse response, ThreadLocal<LocalHttpServer2.HookHelper> sessions) {
		return new LocalHttpServer(request, response, sessions);
	}
	
	/**
	 * Returns this thread's HookHelper, creating and storing one the first time, so later calls on
	 * the same thread get the same object.
	 */
	public static LocalHttpServer2.HookHelper getSession(ThreadLocal<LocalHttpServer2.HookHelper> sessions) {
		LocalHttpServer2.HookHelper session = sessions.get();
		if (session == null) {
			session = new LocalHttpServer2.HookHelper();
			sessions.set(session);
		}
		return session;
	}

	private LocalHttpServer(HttpRequest request, HttpResponse response, ThreadLocal<LocalHttpServer2.HookHelper> sessions) {
		this.request = request;
		this.response = response;
		this.sessions = sessions;
	}
	
	/**
	 * Relays a remote encrypted file: it copies the client's headers with Host rewritten, moves
	 * the requested range past the 12-byte header, and wraps the remote body in a decrypting
	 * entity. An IOException is logged and leaves the response as it was.
	 */
	public void proxyHttp(String uri) {
		String url;
		try {
			// The path arrives URL-encoded, with a leading slash in front of the full remote URL.
			url = URLDecoder.decode(uri, "UTF-8");
			if (url.startsWith("/")) {
				url = url.substring(1);
			}
			URL remoteServer = new URL(url);
			VMateFileReader.Header2 header=VMateFileReader.getInstance().getWebFileHeader(url);
			HttpGet remoteRequest = new HttpGet(url);
			String[] range = null;
			long rangeStart=0;
			long rangeEnd=-1;
			remoteRequest.setHeaders(request.getAllHeaders());
			remoteRequest.removeHeaders("Host");
			// Host includes a port only when the URL names one, because getPort returns -1
			// otherwise.
			remoteRequest.addHeader("Host", remoteServer.getHost()+(remoteServer.getPort() == -1 ? "" : ":"+remoteServer.getPort()));
			remoteRequest.setParams(request.getParams());
			
			if (request.containsHeader("Range")) {
				remoteRequest.removeHeaders("Range");
				final Header rangeHeader = request.getHeaders("Range")[0];
				// "bytes=100-" splits to ["100"], so the end falls back to header.length-1, the
				// last plain byte.
				range = rangeHeader.getValue().replace("bytes=", "").split("-");
				try {
					rangeStart=Long.parseLong(range[0]);
					if(range.length>1)
						rangeEnd=Long.parseLong(range[1]);
					else
						rangeEnd=header.length-1;
					
				} catch (Exception e) {
					log("parse request range header error:" + e.toString());
					// A range that cannot be parsed falls back to the whole file, which is then
					// requested as an open range from offset 12.
					rangeStart=0;
					rangeEnd=-1;
				}
			}
			// the remote file starts with a 12-byte header, so shift the requested range past it
			long newRangeStart=rangeStart+12;
			// Example: bytes=0-99 becomes bytes=12-111 on the remote request, and a request with
			// no Range header becomes bytes=12-.
			if(rangeEnd>-1){
				remoteRequest.addHeader("Range", "bytes="+newRangeStart+"-"+(rangeEnd+12));
			}else{
				remoteRequest.addHeader("Range", "bytes="+newRangeStart+"-");
			}

			log("start execute");
			AndroidHttpClient httpclient = AndroidHttpClient
					.newInstance(Thread.currentThread().getName());
			HttpResponse remoteResponse = httpclient.execute(remoteRequest);
			log("finish execute");
			
			// These defaults cover the whole file in remote offsets and are used when the remote
			// reply has no Content-Range.
			long start=12;
			long end=header.length+12-1;
			long contentLength=header.length;
			
			if (remoteResponse.containsHeader("Content-Range") && remoteResponse.getHeaders("Content-Range").length>0) {
				final Header contentRange = remoteResponse.getHeaders("Content-Range")[0];
				String strRange = contentRange.getValue();
				if (!TimeUtils.isEmpty(strRange)) {
					strRange = strRange.replace("bytes ", "");
					// "bytes 12-111/1012" splits into "12-111" and the total; only the range part
					// is read.
					final String[] sRange = strRange.split("/");
					if (sRange != null && sRange.length > 1) {
						try {
							final String[] range2 = sRange[0].split("-");
							start = Long.valueOf(range2[0]);
							end = Long.valueOf(range2[1]);
						} catch (Exception e) {
							log("Exception: " + e.getMessage());
						}
					}
				}
			}
			
			
			HttpEntity oldEntity = remoteResponse.getEntity();			
			
			oldEntity.getContentLength();
			
			// Converts back to plain offsets, so the example range becomes 0-99, the same numbers
			// the client asked for.
			start=start-12;
			end=end-12;
			
			Decrypter decrypter = DecryptorFactory.getInstance().createDecrypter("native");
			decrypter.setMode(header.version);
			// The decrypting stream is given the plain start offset and the total plain length,
			// and the entity passes the remote body through it.
			DecryptingOutputStream os=new DecryptingOutputStream(null,decrypter,start,header.length);
			DecryptingHttpEntity newEntity=new DecryptingHttpEntity(oldEntity,os);
			response.setEntity(newEntity);
			
			// Stored so the caller can later reach this request's client and stream on the same
			// thread.
			getSession(sessions).httpClient=httpclient;
			getSession(sessions).outputStream=os;
			
			// All remote headers are copied, then Content-Range is rewritten so the client sees
			// plain offsets and the plain total rather than the remote file size.
			response.setHeaders(remoteResponse.getAllHeaders());
			if(response.containsHeader("Content-Range") ){
				response.removeHeaders("Content-Range");
				response.addHeader("Content-Range", "bytes "+start+"-"+end+"/"+String.valueOf(contentLength));
			}
			response.setParams(remoteResponse.getParams());
			response.setLocale(remoteResponse.getLocale());
			response.setStatusLine(remoteResponse.getStatusLine());
			
		} catch (IOException e) {
			log("Exception: " + e.getMessage());
		}
	}

	/**
	 * Serves a local encrypted file. The stream is moved past the header before decryption, so
	 * offset 0 of the decrypting stream is the first plain byte. Errors are logged and leave the
	 * response untouched.
	 */
	public void serveLocalFile(String uri) {

		String videoFilePath;
		try {
			videoFilePath = URLDecoder.decode(uri, "UTF-8");

			File file = new File(videoFilePath);
			FileInputStream fs = new FileInputStream(file);
			// skip the 12-byte file header
			fs.skip(12);
			
			writeResponse(fs, VMateFileReader.getInstance().getLocalFileHeader(uri));
		} catch (UnsupportedEncodingException e1) {
			log("UnsupportedEncodingException: " + e1.getMessage());
		} catch (FileNotFoundException e) {
			log("FileNotFoundException: " + e.getMessage());
		} catch (IOException e) {
			log("IOException: " + e.getMessage());
		}
		
	}

	/**
	 * Builds a 200 or 206 response whose entity streams decrypted bytes from in, which must
	 * already sit at the first byte after the header. header2 supplies the version, the plain
	 * length and the content type.
	 */
	public void writeResponse(InputStream in,VMateFileReader.Header2 header2) {
		try {

			short version=header2.version;
			long length=header2.length;
			
			log("version:"+version+",totalLength:"+length+","+in.available());
			Decrypter decrypter = DecryptorFactory.getInstance().createDecrypter("native");
			decrypter.setMode(version);
			DecryptingInputStream decryptInputStream=new DecryptingInputStream(in,decrypter,length);
			
			// Throughout this method, end is exclusive.
			long start = 0;
			long end = length;
			long contentLength = 0;
			
			if (request.containsHeader("Range") && request.getHeaders("Range").length > 0) {
				response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
				final Header rangeHeader = request.getHeaders("Range")[0];
				String strRange = rangeHeader.getValue().replace("bytes=", "");
				
				final String[] range = strRange.split("-");
				
				try {
					start = Long.parseLong(range[0]);
					// The skip runs on the decrypting stream, so start counts plain bytes.
					decryptInputStream.skip(start);
					if (range.length > 1) {
						// end is exclusive here, as in the open range below: "bytes=0-99" is 100 bytes.
						end = Long.parseLong(range[1]) + 1;
						contentLength=end-start;
					}else{
						// Example: with length 1000, bytes=400- gives contentLength 600 and
						// Content-Range bytes 400-999/1000.
						contentLength=length-start;
						end=length;
					}
				} catch (Exception e) {
					// A range that cannot be parsed falls back to whole-file values, while the
					// status stays 206.
					end=length;
					start=0;
					contentLength=length;
				}

				log("start:"+start+", end:"+end+", contentLength:"+contentLength);
				response.addHeader("Accept-Ranges", "bytes");
				response.addHeader("Content-Length", String.valueOf(contentLength));
				response.addHeader("Keep-Alive", "timeout=5, max=100");
				response.addHeader("Connection", "Keep-Alive");
				response.addHeader("Content-Type", header2.contentType);
				response.addHeader("Content-Range", "bytes "+start+"-"+(end-1)+"/"+length);
			}else{
				
				response.setStatusCode(HttpStatus.SC_OK);
				
				contentLength=length;
				
				start=0;
				end=length;
				
				response.addHeader("Accept-Ranges", "bytes");
				response.addHeader("Content-Length", String.valueOf(contentLength));
				response.addHeader("Keep-Alive", "timeout=5, max=100");
				response.addHeader("Connection", "Keep-Alive");
				response.addHeader("Content-Type", header2.contentType);
				// With no Range header, the same headers are sent for the whole file, e.g. bytes
				// 0-999/1000.
				response.addHeader("Content-Range", "bytes "+start+"-"+(contentLength-1)+"/"+String.valueOf(contentLength));
			}
			// Kept on the session so the caller can reach the stream behind this response.
			getSession(sessions).decryptedStream = decryptInputStream;
			InputStreamEntity fileEntity = new InputStreamEntity(decryptInputStream,
					contentLength);
			response.setEntity(fileEntity);
		} catch (Exception e) {
			log("Exception: " + e.getMessage());
		}
	}

	/**
	 * Every message goes to the Android log at warning level under one tag.
	 */
	private static void log(String text) {
		Log.w("LocalHttpServer", text);
	}
}
