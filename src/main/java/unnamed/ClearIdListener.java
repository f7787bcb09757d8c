/*
 * Dialog button handler that sets the URL list activity's selected id to -1, which
 * DeleteUrlListener treats as no selection, then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.URLListActivity;

public class ClearIdListener implements DialogInterface.OnClickListener
{
	final URLListActivity activity;

	public ClearIdListener(URLListActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		URLListActivity.setSelectedId(activity, -1L);
		dialog.cancel();
	}
}
