/*
 * A UrlFilter that matches and supports every URL and returns LogBuffer.currentText as its script.
 */
package com.calbelio.vdownloader.browser;

//Cover all pages
class DefaultBrowserHelper extends UrlFilter
{
	@Override
	public boolean isSupport(){
		return true;
	}
	
	@Override
	public String getScript() {
		return com.calbelio.vdownloader.LogBuffer.currentText;
	}
	@Override
	public boolean matches(String url) {
		return true;
	}
};
