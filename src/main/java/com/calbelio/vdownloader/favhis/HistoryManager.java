/*
 * Keeps one in-memory list of visited pages, loaded lazily from history.db and written back by a
 * HistorySaveTask after each change. addHistory appends an entry, moves a repeated URL to the end
 * and caps the list at 50. nameLastHistory fills in a title that was missing when the last entry
 * was added.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Date;

public class HistoryManager {
    static final int MAX_HISTORY_SIZE = 50;
    /**
     * Shared cache that HistorySaveTask reads on its worker thread; it is null until the first
     * read or add.
     */
    static HistoryList history = null;

    public static void addHistory(String name, String url) {
        if(AppSettings.getBoolean("browser_incognito_mode", false)) return;
        if(null == url) return;
        try {
            if(url.equals("") || url.startsWith("file://") || url.equals("about:blank")) return;

            if (null == history)
                history = readHistory();
            if (null == history)
                history = new HistoryList();
            // Drop an older entry for the same url so it moves to the end
            for (int i = 0; i < history.getListHistory().size(); ++i) {
                if (history.getListHistory().get(i).getUrl().equals(url)) {
                    history.getListHistory().remove(i);
                    break;
                }
            }
            // Removes the oldest entry once 50 remain, so a full list of 50 still holds 50 after
            // the add.
            if (history.getListHistory().size() > MAX_HISTORY_SIZE - 1)
                history.getListHistory().remove(0);
            history.getListHistory().add(new History(epochDay(), name, url));
            saveHistory(history);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void nameLastHistory(String name, String url) {
        if(null == history || null == history.getListHistory() || history.getListHistory().isEmpty()) return;
        if(null == name || name.equals("")) return;
        if(null == url || url.equals("")) return;

        History lastItem = history.getListHistory().get(history.getListHistory().size() - 1);
        if(null != lastItem.getUrl() && lastItem.getUrl().equals(url)
                && (null == lastItem.getName() || lastItem.getName().equals(""))) {
            lastItem.setName(name);
            saveHistory(history);
        }
    }

    public static void saveHistory(HistoryList history) {
        HistoryManager.history = history;
        new HistorySaveTask().execute();
    }

    public static HistoryList readHistory() {
        try {
            // A cached list is returned without reading the file; any read error returns null, and
            // addHistory then starts an empty list.
            if(null != history) return history;
            FileInputStream fis = AppSettings.openInput("history.db");
            ObjectInputStream is = new ObjectInputStream(fis);
            history = (HistoryList) is.readObject();
            is.close();
            return history;
        } catch (Throwable t) {}
        return null;
    }

    // Days since the epoch
    public static long epochDay() {
        // Milliseconds divided down to whole days, e.g. 172,800,000 ms gives 2.
        return new Date().getTime() / 1000 / 60 / 60 / 24;
    }
}
