/*
 * Starts the kiosk activity when this receiver gets a broadcast, but only if the NetworkConnect
 * preference is true. The launch intent carries the extra WHAT set to NETWORK.
 */
package it.automated.android.kiosk.se;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver 
{
	@Override
    public void onReceive(final Context context, final Intent intent) 
    {
    	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    	// If the user wants to have the app started when the network connects...
    	if (prefs.getBoolean("NetworkConnect", false))
    	{
    		Log.d("NETSTART", "Going to start kiosk");
    		Intent quick=new Intent(context, KioskBrowserSE.class);
        	// The context here is not an activity, so NEW_TASK is needed to start one; CLEAR_TOP
        	// brings an existing kiosk instance to the front rather than stacking a new one.
        	quick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	quick.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	quick.putExtra("WHAT", "NETWORK");
    		context.startActivity(quick);
    	}    	
    }
}
