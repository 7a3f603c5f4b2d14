package com.calbelio.vdownloader.account;

import com.calbelio.vdownloader.network.HttpClientManager;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts a signed account form to the sign-in server and hands back the reply's body.
 */
public class UcHttpClient {

    /**
     * Returns the body as text, or null when the request fails; the callers treat null as a
     * failed sign-in.
     */
    public static String sendSecureRequest(String url, TreeMap<String, String> params) {
        try {
            List<NameValuePair> form = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse response = HttpClientManager.getClient().execute(post);
            return HttpClientManager.readStream(response.getEntity().getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
