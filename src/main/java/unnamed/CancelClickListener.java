/*
 * Dialog button listener that cancels the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.KioskBrowserSE;

/* Cancel Alert dialog */
public class CancelClickListener implements DialogInterface.OnClickListener {

	final KioskBrowserSE browser;
	
	public CancelClickListener(KioskBrowserSE browser) {
		this.browser = browser;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		// cancel(), unlike dismiss(), also fires any cancel listener set on the dialog.
		dialog.cancel();
	}
	
}


// EOF
