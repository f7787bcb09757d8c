/*
 * Dialog button handler that cancels its dialog and makes no change to the preferences screen it
 * holds.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.Preferences;

public class CancelPreferencesListener implements DialogInterface.OnClickListener
{
    final Preferences preferences;

    public CancelPreferencesListener(Preferences p) {
        preferences = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
