/*
 * Receives alarm broadcasts and reads the integer extra "alarm_message" to tell which alarm fired.
 * It compares that code with the heartbeat and screen-on codes held by the browser activity;
 * neither branch does more than log.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class AlarmReceiver extends BroadcastReceiver {
    final KioskBrowserSE browser;
    public AlarmReceiver(KioskBrowserSE browser) {
            super();
        this.browser = browser;
    }

         @Override
        public void onReceive(Context context, Intent receivedIntent) {
        try {
            // A missing extras bundle makes the next line throw, which the catch below logs
            // instead of crashing the receiver.
            Bundle received = receivedIntent.getExtras();
            // A missing key yields 0 from getInt.
            int msg = received.getInt("alarm_message");
            if (msg == KioskBrowserSE.getHeartbeatAlarmCode(browser)) {
                // nothing to do for this alarm
            } else if (msg == KioskBrowserSE.getScreenOnAlarmCode(browser)) {
                Log.d("ALARM","Broadcast for screen ON");

            }
        } catch (Exception e) {
            Log.d("ALARM","Broadcast error "+e.getLocalizedMessage());
        }
    }
}

// EOF
