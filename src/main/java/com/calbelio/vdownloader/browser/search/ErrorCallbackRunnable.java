/*
 * Runnable posted by GetVideoDialogBase.postVideoError that forwards an error code and message to
 * the search loader's listener. It checks at run time that both the loader and the listener are
 * still set, and otherwise drops the error.
 */
package com.calbelio.vdownloader.browser.search;

class ErrorCallbackRunnable implements Runnable {
    final GetVideoDialogBase outer;
    final String errorCode, errorMessage;

    ErrorCallbackRunnable(GetVideoDialogBase outer, String errorCode, String errorMessage) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (outer.searchLoader != null) {
            if (outer.searchLoader.listener != null) {
                outer.searchLoader.listener.postVideoError(errorCode, errorMessage);
            }
        }
    }
}
