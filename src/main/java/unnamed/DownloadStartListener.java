package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class DownloadStartListener implements DownloadListener {
	
	final KioskBrowserSE browser;
	
    public DownloadStartListener(KioskBrowserSE _browser) {
    	browser = _browser;
	}
    
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype,
			long contentLength) {
		 
		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Item is " + mimetype);
		if(!KioskBrowserSE.isDownloadBlocked(browser)) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse(url), mimetype);
			try {
			   browser.startActivity(i);
			} catch (ActivityNotFoundException ae) {
				if (KioskBrowserSE.isDebug(browser)) Log.w("MIMEY", "Couldn't find activity to view mimetype: " + mimetype);
			}
		}
	 }
}
