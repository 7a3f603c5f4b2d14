/*
 * AsyncTask that runs one media scan for a MediaListLoader and publishes the result. onPreExecute
 * marks the state as scanning and broadcasts the scan action. The background step builds the list,
 * then computes the total size and saves the stats. onPostExecute stores the list in the loader
 * and in the provider's cache and broadcasts the finish action; onCancelled sends the same
 * broadcast without storing anything.
 */
package com.calbelio.vdownloader.media.local.common.scan;

import android.content.Intent;
import android.os.AsyncTask;

import com.calbelio.vdownloader.media.local.common.listener.cache.KeyedListCache;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.MediaFileUtils;
import com.calbelio.vdownloader.media.local.common.util.MediaScanner;

import java.util.List;

class ScanTask extends AsyncTask<Void, MediaInfo, List<MediaInfo>>
{
    final MediaListLoader owner;

    ScanTask(MediaListLoader owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    protected List doInBackground(Void[] params)
    {
        return scanInBackground(params);
    }

    @Override
    protected void onPostExecute(List<MediaInfo> result)
    {
        publishResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        owner.scanState.setScanning(true);
        Intent intent = new Intent(owner.getScanAction());
        owner.context.sendBroadcast(intent);
    }

    protected List<MediaInfo> scanInBackground(Void... params)
    {
        List<MediaInfo> result = null;

        try
        {
            // 删除前一次扫描操作的消息, 然后测进度的 handler 会一直发布进度
            owner.handler.removeMessages(1);
            owner.handler.sendEmptyMessage(1);
            if (owner.needsInitialLoad) {
                boolean incrementalScan;
                List<MediaInfo> mediaStoreList;
                List<MediaInfo> cacheList;

                // run reloads the saved cache, so the merge can start from the last known list.
                owner.provider.getWorker().run();

                cacheList = ((KeyedListCache) owner.provider.getWorker()).getItems();
                mediaStoreList = owner.scanState.queryAll();

                // A non-empty cache is passed as incremental true; an empty or missing cache is
                // passed as false.
                incrementalScan = (cacheList != null && cacheList.size() > 0);
                result = MediaScanner.getInstance().mergeResults(
                        cacheList,
                        mediaStoreList,
                        owner,
                        true,
                        incrementalScan);
            } else {
                List<MediaInfo> existList;
                List<MediaInfo> allList;
                List<MediaInfo> scanResult;

                // Later scans combine the query with a full scanAll, then let scanMedia compare
                // the result with the loader's current list.
                existList = owner.scanState.queryAll();
                allList = owner.scanState.scanAll();
                scanResult = MediaFileUtils.mergeMediaInfo(existList, allList);
                result = MediaScanner.getInstance().scanMedia(owner.mediaList, scanResult, owner);
            }
            // The size must be computed before the stats are saved, because saveScanStats reads
            // totalSize.
            owner.computeTotalSize(result);
            owner.saveScanStats(result);
            return result;
        } catch (Exception ex) {
            // Any failure gives null, which publishResult still stores as the loader's list and as
            // the cache items.
            result = null;
        } finally {
            // This is cleared in finally, so a failed first scan does not take the cache-merge
            // path again.
            if (owner.needsInitialLoad) {
                owner.needsInitialLoad = false;
            }
        }
        return result;
    }

    protected void publishResult(List<MediaInfo> result)
    {
        owner.mediaList = result;
        ((KeyedListCache)owner.provider.getWorker()).setItems(result);
        owner.scanState.setScanning(false);
        Intent intent = new Intent(owner.getFinishAction());
        owner.context.sendBroadcast(intent);
    }

    @Override
    protected void onCancelled()
    {
        owner.scanState.setScanning(false);
        Intent intent = new Intent(owner.getFinishAction());
        owner.context.sendBroadcast(intent);
    }
}
