// Stand-in for the maker's analytics SDK (com.astudio.acta.SDK): nothing to set up.
package com.astudio.acta;

import android.content.Context;

public final class SDK {
    private SDK() {
    }

    public static void init(Context context) {
    }
}
