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

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		ContentValues localContentValues = new ContentValues();
		if (!URLListActivity.getUrlText(activity).getText().toString().equals("")) {
			localContentValues.put("url", URLListActivity.getUrlText(activity).getText().toString());
			URLListActivity.getDatabase(activity).insert(KioskBrowserSE.DATABASE_NAME, null, localContentValues);
			URLListActivity.getAdapter(activity).getCursor().requery();
		}
	}
}
