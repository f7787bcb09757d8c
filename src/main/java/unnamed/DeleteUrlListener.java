/*
 * Dialog button handler that closes the dialog, deletes the URL row whose id is selected in the
 * list activity, and requeries the adapter's cursor.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.URLListActivity;

public class DeleteUrlListener implements DialogInterface.OnClickListener
{
	final URLListActivity activity;

	public DeleteUrlListener(URLListActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Only ids above -1 are deleted, so after ClearIdListener runs nothing is removed.
		if (URLListActivity.getSelectedId(activity) > -1L)
		{
			// The id is bound to the ? placeholder in _ID=?.
			String[] selectionArgs = { Long.toString(URLListActivity.getSelectedId(activity)) };
			URLListActivity.getDatabase(activity).delete(KioskBrowserSE.DATABASE_NAME, "_ID=?", selectionArgs);
			URLListActivity.getAdapter(activity).getCursor().requery();
		}
	}
}
