/*
 * Handles the reply to one record's data request: a reply with status "1" has its data field
 * decrypted and stored through the manager, and then the fetcher moves on to the next record that
 * needs updating.
 */
package com.calbelio.vdownloader.data;

import android.util.Log;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CryptoUtil;

import org.json.JSONObject;

class ItemResponseHandler
    implements ApiRequest.ResponseValidator
{

    ItemResponseHandler(UpdateFetcher updatefetcher, UpdateRecord updaterecord)
    {
        fetcher = updatefetcher;
        record = updaterecord;
    }

    @Override
    public boolean validate(String s)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.optString("status").equals("1"))
            {
                String s1 = CryptoUtil.decrypt(jsonobject.optString("data"));
                if(s1 == null)
                {
                    StringBuilder stringbuilder = (new StringBuilder("httpGetDate-error=")).append(record.toString());
                    Log.w("VMDataUpdater", stringbuilder.toString());
                } else
                {
                    fetcher.manager.storeData(record, s1);
                    Log.w("VMDataUpdater", (new StringBuilder("httpGetDate-Done=")).append(record.toString()).toString());
                    fetcher.fetchNext();
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }

    final UpdateRecord record;
    final UpdateFetcher fetcher;
}
