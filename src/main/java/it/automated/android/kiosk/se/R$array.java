package it.automated.android.kiosk.se;

public final class R$array {
    /**
     * Each list comes as a pair, a human_ array and a plain array, and the two members of a pair
     * are read together.
     */
    public static final int human_WakeLockList=0x7f070002;
    public static final int WakeLockList=0x7f070003;
    /**
     * Every constant here is an Android resource id of the form 0x7fTTEEEE: package 0x7f, type
     * byte TT (0x07 for arrays), entry index EEEE.
     */
    public static final int human_orientationList=0x7f070000;
    public static final int orientationList=0x7f070001;
}
