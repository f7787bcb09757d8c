/*
 * Runnable that calls refreshDrawableState on the browser's WebView; the page is not reloaded.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class RefreshRunnable implements Runnable {


	final KioskBrowserSE browser;
	
	public RefreshRunnable(KioskBrowserSE browser) {
		this.browser = browser;
	}
	public void run() {
		browser.webView.refreshDrawableState();
	}

}
// EOF
