/*
 * Starts the Preferences activity, passing the web view's current page URL as extra currentURL,
 * only when the PIN typed in the dialog equals the MenuPin value in default shared preferences; a
 * mismatch does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import it.automated.android.kiosk.se.KioskWebView;
import it.automated.android.kiosk.se.Preferences;

public class MenuPinConfirmListener implements DialogInterface.OnClickListener
{
    final KioskWebView view;
    private final EditText pinInput;

    public MenuPinConfirmListener(KioskWebView v, EditText e){
        view = v;
        pinInput = e;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The comparison is exact string equality, so extra spaces or different case cause a
        // mismatch.
        if (pinInput.getText().toString().equals(
                PreferenceManager.getDefaultSharedPreferences(KioskWebView.getHostContext(view)).getString("MenuPin", ""))) {
            Intent i = new Intent(KioskWebView.getHostContext(view), Preferences.class);
            i.putExtra("currentURL", view.currentPageURL);
            KioskWebView.getHostContext(view).startActivity(i);
        }
    }
}
