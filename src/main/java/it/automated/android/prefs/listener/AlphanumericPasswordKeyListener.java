package it.automated.android.prefs.listener;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** A key listener for a password field that admits letters and digits only. */
public class AlphanumericPasswordKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED =
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	}
}
