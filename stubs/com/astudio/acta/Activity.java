// Stand-in for the maker's analytics SDK (com.astudio.acta.Activity): screen time is not recorded.
package com.astudio.acta;

public final class Activity {
    private Activity() {
    }

    public static void onResume(android.app.Activity activity) {
    }

    public static void onPause(android.app.Activity activity) {
    }
}
