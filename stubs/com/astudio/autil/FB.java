// Stand-in for the maker's Facebook SDK wrapper (com.astudio.autil.FB): nothing to set up.
package com.astudio.autil;

import android.content.Context;

public final class FB {
    private FB() {
    }

    public static void init(Context context) {
    }
}
