/*
 * When a preference inside the given upload screen is clicked, closes that screen's dialog and
 * leaves the click unhandled for the framework.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import it.automated.android.kiosk.se.Preferences;

public class UploadScreenDismissListener implements Preference.OnPreferenceClickListener
{
    final Preferences preferences;
    private final PreferenceScreen screen;

    public UploadScreenDismissListener(Preferences p, PreferenceScreen s){
        preferences = p;
        screen = s;
    }

    @Override
    public boolean onPreferenceClick(Preference arg0) {
        // The screen must be open as a dialog here, since getDialog() is dismissed directly.
        screen.getDialog().dismiss();
        // False lets the preference's own click handling run as well.
        return false;
    }
}
