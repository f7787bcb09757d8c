package it.automated.android.kiosk.se;

public final class R$layout {
    /**
     * Layout ids carry type byte 0x03. addurl is inflated as the add dialog's body, entry is the
     * URL list row, and directoryview is the directory list row.
     */
    public static final int addurl=0x7f030000;
    public static final int aeskey=0x7f030001;
    public static final int custom_screen=0x7f030002;
    public static final int directoryview=0x7f030003;
    public static final int entry=0x7f030004;
    public static final int header=0x7f030005;
    public static final int main=0x7f030006;
    public static final int newsiteurl=0x7f030007;
    public static final int row=0x7f030008;
    public static final int splash=0x7f030009;
    public static final int video_loading=0x7f03000a;
}
