package unnamed;

import android.preference.Preference;

import it.automated.android.kiosk.se.Preferences;

import java.util.Timer;

/**
 * This class listens to the click of the save config button. When the button is
 * clicked, it generates a XML string of the configuration and saves it.
 * 
 */
public class SaveConfigClickListener implements Preference.OnPreferenceClickListener
{
	final Preferences preferences;

	/**
	 * Standard constructor
	 * 
	 * @param preferences
	 *            A reference to the preferences view
	 */
	public SaveConfigClickListener(Preferences preferences)
	{
		this.preferences = preferences;
	}

	/*
	 * When the button is clicked, the writer task is scheduled to run in 300ms
	 * 
	 * @see
	 * android.preference.Preference.OnPreferenceClickListener#onPreferenceClick
	 * (android.preference.Preference)
	 */
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Timer timer = new Timer();
		timer.schedule(new ConfigWriterTask(this, timer), 300);

		return true;
	}
}
