/*
 * Carries one notifier and task to the main-thread handler, where it runs onTaskUpdate for that
 * task.
 */
package com.calbelio.vdownloader.download.service;

class NotifyUpdateRunnable implements Runnable {
  final DownloadNotifier notifier;
  final MTVideoTask task;
  
  NotifyUpdateRunnable(DownloadNotifier notifier, MTVideoTask task) {
    this.notifier = notifier;
    this.task = task;
  }
  
  @Override
  public void run() {
    this.notifier.onTaskUpdate(this.task);
  }
}
