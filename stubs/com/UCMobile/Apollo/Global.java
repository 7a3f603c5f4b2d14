// Stand-in for the Apollo player engine plug-in (com.UCMobile.Apollo.Global): where its libraries live.
package com.UCMobile.Apollo;

public final class Global {
    public static String gApolloSoPath;

    private Global() {
    }
}
