package it.automated.android.kiosk.se;

public final class R$drawable {
    /**
     * Drawable ids carry type byte 0x02; for example back is 0x7f020000, entry 0 of that type.
     */
    public static final int back=0x7f020000;
    public static final int default_video_poster=0x7f020001;
    public static final int gears=0x7f020002;
    public static final int ic_launcher=0x7f020003;
    /**
     * Used as the icon of the add-URL dialog in URLListActivity.
     */
    public static final int ic_menu_add=0x7f020004;
    /**
     * Used as the icon of the delete-URL confirmation dialog in URLListActivity.
     */
    public static final int ic_menu_delete=0x7f020005;
    public static final int ic_menu_login=0x7f020006;
    public static final int kioskse=0x7f020007;
    public static final int pabout=0x7f020008;
    public static final int palarm=0x7f020009;
    public static final int pallowedurl=0x7f02000a;
    public static final int pcam=0x7f02000b;
    public static final int pcamera=0x7f02000c;
    public static final int pclock=0x7f02000d;
    public static final int pconfig=0x7f02000e;
    public static final int pdim=0x7f02000f;
    public static final int pdisplay=0x7f020010;
    public static final int pface=0x7f020011;
    public static final int pfolder=0x7f020012;
    public static final int pheartbeat=0x7f020013;
    public static final int pignonline=0x7f020014;
    public static final int pkey=0x7f020015;
    public static final int pkiosk=0x7f020016;
    public static final int ploading=0x7f020017;
    public static final int ploadwind=0x7f020018;
    public static final int pmenus=0x7f020019;
    public static final int premote=0x7f02001a;
    public static final int premove=0x7f02001b;
    public static final int prestart=0x7f02001c;
    public static final int prestrict=0x7f02001d;
    public static final int pscreenshot=0x7f02001e;
    public static final int pserver=0x7f02001f;
    public static final int pstarturl=0x7f020020;
    public static final int ptag=0x7f020021;
    public static final int ptools=0x7f020022;
    public static final int punlock=0x7f020023;
    public static final int pupload=0x7f020024;
    public static final int pusage=0x7f020025;
    public static final int pvideo=0x7f020026;
    public static final int pwarning=0x7f020027;
    public static final int pxml=0x7f020028;
    public static final int pzoom=0x7f020029;
    public static final int se_prefs=0x7f02002a;
}
