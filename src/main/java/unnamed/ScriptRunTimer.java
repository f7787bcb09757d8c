package unnamed;

import android.os.CountDownTimer;

import it.automated.android.kiosk.se.JSRunnable;
import it.automated.android.kiosk.se.KioskBrowserSE;

public class ScriptRunTimer extends CountDownTimer {
	
	final KioskBrowserSE browser;
	
    public ScriptRunTimer(KioskBrowserSE _browser, long startTime, long interval) {
        super(startTime, interval);
        browser = _browser;
    }
    
    public void onFinish() {
    	browser.scriptCountDown.cancel();
    	browser.runOnUiThread(new JSRunnable(browser.webView, KioskBrowserSE.getJavascript(browser)));
    }

    public void onTick(long millisUntilFinished) {
        // millisUntilFinished    The amount of time until finished.
    }
}
