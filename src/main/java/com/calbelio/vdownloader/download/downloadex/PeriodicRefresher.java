/*
 * Reloads the fragment's tasks every five seconds while shouldRefresh allows it, reposting itself
 * until onDestroyView removes it.
 */
package com.calbelio.vdownloader.download.downloadex;

class PeriodicRefresher implements Runnable {
    final CloudDownloadFragment owner;

    PeriodicRefresher(CloudDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        try {
            if (owner.shouldRefresh()) {
                owner.loadTasks(false);
            }
            // Reposted even when the reload is skipped, so the loop keeps ticking.
            owner.handler.postDelayed(this, 5000L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
