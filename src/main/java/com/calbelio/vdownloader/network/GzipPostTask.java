/*
 * Runs postAdaptive, the post that gzips large bodies, off the caller's thread.
 */
package com.calbelio.vdownloader.network;

class GzipPostTask implements Runnable
{
	final ApiRequest request;
	
	GzipPostTask(ApiRequest request)
	{
		this.request = request;
	}
	
	@Override
	public void run()
	{
		request.postAdaptive();
	}
}
