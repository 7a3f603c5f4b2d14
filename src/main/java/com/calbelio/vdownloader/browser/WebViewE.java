/*
 * A WebView that forwards scroll changes to an optional listener and reports the URL of the
 * current history entry. Loaded data:text/html pages count as no URL. A failed lookup also returns
 * null.
 */
package com.calbelio.vdownloader.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

public class WebViewE extends WebView{
	 public interface ScrollListener {
	        void onScrolled(int l, int t, int oldl, int oldt);
	    }
	
	/**
	 * Package-private and null by default; only code in this package can set it.
	 */
	ScrollListener scrollListener;
		 public WebViewE(Context context, AttributeSet attrs, int defStyle) {
		        super(context, attrs, defStyle);
		    }

		    public WebViewE(Context context, AttributeSet attrs) {
		        super(context, attrs);
		    }

		    public WebViewE(Context context) {
		        super(context);
		    }
		    
		    /**
		     * Android passes the new horizontal and vertical scroll positions, followed by the
		     * previous ones, and the listener receives them in that same order.
		     */
		    @Override
		    protected void onScrollChanged(int dx, int dy, int scrollX,int scrollY) {
		        super.onScrollChanged(dx, dy, scrollX, scrollY);
		        if (scrollListener != null) {
		            scrollListener.onScrolled(dx, dy, scrollX, scrollY);
		        }
		    }	
		    
		    /**
		     * Returns the current url.  If blank page loaded, returns null;
		     * */
		    public String getCurrentUrl(){
		    	String currentUrl = null;
		    	try{
		    		// Works on a snapshot of the history list, so later navigation does not change
		    		// the result.
		    		WebBackForwardList webList = this.copyBackForwardList();
		    		int index = webList.getCurrentIndex();
		    		// The index is -1 when there is no history yet, and the result then stays
		    		// null.
		    		if(index >= 0){
		    			currentUrl = webList.getItemAtIndex(index).getUrl();
		    			// Inline HTML loaded as data counts as a blank page. For example,
		    			// "data:text/html,<p>x</p>" yields null.
		    			if(currentUrl != null && currentUrl.startsWith("data:text/html")){
		    				currentUrl = null;
		    			}
		    		}
		    	}catch(Exception e){
		    		
		    	}
		    	
		    	return currentUrl;
		    }

}
