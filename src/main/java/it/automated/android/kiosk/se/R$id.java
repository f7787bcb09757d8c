package it.automated.android.kiosk.se;

public final class R$id {
    /**
     * View ids carry type byte 0x09. They only identify views inside layouts, so two layouts may
     * each hold a view with the same id.
     */
    public static final int dialogtext=0x7f090000;
    /**
     * URLListActivity casts this view to EditText, so in the addurl layout it must remain an
     * EditText.
     */
    public static final int addsiteurl=0x7f090001;
    public static final int aesdialogtext=0x7f090005;
    public static final int TextViewLine02=0x7f09000b;
    public static final int TextViewLine01=0x7f09000a;
    public static final int frameLayout1=0x7f090002;
    public static final int main_content=0x7f090009;
    public static final int addaeskey=0x7f090007;
    public static final int fullscreen_custom_content=0x7f090008;
    public static final int linearLayout1=0x7f090004;
    public static final int addurl=0x7f09000e;
    public static final int backaddurl=0x7f09000f;
    public static final int main=0x7f090010;
    public static final int platform=0x7f090015;
    public static final int rowLayout=0x7f09000c;
    public static final int scrollView1=0x7f090003;
    /**
     * The target view that receives the url column for each row of the entry layout.
     */
    public static final int siteurl=0x7f09000d;
    public static final int siteurldialogtext=0x7f090011;
    public static final int siteurltextSummary=0x7f090012;
    public static final int splashImage=0x7f090013;
    public static final int progressDisplay=0x7f090014;
    public static final int textSummary=0x7f090006;
}
