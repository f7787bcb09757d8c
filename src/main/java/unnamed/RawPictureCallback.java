package unnamed;

import android.hardware.Camera;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class RawPictureCallback implements Camera.PictureCallback {
	
	final KioskBrowserSE browser;
	
    public RawPictureCallback(KioskBrowserSE _browser) {
        browser = _browser;
    }
    
	public void onPictureTaken(byte[] data, Camera camera) {
		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "onPictureTaken - raw");
		if (data == null) {
			if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "empty data - raw");
		}
	}
}
