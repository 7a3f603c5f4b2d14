/*
 * Drives one update pass as a chain of requests. requestList asks for records changed since the
 * newest known lasttime, and each handled reply calls fetchNext, which requests the first record
 * that still needs updating. Only one request is in flight at a time, and when no record needs
 * updating, FilterRegistry is reset.
 */
package com.calbelio.vdownloader.data;

import android.util.Log;

import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.network.ApiRequest;

import java.util.Iterator;

class UpdateFetcher
{

    UpdateFetcher(DataManager datamanager)
    {
        manager = datamanager;
    }

    void start()
    {
        requestList();
    }

    void requestList()
    {
        ApiRequest apirequest = new ApiRequest();
        apirequest.setup("update_list", 0, new ListResponseHandler(this));
        // An empty list sends "0", the value getLastTime returns when there are no records.
        apirequest.params.addParam("lasttime", manager.dataList.getLastTime());
        Log.w("VMDataUpdater", (new StringBuilder("httpGetList=")).append(apirequest.toString()).toString());
        apirequest.execute2();
    }

    /**
     * Returns true when a request was started; because the list is sorted by lasttime, older
     * records are fetched first.
     */
    boolean fetchNext()
    {
        Iterator<UpdateRecord> iterator = manager.dataList.iterator();
        while(iterator.hasNext())
        {
            UpdateRecord updaterecord = iterator.next();
            if(!updaterecord.needsUpdate())
                continue;
            fetchRecord(updaterecord);
            return true;
        }
        FilterRegistry.getInstance().resetAll();
        return false;
    }

    void fetchRecord(final UpdateRecord record)
    {
        ApiRequest apirequest = new ApiRequest();
        apirequest.params.addParam("u_id", record.getUserId());
        apirequest.params.addParam("u_type", record.getUserType());
        apirequest.params.addParam("lasttime", record.getLastTime());
        apirequest.setup("update_get", 0, new ItemResponseHandler(this, record));
        Log.w("VMDataUpdater", (new StringBuilder("httpGetDate=")).append(apirequest.toString()).toString());
        apirequest.execute2();
    }

    final DataManager manager;
}
