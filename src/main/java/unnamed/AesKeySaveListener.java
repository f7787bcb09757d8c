/*
 * Handles the confirm button of a key-entry dialog by reading the text of Preferences.getPinInput.
 * Empty text stores an empty string under "aeskey" and shows a cleared-key toast. Text of any
 * length other than 32 is refused with a too-short toast. Exactly 32 characters are stored under
 * "aeskey". Toasts are posted to the preferences activity's UI thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.automated.android.kiosk.se.Preferences;

/* Save AES key */
public class AesKeySaveListener implements DialogInterface.OnClickListener {

	final Preferences prefs;

	public AesKeySaveListener(Preferences prefs) {
		this.prefs = prefs;
	}

	public void onClick(DialogInterface dialog, int id) {
        // The key is overwritten with an empty string rather than removed, and the write is
        // synchronous through commit.
        if (Preferences.getPinInput(prefs).getText().toString().equals("")){
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(prefs.getApplicationContext()).edit();
            prefsEditor.putString("aeskey",""); 
        	prefsEditor.commit();
        	
        	prefs.runOnUiThread(new ClearedKeyToast(this));
            
            
        } else if (Preferences.getPinInput(prefs).getText().toString().equals("") || Preferences.getPinInput(prefs).getText().toString().length()!=32){
                // Reached for any non-empty length other than 32, e.g. 16 or 40 characters;
                // nothing is written and no dismiss call is made.
                prefs.runOnUiThread(new KeyTooShortToast(this));
        } else {
            // Only a 32-character entry gets here, so the stored key always has that length.
            dialog.dismiss();
            if (!Preferences.getPinInput(prefs).getText().toString().equals("")){
                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(prefs.getApplicationContext()).edit();
                prefsEditor.putString("aeskey",Preferences.getPinInput(prefs).getText().toString()); 
            	prefsEditor.commit();
            }

        }
    }
	
}

// EOF
