package it.automated.android.kiosk.se;

import android.content.Context;

/** On an uncaught exception, schedule the restart intent in 2s and exit. */
	public class KioskBrowserSE$CustomExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		final KioskBrowserSE activity;
	
		public KioskBrowserSE$CustomExceptionHandler(KioskBrowserSE kiosk)
		{
			activity = kiosk;
		}
	
		public void uncaughtException(Thread thread, Throwable throwable)
		{
			android.app.AlarmManager mgr = (android.app.AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
			mgr.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + 2000, activity.restartIntent);
			System.exit(2);
		}
	}
