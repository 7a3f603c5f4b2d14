// Stand-in for the ShareSDK sign-in service (cn.sharesdk.framework.PlatformDb): the signed-in
// account of one platform, kept in the app's preferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    void save(String userId, String token, String userName) {
        prefs.edit().putString("userId", userId).putString("token", token)
                .putString("userName", userName).apply();
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }
}
