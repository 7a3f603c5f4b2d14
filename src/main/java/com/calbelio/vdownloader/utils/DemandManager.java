/*
 * Sets the demand setting to 0, 1 or 2 from the app id and lowers it on matching text. applyDemand
 * leaves a stored 1 alone and otherwise writes 2 for one fixed app id, 0 for whitelisted ids and 1
 * for any other; resetDemandIfSensitive turns a 2 into 1 when the text matches one of the listed
 * words.
 */
package com.calbelio.vdownloader.utils;

public class DemandManager {
    private static String[] whitelistPackages = {"com.nemo.vidmate.app.gp2"};
    private static DemandManager instance;
    private final String[] sensitiveWords = {"xxx", "sex", "sexy", "xnxx", "xvideos", "porn"};

    public static DemandManager getInstance() {
        if (instance == null) {
            instance = new DemandManager();
        }

        return instance;
    }

    /**
     * The appid setting must be non-null, since equals is called on it.
     */
    public static boolean isWhitelistedApp() {
        boolean bFound = false;
        String appId = AppSettings.getSetting("appid");
        for (int i = 0; i < whitelistPackages.length; i++) {
            if (appId.equals(whitelistPackages[i])) {
                bFound = true;
                break;
            }
        }
        return bFound;
    }

    private static boolean isPureApp() {
        String appId = AppSettings.getSetting("appid");
        return "com.nemo.vidmate.app.pure".equals(appId);
    }

    public void applyDemand() {
        String demand = AppSettings.getSetting("demand");
        // Once demand is 1 it is not recomputed here; a stored 0 or 2 is recomputed on each call.
        if (!(demand != null && "1".equals(demand))) {
            String nextState = "1";
            if (isPureApp()) {
                nextState = "2";
            } else if (isWhitelistedApp()) {
                nextState = "0";
            }
            AppSettings.setSetting("demand", nextState);
        }
    }

    public void resetDemandIfSensitive(String text) {
        try {
            String demand = AppSettings.getSetting("demand");
            if (demand.equals("2") && matchesAny(sensitiveWords, text)) {
                AppSettings.setSetting("demand", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches when either string contains the other, tested as the regex .*x.*; for example, sexy
     * video matches the word sex. The text is used as a pattern, so text such as ( throws, which
     * is caught and treated as no match.
     */
    private static boolean matchesAny(String[] wordList, String text) {
        boolean match = true;
        try {
            for (String word : wordList) {
                if (!word.matches(".*" + text + ".*")) {
                    if (!text.matches(".*" + word + ".*"))
                        continue;
                }
                return match;
            }
        } catch (Exception e) {
        }

        return false;
    }
}
