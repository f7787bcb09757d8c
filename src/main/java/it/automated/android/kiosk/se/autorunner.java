/*
 * Sends a broadcast carrying only the AUTOSTART_INTENT action, using the context given at
 * construction; run needs a non-null context.
 */
package it.automated.android.kiosk.se;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class autorunner implements Runnable {

	private Context context = null;

	public autorunner(Context context) {
		this.context = context;
	}

	public static final String AUTOSTART_INTENT = "it.automated.intent.action.AUTOSTART";

	public void run() {

		Log.d("AUTORUN", "Sending broadcast trigger");

		Intent intent = new Intent();
		intent.setAction(AUTOSTART_INTENT);
		context.sendBroadcast(intent);
	}

}
