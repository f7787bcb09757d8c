/*
 * Opens the system Settings screen through the Settings.ACTION_SETTINGS intent when the preference
 * is clicked, and returns true so the click is treated as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

import it.automated.android.kiosk.se.Preferences;

public class SettingsClickListener implements Preference.OnPreferenceClickListener
{
	final Preferences preferences;

	public SettingsClickListener(Preferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		preferences.startActivity(intent);

		return true;
	}
}
