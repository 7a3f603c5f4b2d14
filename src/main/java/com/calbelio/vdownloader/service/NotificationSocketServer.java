package com.calbelio.vdownloader.service;

import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.WelcomeActivity;

import java.net.InetSocketAddress;
import java.util.Collection;

import a.a.b_2;
import a.a.d.a_2;
import a.a.e.b;

public class NotificationSocketServer extends b {
    private static Context appContext;

    public void setAppContext(Context context) {
        appContext = context;
    }

    public NotificationSocketServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    @Override
    public void a(b_2 conn, a_2 handshake) {
    }

    @Override
    public void a(b_2 conn, int code, String reason, boolean remote) {
    }

    // Incoming message: open the app with the received data, then acknowledge to all clients
    @Override
    public void a(b_2 conn, String message) {
        if (!(message == null || message.equals(""))) {
            Intent intent = new Intent(appContext, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("jsOpenData", message);
            appContext.startActivity(intent);
        }
        broadcast("SUCCESS");
    }

    @Override
    public void a(b_2 conn, Exception ex) {
        ex.printStackTrace();
    }

    public void broadcast(String text) {
        Collection<b_2> con = c();
        synchronized (con) {
            for (b_2 connection : con) {
                connection.a(text);
            }
        }
    }
}
