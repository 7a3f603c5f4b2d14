package com.calbelio.vdownloader.utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One batch of analytics events, each a list of strings, kept in a file named after the batch
 * under the log folder (a JSON array of arrays) until the server has it.
 */
class EventQueue extends ArrayList<ArrayList<String>> {
    /** Events per batch: a batch is handed on for sending once it holds this many. */
    static final int FLUSH_SIZE = 20;

    /** The batch name, also its file name and the request's log_id. */
    String name;

    /** Reads the batch file; a missing or unreadable file leaves the batch empty. */
    void load(File dir, String name) {
        this.name = name;
        clear();
        String text = FormatUtils.readFile(new File(dir, name));
        if (text == null) {
            return;
        }
        try {
            JSONArray events = new JSONArray(text);
            for (int i = 0; i < events.length(); i++) {
                JSONArray event = events.getJSONArray(i);
                ArrayList<String> values = new ArrayList<String>();
                for (int j = 0; j < event.length(); j++) {
                    values.add(event.isNull(j) ? null : event.getString(j));
                }
                add(values);
            }
        } catch (Exception e) {
            clear();
        }
    }

    void save(File dir) {
        JSONArray events = new JSONArray();
        for (ArrayList<String> event : this) {
            events.put(new JSONArray(event));
        }
        FormatUtils.writeFile(new File(dir, name), events.toString());
    }

    void deleteFile(File dir) {
        new File(dir, name).delete();
    }

    void appendEntry(ArrayList<String> values) {
        add(values);
    }

    boolean shouldFlush() {
        return size() >= FLUSH_SIZE;
    }
}
