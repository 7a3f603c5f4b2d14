/*
 * Keeps a table of old-to-new domain pairs used to rewrite URLs, and fetches, saves and loads that
 * table. fetchDomains requests it from url_domain; DomainUpdateCallback parses the reply with
 * parseDomains and either saves it with saveDomains or calls fetchBackupDomains. saveDomains
 * replaces the in-memory table, writes it to domain.db by Java serialization and broadcasts the
 * DOMAIN action, and loadDomains reads the file back into the same static field. replaceDomains
 * reads that field, so URLs are rewritten only after a save or load.
 */
package com.calbelio.vdownloader.utils;

import android.content.Intent;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {
    private static QueryParams domainList;
    public static String replaceDomains(String rawUrl) {
        try {
            if (domainList != null && !domainList.isEmpty()) {
                Iterator iterator = domainList.iterator();
                QueryParam param;
                do {
                    if (!iterator.hasNext()) {
                        return rawUrl;
                    }
                    param = (QueryParam) iterator.next();
                } while (!rawUrl.contains(param.name));
                rawUrl = rawUrl.replace(param.name, param.value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rawUrl;
    }

    public static void fetchDomains() {
        ApiRequest request = new ApiRequest();
        request.setup("url_domain", 0, new DomainUpdateCallback());
        request.execute2();
    }

    /**
     * Its reply goes to CacheRemovalCallback rather than DomainUpdateCallback.
     */
    public static void fetchBackupDomains() {
        ApiRequest request = new ApiRequest();
        request.setup("url_domain_backcup", 0, new CacheRemovalCallback());
        request.execute2();
    }

    /**
     * Null or empty input clears the in-memory table and deletes domain.db, and no broadcast is
     * sent in that case.
     */
    public static void saveDomains(QueryParams domains) {
        try {
            domainList = domains;
            if (domains != null && !domains.isEmpty()) {
                FileOutputStream fileOutStream = AppSettings.openOutput("domain.db");
                ObjectOutputStream objOutStream = new ObjectOutputStream(fileOutStream);
                objOutStream.writeObject(domains);
                objOutStream.close();
                broadcastDomainUpdate();
            } else {
                AppSettings.deleteFile2("domain.db");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure before the object is read, such as a missing file, returns null and leaves
     * domainList unchanged.
     */
    public static QueryParams loadDomains() {
        try {
            FileInputStream fileInStream = AppSettings.openInput("domain.db");
            ObjectInputStream objInStream = new ObjectInputStream(fileInStream);
            domainList = (QueryParams)objInStream.readObject();
            objInStream.close();
            return domainList;
        }
        catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null for an empty reply or status 0; otherwise each data element gives one old/new
     * pair, with missing keys read as empty strings. A reply without a status key still yields a
     * list, since optString returns an empty string that differs from 0.
     */
    static QueryParams parseDomains(String json) throws JSONException {
        if (json != null && !json.equals("")) {
            JSONObject object = new JSONObject(json);
            String status = object.optString("status");
            if (status != null && !status.equals("0")) {
                JSONArray dataArray = object.optJSONArray("data");
                QueryParams params = new QueryParams();
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject item = dataArray.optJSONObject(i);
                        String oldDomain = item.optString("old");
                        String newDomain = item.optString("new");
                        params.add(new QueryParam(oldDomain, newDomain));
                    }
                }

                return params;
            }
        }

        return null;
    }

    private static void broadcastDomainUpdate() {
        Intent intent = new Intent();
        intent.setAction("com.calbelio.vdownloader.action.DOMAIN");
        WapkaApplication.getInstance().sendBroadcast(intent);
    }
}
