package it.automated.android.kiosk.se;

public final class R$color {
    /**
     * Ids are assigned by resource type and entry index, not by name. They can change whenever
     * resources are added or removed, so never persist them.
     */
    public static final int geolocation_permissions_prompt_background=0x7f05000b;
    public static final int password_text=0x7f050002;
    public static final int password_edit=0x7f050003;
    public static final int ssl_text_label=0x7f050004;
    public static final int ssl_text_value=0x7f050005;
    public static final int username_edit=0x7f050001;
    public static final int username_text=0x7f050000;
    public static final int white=0x7f050006;
    public static final int black=0x7f050007;
    public static final int red=0x7f050008;
    public static final int green=0x7f050009;
    public static final int blue=0x7f05000a;
}
