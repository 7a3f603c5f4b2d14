/*
 * Persists one object per named file in the app's private storage using Java serialization;
 * readObjectFromFile reverses writeObjectToFile under the same fileName.
 */
package com.calbelio.vdownloader.media.local.common.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStorageUtils {

    /**
     * MODE_PRIVATE replaces any existing file of that name. Returns false on any failure,
     * including an object graph that is not Serializable.
     */
    public static boolean writeObjectToFile(Context context, String fileName, Object object) {
        boolean ret = false;

        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(object);
            out.close();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null when the file is missing, unreadable or holds an unknown class; callers must
     * cast the result.
     */
    public static Object readObjectFromFile(Context context, String fileName) {
        Object object = null;

        try {
            FileInputStream fis = context.openFileInput(fileName);
            ObjectInputStream in = new ObjectInputStream(fis);
            object = in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
}
