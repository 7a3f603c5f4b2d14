// Stand-in for the ShareSDK sign-in service (cn.sharesdk.framework.Platform). authorize() signs in
// without network: it makes a user id (kept for later sign-ins), a name and a fresh token, and
// answers the listener's onComplete.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
        this.db = new PlatformDb(context, name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        String userId = db.getUserId();
        if (userId.equals("")) {
            userId = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
        }
        String userName = name + " user " + userId.substring(0, Math.min(6, userId.length()));
        db.save(userId, UUID.randomUUID().toString().replace("-", ""), userName);
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("id", userId);
            result.put("name", userName);
            listener.onComplete(this, ACTION_AUTHORIZING, result);
        }
    }
}
