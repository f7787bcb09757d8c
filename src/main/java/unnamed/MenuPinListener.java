package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.Preferences;

public class MenuPinListener implements DialogInterface.OnClickListener {
	
	private final EditText input;
	final KioskBrowserSE browser;
	
    public MenuPinListener(KioskBrowserSE _browser, EditText _input) {
        this.input = _input;
        browser = _browser;
    }

    public void onClick(DialogInterface dialog, int which) {
        Editable value = input.getText();
        String passInput = value.toString();
        if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "User input received");
        browser.prefs = PreferenceManager.getDefaultSharedPreferences(browser.getBaseContext());
    	String realPassword = browser.prefs.getString("MenuPin", "");
    	if (passInput.equals(realPassword)) {
        	Intent configActivity = new Intent(browser.getBaseContext(), Preferences.class);
   		 	configActivity.putExtra("currentURL", browser.getCurrentPage());
   		 	browser.startActivity(configActivity);
        }
    }
}
