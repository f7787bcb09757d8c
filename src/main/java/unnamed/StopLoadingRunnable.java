/*
 * Runnable that stops the browser's WebView from loading the current page, for posting to the UI
 * thread.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class StopLoadingRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	
	public StopLoadingRunnable(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void run() {
		JavaScriptInterface.getBrowser(jsInterface).webView.stopLoading();

	}

}

// EOF
