package unnamed;

import android.os.CountDownTimer;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class FtpUploadTimer extends CountDownTimer {
	
	final KioskBrowserSE browser;
	
    public FtpUploadTimer(KioskBrowserSE _browser, long startTime, long interval) {
        super(startTime, interval);
        browser = _browser;
    }
    
    public void onFinish() {
    	browser.ftpCountDown.cancel();
		if (!KioskBrowserSE.useSftp(browser)) {
			browser.doFTP();
		} else {
			browser.doSFTP();
		}
		browser.FtpTimer(KioskBrowserSE.getFtpInterval(browser));
    }

    public void onTick(long millisUntilFinished) {
        // millisUntilFinished    The amount of time until finished.
    }
}
