package it.automated.android.kiosk.se;

public final class R$menu {
    /**
     * The only menu resource; URLListActivity builds its options menu in code rather than from
     * this.
     */
    public static final int menu=0x7f080000;
}
