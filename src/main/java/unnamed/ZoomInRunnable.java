/*
 * Runnable that zooms the browser's WebView in one step, for posting to the UI thread.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class ZoomInRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	
	public ZoomInRunnable(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void run() {
		JavaScriptInterface.getBrowser(jsInterface).webView.zoomIn();
	}

}

// EOF
