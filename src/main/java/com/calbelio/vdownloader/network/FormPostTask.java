/*
 * Runs ApiRequest.postFormSigned on whatever thread executes this Runnable.
 */
package com.calbelio.vdownloader.network;

class FormPostTask implements Runnable
{
	final ApiRequest request;
	FormPostTask(ApiRequest request)
	{
		this.request = request;
	}
	
	@Override
	public void run()
	{
		request.postFormSigned();
	}
}
