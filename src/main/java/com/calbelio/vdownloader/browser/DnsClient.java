/*
 * Routes requests for listed hosts to a substitute address taken from a server "proxy_list"
 * response, keeping host entries in two synchronized maps. resolveHost returns a cached ipMap
 * entry, or unless isBack runs a blocking fetch that fills ipMap, storing "1" when the server
 * gives nothing so later lookups skip the fetch. Callers treat an entry shorter than two
 * characters ("0" or "1") as "do not reroute": interceptRequest returns null so the WebView loads
 * normally, and makeHttpGet keeps the plain URL. Otherwise the host text in the URL is replaced by
 * the entry and the original host is sent as the Host header. configMap is filled only by
 * updateConfig and read only by isProxied.
 */
package com.calbelio.vdownloader.browser;

import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.HomeTabManager;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DnsClient {

  /**
   * Host to entry: "0" means not proxied, "1" means the server had no answer, anything else is the
   * proxyHost address used in place of the host; access goes through synchronized putIp/getIp.
   */
  Map<String,String> ipMap = new HashMap<>();
  /**
   * Filled only through loadFromCache with the same "0"/proxyHost values as ipMap; only isProxied
   * reads it.
   */
  Map<String,String> configMap = new HashMap<>();
  RedirectHandler redirectHandler = new NoRedirectHandler(this);
  /**
   * Set from data.proxy of the first response that parses that far; later responses keep this
   * value.
   */
  String proxyHost = null;

  static DnsClient instance=null;

  /**
   * Lazily creates the shared instance on the first call.
   */
  public static DnsClient getInstance(){
    if(instance==null){
      instance = new DnsClient();
    }
    return instance;
  }

  /**
   * Reduces the URL to its host and strips subdomains before the lookup, so configMap must be
   * keyed by that reduced form; a missing entry or "0" gives false, any other entry gives true.
   */
  public boolean isProxied(String url){
    url =  UrlUtils.getHost(url);
    url = UrlUtils.stripSubdomains(url);
    String cfg =getConfig(url);
    if(cfg == null){
      return false;
    }else if(cfg.equalsIgnoreCase("0")){
      return false;
    }
    return true;
  }

  // loads the proxy list into the config map
  public void updateConfig(){
    // Does nothing unless the DNS preference is set; the loader registers itself as validator, so
    // the response is parsed through validate into configMap.
    if(HomeTabManager.isPreferenceSet(HomeTabManager.dnsTab)){
      log("updateConfig",true);
      new ProxyListLoader().loadFromCache();
    }
  }

  public String resolveHost(String host,String url,boolean cfError,boolean isBack,String ref){
    String ip = lookupOrFetch(host,url,cfError,isBack,ref);
    return  ip ;
  }

  synchronized void putIp(String host,String ip){
    log("add:"+host+":"+ip,true);
    ipMap.put(host,ip);
  }

  synchronized String getIp(String host){
    return  ipMap.get(host);
  }

  synchronized void putConfig(String host,String cfg){
    log("addCofig:"+host+":"+cfg,true);
    configMap.put(host,cfg);
  }

  synchronized String getConfig(String host){
    return  configMap.get(host);
  }

  /**
   * Returns the entry only when it is at least two characters long, else null; the rewritten URL
   * is built only for the log line.
   */
  public synchronized String resolveForDownload(String host,String url){
    String ip = resolveHost(host,url,true,false,null);
    String newUrl = url;

    if(ip==null||ip.length()<2){
      log("[forDownload][noIP]["+ip+"]["+host+"]"+url, true);
      ip = null;
    }else{
      newUrl = url.replace(host, ip);
      log("[forDownload]["+host+"]" + newUrl, true);
    }
    return  ip;
  }

  public HttpGet makeHttpGet(String url){
    String host =  UrlUtils.getHost(url);
    String ip = resolveHost(host,url,true,false,null);
    HttpGet httpGet;
    if(ip==null||ip.length()<2){
      log("[makeHttpGet][noIP]["+ip+"]["+host+"]"+url, true);
      httpGet = new HttpGet(url);
    }else{
      // An entry on port 80 is inserted without its port, e.g. "proxy.example:80" becomes
      // "proxy.example"; String.replace rewrites every occurrence of the host text, including any
      // in the path or query.
      String newUrl = url.replace(host, UrlUtils.getPort(ip)==80?UrlUtils.getHostWithoutPort(ip):ip);
      httpGet = new HttpGet(newUrl);
      httpGet.setHeader("Host", host);
      log("[makeHttpGet][" + host + "]" + newUrl, true);
    }
    return  httpGet;
  }

  /**
   * A cached entry, including "0" or "1", is returned without a fetch; with nothing cached, isBack
   * yields null, otherwise fetchIp runs synchronously and cfError is sent as the "one" parameter.
   */
  String lookupOrFetch(String host,String url,boolean cfError,boolean isBack,String ref){
    String ip = getIp(host);
    if(ip==null){
      if(isBack){
        ip = null;
      }else {
        new ProxyListLoader().fetchIp(url, cfError,ref);
        ip = getIp(host);
        if (ip == null) {
          //not found in server
          putIp(host, "1");
          ip = "1";
        }
      }
    }
    return ip;
  }

  /**
   * Plain substring checks in fixed order, so the first match wins: "a.png?x.jpg" gives
   * image/jpeg, and anything unmatched is treated as text/html.
   */
  public static String guessMimeType(String url){
    if(url.contains(".jpg")){
      return "image/jpeg";
    }else if(url.contains(".gif")){
      return "image/gif";
    }else if(url.contains(".png")){
      return "image/png";
    }else {
      return "text/html";
    }
  }

  /**
   * Loops only to follow 301/302 responses, re-resolving the host of each new Location; returns
   * null when there is no usable entry, no entity or any exception, which lets the WebView load
   * the URL itself.
   */
  public WebResourceResponse interceptRequest(WebView v, String url,boolean isBack,String ref) {
    try {

      while (true) {
        String host = UrlUtils.getHost(url);

        // The isBack argument is passed in the cfError position and isBack is always false here,
        // so a missing entry always triggers a fetch.
        String ip = resolveHost(host, url,isBack,false,ref);
        String newUrl = url;
        String mimeType;
        InputStream dataStream;

        if (ip == null) {
          log("[noIP]:" + url, true);
          return null;

        } else if (ip.length() < 2) {
          log("[IP][" + ip + "]:" + url, true);
          return null;
        }

        newUrl = url.replace(host, UrlUtils.getPort(ip)==80?UrlUtils.getHostWithoutPort(ip):ip);

        DefaultHttpClient httpClient = new DefaultHttpClient();
        org.apache.http.client.methods.HttpGet httpGet = new org.apache.http.client.methods.HttpGet(newUrl);
        httpGet.setHeader("Host", host);

        // redirects are followed manually below
        httpClient.setRedirectHandler(redirectHandler);
        org.apache.http.HttpResponse httpRes = httpClient.execute(httpGet);

        HttpEntity entity = httpRes.getEntity();
        if (entity == null) {
          return null;
        }

        int responseCode = httpRes.getStatusLine().getStatusCode();

        if (responseCode == HttpStatus.SC_MOVED_PERMANENTLY || responseCode == HttpStatus.SC_MOVED_TEMPORARILY) {
          // A missing Location header makes getValue throw; the exception is caught below and the
          // method returns null.
          Header h = httpRes.getFirstHeader("Location");
          String redUrl = h.getValue();
          log("[" + responseCode + "][" + redUrl + "]" + url, true);
          url = redUrl;
          continue;
        }

        // UTF-8 is the default; a Content-Encoding header value replaces it.
        String enc = "UTF-8";
        Header content = entity.getContentEncoding();
        Header mime = entity.getContentType();
        if (mime != null) {
          mimeType = mime.getValue();
        } else {
          mimeType = guessMimeType(url);
        }
        if (content != null) {
          enc = content.getValue();
        }


        // Drops parameters after the first semicolon, e.g. "text/html; charset=utf-8" becomes
        // "text/html"; an index of 0 or -1 leaves the value unchanged.
        int headerEndPos = mimeType.indexOf(";");

        if (headerEndPos > 0) {
          mimeType = mimeType.substring(0, headerEndPos);
        }

        log("[ret][" + responseCode + "][" + mimeType + "][" + enc + "][" + entity.getContentLength() + "][" + host+"]" + newUrl, true);
        // The open entity stream is handed to the WebView, which reads the body from it.
        dataStream = entity.getContent();

        return new WebResourceResponse(mimeType, enc, dataStream);
      }
    } catch (Exception e) {
      log("[Exception][" + url + "]" + e.toString(), true);
    }
    return null;
  }

  /**
   * The force flag is ignored; every message is logged at warning level.
   */
  void log(String text,boolean force){
    Log.w("DNSClient",text);
  }

  /**
   * fetchIp and loadFromCache share parseProxyList, and useConfigMap, set before each request,
   * picks whether entries land in ipMap or configMap.
   */
  class ProxyListLoader extends ApiRequest implements ApiRequest.ResponseValidator {
    boolean useConfigMap;

    @Override
    public boolean validate(String response){
      return parseProxyList(response);
    }

    boolean parseProxyList(String response){
      try{
        // Null or empty input returns false; a JSON error part-way through also returns false, but
        // entries stored before it stay in the map.
        if(response==null||response.equals("")) return false;
        JSONObject json =new JSONObject(response);
        JSONObject jsonData = json.getJSONObject("data");

        if(proxyHost==null) {
          proxyHost = jsonData.getString("proxy");
        }

        JSONArray jsonList=jsonData.getJSONArray("proxy_map");

        for(int i=0;i<jsonList.length();i++){
          JSONObject j = jsonList.getJSONObject(i);
          String ok = j.getString("proxy");

          String mode = "0";
          // A case-insensitive "yes" maps the host to proxyHost; any other value maps it to "0".
          if (ok.equalsIgnoreCase("yes")) {
            mode = proxyHost;
          }

          String host = j.getString("host");

          if(!useConfigMap){
            putIp(host,mode);
          }else{
            putConfig(host,mode);
          }
        }
      }catch(Exception e){
        log(e.toString(),true);
        e.printStackTrace();
        return false;
      }

      return true;
    }

    /**
     * Blocks on fetch(); the once flag is sent as "one" with value "1" or "0", and ref only when
     * non-null. A null response is still passed on, where parseProxyList returns false and stores
     * nothing.
     */
    void fetchIp(String url,boolean once,String ref){
      setup("proxy_list",0,null);
      useConfigMap = false;
      params.addParam("url",url);
      String one = once?"1":"0";
      params.addParam("one",one);
      if(ref!=null) {
        params.addParam("ref", ref);
      }
      String res = fetch();

      if(res==null){
        log("[DNSGeter][res=null][one=" + one + "]:" + url,true);
      }else {
        log("[DNSGeter][one=" + one + "]:" + url,true);
      }

      parseProxyList(res);
    }

    void loadFromCache(){
      setup("proxy_list",0,this);
      useConfigMap = true;

      // An empty url asks for the whole list, which execute2 hands to validate.
      params.addParam("url","");
      execute2();
    }
  }
}
