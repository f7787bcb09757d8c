/*
 * Countdown whose ticks do nothing; when it ends, it cancels the kiosk's autostartCountDown and
 * then calls doAutostart on the KioskBrowserSE it was built with.
 */
package unnamed;

import android.os.CountDownTimer;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class AutostartTimer extends CountDownTimer {

	final KioskBrowserSE kioskBrowser;
		
	public AutostartTimer(KioskBrowserSE kb, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.kioskBrowser = kb;
	}
	@Override
	public void onFinish() {
		this.kioskBrowser.autostartCountDown.cancel();
		this.kioskBrowser.doAutostart();
	}
	@Override
	public void onTick(long millisUntilFinished) {
		
	}
	
}
