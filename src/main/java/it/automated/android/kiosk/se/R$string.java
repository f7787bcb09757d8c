package it.automated.android.kiosk.se;

public final class R$string {
    /**
     * String ids carry type byte 0x06. The numeric order follows resource entry order, not the
     * alphabetical order used here.
     */
    public static final int addDialogTitle=0x7f06007c;
    public static final int addItem=0x7f06007d;
    public static final int aesCancel=0x7f060083;
    public static final int aesDialogTitle=0x7f060081;
    public static final int aesSave=0x7f060082;
    public static final int app_name=0x7f060000;
    public static final int backAddItem=0x7f06007e;
    public static final int cancelItem=0x7f06007f;
    public static final int loading_video=0x7f06008a;
    /**
     * Most preference strings come in a Title/Text pair. The Title is the entry's heading and the
     * Text is its summary, and the two ids are usually adjacent.
     */
    public static final int prefs_AllowLocalFilesText=0x7f060079;
    public static final int prefs_AllowLocalFilesTitle=0x7f060078;
    public static final int prefs_AllowSpecialURIText=0x7f06007b;
    public static final int prefs_AllowSpecialURITitle=0x7f06007a;
    public static final int prefs_CaptureImagesText=0x7f06005f;
    public static final int prefs_CaptureImagesTitle=0x7f06005e;
    public static final int prefs_CaptureScreenText=0x7f060063;
    public static final int prefs_CaptureScreenTitle=0x7f060062;
    public static final int prefs_CaptureVideoImagesText=0x7f060061;
    public static final int prefs_CaptureVideoImagesTitle=0x7f060060;
    public static final int prefs_CategoryAboutTitle=0x7f060001;
    public static final int prefs_CategoryIdle=0x7f06001f;
    public static final int prefs_CategoryImageTitle=0x7f06005b;
    public static final int prefs_CategoryKioskSettingsStartURLText=0x7f060090;
    public static final int prefs_CategoryKioskSettingsStartURLTitle=0x7f06008f;
    public static final int prefs_CategoryKioskSettingsText=0x7f06008e;
    public static final int prefs_CategoryKioskSettingsTitle=0x7f06008d;
    public static final int prefs_CategoryMenuProtectTitle=0x7f060052;
    public static final int prefs_CategoryRemoteManagementText=0x7f06008c;
    public static final int prefs_CategoryRemoteManagementTitle=0x7f06008b;
    public static final int prefs_CategoryScreen=0x7f060020;
    public static final int prefs_CategoryToolTitle=0x7f060027;
    public static final int prefs_CategoryToolsText=0x7f060095;
    public static final int prefs_CategoryToolsTitle=0x7f060094;
    public static final int prefs_CategoryUploadText=0x7f060068;
    public static final int prefs_CategoryUploadTitle=0x7f060067;
    public static final int prefs_CategoryWakeSleep=0x7f06001e;
    public static final int prefs_ConfigHTTPText=0x7f06002a;
    public static final int prefs_ConfigOptionsText=0x7f06001d;
    public static final int prefs_ConfigOptionsTitle=0x7f06001c;
    public static final int prefs_ConfigSFTPText=0x7f06002b;
    public static final int prefs_DeleteConfigText=0x7f060029;
    public static final int prefs_DeleteConfigTitle=0x7f060028;
    public static final int prefs_DimOnTimeoutText=0x7f060013;
    public static final int prefs_DimOnTimeoutTitle=0x7f060012;
    /**
     * In this pair the Text id is lower than the Title id. Never infer one member of a pair from
     * the other's number.
     */
    public static final int prefs_DisableLockText=0x7f060021;
    public static final int prefs_DisableLockTitle=0x7f060022;
    public static final int prefs_DisplaySettingsText=0x7f060005;
    public static final int prefs_DisplaySettingsTitle=0x7f060004;
    public static final int prefs_DoNotRefreshText=0x7f060026;
    public static final int prefs_DoNotRefreshTitle=0x7f060025;
    public static final int prefs_EnableZoomText=0x7f06000b;
    public static final int prefs_EnableZoomTitle=0x7f06000a;
    public static final int prefs_ExternalBrowserText=0x7f06004d;
    public static final int prefs_ExternalBrowserTitle=0x7f06004c;
    public static final int prefs_FTPDirText=0x7f060071;
    public static final int prefs_FTPDirTitle=0x7f060072;
    public static final int prefs_FTPPasswordText=0x7f06006f;
    public static final int prefs_FTPPasswordTitle=0x7f060070;
    public static final int prefs_FTPServerText=0x7f06006b;
    public static final int prefs_FTPServerTitle=0x7f06006c;
    public static final int prefs_FTPUsernameText=0x7f06006d;
    public static final int prefs_FTPUsernameTitle=0x7f06006e;
    public static final int prefs_FTPZipText=0x7f060073;
    public static final int prefs_FTPZipTitle=0x7f060074;
    public static final int prefs_HBIntervalText=0x7f060041;
    public static final int prefs_HBIntervalTitle=0x7f060040;
    public static final int prefs_HBServerText=0x7f060043;
    public static final int prefs_HBServerTitle=0x7f060042;
    public static final int prefs_HTTPConfigText=0x7f06002d;
    public static final int prefs_HTTPConfigTitle=0x7f06002c;
    public static final int prefs_HoneycombHideText=0x7f060089;
    public static final int prefs_HoneycombHideTitle=0x7f060088;
    public static final int prefs_IdleTimeoutText=0x7f060017;
    public static final int prefs_IdleTimeoutTitle=0x7f060016;
    public static final int prefs_IgnoreOnlineText=0x7f060049;
    public static final int prefs_IgnoreOnlineTitle=0x7f060048;
    public static final int prefs_ImageTagText=0x7f06005d;
    public static final int prefs_ImageTagTitle=0x7f06005c;
    public static final int prefs_KeepCookiesText=0x7f060045;
    public static final int prefs_KeepCookiesTitle=0x7f060044;
    public static final int prefs_KioskSettingsText=0x7f060003;
    public static final int prefs_KioskSetupText=0x7f060037;
    public static final int prefs_KioskSetupTitle=0x7f060036;
    public static final int prefs_LoadingWindowText=0x7f060009;
    public static final int prefs_LoadingWindowTitle=0x7f060008;
    public static final int prefs_MenuPasswordText=0x7f06005a;
    public static final int prefs_MenuPasswordTitle=0x7f060059;
    public static final int prefs_MenuProtectDistanceText=0x7f060058;
    public static final int prefs_MenuProtectDistanceTitle=0x7f060057;
    public static final int prefs_MenuProtectSpeedText=0x7f060056;
    public static final int prefs_MenuProtectSpeedTitle=0x7f060055;
    public static final int prefs_MenuProtectText=0x7f060054;
    public static final int prefs_MenuProtectTitle=0x7f060053;
    public static final int prefs_MenusText=0x7f060051;
    public static final int prefs_MenusTitle=0x7f060050;
    public static final int prefs_NetworkConnectText=0x7f06004f;
    public static final int prefs_NetworkConnectTitle=0x7f06004e;
    public static final int prefs_OnlyFacesText=0x7f060065;
    public static final int prefs_OnlyFacesTitle=0x7f060064;
    public static final int prefs_OrientationListText=0x7f060007;
    public static final int prefs_OrientationListTitle=0x7f060006;
    public static final int prefs_PreferencesTitle=0x7f060002;
    public static final int prefs_ReloadOnTimeoutText=0x7f060024;
    public static final int prefs_ReloadOnTimeoutTitle=0x7f060023;
    public static final int prefs_RestrictText=0x7f060047;
    public static final int prefs_RestrictTitle=0x7f060046;
    public static final int prefs_SFTPPasswordText=0x7f060033;
    public static final int prefs_SFTPPasswordTitle=0x7f060032;
    public static final int prefs_SFTPPathText=0x7f060035;
    public static final int prefs_SFTPPathTitle=0x7f060034;
    public static final int prefs_SFTPServerText=0x7f06002f;
    public static final int prefs_SFTPServerTitle=0x7f06002e;
    public static final int prefs_SFTPUsernameText=0x7f060031;
    public static final int prefs_SFTPUsernameTitle=0x7f060030;
    public static final int prefs_ScalingText=0x7f060015;
    public static final int prefs_ScalingTitle=0x7f060014;
    public static final int prefs_SleepTimeText=0x7f06001b;
    public static final int prefs_SleepTimeTitle=0x7f06001a;
    public static final int prefs_StartURLText=0x7f060039;
    public static final int prefs_StartURLTitle=0x7f060038;
    public static final int prefs_StartUrlDialogCancel=0x7f060093;
    public static final int prefs_StartUrlDialogCurrent=0x7f060092;
    public static final int prefs_StartUrlDialogSave=0x7f060091;
    public static final int prefs_StorageListText=0x7f06000f;
    public static final int prefs_StorageListTitle=0x7f06000e;
    public static final int prefs_ToolsGenerateXMLText=0x7f060099;
    public static final int prefs_ToolsGenerateXMLTitle=0x7f060098;
    public static final int prefs_ToolsRestartText=0x7f060097;
    public static final int prefs_ToolsRestartTitle=0x7f060096;
    public static final int prefs_ToolsSystemSettingsText=0x7f06009b;
    public static final int prefs_ToolsSystemSettingsTitle=0x7f06009a;
    public static final int prefs_UploadIntervalTitle=0x7f060066;
    public static final int prefs_UseSFTPText=0x7f060069;
    public static final int prefs_UseSFTPTitle=0x7f06006a;
    public static final int prefs_ViewFullscreenText=0x7f06000d;
    public static final int prefs_ViewFullscreenTitle=0x7f06000c;
    public static final int prefs_WakeLockListText=0x7f060011;
    public static final int prefs_WakeLockListTitle=0x7f060010;
    public static final int prefs_WakeTimeText=0x7f060019;
    public static final int prefs_WakeTimeTitle=0x7f060018;
    /**
     * These strings belong to the dialog opened by the aeskey layout.
     */
    public static final int prefs_aesdialogtext=0x7f060084;
    public static final int prefs_aesdialogtextremain=0x7f060085;
    public static final int prefs_aeskeydefineText=0x7f060087;
    public static final int prefs_aeskeydefineTitle=0x7f060086;
    public static final int prefs_dialogtext=0x7f060080;
    public static final int prefs_disableDownloadsText=0x7f06004b;
    public static final int prefs_disableDownloadsTitle=0x7f06004a;
    public static final int prefs_enableHBText=0x7f06003f;
    public static final int prefs_enableHBTitle=0x7f06003e;
    public static final int prefs_enableReportingText=0x7f06003c;
    public static final int prefs_enableReportingTitle=0x7f06003d;
    public static final int prefs_reportingServerText=0x7f06003a;
    public static final int prefs_reportingServerTitle=0x7f06003b;
    public static final int prefs_startAnimText=0x7f06009d;
    public static final int prefs_startAnimTitle=0x7f06009c;
    public static final int prefs_stopAnimText=0x7f06009f;
    public static final int prefs_stopAnimTitle=0x7f06009e;
    public static final int prefs_urllistViewText=0x7f060076;
    public static final int prefs_urllistViewTitle=0x7f060075;
    /**
     * The label for the remove action in the URL list view.
     */
    public static final int urllistView_removeIt=0x7f060077;
}
