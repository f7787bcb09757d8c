/*
 * Opens a dialog from a preference click by passing the fixed id 202 to showDialog on the stored
 * Preferences, and marks the click as handled.
 */
package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

public class UrlDialogOpenListener implements Preference.OnPreferenceClickListener
{
    final Preferences preferences;

    public UrlDialogOpenListener(Preferences p) {
        preferences = p;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference) {
        preferences.showDialog(202);
        // True stops any further default handling of the click.
        return true;
    }
}
