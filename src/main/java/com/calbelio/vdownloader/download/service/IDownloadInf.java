package com.calbelio.vdownloader.download.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calbelio.vdownloader.download.VideoTask;

import java.util.List;

/**
 * Binder interface of the download service (TaskScheduler implements it through
 * DownloadCallbackHub), used by DownloadClient. Tasks travel as Parcelables; a null task is a 0
 * flag int, as in DownloadCallback.
 */
public abstract interface IDownloadInf extends IInterface
{

    public abstract void registerCallback(DownloadCallback callback)
    throws RemoteException;

    public abstract void unregisterCallback(DownloadCallback callback)
    throws RemoteException;

    /** Pauses the task and stops its worker. */
    public abstract void stopTask(VideoTask task)
    throws RemoteException;

    public abstract void putSetting(String key, String value)
    throws RemoteException;

    /** Queues the task again (PENDING); with reset it starts over from nothing. */
    public abstract void startTask(VideoTask task, boolean reset)
    throws RemoteException;

    public abstract void getTasks(List<VideoTask> destTasks, boolean done)
    throws RemoteException;

    /** The task at index in the active or the finished list, null past the end. */
    public abstract VideoTask getTask(int index, boolean done)
    throws RemoteException;

    /** Stores the task's changed file path and item. */
    public abstract void updateTask(VideoTask task)
    throws RemoteException;

    /** Cancels and removes the task, with its files when deleteFile is set. */
    public abstract void deleteTask(VideoTask task, boolean deleteFile)
    throws RemoteException;

    /** Queues a new task and returns its id. */
    public abstract long addTask(VideoTask task)
    throws RemoteException;

    /** Hands a batch of analytics events to the service's sender. */
    public abstract void enqueueAnalytics(List<String> batch)
    throws RemoteException;

    /** Lists an already finished file as a done task and returns its id. */
    public abstract long addDoneTask(VideoTask task)
    throws RemoteException;

    public abstract boolean hasFreeSlot()
    throws RemoteException;

    public static abstract class Stub extends Binder
        implements IDownloadInf
    {
        static final String DESCRIPTOR = "com.calbelio.vdownloader.download.service.IDownloadInf";

        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_stopTask = 3;
        static final int TRANSACTION_putSetting = 4;
        static final int TRANSACTION_startTask = 5;
        static final int TRANSACTION_getTasks = 6;
        static final int TRANSACTION_getTask = 7;
        static final int TRANSACTION_updateTask = 8;
        static final int TRANSACTION_deleteTask = 9;
        static final int TRANSACTION_addTask = 10;
        static final int TRANSACTION_enqueueAnalytics = 11;
        static final int TRANSACTION_addDoneTask = 12;
        static final int TRANSACTION_hasFreeSlot = 13;

        public static IDownloadInf asInterface(IBinder obj)
        {
            if(obj == null)
            {
                return null;
            }
            // The service runs in the app's process, so the client normally gets the scheduler
            // itself and shares its task objects.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(iin != null && (iin instanceof IDownloadInf))
            {
                return (IDownloadInf)iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        static VideoTask readTask(Parcel data)
        {
            return data.readInt() != 0 ? VideoTask.CREATOR.createFromParcel(data) : null;
        }

        static void writeTask(Parcel data, VideoTask task)
        {
            if(task != null)
            {
                data.writeInt(1);
                task.writeToParcel(data, 0);
            } else
            {
                data.writeInt(0);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
        {
            switch(code)
            {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_registerCallback:
                data.enforceInterface(DESCRIPTOR);
                registerCallback(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback:
                data.enforceInterface(DESCRIPTOR);
                unregisterCallback(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_stopTask:
                data.enforceInterface(DESCRIPTOR);
                stopTask(readTask(data));
                reply.writeNoException();
                return true;
            case TRANSACTION_putSetting:
                data.enforceInterface(DESCRIPTOR);
                putSetting(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_startTask:
            {
                data.enforceInterface(DESCRIPTOR);
                VideoTask task = readTask(data);
                startTask(task, data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getTasks:
            {
                data.enforceInterface(DESCRIPTOR);
                boolean done = data.readInt() != 0;
                java.util.ArrayList<VideoTask> tasks = new java.util.ArrayList<VideoTask>();
                getTasks(tasks, done);
                reply.writeNoException();
                reply.writeTypedList(tasks);
                return true;
            }
            case TRANSACTION_getTask:
            {
                data.enforceInterface(DESCRIPTOR);
                int index = data.readInt();
                VideoTask task = getTask(index, data.readInt() != 0);
                reply.writeNoException();
                writeTask(reply, task);
                return true;
            }
            case TRANSACTION_updateTask:
                data.enforceInterface(DESCRIPTOR);
                updateTask(readTask(data));
                reply.writeNoException();
                return true;
            case TRANSACTION_deleteTask:
            {
                data.enforceInterface(DESCRIPTOR);
                VideoTask task = readTask(data);
                deleteTask(task, data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_addTask:
            {
                data.enforceInterface(DESCRIPTOR);
                long id = addTask(readTask(data));
                reply.writeNoException();
                reply.writeLong(id);
                return true;
            }
            case TRANSACTION_enqueueAnalytics:
                data.enforceInterface(DESCRIPTOR);
                enqueueAnalytics(data.createStringArrayList());
                reply.writeNoException();
                return true;
            case TRANSACTION_addDoneTask:
            {
                data.enforceInterface(DESCRIPTOR);
                long id = addDoneTask(readTask(data));
                reply.writeNoException();
                reply.writeLong(id);
                return true;
            }
            case TRANSACTION_hasFreeSlot:
            {
                data.enforceInterface(DESCRIPTOR);
                boolean free = hasFreeSlot();
                reply.writeNoException();
                reply.writeInt(free ? 1 : 0);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        private static class Proxy implements IDownloadInf {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends one call synchronously; readException rethrows what the service side threw.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                boolean ok = false;
                try {
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                    ok = true;
                } finally {
                    data.recycle();
                    if (!ok) {
                        reply.recycle();
                    }
                }
                return reply;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCallback(DownloadCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public void unregisterCallback(DownloadCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterCallback, data).recycle();
            }

            @Override
            public void stopTask(VideoTask task) throws RemoteException {
                Parcel data = begin();
                writeTask(data, task);
                call(TRANSACTION_stopTask, data).recycle();
            }

            @Override
            public void putSetting(String key, String value) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                data.writeString(value);
                call(TRANSACTION_putSetting, data).recycle();
            }

            @Override
            public void startTask(VideoTask task, boolean reset) throws RemoteException {
                Parcel data = begin();
                writeTask(data, task);
                data.writeInt(reset ? 1 : 0);
                call(TRANSACTION_startTask, data).recycle();
            }

            @Override
            public void getTasks(List<VideoTask> destTasks, boolean done) throws RemoteException {
                Parcel data = begin();
                data.writeInt(done ? 1 : 0);
                Parcel reply = call(TRANSACTION_getTasks, data);
                try {
                    destTasks.addAll(reply.createTypedArrayList(VideoTask.CREATOR));
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public VideoTask getTask(int index, boolean done) throws RemoteException {
                Parcel data = begin();
                data.writeInt(index);
                data.writeInt(done ? 1 : 0);
                Parcel reply = call(TRANSACTION_getTask, data);
                try {
                    return readTask(reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void updateTask(VideoTask task) throws RemoteException {
                Parcel data = begin();
                writeTask(data, task);
                call(TRANSACTION_updateTask, data).recycle();
            }

            @Override
            public void deleteTask(VideoTask task, boolean deleteFile) throws RemoteException {
                Parcel data = begin();
                writeTask(data, task);
                data.writeInt(deleteFile ? 1 : 0);
                call(TRANSACTION_deleteTask, data).recycle();
            }

            @Override
            public long addTask(VideoTask task) throws RemoteException {
                Parcel data = begin();
                writeTask(data, task);
                Parcel reply = call(TRANSACTION_addTask, data);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void enqueueAnalytics(List<String> batch) throws RemoteException {
                Parcel data = begin();
                data.writeStringList(batch);
                call(TRANSACTION_enqueueAnalytics, data).recycle();
            }

            @Override
            public long addDoneTask(VideoTask task) throws RemoteException {
                Parcel data = begin();
                writeTask(data, task);
                Parcel reply = call(TRANSACTION_addDoneTask, data);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean hasFreeSlot() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(TRANSACTION_hasFreeSlot, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }

}
