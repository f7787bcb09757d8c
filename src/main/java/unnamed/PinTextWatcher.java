package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import it.automated.android.kiosk.se.Preferences;

/** Follows the AES key field and drops what is not a letter or a digit, pasted text too. */
public class PinTextWatcher implements TextWatcher {

	final Preferences prefs;

	public PinTextWatcher(Preferences prefs) {
		this.prefs = prefs;
	}

	public void afterTextChanged(Editable s) {
		// Each delete calls this again for what is left.
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isLetterOrDigit(s.charAt(i))) {
				s.delete(i, i + 1);
				return;
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
