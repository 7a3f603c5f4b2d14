/*
 * Static wrappers over one SharedPreferences file named "p_vidmate", fetched from the application
 * instance on every call. Each save commits synchronously and returns whether the commit
 * succeeded. Each read returns its default when the key is missing. Exceptions are printed and
 * swallowed: saves then return false, and reads fall back as noted for each method. hasSetItem and
 * addSetItem keep a set of strings as one semicolon-terminated string under a single key.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.calbelio.vdownloader.WapkaApplication;

public class Prefs {
    /**
     * On SDK levels above 8, MODE_MULTI_PROCESS makes the file reload when it is fetched, so
     * changes made by other processes of the app are seen. Older levels use MODE_PRIVATE.
     */
    private static int prefsMode = Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;

    public static boolean saveString(String key, String value) {
        boolean result = false;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            Editor edit = prefs.edit();
            edit.putString(key, value);
            result = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(String key) {
        // Returns null for a missing key or on error.
        return getStringOrDefault(key, null);
    }

    public static String getStringOrDefault(String key, String defValue) {
        String result = defValue;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            result = prefs.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean saveLong(String key, long value) {
        boolean result = false;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            Editor edit = prefs.edit();
            edit.putLong(key, value);
            result = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getLong(String key) {
        // Missing keys and errors both give 0, so a stored 0 cannot be told apart from an absent
        // key.
        long result = 0l;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            result = prefs.getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean saveInt(String key, int value) {
        boolean result = false;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            Editor edit = prefs.edit();
            edit.putInt(key, value);
            result = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getIntOrDefault(String key, int defaultvalue) {
        // Because result starts at 0, an exception yields 0 rather than defaultvalue.
        int result = 0;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            result = prefs.getInt(key, defaultvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Boolean saveBoolean(String key, Boolean value) {
        Boolean result = false;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            Editor edit = prefs.edit();
            // A null value throws when it is unboxed for putBoolean; the exception is caught and
            // false is returned.
            edit.putBoolean(key, value);
            result = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Boolean getBooleanOrDefault(String key, Boolean defaultValue) {
        Boolean result = defaultValue;
        try {
            SharedPreferences prefs = WapkaApplication.getInstance().getSharedPreferences("p_vidmate", prefsMode);
            // With a null defaultValue, unboxing throws, and the caught exception leaves null as
            // the result.
            result = prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits the stored string on ';', skips empty segments and tests each one for an exact,
     * case-sensitive match. Example: "a;b;" holds a and b, so "b" gives true and "" gives false.
     */
    public static boolean hasSetItem(String key, String value) {
        String values = getString(key);
        if (values == null || values.equals("")) {
            return false;
        }
        String[] splits = values.split(";");
        for (int i = 0; i < splits.length; i++) {
            if (splits[i] == null || splits[i].equals(""))
                continue;
            if (splits[i].equals(value))
                return true;
        }
        return false;
    }

    /**
     * Appends the value plus ';' without checking for duplicates, so adding a twice stores "a;a;".
     * A value that contains ';' is split apart on reading and will not match in hasSetItem.
     */
    public static void addSetItem(String key, String value) {
        String values = getString(key);
        if (values == null || values.equals("")) {
            values = "";
        }
        if (values.equals("")) {
            values = value + ";";
        } else {
            values += value + ";";
        }
        saveString(key, values);
    }
}
