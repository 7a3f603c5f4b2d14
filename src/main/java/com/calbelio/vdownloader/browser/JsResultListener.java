package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.MainActivity;

class JsResultListener implements MainActivity.UrlCallback{
	final ScriptCallRunnable instance;
	final String callbackName;
	JsResultListener(ScriptCallRunnable instance,String callbackName){
		this.instance=instance;
		this.callbackName=callbackName;
	}
	@Override
	public void onUrl(String url) {
		String jsUrl = "javascript:" + callbackName + "(\""+escapeJsString(String.valueOf(url))+"\")";
		instance.instance.browser.loadUrl(jsUrl);
	}
	
	private static String escapeJsString(String value){
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch(c){
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\u0027"); break;
			case '%': sb.append("\\u0025"); break;
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				if(c < 0x20 || c == '\u2028' || c == '\u2029'){
					sb.append(String.format("\\u%04x", (int)c));
				}else{
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
