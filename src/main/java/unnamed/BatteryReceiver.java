/*
 * Copies battery level, scale and plug state from ACTION_BATTERY_CHANGED broadcasts into the
 * browser activity; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class BatteryReceiver extends BroadcastReceiver {
    final KioskBrowserSE browser;
  public BatteryReceiver(KioskBrowserSE browser ) {
	  this.browser = browser;
  }
      @Override 
      public void onReceive(Context context, Intent intent) { 
       String action = intent.getAction();
       if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
	       // Defaults apply when an extra is missing: level 0 with default scale 100 reads as 0 of
	       // 100.
	       KioskBrowserSE.setBatteryLevel(browser, intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0));
	       KioskBrowserSE.setBatteryScale(browser, intent.getIntExtra(BatteryManager.EXTRA_SCALE,100));
	       // A plugged value of 0 means the device is running on battery.
	       KioskBrowserSE.setBatteryPlugged(browser, intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,0));
       }
      } 

   } 

  // EOF
