package com.calbelio.vdownloader.service;

import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.WelcomeActivity;

import java.net.InetSocketAddress;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class NotificationSocketServer extends WebSocketServer {
    /**
     * Static, so all instances share it and the last call to setAppContext wins.
     */
    private static Context appContext;

    public void setAppContext(Context context) {
        appContext = context;
    }

    public NotificationSocketServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    // Incoming message: open the app with the received data, then acknowledge to all clients
    @Override
    public void onMessage(WebSocket conn, String message) {
        if (!(message == null || message.equals(""))) {
            Intent intent = new Intent(appContext, WelcomeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not
            // an activity, such as the service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("jsOpenData", message);
            appContext.startActivity(intent);
        }
        // Sent even for an empty message, and to every connection, not just the one that sent it.
        broadcast("SUCCESS");
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    public void broadcast(String text) {
        Collection<WebSocket> con = getConnections();
        synchronized (con) {
            for (WebSocket connection : con) {
                connection.send(text);
            }
        }
    }
}
