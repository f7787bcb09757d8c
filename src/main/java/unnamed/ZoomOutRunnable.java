/*
 * Runnable that zooms the browser's WebView out one step, for posting to the UI thread.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class ZoomOutRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	
	public ZoomOutRunnable(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void run() {
		JavaScriptInterface.getBrowser(jsInterface).webView.zoomOut();

	}

}

// EOF
