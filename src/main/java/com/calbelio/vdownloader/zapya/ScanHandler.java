/*
 * Delivers scanner messages to the scanner's current callback. msg.what is START, UPDATE or
 * SUCCESS, and msg.obj is a VideoInfo or null. A Handler made with the no-argument constructor
 * runs on the looper of the thread that built it.
 */
package com.calbelio.vdownloader.zapya;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {

	final VideoScanner scanner;
	
	ScanHandler(VideoScanner scanner) {
		super();
		this.scanner = scanner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// The callback stays null until startScan sets it, so messages sent earlier are dropped.
		if(scanner.callback != null){
			scanner.callback.onScanUpdate(msg.what, (VideoInfo) msg.obj);
		}
	}
}
