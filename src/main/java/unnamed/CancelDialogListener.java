/*
 * Dialog button listener for the preferences screen that cancels its dialog.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.Preferences;

/* Cancel Alert dialogs */
public class CancelDialogListener implements DialogInterface.OnClickListener {

	final Preferences prefs;
	
	public CancelDialogListener(Preferences prefs) {
		this.prefs = prefs;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		// cancel() also fires the dialog's cancel listener, if one is set.
		dialog.cancel();				
	}
	
}


// EOF
