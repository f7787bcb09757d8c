package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

public class Dialog201OpenListener implements Preference.OnPreferenceClickListener
{
    final Preferences preferences;

    public Dialog201OpenListener(Preferences p) {
        preferences = p;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference) {
        preferences.showDialog(201);
        return true;
    }
}
