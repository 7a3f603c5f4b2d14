/*
 * Binder interface through which a client receives task updates, carrying a VideoTask across
 * processes in its one method, onTaskUpdated. Stub is the receiving side and registers itself
 * under the descriptor string. asInterface returns that object directly when it lives in the same
 * process, and otherwise wraps the remote binder in Proxy2. Proxy2 writes a presence flag and then
 * the parcelled task, and Stub.onTransact reads them back in the same order for transaction code
 * 1.
 */
package com.calbelio.vdownloader.download.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calbelio.vdownloader.download.VideoTask;

public abstract interface DownloadCallback extends IInterface
{

    public abstract void onTaskUpdated(VideoTask VideoTask)
    throws RemoteException;

    public static abstract class Stub extends Binder
        implements DownloadCallback
    {

        public static DownloadCallback asInterface(IBinder obj)
        {
            if(obj == null)
            {
                return null;
            }
            // queryLocalInterface finds an object only when the binder is a local Stub attached
            // under this same descriptor.
            IInterface iin = obj.queryLocalInterface("com.calbelio.vdownloader.download.service.IDownloadCallback");
            if(iin != null && (iin instanceof DownloadCallback))
            {
                return (DownloadCallback)iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
        {
            boolean result;
            switch(code)
            {
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
            // This value is IBinder.INTERFACE_TRANSACTION; the answer is the descriptor string.
            case 1598968902:
                result = true;
                reply.writeString("com.calbelio.vdownloader.download.service.IDownloadCallback");
                break;
            case 1:
                result = true;
                data.enforceInterface("com.calbelio.vdownloader.download.service.IDownloadCallback");
                // A leading int of 0 means the caller passed null; any other value means a
                // parcelled VideoTask follows.
                onTaskUpdated(data.readInt() != 0 ? VideoTask.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                break;
            }
            return result;
        }


        public Stub()
        {
            // Attaching under the descriptor lets asInterface in the same process return this
            // object without a proxy.
            attachInterface(this, "com.calbelio.vdownloader.download.service.IDownloadCallback");
        }
        private static class Proxy2 implements DownloadCallback {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onTaskUpdated(VideoTask vt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.calbelio.vdownloader.download.service.IDownloadCallback");
                    if (vt != null) {
                        _data.writeInt(1);
                        vt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that waits for the reply; readException
                    // rethrows any exception the remote side wrote into it.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
