package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import it.automated.android.kiosk.se.KioskBrowserSE;

import java.util.Date;

public class UserActivityTouchListener implements View.OnTouchListener {
		// Respond to touches on the screen
		// A detected gesture pulls up the config menu
		final KioskBrowserSE browser;
		
	    public UserActivityTouchListener(KioskBrowserSE _browser) {
	        browser = _browser;
	    }
	    
		public boolean onTouch(View v, MotionEvent event) {
			if (KioskBrowserSE.isDebug(browser)) Log.d("*******", "*****************************");
			boolean kickedOff = false;
			if (KioskBrowserSE.getGestureDetector(browser).onTouchEvent(event) || browser.gestureCount == 11 ) {
				browser.gestureCount = 0;
				
				if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Display Menu " + KioskBrowserSE.isMenuEnabled(browser));
				if (KioskBrowserSE.isMenuEnabled(browser)) {
					if (browser.cameraPreview.camera != null) {
						browser.cameraPreview.camera.stopPreview();
					}
					return browser.menuOpener();
				}
			}

			//force screen on bright
			WindowManager.LayoutParams lp = browser.getWindow().getAttributes();
			lp.screenBrightness = 1f;
			browser.getWindow().setAttributes(lp);

			if (browser.idleCountDown != null) {
				browser.idleCountDown.cancel();
			}
			
			browser.quicksnap();
			
			if(!KioskBrowserSE.isInUse(browser)) {
				KioskBrowserSE.setInUse(browser, true);
				KioskBrowserSE.setUsageStart(browser, new Date());
			} else {
				KioskBrowserSE.setLastTouch(browser, new Date());
			}
			if (browser.idleCountDown != null) {
				browser.idleCountDown.start();
			}
			return kickedOff;
		}
	}
