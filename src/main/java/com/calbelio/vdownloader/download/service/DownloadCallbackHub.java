/*
 * Service-side base for the download interface that keeps the registered client callbacks and
 * sends task updates out to them. Clients add and remove DownloadCallback objects, onTaskUpdated
 * broadcasts one task to the registered callbacks, and the callback of a client whose process dies
 * is dropped through onCallbackDied. callbackCount is kept by hand next to the list, rising on
 * register and falling on unregister or death.
 */
package com.calbelio.vdownloader.download.service;

import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.util.Log;

import com.calbelio.vdownloader.download.VideoTask;

abstract class DownloadCallbackHub extends IDownloadInf.Stub
{
    class CallbackList extends RemoteCallbackList
    {

        @Override
        public void onCallbackDied(IInterface callback)
        {
            // When a client dies, only its own registration is dropped.
            handleCallbackDeath((DownloadCallback)callback);
        }

        public void handleCallbackDeath(DownloadCallback callback)
        {
            try
            {
                super.onCallbackDied(callback);
                // Decrements only once the list has dropped the callback; an exception there is
                // printed and the count is left as it was.
                callbackCount--;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }


        CallbackList()
        {
        }
    }


    DownloadCallbackHub()
    {
        callbacks = new CallbackList();
        callbackCount = 0;
    }

    @Override
    public void registerCallback(DownloadCallback callback)
    {
        callbackCount++;
        callbacks.register(callback);
    }

    @Override
    public void unregisterCallback(DownloadCallback callback)
    {
        callbackCount--;
        callbacks.unregister(callback);
    }

    synchronized void onTaskUpdated(VideoTask vt)
    {
        try
        {
            // beginBroadcast returns how many callbacks are registered.
            int count = callbacks.beginBroadcast();
            try
            {
                // With five or more registered callbacks no update is sent at all; below five,
                // each callback gets it.
                if(count < 5)
                {
                    for(int i = 0; i < count; i++)
                    {
                        DownloadCallback callback = (DownloadCallback)callbacks.getBroadcastItem(i);
                        // A remote call that throws ends the loop early, so later callbacks miss
                        // this update, and the exception is dropped below.
                        callback.onTaskUpdated(vt);
                    }
                }
            }
            finally
            {
                // Each beginBroadcast must be matched by finishBroadcast, so it sits in finally
                // and runs even when a callback fails.
                callbacks.finishBroadcast();
            }
        }
        catch (Exception e) {
        }
    }

    synchronized void onNoTask()
    {
        Log.w("xDownloadManager", "onNoTask");
    }

    CallbackList callbacks;
    int callbackCount;
}
