package it.automated.android.kiosk.se;

public final class R$xml {
    /**
     * The preference screen definition, with xml type byte 0x04.
     */
    public static final int preferences=0x7f040000;
}
