/*
 * On a preference click, posts a RestartRunnable to the preferences screen's UI thread and returns
 * true so the click counts as handled.
 */
package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

public class RestartClickListener implements Preference.OnPreferenceClickListener
{
	final Preferences preferences;

	public RestartClickListener(Preferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		preferences.runOnUiThread(new RestartRunnable(this));
		return true;
	}
}
