/*
 * Opens a dialog from a preference click by passing the fixed id 201 to showDialog on the stored
 * Preferences, then reports the click as handled.
 */
package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

public class AesKeyDialogOpenListener implements Preference.OnPreferenceClickListener
{
    final Preferences preferences;

    public AesKeyDialogOpenListener(Preferences p) {
        preferences = p;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference) {
        preferences.showDialog(201);
        // True tells the preference framework that the click was handled here.
        return true;
    }
}
