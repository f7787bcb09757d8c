package unnamed;

import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScreenScheduleTimer extends CountDownTimer {
	
	final KioskBrowserSE browser;
	
    public ScreenScheduleTimer(KioskBrowserSE _browser, long startTime, long interval) {
        super(startTime, interval);
        browser = _browser;
    }

    public void onFinish() {
    	browser.screenCountDown.cancel();
	  	browser.prefs = PreferenceManager.getDefaultSharedPreferences(browser.getBaseContext());
	  	KioskBrowserSE.setSleepTime(browser, browser.prefs.getString("SleepTime", ""));
	  	KioskBrowserSE.setWakeTime(browser, browser.prefs.getString("WakeTime", ""));
	  	if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Checking WAKE:" + KioskBrowserSE.getWakeTime(browser) + " SLEEP:" + KioskBrowserSE.getSleepTime(browser));
	  	
	  	
  		if (!KioskBrowserSE.getWakeTime(browser).equals("") && !KioskBrowserSE.getSleepTime(browser).equals("")) {
  			if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Checking WAKE:" + KioskBrowserSE.getWakeTime(browser) + " SLEEP:" + KioskBrowserSE.getSleepTime(browser) + " Screen state " + KioskBrowserSE.isScreenOn(browser));
  			
  			// only do something if we have both a wake and sleep time
  			Calendar c = Calendar.getInstance(); 
  			int hours = c.get(Calendar.HOUR_OF_DAY);
  			int mins = c.get(Calendar.MINUTE);
  			
  			String WAKE = KioskBrowserSE.getWakeTime(browser);
  			String SLEEP = KioskBrowserSE.getSleepTime(browser);
  			
  			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
  			
  			if (KioskBrowserSE.isScreenOn(browser)) {
  				// Screen is awake - wait for sleep
  				try {
  					String currentTime = hours + ":" + mins;
  					Date date1 = sdf.parse(currentTime);
  					Date date2 = sdf.parse(SLEEP);
  					
	    			if (date1.compareTo(date2) == 0) {
	    				//Screen SHOULD go off
	    				if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Screen should go off because SLEEP:" + KioskBrowserSE.getSleepTime(browser));
	    				Log.i(KioskBrowserSE.getLogTag(browser), "To sleep, perchance to dream -ay, there's the rub.");
	    				KioskBrowserSE.screenOff(browser);
	    				KioskBrowserSE.setSleeping(browser, true);
	    			}
  				} catch (Exception e) {
  					if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Time failure, question your existance:" + KioskBrowserSE.getSleepTime(browser) + "|" + KioskBrowserSE.getWakeTime(browser) + " " + e.getLocalizedMessage());
  				}
  				
  			} else if (!KioskBrowserSE.isScreenOn(browser)) {
  				// Screen is asleep. Wait for wake
  				try {
  					String currentTime = hours + ":" + mins;
  					Date date1 = sdf.parse(currentTime);
  					Date date2 = sdf.parse(WAKE);
  					
	    			if (date1.compareTo(date2) == 0) {
	    				//Screen SHOULD come back on
	    				if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Screen should come on because WAKE:" + KioskBrowserSE.getWakeTime(browser));
	    				KioskBrowserSE.screenOn(browser);
	    				KioskBrowserSE.setSleeping(browser, false);
	    			}
  				} catch (Exception e) {
  					if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Time failure, question your existance:" + KioskBrowserSE.getSleepTime(browser) + "|" + KioskBrowserSE.getWakeTime(browser) + " " + e.getLocalizedMessage());
  				}
  			}
  		}
  		KioskBrowserSE.updateScreen(browser);
  		browser.ScreenTimer(1);
    }

    public void onTick(long millisUntilFinished) {
        // millisUntilFinished    The amount of time until finished.
        if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "seconds remaining until screen check: " + millisUntilFinished / 1000);
    }
}
