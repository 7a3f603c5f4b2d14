package com.calbelio.vdownloader;

import server.StubServer;

/**
 * The host's side of a process start (robolectric.properties names it as the Application): before
 * the manifest's Application runs its own start, the stand-in server is started and the app's
 * settings on this machine are pointed at it (StubServer.pointAppAt), as one would set up a device
 * before starting the app on it.
 */
public class HostApplication extends WapkaApplication {
    @Override
    public void onCreate() {
        StubServer.pointAppAt(this);
        super.onCreate();
    }
}
