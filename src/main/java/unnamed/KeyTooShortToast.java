/*
 * Shows a long toast, posted by AesKeySaveListener when the entered key is not 32 characters,
 * saying it was not saved.
 */
package unnamed;

import android.widget.Toast;

class KeyTooShortToast implements Runnable {

	final AesKeySaveListener owner;
	
	KeyTooShortToast(AesKeySaveListener owner) {
		this.owner = owner;
	}
	
    public void run(){
    	Toast.makeText(owner.prefs.getApplicationContext(), "\n\nKey NOT saved. Your key was too short.\n\n", Toast.LENGTH_LONG).show();
    }
}

// EOF
