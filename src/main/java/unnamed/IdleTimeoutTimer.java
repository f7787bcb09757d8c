package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;

import it.automated.android.kiosk.se.JSRunnable;
import it.automated.android.kiosk.se.KioskBrowserSE;

public class IdleTimeoutTimer extends CountDownTimer
{
	final KioskBrowserSE browser;

    public IdleTimeoutTimer(KioskBrowserSE _browser, long startTime, long interval) {
        super(startTime, interval);
        browser = _browser;
    }

    public void onFinish() {
    	browser.idleCountDown.cancel();
        if (KioskBrowserSE.isInUse(browser)) {
        	KioskBrowserSE.setInUse(browser, false);
        	KioskBrowserSE.setUsageDuration(browser, KioskBrowserSE.getLastTouch(browser).getTime() - KioskBrowserSE.getUsageStart(browser).getTime());
        	browser.dousageReport("idle timeout");
        	if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "I was in use for " + KioskBrowserSE.getUsageDuration(browser) + " miliseconds.");
        }
        
        browser.webView.clearHistory();
        browser.webView.clearFormData();
        browser.webView.clearCache(true);
        browser.webView.clearMatches();
        
        browser.webView.getSettings().setSaveFormData(false);
        browser.webView.getSettings().setSavePassword(false);
        
        //clear cookies
        if (!KioskBrowserSE.isKeepCookies(browser)) {
        	browser.cookieManager=CookieManager.getInstance();
        	browser.cookieManager.removeAllCookie();
        }
        if (KioskBrowserSE.isDialogDismissOnIdle(browser) && KioskBrowserSE.getDialog(browser) != null) {
        	if (KioskBrowserSE.getDialog(browser).isShowing()) {
        		KioskBrowserSE.getDialog(browser).dismiss();
        	}
        }
        //dim screen
        if (KioskBrowserSE.isDimOnIdle(browser) && !browser.webView.inCustomView()) {
        	WindowManager.LayoutParams lp = browser.getWindow().getAttributes();
	    	lp.screenBrightness = 0.01f;
	    	browser.getWindow().setAttributes(lp);
        }
        if (KioskBrowserSE.isIdleReset(browser)) {
	        PowerManager pm = (PowerManager) browser.getSystemService(Context.POWER_SERVICE);
	        pm.userActivity(SystemClock.uptimeMillis(), false);
	        
			if(!KioskBrowserSE.getRemoteConfig(browser).equals("")) {
				long tsLong = System.currentTimeMillis();
        		if (KioskBrowserSE.getRemoteConfig(browser).contains("?")) {
        			KioskBrowserSE.openUrl(browser, KioskBrowserSE.getRemoteConfig(browser) + "&time=" + tsLong);
        		} else {
        			KioskBrowserSE.openUrl(browser, KioskBrowserSE.getRemoteConfig(browser) + "?time=" + tsLong);
        		}
			}
			
			if (KioskBrowserSE.isIdleDownload(browser) && !KioskBrowserSE.getDownloadHost(browser).equals("") && !KioskBrowserSE.getDownloadUser(browser).equals("") && !KioskBrowserSE.getDownloadPassword(browser).equals("") && !KioskBrowserSE.getDownloadRemotePath(browser).equals("")) {
	        	if (KioskBrowserSE.downloadFile(browser, KioskBrowserSE.getDownloadHost(browser), KioskBrowserSE.getDownloadUser(browser), KioskBrowserSE.getDownloadPassword(browser), KioskBrowserSE.getDownloadRemotePath(browser), KioskBrowserSE.getStoragePath(browser) + "/" + KioskBrowserSE.getDownloadFileName(browser), false)) {
	        		KioskBrowserSE.openUrl(browser, "file://" + KioskBrowserSE.getStoragePath(browser) + "/" + KioskBrowserSE.getDownloadFileName(browser));
	        	}
			}
        	
	        if (KioskBrowserSE.useSftp(browser)) {
				browser.doZIPSFTP();
			} else {
				browser.doZIPFTP();
			}

			browser.idleTimer(KioskBrowserSE.getIdleTimeout(browser));
        }
        if (!KioskBrowserSE.isIdleScriptDisabled(browser)) {
        	browser.runOnUiThread(new JSRunnable(browser.webView, KioskBrowserSE.getJavascript(browser), true));
        }
    }

    public void onTick(long millisUntilFinished) {
        // millisUntilFinished    The amount of time until finished.
    	if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "seconds remaining until idle: " + millisUntilFinished / 1000);
    	
    }
}
