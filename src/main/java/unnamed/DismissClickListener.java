package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class DismissClickListener implements DialogInterface.OnClickListener {
	
    final KioskBrowserSE browser;

    public DismissClickListener(KioskBrowserSE _browser) {
        browser = _browser;
    }

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
