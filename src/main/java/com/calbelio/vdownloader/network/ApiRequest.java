/*
 * Builds, signs and sends API calls, caches valid responses in a file cache keyed by URL and
 * parameters, and offers JSON status checks. A caller fills params and calls setup or setupSecure,
 * then picks a path: execute2 or fetch for a signed form post, fetchIfNotCached for a plain GET,
 * postIfNotCached for a post that may gzip its body, or upload for a multipart file post.
 * Background paths run on a new thread, store the result in response and post the request to a
 * static Handler that calls deliver. Sending sorts params and adds uuid, preference fields and
 * sign, so the parameter string changes.
 */
package com.calbelio.vdownloader.network;

import android.os.Handler;
import android.os.Message;

import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.UuidGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ApiRequest
{
	/**
	 * Shared by all requests, so deliver runs on the thread whose Looper was current when this
	 * class was initialized.
	 */
	private static final Handler resultHandler = new ResultHandler();

	/**
	 * Used to sort request parameters
	 */
	static final Comparator<QueryParam> paramComparator = new ParamComparator();

	/**
	 * Query parameters
	 */
	public QueryParams params = new QueryParams();

	/**
	 * Specifies how many hours the cache for this request
	 * will be valid for.
	 */
	private long cacheHours;
	
	/**
	 * Cache util
	 */
	private FileCache cache;
	
	/**
	 * Cache key, hash code of the url followed by the params
	 */
	private String cacheKey;

	/**
	 * Url (without query params)
	 */
	private String url;
	
	/**
	 * Response string
	 */
	private String response;
	
	/**
	 * the ResponseValidator
	 */
	private ResponseValidator validator;

	/**
	 * Selects the shared client over the alternate one for signed form posts
	 */
	private boolean secure = true;
	
	/**
	 *  The flag of using cache
	 */
	private boolean useCache = true;
	
	/**
	 * Validates a response string
	 */
	public interface ResponseValidator
	{
		/**
		 * In deliver this also receives the network response, which is null after a failed post.
		 */
		boolean validate(String response);
	}
	
	/**
	 * Must run before any fetch or send, since url, cache and validator are assigned only here or
	 * in setupSecure. This method leaves secure unchanged, and a cacheHours of zero or less
	 * disables cache reads.
	 */
	public void setup(String url, int cacheHours, ResponseValidator validator)
	{
		this.url = url;
		this.cache = FileCache.getInstance();
		this.validator = validator;
		this.cacheHours = cacheHours;
	}
	
	public void setupSecure(String url, int cacheHours, boolean isSecure, ResponseValidator validator)
	{
		this.url = url;
		this.cache = FileCache.getInstance();
		this.validator = validator;
		this.cacheHours = cacheHours;
		this.secure = isSecure;
	}
	
	public void setUseCache(boolean useCache){
		this.useCache = useCache;
	}
	
	public void execute2()
	{
		loadAsync();
	}
	
	/**
	 * A fresh cached entry is returned without validation. Otherwise the post runs on the calling
	 * thread and its stored result is returned, which is null on error or a non-200 status.
	 */
	public String fetch()
	{
		if (cacheHours > 0)
		{
			cacheKey = String.valueOf((url + params.toString()).hashCode());
			// Hours become seconds: a cacheHours of 2 accepts entries up to 7200 seconds old.
			String cached = cache.readFile(cacheKey, cacheHours * 60 * 60);
			if (null != cached)
			{
				return cached;
			}
		}

		postFormSigned();

		return response;
	}


	/**
	 * Online, an entry must be younger than cacheHours; offline, Long.MAX_VALUE accepts any age. A
	 * found entry counts as loaded even when it fails validation and is deleted.
	 */
	private boolean loadFromCache()
	{
		if (cacheHours > 0)
		{
			String cached;
			if (AppSettings.isNetworkConnected())
			{
				cached = cache.readFile(cacheKey, cacheHours * 60 * 60);
			}
			else
			{
				cached = cache.readFile(cacheKey, Long.MAX_VALUE);
			}

			if (null != cached)
			{
				// Drop a cached response that fails validation
				if (null != validator && !validator.validate(cached))
				{
					cache.deleteFile(cacheKey);
				}
				return true;
			}
		}

		return false;
	}

	private void loadAsync()
	{
		// Hashed before postFormSigned adds uuid, preference fields and sign, so the same caller
		// params give the same key.
		cacheKey = String.valueOf((url + params.toString()).hashCode());

		// A cache hit starts no thread, so deliver is not called.
		if (!useCache || !loadFromCache()){

			FormPostTask task = new FormPostTask(this);
			new Thread(task).start();
		}
	}
	
	/**
	 * Writes the response to the cache only when it is non-null, passes validation and a key has
	 * been set. upload never sets cacheKey, so an upload response is cached only under a key left
	 * by an earlier call.
	 */
	void deliver()
	{
		// Without cache use and without a response, a usable cached copy ends delivery here
		if (useCache || response != null || !loadFromCache()){
			boolean valid = true;
			if (null != validator)
			{
				valid = validator.validate(response);
			}

			if ((null != response) && (null != cacheKey) && valid)
			{
				cache.writeFile(cacheKey, response);
			}
		}
	}
	
	/**
	 * Sorts params in place so the digest ignores insertion order. Callers sign before encoding
	 * values and before adding sign, so the digest covers raw values and excludes the sign entry.
	 */
	String sign()
	{
		Collections.sort(params, paramComparator);
		return FormatUtils.digest(params.toString() + "&SIGN_SECRET_PLACEHOLDER");
	}
	
	/**
	 * The address comes from url passed through AppSettings.getSetting and
	 * DomainManager.replaceDomains. An exception or a non-200 status leaves the result null, but
	 * the message is still posted.
	 */
	final void postFormSigned()
	{
		params.addParam("uuid", UuidGenerator.randomUuid());
		params.loadFromPreferences("clientid", "appver", "network_type", "appid", "demand", "country", "osver", "language", "location");
		
		// Sign the params
		final String sign = sign();
		params.encodeValues();
		params.setValue("sign", sign);
		final String requestUrl = DomainManager.replaceDomains(AppSettings.getSetting(url));
		String tmpResponse = null;
		try
		{
			StringEntity p = new StringEntity(params.toString(), HTTP.UTF_8);
			p.setContentType(URLEncodedUtils.CONTENT_TYPE);
			HttpPost httpPost = new HttpPost(requestUrl);
			httpPost.setHeader("Accept-Encoding", "gzip");
			httpPost.setEntity(p);
			// Disables Expect: 100-continue so the body is sent with the headers rather than after
			// a server go-ahead.
			httpPost.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

			HttpClient client = (secure ? HttpClientManager.getClient() : AlternateClientManager.getClient());
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				InputStream temp = response.getEntity().getContent();
				BufferedInputStream bis = new BufferedInputStream(temp);
				// mark and reset let the decoder read the first two bytes again after they are
				// inspected.
				bis.mark(2);
				byte[] head = new byte[2];
				int result = bis.read(head);
				bis.reset();
				// The bytes combine little-endian: 0x1f then 0x8b give 0x8b1f, the gzip magic, so
				// the body is unzipped. A short body leaves zeros and is read as plain.
				int zipInt = (head[0] & 0xFF) | ((head[1] & 0xFF) << 8);
				InputStream is = (result != -1 && zipInt == GZIPInputStream.GZIP_MAGIC) ? new GZIPInputStream(bis) : bis;
				tmpResponse = HttpClientManager.readStream(is);
				is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Message msg = new Message();
		this.response = tmpResponse;
		msg.obj = this;
		resultHandler.sendMessage(msg);
	}
	
	@Override
	public String toString()
	{
		return "[" + url + "]" + params.toString();
	}
	
	/**
	 * Returns the object only when its status field parses to 1; a missing status or unparsable
	 * JSON gives null.
	 */
	public static JSONObject parseJsonStatus(String jsonString)
	{
		try
		{
			JSONObject result = new JSONObject(jsonString);
			if (FormatUtils.parseIntOrDefault(result.getString("status"), 0) == 1)
			{
				return result;
			}
		}
		catch (Exception ex)
		{
		}

		return null;
	}
	
	public static boolean isStatusOk(String jsonString)
	{
		try
		{
			JSONObject result = new JSONObject(jsonString);
			if (FormatUtils.parseIntOrDefault(result.getString("status"), 0) == 1)
			{
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * A fresh cached entry ends the call with no request and no deliver, even when it fails
	 * validation and is deleted.
	 */
	public void fetchIfNotCached()
	{
		if (cacheHours > 0)
		{
			cacheKey = String.valueOf((url + params.toString()).hashCode());
			String cached = cache.readFile(cacheKey, cacheHours * 60 * 60);
			if (null != cached)
			{
				if (null != validator && !validator.validate(cached))
				{
					cache.deleteFile(cacheKey);
				}
				return;
			}
		}
		GetTask task = new GetTask(this);
		new Thread(task).start();
	}
	
	/**
	 * Unsigned, and without the settings or domain lookup the posts use. response is assigned only
	 * on a 200, so a failure keeps the field's earlier value.
	 */
	final void doGet()
	{
		String requestUrl = url + '?' + params.toQueryString();
		try
		{
			HttpGet httpGet = new HttpGet(requestUrl);
			HttpResponse response = HttpClientManager.getClient().execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				InputStream temp = response.getEntity().getContent();
				BufferedInputStream bis = new BufferedInputStream(temp);
				bis.mark(2);
				byte[] head = new byte[2];
				int result = bis.read(head);
				bis.reset();
				int zipInt = (head[0] & 0xFF) | ((head[1] & 0xFF) << 8);
				InputStream is = (result != -1 && zipInt == GZIPInputStream.GZIP_MAGIC) ? new GZIPInputStream(bis) : bis;
				this.response = HttpClientManager.readStream(is);
				is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		Message msg = new Message();
		msg.obj = this;
		resultHandler.sendMessage(msg);
	}
	
	public void postIfNotCached()
	{
		if (cacheHours > 0)
		{
			cacheKey = String.valueOf((url + params.toString()).hashCode());
			String cached = cache.readFile(cacheKey, cacheHours * 60 * 60);
			if (null != cached)
			{
				if (null != validator && !validator.validate(cached))
				{
					cache.deleteFile(cacheKey);
				}
				return;
			}
		}
		GzipPostTask task = new GzipPostTask(this);
		new Thread(task).start();
	}
	
	/**
	 * Prepares params like postFormSigned, but always uses HttpClientManager and does not check
	 * the response for gzip.
	 */
	final void postAdaptive()
	{
		params.addParam("uuid", UuidGenerator.randomUuid());
		params.loadFromPreferences("clientid", "appver", "network_type", "appid", "demand", "country", "osver", "language", "location");
		
		// Sign the params
		final String sign = sign();
		params.encodeValues();
		params.setValue("sign", sign);
		final String requestUrl = DomainManager.replaceDomains(AppSettings.getSetting(url));
		String tmpResponse = null;
		try
		{
			HttpPost httpPost = new HttpPost(requestUrl);
			// A 1500-character body is gzipped and sent with Content-Encoding but no form content
			// type. An 800-character body goes as a plain UTF-8 form entity.
			if (params.toString().length() > 1024)
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GZIPOutputStream gos = new GZIPOutputStream(bos);
				gos.write(params.toString().getBytes());
				gos.close();
				byte[] compress = bos.toByteArray();
				httpPost.setHeader("Content-Encoding", "gzip");
				httpPost.setEntity(new ByteArrayEntity(compress));
			}
			else
			{
				StringEntity entity = new StringEntity(params.toString(), HTTP.UTF_8);
				entity.setContentType(URLEncodedUtils.CONTENT_TYPE);
				httpPost.setEntity(entity);
			}
			httpPost.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

			HttpClient client = HttpClientManager.getClient();
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				InputStream is = response.getEntity().getContent();
				tmpResponse = HttpClientManager.readStream(is);
				is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Message msg = new Message();
		this.response = tmpResponse;
		msg.obj = this;
		resultHandler.sendMessage(msg);
	}
	
	public void upload(File file)
	{
		UploadTask task = new UploadTask(this, file);
		new Thread(task).start();
	}
	
	/**
	 * Values stay unencoded because each goes raw in its own multipart part. boundary holds CRLF
	 * and BOUNDARY holds the random separator.
	 */
	void doUpload(File file)
	{
		String prefix = "--";
		String boundary = "\r\n";
		String charset = "UTF-8";

		params.addParam("uuid", UuidGenerator.randomUuid());
		params.loadFromPreferences("clientid", "appver", "network_type", "appid", "demand", "country", "osver", "language",
				"location");

		// Sign the params
		final String sign = sign();
		params.setValue("sign", sign);
		final String requestUrl = DomainManager.replaceDomains(AppSettings.getSetting(url));
		String tmpResponse = null;
		try
		{
			String BOUNDARY = UUID.randomUUID().toString();
			URL urll = new URL(requestUrl);
			// This property applies process-wide, so keep-alive is also off for later
			// HttpURLConnection calls.
			System.setProperty("http.keepAlive","false");
			HttpURLConnection httpConn = (HttpURLConnection) urll.openConnection();
			httpConn.setConnectTimeout(12 * 1000);
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);

			// 设置请求方法
			httpConn.setRequestMethod("POST");


			// 指定请求的编码方式
			httpConn.setRequestProperty("Charsert", "UTF-8");
			
			httpConn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary="
					+ BOUNDARY);

			StringBuilder sb = new StringBuilder();


			if (params != null)
			{
				// Each part is --BOUNDARY, CRLF, three header lines, a blank line, the value and
				// CRLF.
				for (QueryParam param : params)
				{
					sb.append(prefix);
					sb.append(BOUNDARY);
					sb.append(boundary);
					sb.append("Content-Disposition: form-data; name=\"" + param.name + "\"" + boundary);
					sb.append("Content-Type: text/plain; charset=" + charset + boundary);
					sb.append("Content-Transfer-Encoding: 8bit" + boundary);
					sb.append(boundary);
					sb.append(param.value);
					sb.append(boundary);
				}
			}


			DataOutputStream outStream = new DataOutputStream(httpConn.getOutputStream());


			outStream.write(sb.toString().getBytes(charset));


			sb = new StringBuilder();
			sb.append(prefix);
			sb.append(BOUNDARY);
			sb.append(boundary);
			sb.append("Content-Disposition: form-data; name=\"avatar\"; filename=\"" + file.getPath() + "\"" + boundary);
			sb.append("Content-Type: application/octet-stream; charset=" + charset + boundary);
			sb.append(boundary);
        		outStream.write(sb.toString().getBytes(charset));
        		
			InputStream is = new FileInputStream(file.getPath());
			byte[] buffer = new byte[1024*50];
			int len = 0;
			while((len=is.read(buffer))!=-1){
				outStream.write(buffer, 0, len);
			}

			is.close();
        
    			
			// The CRLF ends the file data, and --BOUNDARY-- closes the body.
			outStream.write("\r\n".getBytes());
        		byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
        		outStream.write(end_data);
			outStream.flush();


			int code = httpConn.getResponseCode();

			StringBuilder sb1 = new StringBuilder();
			// A non-200 code yields an empty string, not null, and joining the lines drops their
			// line breaks.
			if (code == 200)
			{
				is = httpConn.getInputStream();

				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = null;

				while ((line = br.readLine()) != null)
				{
					sb1.append(line);

				}
			}
			tmpResponse = sb1.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Message msg = new Message();
		this.response = tmpResponse;
		msg.obj = this;
		resultHandler.sendMessage(msg);
	}

}
