// Stand-in for the ShareSDK sign-in service (cn.sharesdk.facebook.Facebook): the platform's name.
package cn.sharesdk.facebook;

public final class Facebook {
    public static final String NAME = "Facebook";

    private Facebook() {
    }
}
