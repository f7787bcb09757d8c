/*
 * Dialog button listener that writes the current URL into the URL input and saves that text under
 * "URL" in default preferences.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.automated.android.kiosk.se.Preferences;

/* Save URL */
public class UrlSaveListener implements DialogInterface.OnClickListener {

	final Preferences prefs;
	
	public UrlSaveListener(Preferences prefs) {
		this.prefs = prefs;
	}
	
	public void onClick(DialogInterface dialog, int id) {
	    // Any text the user typed is replaced first, so the stored value is always getCurrentUrl's
	    // result.
	    Preferences.getUrlInput(prefs).setText(Preferences.getCurrentUrl(prefs));
	    SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(prefs.getApplicationContext()).edit();
        prefsEditor.putString("URL",Preferences.getUrlInput(prefs).getText().toString());
        // commit writes synchronously before the listener returns.
        prefsEditor.commit();
	}
	
}


// EOF
