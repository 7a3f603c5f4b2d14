package com.calbelio.vdownloader.player.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calbelio.vdownloader.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The system's part for the music service in tests: Robolectric records the startService and
 * stopService calls of MusicPlayerManager but runs no service, so the service named by the
 * implicit action is created here on its first start, handed each command, and destroyed when
 * stopped, as the system would.
 */
public final class MusicServiceHost {
    static final String ACTION = "com.fuvally.MusicPlayerService";
    private ServiceController<MusicPlayerService> controller;

    public MusicPlayerService service() {
        return controller == null ? null : controller.get();
    }

    /** Delivers the commands sent since the last call, then lets the app run for ms. */
    public MusicServiceHost run(long ms) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (!ACTION.equals(next.getAction())) {
                continue;
            }
            if (app.getPackageManager().resolveService(next, 0) == null) {
                throw new AssertionError("no service of the manifest takes " + next);
            }
            if (controller == null) {
                controller = Robolectric.buildService(MusicPlayerService.class, next).create();
            }
            controller.get().onStartCommand(next, 0, 1);
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            if (ACTION.equals(next.getAction()) && controller != null) {
                controller.destroy();
                controller = null;
            }
        }
        AppStart.idle(ms);
        return this;
    }
}
