/*
 * Runnable that moves the browser's WebView back one history entry, for posting to the UI thread.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class GoBackRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	
	public GoBackRunnable(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void run() {
		JavaScriptInterface.getBrowser(jsInterface).webView.goBack();
	}

}

// EOF
