// Stand-in for the maker's ad SDK (com.astudio.ads.SDK): nothing to set up.
package com.astudio.ads;

import android.content.Context;

public final class SDK {
    private SDK() {
    }

    public static void setChannelId(String channelId) {
    }

    public static void init(Context context) {
    }
}
