package unnamed;

import android.hardware.Camera;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class ShutterCallbackListener implements Camera.ShutterCallback {
	
	final KioskBrowserSE browser;
	
    public ShutterCallbackListener(KioskBrowserSE _browser) {
        browser = _browser;
    }
    
	public void onShutter() {
		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "onShutter'd");
		KioskBrowserSE.setPhotoSaved(browser, false);
	}
}
