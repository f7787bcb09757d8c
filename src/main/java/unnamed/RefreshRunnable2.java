package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class RefreshRunnable2 implements Runnable {


	final KioskBrowserSE browser;
	
	public RefreshRunnable2(KioskBrowserSE browser) {
		this.browser = browser;
	}
	/**
	 * WebView methods must be called on the UI thread.
	 */
	public void run() {
		browser.webView.refreshDrawableState();
	}

}
// EOF
