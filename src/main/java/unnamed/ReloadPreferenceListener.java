/*
 * When its preference is clicked, starts KioskBrowserSE by explicit component with the
 * RELOAD_TRIGGER action, then closes the preferences screen.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.Preferences;

public class ReloadPreferenceListener implements Preference.OnPreferenceClickListener {

	final Preferences prefs;

	public ReloadPreferenceListener(Preferences prefs) {
		this.prefs = prefs;
	}

	
	public boolean onPreferenceClick(Preference pref) {
        final Intent intent = new Intent();
        intent.setAction(KioskBrowserSE.RELOAD_TRIGGER);
		// The leading dot expands to the package name, giving
		// it.automated.android.kiosk.se.KioskBrowserSE.
		intent.setComponent(ComponentName.unflattenFromString("it.automated.android.kiosk.se/.KioskBrowserSE"));
        prefs.startActivity(intent);
        prefs.finish();
        // Returning false lets the default preference click handling run too.
        return false;
	}

}
// EOF
