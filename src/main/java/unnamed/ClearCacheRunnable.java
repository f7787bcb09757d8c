/*
 * Clears the browser WebView's history, form data and cache, then calls KioskBrowserSE.clearCache
 * on the activity's base context with -1.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class ClearCacheRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	public ClearCacheRunnable(JavaScriptInterface jsInterface){
		this.jsInterface = jsInterface;
	}
	public void run() {
		JavaScriptInterface.getBrowser(jsInterface).webView.clearHistory();          
		JavaScriptInterface.getBrowser(jsInterface).webView.clearFormData();   
		// Passing true removes disk-cached files as well as the in-memory cache.
		JavaScriptInterface.getBrowser(jsInterface).webView.clearCache(true); 
		// Any failure here is swallowed, so the WebView clearing above still stands.
		try {
			KioskBrowserSE.clearCache(JavaScriptInterface.getBrowser(jsInterface).getBaseContext(), -1);
		} catch (Exception e) {
		}
	}

}

// EOF
