package unnamed;

import android.os.CountDownTimer;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class RemoteConfigTimer extends CountDownTimer {
	
	final KioskBrowserSE browser;
	
    public RemoteConfigTimer(KioskBrowserSE _browser, long startTime, long interval) {
        super(startTime, interval);
        browser = _browser;
    }

    public void onFinish() {
    	browser.remoteConfigCountDown.cancel();
    	KioskBrowserSE.setRemoteConfig(browser, browser.prefs.getString("RemoteConfig", ""));
		if(!KioskBrowserSE.getRemoteConfig(browser).equals("")) {
			if (KioskBrowserSE.getRemoteConfig(browser).contains("?")) {
        		KioskBrowserSE.openUrl(browser, KioskBrowserSE.getRemoteConfig(browser));
        	} else {
        		KioskBrowserSE.openUrl(browser, KioskBrowserSE.getRemoteConfig(browser));
        	}
		}
    }

    public void onTick(long millisUntilFinished) {
        // millisUntilFinished    The amount of time until finished.
    }
}
