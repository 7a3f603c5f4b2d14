// Stand-in for the ShareSDK sign-in service (cn.sharesdk.google.GooglePlus): the platform's name.
package cn.sharesdk.google;

public final class GooglePlus {
    public static final String NAME = "GooglePlus";

    private GooglePlus() {
    }
}
