/*
 * Serializable wrapper for a list of SplashScreen entries. With no constructor, the list stays
 * null until setSplashScreens is called.
 */
package com.calbelio.vdownloader.favhis;

import java.io.Serializable;
import java.util.List;

public class SplashScreens implements Serializable {
	private static final long serialVersionUID = -2176720838529163140L;
	private List<SplashScreen> splashScreens;

	public List<SplashScreen> getSplashScreens() {
		return splashScreens;
	}

	public void setSplashScreens(List<SplashScreen> splashScreens) {
		this.splashScreens = splashScreens;
	}
}
