package it.automated.android.kiosk.se;

/**
 * No custom attributes are declared, so this class stays empty.
 */
public final class R$attr {
}
