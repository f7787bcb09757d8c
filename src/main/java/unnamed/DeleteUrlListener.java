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

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		if (URLListActivity.getSelectedId(activity) > -1L)
		{
			String[] arrayOfString = new String[1];
			arrayOfString[0] = Long.toString(URLListActivity.getSelectedId(activity));
			URLListActivity.getDatabase(activity).delete(KioskBrowserSE.DATABASE_NAME, "_ID=?", arrayOfString);
			URLListActivity.getAdapter(activity).getCursor().requery();
		}
	}
}
