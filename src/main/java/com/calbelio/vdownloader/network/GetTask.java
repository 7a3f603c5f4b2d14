/*
 * Runnable that performs the request's plain GET off the caller's thread.
 */
package com.calbelio.vdownloader.network;

class GetTask implements Runnable
{
	final ApiRequest request;
	
	GetTask(ApiRequest request)
	{
		this.request = request;
	}
	
	@Override
	public void run()
	{
		request.doGet();
	}
}
