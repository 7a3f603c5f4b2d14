/*
 * Each run sends a ping only when the stored notify flag is on, then reschedules itself after
 * pingInterval. The loop therefore keeps running while notifications are off and picks up again
 * once the flag is turned on.
 */
package com.calbelio.vdownloader.service;

class PingRunnable implements Runnable {
    final NotificationService service;

    PingRunnable(NotificationService notificationService) {
        service = notificationService;
    }

    @Override
    public void run() {
        if (NotifyFlagStore.loadNotifyFlag(service)) {
            service.sendPing();
        }
        // Rescheduling comes after sendPing, so a sendPing that throws would end the loop.
        service.handler.postDelayed(this, service.pingInterval);
    }
}
