package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.Preferences;

public class UrlDialogClickListener implements DialogInterface.OnClickListener
{
	final Preferences preferences;

	public UrlDialogClickListener(Preferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		if (Preferences.getUrlInput(preferences).getText().toString().equals(""))
		{
			/*
			 * The input field was empty.
			 * 
			 * In this case, we reset the URL to the default one.
			 */
			SharedPreferences.Editor configPref = PreferenceManager.getDefaultSharedPreferences(preferences.getApplicationContext()).edit();
			configPref.putString("URL", KioskBrowserSE.BASIC_URL);
			configPref.commit();
			preferences.runOnUiThread(new ResetUrlToast(this));
			arg0.dismiss();
		}
		else if (!Preferences.getUrlInput(preferences).getText().toString().equals(""))
		{
			/*
			 * The input field wasn't empty.
			 * 
			 * In this case, we store the entered URL.
			 */
			arg0.dismiss();

			if (!Preferences.getUrlInput(preferences).getText().toString().equals(""))
			{
				/*
				 * Save the new URL to the preferences.
				 */
				SharedPreferences.Editor configPref = PreferenceManager.getDefaultSharedPreferences(preferences.getApplicationContext()).edit();
				configPref.putString("URL", Preferences.getUrlInput(preferences).getText().toString());
				configPref.commit();
			}
		}
	}
}
