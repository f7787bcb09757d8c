/*
 * Shows a long toast confirming the key was cleared, using the owning listener's preferences
 * activity context.
 */
package unnamed;

import android.widget.Toast;

class ClearedKeyToast implements Runnable {

	final AesKeySaveListener owner;
	
	ClearedKeyToast(AesKeySaveListener owner) {
		this.owner = owner;
	}
	
    public void run(){
    	Toast.makeText(owner.prefs.getApplicationContext(), "\n\nCleared Key.\n\n",
                Toast.LENGTH_LONG).show();
        
    }

}

// EOF
