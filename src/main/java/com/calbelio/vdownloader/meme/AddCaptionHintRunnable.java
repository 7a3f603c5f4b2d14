/*
 * Runnable that, when run, calls the edit activity's addText with the fixed prompt "Click to Add
 * Caption".
 */
package com.calbelio.vdownloader.meme;

class AddCaptionHintRunnable implements Runnable {

    final MemeEditActivity editActivity;

    AddCaptionHintRunnable(MemeEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void run() {
        editActivity.addText("Click to Add Caption");
    }
}
