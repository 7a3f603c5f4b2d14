/*
 * Receives each finished ApiRequest on the handler's thread and calls its deliver method.
 */
package com.calbelio.vdownloader.network;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		ApiRequest request = (ApiRequest) msg.obj;
		request.deliver();
	}
};
