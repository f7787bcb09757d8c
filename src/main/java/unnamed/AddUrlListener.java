/*
 * Dialog click handler that closes the dialog, stores the URL field's text as a new row under
 * column url, and requeries the list adapter's cursor so the list shows the new row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.URLListActivity;

public class AddUrlListener implements DialogInterface.OnClickListener
{
	final URLListActivity activity;

	public AddUrlListener(URLListActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ContentValues values = new ContentValues();
		// With an empty field nothing is inserted, but the dialog is still dismissed.
		if (!URLListActivity.getUrlText(activity).getText().toString().equals("")) {
			values.put("url", URLListActivity.getUrlText(activity).getText().toString());
			URLListActivity.getDatabase(activity).insert(KioskBrowserSE.DATABASE_NAME, null, values);
			URLListActivity.getAdapter(activity).getCursor().requery();
		}
	}
}
