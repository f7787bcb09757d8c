/*
 * Starts URLListActivity when the preference is clicked, with an explicit intent built from the
 * preferences screen's base context; returning true marks the click as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;
import it.automated.android.kiosk.se.URLListActivity;

public class UrlListClickListener implements Preference.OnPreferenceClickListener
{
	final Preferences preferences;

	public UrlListClickListener(Preferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(preferences.getBaseContext(), URLListActivity.class);
		preferences.startActivity(intent);

		return true;
	}
}
