/*
 * Stops the WebView's current load, optionally clears its cache, form data, history, matches and
 * view, then frees memory and loads the stored URL. After running it drops its WebView reference,
 * so setData must supply one again before any rerun.
 */
package it.automated.android.kiosk.se;

import android.webkit.WebView;

public class JSRunnable implements Runnable
{

	private WebView webView;
	private String url;
	private boolean clearCache;
	private boolean enabled;
	
	public JSRunnable(WebView wv, String url) 
	{
		this.webView = wv;
		this.url = url;
		this.clearCache = false;
		this.enabled=true;
	}
	
	public JSRunnable(WebView wv, String url, boolean clear) 
	{
		this.webView = wv;
		this.url = url;
		this.clearCache = clear;
		this.enabled=true;
	}
	
	public JSRunnable(WebView wv, String url, boolean clear, boolean enabled)
	{
		this.webView = wv;
		this.url = url;
		this.clearCache= clear;
		this.enabled= enabled;
	}
	
	@Override
	public void run()
	{
		// A null or empty URL skips all of the WebView calls.
		if(url!=null && !url.equals(""))
		{
    	 try
    	 {
   		  webView.stopLoading();
   		  if(clearCache)
   		  {
   		  webView.clearCache(true);
   		  webView.clearFormData();
   		  webView.clearHistory();
   		  webView.clearMatches();
   		  webView.clearView(); 
   		  }
   		  webView.freeMemory();
       webView.loadUrl(url);
    	 }
    	 catch(Exception loadex)
     	{
     		
     	} 
		}

		webView=null;
	}
	
	public void setData(WebView wv, String url) 
	{
		this.webView = wv;
		this.url = url;
	}
}
