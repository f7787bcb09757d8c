/*
 * Countdown whose onFinish compares now with a cutoff date in year 2130 built from the browser's
 * expiry month and day. Past the cutoff it writes "VZX" true to default preferences and finishes
 * the activity. In every case it then calls the browser's timeTimer.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

import it.automated.android.kiosk.se.KioskBrowserSE;

import java.util.Calendar;

public class ExpiryTimer extends CountDownTimer {

   	final KioskBrowserSE browser;

	public ExpiryTimer(KioskBrowserSE browser, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.browser = browser;
	}

	public void onFinish() {
        // Cancels the timer the browser holds before anything else runs.
        KioskBrowserSE.getExpiryTimer(browser).cancel();
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so the month must be 0–11; the time of day stays the
		// current time.
		c.set(2130, KioskBrowserSE.getExpiryMonth(browser), KioskBrowserSE.getExpiryDay(browser));
		// Calendar.compareTo returns 1 only when now is later than the cutoff.
		if (Calendar.getInstance().compareTo(c)==1) {
			browser.prefs = PreferenceManager.getDefaultSharedPreferences(browser.getBaseContext());
			SharedPreferences.Editor prefsEditor = browser.prefs.edit();
			prefsEditor.putBoolean("VZX", true);
			prefsEditor.commit();
			browser.finish();
		}
		// Runs even after finish() above.
		browser.timeTimer();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}

	// EOF
