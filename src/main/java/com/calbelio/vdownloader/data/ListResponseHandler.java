/*
 * Handles the update_list reply by parsing it into a fresh list, merging that into the manager's
 * list and starting the per-record downloads.
 */
package com.calbelio.vdownloader.data;

import com.calbelio.vdownloader.network.ApiRequest;

class ListResponseHandler
    implements ApiRequest.ResponseValidator
{

    ListResponseHandler(UpdateFetcher updatefetcher)
    {
        fetcher = updatefetcher;
    }

    @Override
    public boolean validate(String s)
    {
        boolean flag;
        UpdateRecordList updaterecordlist = new UpdateRecordList();
        if(!updaterecordlist.loadJson(s))
            flag = false;
        else
        {
            // The merge must come before resetMissing so that new records are checked for files.
            // An unparsable reply returns false and changes nothing.
            fetcher.manager.dataList.updateList(updaterecordlist);
            fetcher.manager.resetMissing();
            fetcher.manager.dataList.save();
            fetcher.fetchNext();
            flag = true;
        }
        return flag;
    }

    final UpdateFetcher fetcher;
}
