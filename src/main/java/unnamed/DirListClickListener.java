/*
 * Opens dirListActivity when the bound preference is clicked, building an explicit intent from the
 * preferences screen's base context and returning true to mark the click as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;
import it.automated.android.kiosk.se.dirListActivity;

public class DirListClickListener implements Preference.OnPreferenceClickListener
{
	final Preferences preferences;

	public DirListClickListener(Preferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(preferences.getBaseContext(), dirListActivity.class);
		preferences.startActivity(intent);

		return true;
	}
}
