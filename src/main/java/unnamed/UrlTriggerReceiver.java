package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import it.automated.android.kiosk.se.JSRunnable;
import it.automated.android.kiosk.se.KioskBrowserSE;

public class UrlTriggerReceiver extends BroadcastReceiver {
		
	final KioskBrowserSE browser;
		
    public UrlTriggerReceiver(KioskBrowserSE kioskBrowserSE) {
			super();
			browser= kioskBrowserSE;
		}

		@Override
	    public void onReceive(Context context, Intent intent) {
	    	if (KioskBrowserSE.isDebug(browser)) Log.d("INTENT","We're in!");
	    	if (intent.getAction().equals(KioskBrowserSE.KIOSK_URL_TRIGGER) && intent.hasExtra("EXDATA")) {
	    		String passedInURL = intent.getStringExtra("EXDATA");
	    		if (KioskBrowserSE.isDebug(browser)) Log.d("INTENT","Got " + passedInURL + " as extra");
	    		browser.runOnUiThread(new JSRunnable(browser.webView, passedInURL));
	    	}
	    }
	}
