/*
 * Ordered list of name/value QueryParam pairs used to build URL query strings. Pairs can come from
 * direct calls, JSON, stored settings or a delimited string. toString serializes them as
 * name=value joined with '&'. addParam allows duplicate names, so every lookup goes through
 * findParam, which returns the first pair with the given name.
 */
package com.calbelio.vdownloader.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryParams extends ArrayList<QueryParam> {
    public void addParam(String name, String value) {
        add(new QueryParam(name, value));
    }

    /**
     * Removes only the first pair with this name. With no match, remove(null) is called, which
     * leaves a list with no null elements unchanged.
     */
    public void removeParam(String name) {
        QueryParam existQueryParam = findParam(name);
        super.remove(existQueryParam);
    }

    /**
     * Stores the result of CryptoUtil.encrypt; if encryption throws, nothing is added.
     */
    public void addDecodedValue(String name, String value) {
        try {
            addParam(name, CryptoUtil.encrypt(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes values in place, so a second call encodes them again: "a b" becomes "a+b" and then
     * "a%2Bb". Names are never encoded, and pairs with a null name or value are skipped.
     */
    public void encodeValues() {
        try {
            for (QueryParam q : this) {
                if (q.value != null && q.name != null) {
                    q.value = URLEncoder.encode(q.value, "utf-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends even when the name already exists. putLong, by contrast, replaces the first matching
     * value through setValue.
     */
    public void putInt(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void setValue(String name, String value) {
        QueryParam existq = findParam(name);
        if (existq == null) {
            addParam(name, value);
        } else {
            existq.value = value;
        }
    }

    public void putLong(String name, long value) {
        setValue(name, String.valueOf(value));
    }

    public void addFromJsonText(String json) {
        try {
            JSONObject jobject = new JSONObject(json);
            addAllFromJson(jobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key becomes one appended pair. A key whose value getString rejects is printed and
     * skipped, and the remaining keys are still added.
     */
    public void addAllFromJson(JSONObject jobject) {
        Iterator<String> keys = jobject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                addParam(key, jobject.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing name gives defaultvalue without parsing. A present value is parsed by
     * FormatUtils.parseLongOrDefault with the same default.
     */
    public long getLong(String name, long defaultvalue) {
        String value = getValue(name);
        if (value != null) {
            return FormatUtils.parseLongOrDefault(value, defaultvalue);
        }
        return defaultvalue;
    }

    public String getValue(String name) {
        QueryParam q = findParam(name);
        if (q != null) {
            return q.value;
        }
        return null;
    }

    public void loadFromPreferences(String... names) {
        for (String name : names) {
            String value = AppSettings.getSetting(name);
            // Only "clientid" falls back to the Prefs key "key_clientid" when AppSettings has no
            // value. Names with no value in either place are not added.
            if (value == null && "clientid".equals(name)) {
                value = Prefs.getString("key_clientid");
            }
            if (value != null) {
                addParam(name, value);
            }
        }
    }

    /**
     * Calls q.name.equals, so every stored name must be non-null.
     */
    QueryParam findParam(String name) {
        for (QueryParam q : this) {
            if (q.name.equals(name)) return q;
        }
        return null;
    }

    public String toQueryString() {
        return this.toString();
    }

    @Override
    public String toString() {
        if (size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (QueryParam q : this) {
            builder.append(q.name);
            builder.append("=");
            builder.append(q.value);
            builder.append("&");
        }
        // Drops the trailing '&'; the size check above keeps this from running on an empty
        // builder. Example: pairs a=1 and b=null give "a=1&b=null".
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }

    /**
     * separator is passed to String.split and is therefore a regular expression, while
     * keyValueSeperator is matched literally at its first occurrence. Example: "a=1&b&c=x=y" with
     * "&" and "=" adds a=1, b with a null value, and c=x=y.
     */
    public void addParsed(String text, String separator, String keyValueSeperator) {
        String[] parts = text.split(separator);
        for (String part : parts) {
            int i = part.indexOf(keyValueSeperator);
            if (i < 0) {
                addParam(part, null);
            } else {
                String name = part.substring(0, i);
                String value = part.substring(i + 1);
                addParam(name, value);
            }
        }
    }
}
