// Stand-in for the GCM client library (com.google.android.gcm.GCMRegistrar). There is no push
// service: register() makes a registration id itself (or answers INVALID_SENDER), keeps it in the
// app's preferences and answers through the app's GCMBaseIntentService (onRegistered, onError).
// No network.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final long DEFAULT_ON_SERVER_LIFESPAN_MS = 7L * 24 * 60 * 60 * 1000;

    private GCMRegistrar() {
    }

    /** Nothing on the device is needed by this stand-in. */
    public static void checkDevice(Context context) {
    }

    /** Fails when no service of the app receives the registration answer. */
    public static void checkManifest(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            throw new IllegalStateException("No service handles " + ACTION_REGISTRATION);
        }
    }

    /**
     * Answers as the push service does: a registration id, or the error INVALID_SENDER when a
     * sender id is not a project number.
     */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
        for (String sender : senderIds) {
            if (sender == null || !sender.matches("[0-9]+")) {
                intent.putExtra(EXTRA_ERROR, "INVALID_SENDER");
                context.startService(intent);
                return;
            }
        }
        String regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
        prefs(context).edit().putString("regId", regId).apply();
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        context.startService(intent);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        SharedPreferences prefs = prefs(context);
        long lifespan = prefs.getLong("onServerLifeSpan", DEFAULT_ON_SERVER_LIFESPAN_MS);
        prefs.edit().putBoolean("onServer", flag)
                .putLong("onServerExpirationTime", System.currentTimeMillis() + lifespan).apply();
    }

    /** True when the flag is set and its lifespan has not run out. */
    public static boolean isRegisteredOnServer(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("onServer", false)
                && System.currentTimeMillis() <= prefs.getLong("onServerExpirationTime", -1);
    }

    public static void setRegisterOnServerLifespan(Context context, long lifespan) {
        prefs(context).edit().putLong("onServerLifeSpan", lifespan).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }
}
