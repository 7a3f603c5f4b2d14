/*
 * Keeps one splash screen record on local storage as a serialized object and decides whether it
 * should show now. requestSplashUpdate sends the stored lastupdatetime to the server;
 * SplashUpdateHandler then parses the reply with parseSplash and stores it with saveSplash.
 * getActiveSplash later reads the record back through loadSplash and checks its time window and
 * show count.
 */
package com.calbelio.vdownloader.favhis;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

public class SplashScreenStore {
    public static SplashScreen getActiveSplash() {
        // Current time in seconds since the epoch, so begin_time and end_time must also be in
        // seconds.
        long now = (new Date()).getTime() / 1000L;
        SplashScreen screen = loadSplash();
        // The window excludes its start and includes its end: with begin 100 and end 200, now 100
        // gives null and now 200 returns the record; a show count of exactly 0 also gives null.
        return screen != null && now > screen.getBegin_time() && now <= screen.getEnd_time() && screen.getShow_times() != 0?screen:null;
    }

    public static void requestSplashUpdate() {
        SplashScreen screen = loadSplash();
        String lastUpdateTime;
        if(screen != null && screen.getLastupdatetime() != null && !screen.getLastupdatetime().equals("")) {
            lastUpdateTime = screen.getLastupdatetime();
        } else {
            // With no record, or one whose lastupdatetime is empty, "0" is sent as the last update
            // time.
            lastUpdateTime = "0";
        }

        ApiRequest request = new ApiRequest();
        request.setup("url_welcome_get", 0, new SplashUpdateHandler());
        request.params.addParam("lastupdatetime", lastUpdateTime);
        request.execute2();
    }

    public static void saveSplash(SplashScreen screen) {
        try {
            // A null screen deletes the file, so the next loadSplash fails and returns null.
            if(screen == null) {
                AppSettings.deleteFile2("splashscreen.db");
            } else {
                FileOutputStream fileStream = AppSettings.openOutput("splashscreen.db");
                ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
                objectStream.writeObject(screen);
                objectStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SplashScreen loadSplash() {
        try {
            FileInputStream fileStream = AppSettings.openInput("splashscreen.db");
            ObjectInputStream objectStream = new ObjectInputStream(fileStream);
            SplashScreen screen = (SplashScreen)objectStream.readObject();
            objectStream.close();
            return screen;
        } catch (Exception e) {
            return null;
        }
    }

    static SplashScreen parseSplash(String json) throws JSONException {
        SplashScreen screen = null;
        JSONObject root = new JSONObject(json);
        // Any status other than "1", or a missing data object, yields null.
        if("1".equals(root.optString("status"))) {
            JSONObject data = root.optJSONObject("data");
            if(data != null) {
                String id = data.optString("id");
                String image = data.optString("image");
                long beginTime = data.optLong("begin_time");
                long endTime = data.optLong("end_time");
                String action = data.optString("action");
                // Absent fields fall back to the opt defaults, so a missing show_times becomes 0
                // and getActiveSplash never returns that record.
                int showTimes = data.optInt("show_times");
                long stay = data.optLong("stay");
                String lastUpdateTime = data.optString("lastupdatetime");
                screen = new SplashScreen(id, image, beginTime, endTime, action, showTimes, stay, lastUpdateTime);
            }
        }

        return screen;
    }
}
