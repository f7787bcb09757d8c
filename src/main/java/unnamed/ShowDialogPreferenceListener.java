/*
 * Opens the preferences activity's managed dialog with id 1 on click, and returns true to mark the
 * click handled.
 */
package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

public class ShowDialogPreferenceListener implements Preference.OnPreferenceClickListener {

	final Preferences prefs;

	public ShowDialogPreferenceListener(Preferences prefs) {
		this.prefs = prefs;
	}
	
	public boolean onPreferenceClick(Preference pref) {
        prefs.showDialog(1);
        return true;
	}

}

// EOF
