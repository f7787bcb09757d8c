/*
 * One-shot countdown that fires a heartbeat when it ends and then restarts the heartbeat timer. It
 * skips the heartbeat while the previous send is still marked as in progress.
 */
package unnamed;

import android.os.CountDownTimer;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class HeartbeatTimer extends CountDownTimer {

	final KioskBrowserSE kioskBrowser;
	
	public HeartbeatTimer(KioskBrowserSE kb, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.kioskBrowser = kb;
	}

	@Override
	public void onFinish() {
		this.kioskBrowser.heartbeatCountDown.cancel();
		// The sending flag is set before doHeartbeat so a later finish cannot start a second send;
		// StatusReportTask clears it after its POST.
		if(!KioskBrowserSE.isSending(this.kioskBrowser)){
			KioskBrowserSE.setSending(this.kioskBrowser, true);
			this.kioskBrowser.doHeartbeat();
		}
		this.kioskBrowser.heartbeatTimer(KioskBrowserSE.getHeartbeatInterval(this.kioskBrowser));
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
