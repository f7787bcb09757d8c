package unnamed;

import android.util.Log;

import it.automated.android.kiosk.se.Decompress;
import it.automated.android.kiosk.se.KioskBrowserSE;

import java.io.File;

public class ScpCopyTask implements Runnable {
	
	final KioskBrowserSE browser;

    public ScpCopyTask(KioskBrowserSE _browser) {
        browser = _browser;
    }
    
    public void run() {
        KioskBrowserSE.setScpCopying(browser, true);
        if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Starting scp copy ");
        
        File dir = new File(KioskBrowserSE.getStoragePath(browser) + KioskBrowserSE.getZipDirectory(browser));
        if (!dir.exists()) dir.mkdirs();
        
        if (dir.isDirectory()) {
        	if (KioskBrowserSE.downloadFile(browser, KioskBrowserSE.getSftpHost(browser), KioskBrowserSE.getSftpUser(browser), KioskBrowserSE.getSftpPassword(browser), KioskBrowserSE.getZipRemoteDir(browser), KioskBrowserSE.getStoragePath(browser) + "/" + KioskBrowserSE.getZipFileName(browser), true)) {
        		Decompress d = new Decompress(KioskBrowserSE.getStoragePath(browser) + "/" + KioskBrowserSE.getZipFileName(browser), KioskBrowserSE.getStoragePath(browser) + KioskBrowserSE.getZipDirectory(browser));
        		d.unzip();
        	} else {
        		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Did not download zip " + KioskBrowserSE.getZipRemoteDir(browser) + "/" + KioskBrowserSE.getZipFileName(browser));
        	}
        }
   
        KioskBrowserSE.setScpCopying(browser, false);
 	}
}
