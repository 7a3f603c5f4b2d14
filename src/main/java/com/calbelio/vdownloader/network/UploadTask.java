/*
 * Holds a request and a file so that doUpload can run on a separate thread from the caller.
 */
package com.calbelio.vdownloader.network;

import java.io.File;

class UploadTask implements Runnable
{
	final ApiRequest owner;
	final File file;
	
	UploadTask(ApiRequest owner, File file)
	{
		this.owner = owner;
		this.file = file;
	}
	
	@Override
	public void run()
	{
		owner.doUpload(file);
	}
}
