/*
 * Handles a dialog button press by comparing the text in the PIN field with the stored MenuPin
 * preference. On a match, it opens the Preferences activity and passes the kiosk's current page
 * along as currentURL.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.Preferences;

public class PinDialogClickListener implements DialogInterface.OnClickListener
{
	private final EditText pinField;
	final KioskBrowserSE kiosk;

	public PinDialogClickListener(KioskBrowserSE kioskBrowserSE, EditText text)
	{
		kiosk = kioskBrowserSE;
		pinField = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1)
	{
		String value = pinField.getText().toString();

		if (KioskBrowserSE.isDebug(kiosk))
			Log.d(KioskBrowserSE.getLogTag(kiosk), "User input received");
		// Reloads the default shared preferences into kiosk.prefs before comparing, so the check
		// uses the saved PIN.
		kiosk.prefs = PreferenceManager.getDefaultSharedPreferences(kiosk
				.getBaseContext());

		// The comparison is exact and case-sensitive; a mismatch does nothing further.
		if (value.equals(kiosk.prefs.getString("MenuPin", "")))
		{
			// Start the preferences Activity.
			Intent settings = new Intent(kiosk.getBaseContext(), Preferences.class);
			settings.putExtra("currentURL", kiosk.getCurrentPage());
			kiosk.startActivity(settings);
		}
	}
}
