/*
 * Dialog button handler that cancels the dialog it belongs to and changes nothing in the URL list
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.URLListActivity;

public class CancelListener implements DialogInterface.OnClickListener {
	final URLListActivity activity;

	public CancelListener(URLListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
