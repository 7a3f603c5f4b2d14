// Stand-in for the ShareSDK sign-in service (cn.sharesdk.framework.ShareSDK): hands out platforms
// that sign in without network.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context.getApplicationContext(), name);
    }

    public static void stopSDK(Context context) {
    }
}
