package unnamed;

import android.util.Log;
import android.view.View;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class LongClickListener implements View.OnLongClickListener
{
	final KioskBrowserSE browser;
	
    public LongClickListener(KioskBrowserSE _browser) {
        browser = _browser;
    }
    
	public boolean onLongClick(View v) {
		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Looooooooooooooooooong click");
		return true;
	}
}
