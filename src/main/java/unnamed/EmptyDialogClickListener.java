/*
 * Dialog click handler that ignores every click; it keeps a kiosk web view reference that onClick
 * never reads.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.kiosk.se.KioskWebView;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    final KioskWebView view;

    public EmptyDialogClickListener(KioskWebView v){
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing
    }
}
