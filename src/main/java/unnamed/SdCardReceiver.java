package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import it.automated.android.kiosk.se.JSRunnable;
import it.automated.android.kiosk.se.KioskBrowserSE;

public class SdCardReceiver extends BroadcastReceiver {
	
	final KioskBrowserSE browser;
	
	public SdCardReceiver(KioskBrowserSE browser) {
		this.browser = browser;
	}
	 
	 public void onReceive(Context context, Intent intent) {
		 String state = Environment.getExternalStorageState();
		  if (KioskBrowserSE.isDebug(browser)) {
			  Log.d(KioskBrowserSE.getLogTag(browser), "Read from SD After mounted..");
		  } 

		  // Web home URLs are left alone; only file-based homes follow the storage mount.
		  if (
		      Environment.MEDIA_MOUNTED.equals(state) 
		      && KioskBrowserSE.getHomeUrl(browser).toLowerCase().startsWith("file://")
		      ) {
		        KioskBrowserSE.refreshStoragePath(browser);
		        KioskBrowserSE.setHomeUrl(browser, "file://" + KioskBrowserSE.getStoragePath(browser) + "/" + KioskBrowserSE.CONFIG_FILE);
		        JSRunnable rr = new JSRunnable(browser.webView, KioskBrowserSE.getHomeUrl(browser));
		        browser.runOnUiThread(rr);
		      }
	 }
}

// EOF
