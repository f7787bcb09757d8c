package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

public class Dialog202OpenListener implements Preference.OnPreferenceClickListener
{
    final Preferences preferences;

    public Dialog202OpenListener(Preferences p) {
        preferences = p;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference) {
        preferences.showDialog(202);
        return true;
    }
}
