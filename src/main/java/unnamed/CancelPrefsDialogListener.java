/*
 * Dialog button listener on the preferences screen that cancels the clicked dialog.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.Preferences;

/* Cancel Alert dialog */
public class CancelPrefsDialogListener implements DialogInterface.OnClickListener {

	final Preferences prefs;
	
	public CancelPrefsDialogListener(Preferences prefs) {
		this.prefs = prefs;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		// Cancelling, not dismissing, lets any cancel listener run.
		dialog.cancel();
	}
	
}

// EOF
