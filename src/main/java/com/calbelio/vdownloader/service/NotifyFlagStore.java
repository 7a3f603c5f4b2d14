/*
 * Stores one on/off flag for notifications as a serialized Boolean in the private file
 * "notify.db". Loading returns true whenever the file is missing, unreadable or holds anything
 * else, so notifications count as enabled until false has been saved.
 */
package com.calbelio.vdownloader.service;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class NotifyFlagStore {
    public static void saveNotifyFlag(Context context, boolean enabled) {
        try {
            // MODE_PRIVATE without append overwrites the file on each save, so it always holds a
            // single object.
            ObjectOutputStream output = new ObjectOutputStream(context.openFileOutput("notify.db", Context.MODE_PRIVATE));
            output.writeObject(Boolean.valueOf(enabled));
            output.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean loadNotifyFlag(Context context) {
        try {
            ObjectInputStream input = new ObjectInputStream(context.openFileInput("notify.db"));
            // The cast and unboxing throw for null or for a different type; the catch then returns
            // true.
            boolean flag = (Boolean) input.readObject();
            input.close();
            return flag;
        } catch (Exception exception) {
            return true;
        }
    }
}
