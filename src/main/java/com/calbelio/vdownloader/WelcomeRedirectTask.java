/*
 * Runs when the welcome delay ends: it opens MainActivity on 1, stops on 2, and otherwise sets 0
 * so that FastDownloadKeyTask opens it.
 */
package com.calbelio.vdownloader;

class WelcomeRedirectTask implements Runnable{
	final WelcomeActivity welcome;
	WelcomeRedirectTask( WelcomeActivity welcome){
		this.welcome = welcome;
		}
	
	@Override
	public void run(){
		if(welcome.launchState == 1){
			welcome.openMainActivity();
		}else{
			if(welcome.launchState == 2)
				return;
		welcome.launchState=0;
		}
	}
}
