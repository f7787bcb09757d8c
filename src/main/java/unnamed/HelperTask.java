/*
 * Runnable that passes its KioskBrowserSE to the static runHelperTask, so the call can be handed
 * to anything that accepts a Runnable.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class HelperTask implements Runnable {
	final KioskBrowserSE kioskBrowser;
	public HelperTask(KioskBrowserSE kb){
		this.kioskBrowser = kb;
	}
	@Override
	public void run() {
		KioskBrowserSE.runHelperTask(this.kioskBrowser);
	}
}
