/*
 * Runnable that moves the browser's WebView forward one history entry, for posting to the UI
 * thread.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class GoForwardRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	
	public GoForwardRunnable(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void run() {
		JavaScriptInterface.getBrowser(jsInterface).webView.goForward();
	}

}

// EOF
