/*
 * Runs a kiosk browser: onCreate reads the default shared preferences, applies window flags and
 * orientation, builds the web view with its client, JavaScript bridge and listeners, registers
 * broadcast receivers and starts several countdown timers, then loads the home URL. Most state
 * lives in fields that helper classes reach through static getters and setters that take the
 * activity, so those classes and this one share one set of values. Camera capture, FTP/SFTP
 * transfers and HTTP reports run through task objects that this class starts, several of them
 * guarded by busy flags. onDestroy unregisters the receivers it recorded and cancels each
 * countdown that was started. The nested JavaScriptInterface gives page scripts volume, audio,
 * navigation, launch and capture controls, and posts its web view work to the UI thread.
 */
package it.automated.android.kiosk.se;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import unnamed.AlarmReceiver;
import unnamed.AudioCompletionListener;
import unnamed.AudioReadyListener;
import unnamed.AutostartTimer;
import unnamed.BatteryReceiver;
import unnamed.BrightnessRunnable;
import unnamed.CameraPreview;
import unnamed.CancelClickListener;
import unnamed.ClearCacheRunnable;
import unnamed.DownloadStartListener;
import unnamed.ExpiryTimer;
import unnamed.FileDownloadTask;
import unnamed.FtpDownloadTask;
import unnamed.FtpTask;
import unnamed.FtpUploadTask;
import unnamed.FtpUploadTimer;
import unnamed.GestureHandler;
import unnamed.GoBackRunnable;
import unnamed.GoForwardRunnable;
import unnamed.HeartbeatTask;
import unnamed.HeartbeatTimer;
import unnamed.IdleTimeoutTimer;
import unnamed.ImageHideHandler;
import unnamed.KioskWebViewClient;
import unnamed.LongClickListener;
import unnamed.MenuPinListener;
import unnamed.PhotoSaveCallback;
import unnamed.PreviewRunnable;
import unnamed.RawPictureCallback;
import unnamed.RefreshRunnable;
import unnamed.RefreshTask;
import unnamed.ReloadRunnable;
import unnamed.RemoteConfigTimer;
import unnamed.ScpCopyTask;
import unnamed.ScreenScheduleTimer;
import unnamed.SdCardReceiver;
import unnamed.SftpCopyTask;
import unnamed.SftpTask;
import unnamed.SftpZipTask;
import unnamed.ShutterCallbackListener;
import unnamed.StatusReportTask;
import unnamed.StopLoadingRunnable;
import unnamed.UrlTriggerReceiver;
import unnamed.UsageReportTask;
import unnamed.UserActivityTouchListener;
import unnamed.WifiStateReceiver;
import unnamed.ZipFtpTask;
import unnamed.ZoomInRunnable;
import unnamed.ZoomOutRunnable;

/**
 * The launcher activity: a full-screen web view on the start page, with the settings menu, the
 * JavaScript interface, the timers, the receivers, image capture and the transfers hung on it.
 */
public class KioskBrowserSE extends Activity {

	/**
	 * Fallback home page, used when the "URL" preference is unset and as homeUrl's starting value.
	 */
	public static final String BASIC_URL = "http://www.start-page.example";
	/**
	 * Initial web view scale in percent when "DefaultZoom" is unset; 100 shows pages at their
	 * natural size.
	 */
	public static final int BASIC_ZOOM = 100;
	public static final String DATABASE_NAME = "validurls";
	/** The exported settings, written into the storage folder. */
	public static final String CONFIG_FILE = "kioskse.xml";
	/**
	 * Broadcast action that onCreate registers UrlTriggerReceiver for.
	 */
	public static final String KIOSK_URL_TRIGGER = "KIOSK_URL_TRIGGER";
	/**
	 * Intent action that onNewIntent matches to re-read the settings and reload the home page.
	 */
	public static final String RELOAD_TRIGGER = "it.automated.android.kiosk.se.RELOADTRIGGER";
	/**
	 * Broadcast action that onCreate registers AlarmReceiver for.
	 */
	public static final String ALARM_ACTION = "it.automated.android.kiosk.se.ALARM";
	/** The name under which pages reach the JavaScript interface. */
	public static final String JS_INTERFACE_NAME = "kiosk";
	/**
	 * One delay in milliseconds shared by the autostart countdown and the ImageHideHandler
	 * message, so the splash hides as the autostart countdown runs out.
	 */
	static final long SPLASH_MILLIS = 2000;
	/**
	 * One minute in milliseconds; each timer multiplies its setting by it, so a setting of 10
	 * becomes 600000.
	 */
	static final long MINUTE = 60000;

	/**
	 * Created in onCreate and used by the helpers and the bridge; it is still null during the
	 * first readSettings call, which checks for that.
	 */
	public KioskWebView webView;
	/**
	 * Assigned in readSettings and fetched again in menuOpener, so a change another screen commits
	 * is seen there.
	 */
	public SharedPreferences prefs;
	/**
	 * Kept in the layout at 1x1 pixels; its camera and cameraReady fields decide whether quicksnap
	 * does anything.
	 */
	public CameraPreview cameraPreview;
	/** The gesture counter that GestureHandler keeps; 11 opens the menu on the next touch. */
	public int gestureCount = 0;
	/**
	 * Swipe thresholds; readSettings overwrites both from "swipeDistance" and "swipeSpeed" and
	 * copies them into the web view.
	 */
	public int SWIPE_MIN_DISTANCE = 200;
	public int SWIPE_THRESHOLD_VELOCITY = 3788;
	public DisplayMetrics dm = new DisplayMetrics();
	public CookieManager cookieManager;
	public AudioManager audioManager;
	public MediaPlayer mediaPlayer;
	/**
	 * Mute flag kept by volumeMute and volumeUnmute; volumeMuteState reports this flag, not the
	 * AudioManager.
	 */
	public boolean muted = false;
	/**
	 * Set by showHTML to the length of the text it was given, 0 for null.
	 */
	public int htmlLength = 0;
	/**
	 * Path of the last photo, preview frame or screenshot written; set only after the file is
	 * closed, and lastImage hands it to page script.
	 */
	public String lastImagePath = "";
	public String macAddress = "";
	/**
	 * Set by takePicture for the length of its quicksnap call, so a photo is taken even with both
	 * capture settings off.
	 */
	public boolean snapOverride = false;
	/**
	 * Script URL built by tap(); dispatchTouchEvent opens it on the next ACTION_UP while
	 * tapPending is true.
	 */
	public String tapCallback = "";
	public boolean tapPending = false;
	/**
	 * One-shot pending intent that relaunches this activity with its launch intent;
	 * CustomExceptionHandler schedules it.
	 */
	public PendingIntent restartIntent;
	/**
	 * The web view's default user agent, sent as the User-Agent header of usage reports.
	 */
	public String UA = "";

	/**
	 * Countdown slots; each start method cancels the old timer through replace, so one timer runs
	 * per slot, and onDestroy cancels the non-null ones.
	 */
	public CountDownTimer idleCountDown;
	public CountDownTimer ftpCountDown;
	public CountDownTimer heartbeatCountDown;
	public CountDownTimer remoteConfigCountDown;
	public CountDownTimer screenCountDown;
	public CountDownTimer scriptCountDown;
	public CountDownTimer autostartCountDown;

	/**
	 * Hourly countdown started by timeTimer and exposed through getExpiryTimer.
	 */
	private ExpiryTimer expiryTimer;
	/**
	 * Only read through getExpiryMonth and getExpiryDay; nothing in this class changes them.
	 */
	private int expiryMonth = Calendar.JANUARY;
	private int expiryDay = 1;

	private ImageView splashImage;
	private View mainView;
	private GestureDetector gestureDetector;
	private Dialog dialog;
	/**
	 * Each receiver passed to register, so onDestroy unregisters just those it registered.
	 */
	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	private String logTag = "KioskBrowserSE";
	private String homeUrl = BASIC_URL;
	/**
	 * Set by refreshStoragePath from "Storage", or the external storage folder when that is unset;
	 * photos and screenshots are written here.
	 */
	private String storagePath = "";
	private String currentPage = "";
	/**
	 * URL of the remote settings; onCreate starts the remote config timer only when it is
	 * non-empty.
	 */
	private String remoteConfig = "";
	private String sleepTime = "";
	private String wakeTime = "";
	private String javascript = "";

	/**
	 * Battery values written through the setters; the bridge returns them as strings, and scale
	 * starts at 100 until a setter changes it.
	 */
	private int batteryLevel = 0;
	private int batteryScale = 100;
	private int batteryPlugged = 0;
	/**
	 * Stays WIFI_STATE_UNKNOWN until setWifiState is called.
	 */
	private int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
	private int wifiSignal = 0;
	private int wifiLevel = 0;
	private String ssid = "";
	private String bssid = "";

	/**
	 * Usage session: setUsageStart sets start and last touch together, and reportUsage takes the
	 * duration as last touch minus start.
	 */
	private boolean inUse = false;
	private Date usageStart = new Date();
	private Date lastTouch = new Date();
	private long usageDuration = 0;

	/**
	 * Busy flags: doFTPData, doSFTPData, doZIPFTPData and doSFTPZIPData start their task only
	 * while the matching flag is false; the tasks change them through the setters.
	 */
	private boolean sending = false;
	private boolean uploading = false;
	private boolean downloading = false;
	private boolean sftpCopying = false;
	private boolean scpCopying = false;
	/**
	 * True when no still photo is pending; quicksnap clears it before takePicture and
	 * setPhotoSaved sets it back, so a second shot waits for the first.
	 */
	private boolean photoSaved = true;
	/**
	 * 0 means no preview capture is running; quicksnap sets 1 before starting PreviewRunnable, so
	 * only one such thread starts at a time.
	 */
	private int previewState = 0;
	/**
	 * Stored by setCaptureMode; takePicture sets 33 before its snap.
	 */
	private int captureMode = 0;
	/**
	 * screenOn is changed by screenOff and screenOn; sleeping makes updateScreen dim the window
	 * again.
	 */
	private boolean screenOn = true;
	private boolean sleeping = false;
	private boolean downloadedFile = false;

	/**
	 * Fixed options that this class only hands out through their getters.
	 */
	private boolean dialogDismissOnIdle = true;
	private boolean idleDownload = true;
	private boolean idleScriptDisabled = false;
	private boolean continuousPreview = false;
	/**
	 * Request codes handed out by getHeartbeatAlarmCode and getScreenOnAlarmCode.
	 */
	private int heartbeatAlarmCode = 1;
	private int screenOnAlarmCode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built first, from a copy of the launch intent, so the handler installed next can
		// relaunch the activity; FLAG_ONE_SHOT lets the pending intent be used once.
		restartIntent = PendingIntent.getActivity(getBaseContext(), 0, new Intent(getIntent()),
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		// Installed as the default handler, so an uncaught exception on any thread without its own
		// handler schedules a relaunch and exits.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

		// Must run before the lines below, as they read prefs.
		readSettings();
		// requestWindowFeature has to come before setContentView, so the title bar choice is made
		// here rather than after the layout is set.
		if (prefs.getBoolean("Fullscreen", false)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Any value other than "landscape" or "portrait" lets the sensor choose the orientation.
		String orientation = prefs.getString("Orientation", "landscape");
		if (orientation.equals("landscape")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation.equals("portrait")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		// With "ScreenLock", the window shows above the keyguard and dismisses it.
		if (prefs.getBoolean("ScreenLock", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
		// Any "WakeLock" value but "off" keeps the screen on; applyScreen tests the same value
		// when it turns the screen back on.
		if (!prefs.getString("WakeLock", "off").equals("off")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		setContentView(R.layout.main);
		// "honeyhide" hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show
		// them briefly before they hide again.
		if (prefs.getBoolean("honeyhide", false)) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		splashImage = (ImageView) findViewById(R.id.splashImage);
		mainView = findViewById(R.id.main_content);

		// The web view is built here, so the swipe values readSettings read earlier are copied
		// into it now.
		webView = new KioskWebView(this);
		webView.init(this, (RelativeLayout) mainView);
		webView.SWIPE_MIN_DISTANCE = SWIPE_MIN_DISTANCE;
		webView.SWIPE_THRESHOLD_VELOCITY = SWIPE_THRESHOLD_VELOCITY;
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Local file access follows "allowLocalFiles", off by default.
		settings.setAllowFileAccess(prefs.getBoolean("allowLocalFiles", false));
		// One setting turns both zoom support and the built-in zoom controls on or off.
		boolean zoom = prefs.getBoolean("EnableZoom", false);
		settings.setSupportZoom(zoom);
		settings.setBuiltInZoomControls(zoom);
		webView.setInitialScale(prefs.getInt("DefaultZoom", BASIC_ZOOM));
		// The default user agent is saved before any page loads, for the report requests.
		UA = settings.getUserAgentString();
		webView.setWebViewClient(new KioskWebViewClient(this));
		// The bridge holds this activity as both its kiosk and its context, so page calls read and
		// change this activity's fields.
		webView.addJavascriptInterface(new JavaScriptInterface(this, this), JS_INTERFACE_NAME);
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.setOnLongClickListener(new LongClickListener(this));
		// The detector is only built here and not attached; other helpers reach it through
		// getGestureDetector.
		gestureDetector = new GestureDetector(this, new GestureHandler(this));
		webView.setOnTouchListener(new UserActivityTouchListener(this));

		// The camera preview view is added at 1x1 pixels, so it is part of the layout while taking
		// almost no screen space.
		cameraPreview = new CameraPreview(this);
		((RelativeLayout) mainView).addView(cameraPreview, new RelativeLayout.LayoutParams(1, 1));
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		cookieManager = CookieManager.getInstance();

		// register records each receiver as well, for onDestroy.
		register(new BatteryReceiver(this), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// One WifiStateReceiver gets the state, signal strength and network changes.
		IntentFilter wifi = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifi.addAction(WifiManager.RSSI_CHANGED_ACTION);
		wifi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		register(new WifiStateReceiver(this), wifi);
		// ACTION_MEDIA_MOUNTED carries a file: URI as its data, so the filter needs this scheme to
		// match it.
		IntentFilter sdcard = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		sdcard.addDataScheme("file");
		register(new SdCardReceiver(this), sdcard);
		register(new UrlTriggerReceiver(this), new IntentFilter(KIOSK_URL_TRIGGER));
		register(new AlarmReceiver(this), new IntentFilter(ALARM_ACTION));

		// Idle timeout in minutes from "IdleTimeout", 10 by default.
		idleTimer(getIdleTimeout(this));
		// The first screen schedule countdown is one minute long.
		ScreenTimer(1);
		// Upload interval in minutes from "UploadTimer", 10 by default.
		FtpTimer(getFtpInterval(this));
		// The heartbeat countdown starts only when "enableHB" is on.
		if (prefs.getBoolean("enableHB", false)) {
			heartbeatTimer(getHeartbeatInterval(this));
		}
		// With a remote config URL set, a one-minute countdown starts.
		if (!remoteConfig.equals("")) {
			remoteConfigCountDown = new RemoteConfigTimer(this, MINUTE, MINUTE).start();
		}
		timeTimer();
		// Autostart runs when the splash delay ends.
		autostartCountDown = new AutostartTimer(this, SPLASH_MILLIS, SPLASH_MILLIS).start();
		// The startup download runs only when host, user, password and remote path are all
		// non-empty; "false" is the argument given to FileDownloadTask.
		if (!getDownloadHost(this).equals("") && !getDownloadUser(this).equals("")
				&& !getDownloadPassword(this).equals("") && !getDownloadRemotePath(this).equals("")) {
			new FileDownloadTask(this).execute("false");
		}

		// Message 0 reaches ImageHideHandler after the splash delay.
		new ImageHideHandler(this).sendEmptyMessageDelayed(0, SPLASH_MILLIS);
		// The home page opens last, after the client, bridge and listeners are set on the web
		// view.
		openUrl(this, homeUrl);
	}

	/**
	 * Registers the receiver and records it, so onDestroy can undo each registration.
	 */
	private void register(BroadcastReceiver receiver, IntentFilter filter) {
		registerReceiver(receiver, filter);
		receivers.add(receiver);
	}

	/** Reads the settings that the start and a reload apply. */
	private void readSettings() {
		// Fetched again on each call, so a reload through RELOAD_TRIGGER sees the values committed
		// since the start.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		homeUrl = prefs.getString("URL", BASIC_URL);
		SWIPE_MIN_DISTANCE = prefs.getInt("swipeDistance", 200);
		SWIPE_THRESHOLD_VELOCITY = prefs.getInt("swipeSpeed", 3788);
		// Null on the call from onCreate; on later calls the thresholds also go into the existing
		// web view.
		if (webView != null) {
			webView.SWIPE_MIN_DISTANCE = SWIPE_MIN_DISTANCE;
			webView.SWIPE_THRESHOLD_VELOCITY = SWIPE_THRESHOLD_VELOCITY;
		}
		remoteConfig = prefs.getString("RemoteConfig", "");
		sleepTime = prefs.getString("SleepTime", "");
		wakeTime = prefs.getString("WakeTime", "");
		// Runs after prefs is assigned, since refreshStoragePath reads "Storage" from it.
		refreshStoragePath(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it and not the launch intent.
		setIntent(intent);
		String what = intent.getStringExtra("WHAT");
		// The checks run in this order: a "RESTART" extra rebuilds the activity even when the
		// action is RELOAD_TRIGGER; the reload trigger re-reads settings before loading home;
		// "NETWORK" only loads the home URL again.
		if ("RESTART".equals(what)) {
			recreate();
		} else if (RELOAD_TRIGGER.equals(intent.getAction())) {
			readSettings();
			openUrl(this, homeUrl);
		} else if ("NETWORK".equals(what)) {
			openUrl(this, homeUrl);
		}
	}

	/** Back never leaves the kiosk: it ends a fullscreen video, else goes back in the history. */
	@Override
	public void onBackPressed() {
		// A fullscreen custom view is closed first; with no history left, Back does nothing.
		if (webView.inCustomView()) {
			webView.hideCustomView();
		} else if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Checked before children see the event, so lifting any touch anywhere fires the callback.
		if (tapPending && event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared first, so the callback runs once per tap() call.
			tapPending = false;
			openUrl(this, tapCallback);
		}
		// The event still goes on to the views, so the page gets the touch as well.
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Unregisters exactly the receivers that register recorded, then empties the list.
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		receivers.clear();
		// Includes expiryTimer; slots never started, such as the heartbeat with "enableHB" off,
		// are null and skipped.
		CountDownTimer[] timers = { idleCountDown, ftpCountDown, heartbeatCountDown,
				remoteConfigCountDown, screenCountDown, scriptCountDown, autostartCountDown, expiryTimer };
		for (CountDownTimer timer : timers) {
			if (timer != null) {
				timer.cancel();
			}
		}
		super.onDestroy();
	}

	/**
	 * Opens the settings: false when "PlatformMenu" is off; with a "MenuPin", a password dialog
	 * first; else Preferences with the current page.
	 */
	public boolean menuOpener() {
		// Fetched fresh so that disableMenus or enableMenus, which commit straight to the
		// preferences, take effect at the next call.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (!isMenuEnabled(this)) {
			return false;
		}
		// With a non-empty "MenuPin", a password dialog is shown; MenuPinListener gets the input
		// field to check what was typed.
		if (!prefs.getString("MenuPin", "").equals("")) {
			EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Pin Entry");
			alert.setMessage("Enter the password for menu access");
			alert.setView(input);
			alert.setPositiveButton("Confirm", new MenuPinListener(this, input));
			alert.setNegativeButton("Cancel", new CancelClickListener(this));
			// Kept so other helpers can reach the dialog through getDialog.
			dialog = alert.show();
		} else {
			Intent menu = new Intent(this, Preferences.class);
			// The settings screen is told which page is showing, as "currentURL".
			menu.putExtra("currentURL", getCurrentPage());
			startActivity(menu);
		}
		// Returns true both when the pin dialog is shown and when the settings open.
		return true;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	/** Kept by the web view's client as each page starts. */
	public static void setCurrentPage(KioskBrowserSE b, String url) {
		// Keeps the activity's copy and the web view's copy in step.
		b.currentPage = url;
		b.webView.currentPageURL = url;
	}

	// ---- timers

	/** Cancels the old countdown; the new one is stored before it starts, as onFinish reads it. */
	private static CountDownTimer replace(CountDownTimer old, CountDownTimer fresh) {
		// A null old timer (the first start of a slot) is simply replaced.
		if (old != null) {
			old.cancel();
		}
		return fresh;
	}

	/** A setting of 0 minutes runs as 1, the least that the slider's value dialog allows. */
	public void idleTimer(int minutes) {
		(idleCountDown = replace(idleCountDown, new IdleTimeoutTimer(this, Math.max(1, minutes) * MINUTE, 1000))).start();
	}

	/**
	 * Uses minutes as given; onCreate's 1 gives ScreenScheduleTimer 60000 and MINUTE.
	 */
	public void ScreenTimer(int minutes) {
		(screenCountDown = replace(screenCountDown, new ScreenScheduleTimer(this, minutes * MINUTE, MINUTE))).start();
	}

	/**
	 * Math.max floors the length at one minute: an "UploadTimer" of 0 becomes 60000 ms, 15 becomes
	 * 900000.
	 */
	public void FtpTimer(int minutes) {
		(ftpCountDown = replace(ftpCountDown, new FtpUploadTimer(this, Math.max(1, minutes) * MINUTE, MINUTE))).start();
	}

	/**
	 * Floored the same way; "HBInterval" 10 gives a 600000 ms countdown.
	 */
	public void heartbeatTimer(int minutes) {
		(heartbeatCountDown = replace(heartbeatCountDown, new HeartbeatTimer(this, Math.max(1, minutes) * MINUTE, MINUTE))).start();
	}

	/**
	 * A 3600000 ms (one hour) countdown; the cast is needed because replace returns a
	 * CountDownTimer.
	 */
	public void timeTimer() {
		(expiryTimer = (ExpiryTimer) replace(expiryTimer, new ExpiryTimer(this, 60 * MINUTE, MINUTE))).start();
	}

	public void doAutostart() {
		// autorunner is posted to the UI thread, so this may be called from a timer or background
		// thread.
		runOnUiThread(new autorunner(this));
	}

	// ---- capture

	/** Takes a photo, or captures the running preview, when capture is on and the camera ready. */
	public void quicksnap() {
		// Preview capture is chosen when "CaptureVideoImage" is on, unless snapOverride asks for a
		// still photo.
		boolean preview = prefs.getBoolean("CaptureVideoImage", false) && !snapOverride;
		// Goes on only if the override or one of the two capture settings allows it, and the
		// camera is open and ready; e.g. both settings off and snapOverride true leads to a still
		// photo.
		if (!(snapOverride || preview || prefs.getBoolean("CaptureImage", false))
				|| cameraPreview.camera == null || !cameraPreview.cameraReady) {
			return;
		}
		if (preview) {
			// previewState 0 guards against a second preview thread while one is running.
			if (previewState == 0) {
				setPreviewState(this, 1);
				new Thread(new PreviewRunnable(this)).start();
			}
		} else if (photoSaved) {
			photoSaved = false;
			// The preview is started before takePicture, since the camera takes pictures only
			// while a preview is running.
			cameraPreview.camera.startPreview();
			cameraPreview.camera.takePicture(new ShutterCallbackListener(this),
					new RawPictureCallback(this), new PhotoSaveCallback(this));
		}
	}

	/** Saves the preview's last frame like a photo. */
	public void processPreview() {
		// The last JPEG frame kept by the preview; with none yet the call returns with no file
		// written.
		byte[] frame = cameraPreview.lastJpegFrame;
		if (frame == null) {
			return;
		}
		// One timestamp names both files, e.g. kiosk_A1000.jpg for the frame and kiosk1000.jpg for
		// its screenshot, with "ImageTag" A and time 1000.
		long ts = System.currentTimeMillis();
		String path = getStoragePath(this) + "/kiosk_" + getPhotoPrefix(this) + ts + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(frame);
			out.close();
			// Set only after the write succeeded; a following screenshot replaces it with the
			// screenshot's path.
			lastImagePath = path;
			if (isScreenshotEnabled(this)) {
				screenshot(ts);
			}
		} catch (IOException e) {
			Log.d(logTag, "preview not saved " + e.getLocalizedMessage());
		}
	}

	/** Saves the window's view as a kiosk*.jpg in the storage folder. */
	public void screenshot(final long ts) {
		// Drawing the window's views has to happen on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			public void run() {
				View view = getWindow().getDecorView().getRootView();
				// Math.max keeps both sides at least 1 pixel, since createBitmap rejects a zero
				// width or height, as a view has before layout.
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
						Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				String path = getStoragePath(KioskBrowserSE.this) + "/kiosk" + ts + ".jpg";
				try {
					FileOutputStream out = new FileOutputStream(path);
					// JPEG quality 90 of 100.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					lastImagePath = path;
				} catch (IOException e) {
					Log.d(logTag, "screenshot not saved " + e.getLocalizedMessage());
				}
			}
		});
	}

	// ---- transfers

	public void doFTP() {
		// Starts the upload task; FtpTask and SftpTask are started here through execute.
		new FtpTask(this).execute();
	}

	public void doSFTP() {
		new SftpTask(this).execute();
	}

	public void doFTPData() {
		if (!uploading) {
			// run() is called straight, so the upload runs on the calling thread, and only while
			// no upload is in progress.
			new FtpUploadTask(this).run();
		}
	}

	public void doSFTPData() {
		if (!sftpCopying) {
			// Same pattern for the SFTP copy, guarded by sftpCopying.
			new SftpCopyTask(this).run();
		}
	}

	/** Nothing to fetch while "FTPZipDir" is empty. */
	public void doZIPFTP() {
		if (!getRemotePath(this).equals("")) {
			new ZipFtpTask(this).execute();
		}
	}

	public void doZIPSFTP() {
		// Reads "FTPZipDir" too, through getZipRemoteDir.
		if (!getZipRemoteDir(this).equals("")) {
			new SftpZipTask(this).execute();
		}
	}

	public void doZIPFTPData() {
		if (!downloading) {
			// Runs on the calling thread, only while downloading is false.
			new FtpDownloadTask(this).run();
		}
	}

	public void doSFTPZIPData() {
		if (!scpCopying) {
			// Runs on the calling thread, only while scpCopying is false.
			new ScpCopyTask(this).run();
		}
	}

	/**
	 * Fetches remotePath over SFTP (port 22) into localPath; with onlyNewer, only when the
	 * server's copy is newer than the local one. True when the file landed.
	 */
	public static boolean downloadFile(KioskBrowserSE b, String host, String user, String password,
			String remotePath, String localPath, boolean onlyNewer) {
		// Stays false unless channel.get returns without an exception.
		boolean landed = false;
		try {
			// Password login on the standard SSH port 22.
			Session session = new JSch().getSession(user, host, 22);
			Properties config = new Properties();
			config.put("StrictHostKeyChecking", "no");
			session.setConfig(config);
			session.setPassword(password);
			// The session has to be connected before the SFTP channel can be opened on it.
			session.connect();
			ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
			try {
				channel.connect();
				File local = new File(localPath);
				// getMTime is in seconds and lastModified in milliseconds, hence * 1000L: a server
				// time of 1000 s is 1000000 ms and wins over a local 999000 ms.
				if (!onlyNewer || !local.exists()
						|| channel.lstat(remotePath).getMTime() * 1000L > local.lastModified()) {
					channel.get(remotePath, localPath);
					landed = true;
				}
			} finally {
				channel.disconnect();
				session.disconnect();
			}
		} catch (Exception e) {
			Log.d(b.logTag, "download of " + remotePath + " failed " + e.getLocalizedMessage());
		}
		return landed;
	}

	/** Fetches the SFTP config file ("SFTPFile") into the storage folder. */
	public static boolean downloadFile(KioskBrowserSE b, boolean onlyNewer) {
		// The file lands in the storage folder under its server name: "SFTPFile" /cfg/k.xml goes
		// to <storage>/k.xml.
		b.downloadedFile = downloadFile(b, getDownloadHost(b), getDownloadUser(b), getDownloadPassword(b),
				getDownloadRemotePath(b), getStoragePath(b) + "/" + getDownloadFileName(b), onlyNewer);
		// The same result is kept in downloadedFile for hasDownloadedFile.
		return b.downloadedFile;
	}

	// ---- reports

	public void doHeartbeat() {
		new HeartbeatTask(this).execute();
	}

	public void doHeartbeatData() {
		// Runs the status report on the calling thread.
		new StatusReportTask(this).run();
	}

	public void dousageReport(String reason) {
		// The reason goes to the task as its execute argument.
		new UsageReportTask(this).execute(reason);
	}

	/**
	 * POSTs the use that ended to "reportingServer" when "enableReporting" is on, encoded as the
	 * heartbeat is when "aeskey" is set.
	 */
	public void dousageReportData(String reason) {
		// With reporting off, nothing is built or sent.
		if (!prefs.getBoolean("enableReporting", false)) {
			return;
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The MAC address is sent in plain form in both cases.
		pairs.add(new BasicNameValuePair("mac", macAddress));
		String key = getEncryptionKey(this);
		// An empty "aeskey" sends reason, start (epoch milliseconds) and duration (milliseconds)
		// as separate form fields.
		if (key.equals("")) {
			pairs.add(new BasicNameValuePair("reason", reason));
			pairs.add(new BasicNameValuePair("start", "" + usageStart.getTime()));
			pairs.add(new BasicNameValuePair("duration", "" + usageDuration));
		} else {
			// With a key, the fields are joined as a query string, e.g.
			// mac=m&reason=javascript&start=1000&duration=5000, and sent encoded as one "data"
			// field.
			pairs.add(new BasicNameValuePair("data", encode("mac=" + macAddress + "&reason=" + reason
					+ "&start=" + usageStart.getTime() + "&duration=" + usageDuration, key)));
		}
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(prefs.getString("reportingServer", ""));
			post.setHeader("User-Agent", UA);
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			client.execute(post);
		} catch (Exception e) {
			Log.d(logTag, "usage report not sent " + e.getLocalizedMessage());
		}
		// The client's connections are shut down after a send or a failure alike.
		client.getConnectionManager().shutdown();
	}

	/** AES (ECB, PKCS5 padding) with the 32 characters of key as its 256-bit key, Base64 out. */
	public static String encode(String plain, String key) {
		// SecretKeySpec takes the key's UTF-8 bytes as they are; AES accepts 16, 24 or 32 bytes,
		// and any failure in init or encryption returns an empty string.
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			// NO_WRAP gives one line with no line breaks, so the value fits in one form field.
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	// ---- screen

	public static void screenOff(KioskBrowserSE b) {
		// The flag is set before the window changes.
		b.screenOn = false;
		applyScreen(b, false);
	}

	public static void screenOn(KioskBrowserSE b) {
		b.screenOn = true;
		applyScreen(b, true);
	}

	/** Keeps a sleeping screen dark, though a touch brightened it. */
	public static void updateScreen(KioskBrowserSE b) {
		if (b.sleeping) {
			applyScreen(b, false);
		}
	}

	private static void applyScreen(KioskBrowserSE b, boolean on) {
		WindowManager.LayoutParams lp = b.getWindow().getAttributes();
		// Brightness is set to full or to zero; nothing in between.
		lp.screenBrightness = on ? 1f : 0f;
		// Keep-screen-on is set only when turning on with a "WakeLock" other than "off"; turning
		// off always clears it, so the device may sleep.
		if (on && !b.prefs.getString("WakeLock", "off").equals("off")) {
			lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		}
		// Changes to the copied attributes only take effect once they are set back on the window.
		b.getWindow().setAttributes(lp);
	}

	// ---- helpers

	/** Deletes the files of the cache folder older than days days, or all of them for -1. */
	public static void clearCache(Context context, int days) {
		// days is widened to long before multiplying, so large values do not overflow int; days 7
		// removes files older than 604800000 ms, -1 removes all.
		clearFiles(context.getCacheDir(), System.currentTimeMillis() - days * 86400000L, days < 0);
	}

	private static void clearFiles(File dir, long before, boolean all) {
		// listFiles gives null for a path that is not a readable folder, which ends that branch.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// A folder is emptied first, because File.delete does not remove a folder that still
			// has entries.
			if (f.isDirectory()) {
				clearFiles(f, before, all);
			}
			if (all || f.lastModified() < before) {
				f.delete();
			}
		}
	}

	public static void openUrl(KioskBrowserSE b, String url) {
		// JSRunnable gets the web view and URL and runs on the UI thread, so this can be called
		// from any thread.
		b.runOnUiThread(new JSRunnable(b.webView, url));
	}

	public static void refreshUrl(KioskBrowserSE b, String url) {
		// The same as openUrl.
		openUrl(b, url);
	}

	public static void finishRefresh(KioskBrowserSE b) {
		// Runs on the calling thread.
		new RefreshRunnable(b).run();
	}

	public static void runHelperTask(KioskBrowserSE b) {
		// The task is given the home URL as its argument.
		new RefreshTask(b).execute(b.homeUrl);
	}

	public static void refreshStoragePath(KioskBrowserSE b) {
		// Reads "Storage" with the external storage folder as default.
		b.storagePath = b.prefs.getString("Storage",
				Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	public static void showMainView(KioskBrowserSE b, View view) {
		// Only makes the given view visible; b is not used.
		view.setVisibility(View.VISIBLE);
	}

	// ---- accessors

	public static boolean isDebug(KioskBrowserSE b) {
		// b is not used; the value comes from the build.
		return BuildConfig.DEBUG;
	}

	public static String getLogTag(KioskBrowserSE b) {
		return b.logTag;
	}

	public static GestureDetector getGestureDetector(KioskBrowserSE b) {
		return b.gestureDetector;
	}

	public static Dialog getDialog(KioskBrowserSE b) {
		return b.dialog;
	}

	public static ImageView getSplashImage(KioskBrowserSE b) {
		return b.splashImage;
	}

	public static void setSplashImage(KioskBrowserSE b, ImageView image) {
		b.splashImage = image;
	}

	public static View getMainView(KioskBrowserSE b) {
		return b.mainView;
	}

	public static String getHomeUrl(KioskBrowserSE b) {
		return b.homeUrl;
	}

	public static void setHomeUrl(KioskBrowserSE b, String url) {
		b.homeUrl = url;
	}

	public static boolean isMenuEnabled(KioskBrowserSE b) {
		// Defaults to true, so the menu opens until "PlatformMenu" is turned off.
		return b.prefs.getBoolean("PlatformMenu", true);
	}

	public static boolean isKeepCookies(KioskBrowserSE b) {
		return b.prefs.getBoolean("KeepCookies", false);
	}

	public static boolean isDownloadBlocked(KioskBrowserSE b) {
		return b.prefs.getBoolean("DisableDownloads", false);
	}

	public static String getStoragePath(KioskBrowserSE b) {
		return b.storagePath;
	}

	public static boolean isFaceDetection(KioskBrowserSE b) {
		return b.prefs.getBoolean("OnlyFaces", false);
	}

	public static String getPhotoPrefix(KioskBrowserSE b) {
		return b.prefs.getString("ImageTag", "");
	}

	public static boolean isScreenshotEnabled(KioskBrowserSE b) {
		return b.prefs.getBoolean("CaptureScreen", false);
	}

	public static boolean isContinuousPreview(KioskBrowserSE b) {
		return b.continuousPreview;
	}

	public static void setPhotoSaved(KioskBrowserSE b, boolean saved) {
		b.photoSaved = saved;
	}

	public static void setPreviewState(KioskBrowserSE b, int state) {
		b.previewState = state;
	}

	public static void setCaptureMode(KioskBrowserSE b, int mode) {
		b.captureMode = mode;
	}

	public static boolean useSftp(KioskBrowserSE b) {
		return b.prefs.getBoolean("UseSFTP", false);
	}

	public static int getFtpInterval(KioskBrowserSE b) {
		return b.prefs.getInt("UploadTimer", 10);
	}

	public static String getFtpHost(KioskBrowserSE b) {
		return b.prefs.getString("FTPServer", "");
	}

	public static String getFtpUser(KioskBrowserSE b) {
		return b.prefs.getString("FTPUsername", "");
	}

	public static String getFtpPassword(KioskBrowserSE b) {
		return b.prefs.getString("FTPPassword", "");
	}

	public static String getSftpHost(KioskBrowserSE b) {
		return b.prefs.getString("SFTPServer", "");
	}

	public static String getSftpUser(KioskBrowserSE b) {
		return b.prefs.getString("SFTPUser", "");
	}

	public static String getSftpPassword(KioskBrowserSE b) {
		return b.prefs.getString("SFTPPass", "");
	}

	public static String getRemoteDir(KioskBrowserSE b) {
		return b.prefs.getString("FTPDir", "");
	}

	public static String getSftpRemoteDir(KioskBrowserSE b) {
		// The SFTP upload folder is the same "FTPDir" setting as FTP.
		return getRemoteDir(b);
	}

	public static String getRemotePath(KioskBrowserSE b) {
		return b.prefs.getString("FTPZipDir", "");
	}

	public static String getZipRemoteDir(KioskBrowserSE b) {
		return getRemotePath(b);
	}

	/** The zip keeps its name from the server. */
	public static String getZipFileName(KioskBrowserSE b) {
		String remote = getRemotePath(b);
		// Takes the text after the last "/": "/pub/site.zip" gives "site.zip"; with no "/",
		// lastIndexOf gives -1 and the whole string is kept.
		return remote.substring(remote.lastIndexOf("/") + 1);
	}

	/**
	 * The zip unpacks into a folder of the storage named after it, "/site/" for site.zip; the
	 * trailing "/" joins the folder to the entry names in Decompress.
	 */
	public static String getZipDirectory(KioskBrowserSE b) {
		String name = getZipFileName(b);
		int dot = name.lastIndexOf(".");
		// dot > 0 leaves a name starting with a dot whole: ".zip" gives "/.zip/", and "site" with
		// no dot gives "/site/".
		return "/" + (dot > 0 ? name.substring(0, dot) : name) + "/";
	}

	public static void setUploading(KioskBrowserSE b, boolean on) {
		b.uploading = on;
	}

	public static void setDownloading(KioskBrowserSE b, boolean on) {
		b.downloading = on;
	}

	public static void setSftpCopying(KioskBrowserSE b, boolean on) {
		b.sftpCopying = on;
	}

	public static void setScpCopying(KioskBrowserSE b, boolean on) {
		b.scpCopying = on;
	}

	public static String getDownloadHost(KioskBrowserSE b) {
		// The download reuses the SFTP upload host, user and password.
		return getSftpHost(b);
	}

	public static String getDownloadUser(KioskBrowserSE b) {
		return getSftpUser(b);
	}

	public static String getDownloadPassword(KioskBrowserSE b) {
		return getSftpPassword(b);
	}

	public static String getDownloadRemotePath(KioskBrowserSE b) {
		return b.prefs.getString("SFTPFile", "");
	}

	public static String getDownloadFileName(KioskBrowserSE b) {
		String remote = getDownloadRemotePath(b);
		// Same split as the zip name: "/cfg/k.xml" gives "k.xml".
		return remote.substring(remote.lastIndexOf("/") + 1);
	}

	public static boolean hasDownloadedFile(KioskBrowserSE b) {
		return b.downloadedFile;
	}

	public static int getIdleTimeout(KioskBrowserSE b) {
		// Minutes, 10 by default; idleTimer raises 0 to 1.
		return b.prefs.getInt("IdleTimeout", 10);
	}

	public static boolean isDimOnIdle(KioskBrowserSE b) {
		return b.prefs.getBoolean("DimOnTimeout", false);
	}

	public static boolean isIdleReset(KioskBrowserSE b) {
		return b.prefs.getBoolean("ReloadOnTimeout", false);
	}

	public static boolean isDialogDismissOnIdle(KioskBrowserSE b) {
		return b.dialogDismissOnIdle;
	}

	public static boolean isIdleDownload(KioskBrowserSE b) {
		return b.idleDownload;
	}

	public static boolean isIdleScriptDisabled(KioskBrowserSE b) {
		return b.idleScriptDisabled;
	}

	public static String getJavascript(KioskBrowserSE b) {
		return b.javascript;
	}

	public static String getRemoteConfig(KioskBrowserSE b) {
		return b.remoteConfig;
	}

	public static void setRemoteConfig(KioskBrowserSE b, String url) {
		b.remoteConfig = url;
	}

	public static boolean isInUse(KioskBrowserSE b) {
		return b.inUse;
	}

	public static void setInUse(KioskBrowserSE b, boolean on) {
		b.inUse = on;
	}

	public static Date getUsageStart(KioskBrowserSE b) {
		return b.usageStart;
	}

	public static void setUsageStart(KioskBrowserSE b, Date d) {
		// Setting both to one date starts a new session with a duration of zero.
		b.usageStart = d;
		b.lastTouch = d;
	}

	public static Date getLastTouch(KioskBrowserSE b) {
		return b.lastTouch;
	}

	public static void setLastTouch(KioskBrowserSE b, Date d) {
		b.lastTouch = d;
	}

	public static long getUsageDuration(KioskBrowserSE b) {
		return b.usageDuration;
	}

	public static void setUsageDuration(KioskBrowserSE b, long millis) {
		b.usageDuration = millis;
	}

	public static String getSleepTime(KioskBrowserSE b) {
		return b.sleepTime;
	}

	public static void setSleepTime(KioskBrowserSE b, String time) {
		b.sleepTime = time;
	}

	public static String getWakeTime(KioskBrowserSE b) {
		return b.wakeTime;
	}

	public static void setWakeTime(KioskBrowserSE b, String time) {
		b.wakeTime = time;
	}

	public static boolean isScreenOn(KioskBrowserSE b) {
		return b.screenOn;
	}

	public static void setSleeping(KioskBrowserSE b, boolean on) {
		b.sleeping = on;
	}

	public static int getHeartbeatInterval(KioskBrowserSE b) {
		// Minutes, 10 by default; heartbeatTimer raises 0 to 1.
		return b.prefs.getInt("HBInterval", 10);
	}

	public static String getServerUrl(KioskBrowserSE b) {
		return b.prefs.getString("HBServer", "");
	}

	public static String getEncryptionKey(KioskBrowserSE b) {
		return b.prefs.getString("aeskey", "");
	}

	public static boolean isSending(KioskBrowserSE b) {
		return b.sending;
	}

	public static void setSending(KioskBrowserSE b, boolean on) {
		b.sending = on;
	}

	public static int getHeartbeatAlarmCode(KioskBrowserSE b) {
		return b.heartbeatAlarmCode;
	}

	public static int getScreenOnAlarmCode(KioskBrowserSE b) {
		return b.screenOnAlarmCode;
	}

	public static ExpiryTimer getExpiryTimer(KioskBrowserSE b) {
		return b.expiryTimer;
	}

	public static int getExpiryMonth(KioskBrowserSE b) {
		return b.expiryMonth;
	}

	public static int getExpiryDay(KioskBrowserSE b) {
		return b.expiryDay;
	}

	public static int getBatteryLevel(KioskBrowserSE b) {
		return b.batteryLevel;
	}

	public static void setBatteryLevel(KioskBrowserSE b, int level) {
		b.batteryLevel = level;
	}

	public static int getBatteryScale(KioskBrowserSE b) {
		return b.batteryScale;
	}

	public static void setBatteryScale(KioskBrowserSE b, int scale) {
		b.batteryScale = scale;
	}

	public static int getBatteryPlugged(KioskBrowserSE b) {
		return b.batteryPlugged;
	}

	public static void setBatteryPlugged(KioskBrowserSE b, int plugged) {
		b.batteryPlugged = plugged;
	}

	public static boolean isPluggedIn(KioskBrowserSE b) {
		// 0 means on battery; any non-zero plugged value counts as plugged in.
		return b.batteryPlugged != 0;
	}

	public static void setWifiState(KioskBrowserSE b, int state) {
		b.wifiState = state;
	}

	public static String getMacAddress(KioskBrowserSE b) {
		return b.macAddress;
	}

	public static void setMacAddress(KioskBrowserSE b, String mac) {
		b.macAddress = mac;
	}

	public static void setBssid(KioskBrowserSE b, String id) {
		b.bssid = id;
	}

	public static String getSsid(KioskBrowserSE b) {
		return b.ssid;
	}

	public static void setSsid(KioskBrowserSE b, String id) {
		b.ssid = id;
	}

	public static int getWifiSignal(KioskBrowserSE b) {
		return b.wifiSignal;
	}

	public static void setWifiSignal(KioskBrowserSE b, int rssi) {
		b.wifiSignal = rssi;
	}

	public static int getWifiLevel(KioskBrowserSE b) {
		return b.wifiLevel;
	}

	public static void setWifiLevel(KioskBrowserSE b, int level) {
		b.wifiLevel = level;
	}

	// ---- the pieces that live inside

public static class JavaScriptInterface
{
 /**
  * The activity whose fields and methods each call uses.
  */
 final KioskBrowserSE kiosk;
 /**
  * The same object as kiosk when built in onCreate; used for toasts.
  */
 Context context;
 
 JavaScriptInterface(KioskBrowserSE kiosk, Context c)
 {
  this.kiosk = kiosk;
  context = c;
 }
 
 /**
  * Static access to the activity for the runnables that take this interface.
  */
 public static KioskBrowserSE getBrowser(JavaScriptInterface jsi)
 {
  return jsi.kiosk;
 }
 
 public void volumeDown()
 {
	 // Lowers music volume by one step; FLAG_REMOVE_SOUND_AND_VIBRATE keeps the change silent.
	 kiosk.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	 // The level is read back, as it stays at 0 at the bottom, and the page's volumeChange gets
	 // it, e.g. "javascript:volumeChange(4);".
	 int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
 }
 
 public void zoomIn()
 {
  // Bridge calls do not arrive on the UI thread, so web view actions are posted there.
  kiosk.runOnUiThread(new ZoomInRunnable(this));
 }
 
 public void zoomOut()
 {
  kiosk.runOnUiThread(new ZoomOutRunnable(this));
 }
 
 public void goForward()
 {
  kiosk.runOnUiThread(new GoForwardRunnable(this));
 }
 
 public void goBack()
 {
  kiosk.runOnUiThread(new GoBackRunnable(this));
 }
 
 public void stop()
 {
  kiosk.runOnUiThread(new StopLoadingRunnable(this));
 }
 
 public void reload()
 {
  kiosk.runOnUiThread(new ReloadRunnable(this));
 }
 
 public void clearCaches()
 {
  kiosk.runOnUiThread(new ClearCacheRunnable(this));  
 }
 
 public void home()
 {
  // Loads the home URL currently held by the activity.
  kiosk.runOnUiThread(new JSRunnable(kiosk.webView, KioskBrowserSE.getHomeUrl(kiosk)));
 }
 
 public void showToast(String toast)
 {
  Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
 }
 
 public void Settings()
 {
	 // Does nothing while "PlatformMenu" is off; else it stops the camera preview before opening
	 // the settings.
	 if(kiosk.prefs.getBoolean("PlatformMenu", true)==true)
     {
	  if(kiosk.cameraPreview.camera!=null)
	  kiosk.cameraPreview.camera.stopPreview();
	   
  // menuOpener reads the preferences again and may show the pin dialog first.
  kiosk.menuOpener();
     }
 }
 
 public void platformSettings()
 {
	 // Works just as Settings does.
	 if(kiosk.prefs.getBoolean("PlatformMenu", true)==true)
     {
	  if(kiosk.cameraPreview.camera!=null)
	  kiosk.cameraPreview.camera.stopPreview();
	   
  kiosk.menuOpener();
     }
 }
 
 public void disableMenus()
 {
	 // commit writes at once; menuOpener reads it on its next call.
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("PlatformMenu", false);
	 editor.commit();
 }
 
 public void enableMenus()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("PlatformMenu", true);
	 editor.commit();
 }
 
 public void hideTitlebar()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 // Only stored: onCreate reads "Fullscreen", so it shows from the next time the activity is
	 // created.
	 editor.putBoolean("Fullscreen", true);
	 editor.commit();
 }
 
 public void showTitlebar()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("Fullscreen", false);
	 editor.commit();
 }
 
 public void uploadImages()
 {
	 // "UseSFTP" picks the SFTP task over the FTP one.
	 if(KioskBrowserSE.useSftp(kiosk))
  kiosk.doSFTP();
  else
  kiosk.doFTP();
 }
 
 public void volumeUp()
 {
	 // Raises by one step; the level read back stays at the maximum once reached.
	 kiosk.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	 int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
 }
 
 public String batteryPluggedIn()
 {
	 String status="Unplugged";
	 // AC and USB get names; any other value, including 0, gives "Unplugged".
	 switch(KioskBrowserSE.getBatteryPlugged(kiosk))
	 {
	 	case BatteryManager.BATTERY_PLUGGED_AC:
	 		status="AC";
	 		break;
	 	case BatteryManager.BATTERY_PLUGGED_USB:
	 		status="USB";
	 		break;
	 }
	 
	 return status;	
 }
 
 public String batteryScale()
 {
	 return Integer.toString(KioskBrowserSE.getBatteryScale(kiosk));
 }
 
 public String batteryLevel()
 {
	 return ""+KioskBrowserSE.getBatteryLevel(kiosk);
 }
 
 public String volumeLevel()
 {
	 return ""+kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
 }
 
 public String volumeMuteState()
 {
	 String state="";
	 // Reports the activity's muted flag.
	 if(kiosk.muted==true)
	 state="Muted";
	 else
	 state="Unmuted";
	 
	 return state;
 }
 
 public String wifiSignal()
 {
	 return Integer.toString(KioskBrowserSE.getWifiSignal(kiosk));
 }
 
 public String wifiEssid()
 {
	 return KioskBrowserSE.getSsid(kiosk);
 }
 
 public void volumeMute()
 {
	 // Acts only when not already muted, then flips the flag, mutes music and reports the volume
	 // to the page.
	 if(kiosk.muted==false)
	 {
		kiosk.muted=!kiosk.muted;
		kiosk.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, kiosk.muted);
		int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
	 }
 }
 
 public void volumeUnmute()
 {
	 // Acts only when muted, then flips the flag back and unmutes.
	 if(kiosk.muted==true)
	 {
		kiosk.muted=!kiosk.muted;
		kiosk.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, kiosk.muted);
		int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
	 }
 }
 
 public void volumeSet(String n)
 {
	 try
	 {
		 // A non-number is ignored; so is a number outside 0 to the stream's maximum, e.g. with a
		 // maximum of 15, "20" does nothing and "7" sets 7 and reports it.
		 int i = Integer.parseInt(n);
		 if(i>=0 && i<=kiosk.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
		 {
			kiosk.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
		 }
	 } catch (NumberFormatException nfe)
	 {
	 
	 }
 }
 
 public String volumeGetMax()
 {
	 return ""+kiosk.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
 }
 
 public void launch(String packagename, String classname)
 {

	 	// An explicit ACTION_MAIN intent for the given package and class; a failed start shows a
	 	// toast.
	 	Intent i = new Intent(Intent.ACTION_MAIN);
	 	i.setComponent(new ComponentName(packagename, classname));
		try{
		kiosk.startActivity(i);
		}
		catch(Exception ex)
		{
			Toast.makeText(context, "Invalid package or activity", Toast.LENGTH_SHORT).show();
		}
 }
 
 // launch(com.example, .MyActivity, param0, value0, param1, value1, param2, value2)
 public void launch(String packagename, String classname, String data)
 {
	 
	 	Intent i = new Intent(Intent.ACTION_MAIN);
	 	i.setComponent(new ComponentName(packagename, classname));
	 	try
	 	{
	 		// Tokens are read in pairs as extra name and value: "a,1,b,2" gives a=1 and b=2; a
	 		// last name without a value gets the previous value, so "a,1,b" gives b=1.
	 		StringTokenizer s = new StringTokenizer(data, ",");
	 		String t = "";
	 		while(s.hasMoreTokens())
	 		{
	 			String a = s.nextToken();

	 			if(s.hasMoreTokens())
	 			t=s.nextToken();
	 			
	 			i.putExtra(a, t);
	 		}
	 	}
	 	catch(Exception ignored)
	 	{
	 		
	 	}
	 	
		// The activity starts even if parsing the extras stopped early.
		try{
		kiosk.startActivity(i);
		}
		catch(Exception ex)
		{
			Toast.makeText(context, "Invalid package or activity", Toast.LENGTH_SHORT).show();
		}
 }
 
 public void tap(String s)
 {
	 int z=0;
	 // The old callback is cleared first; an empty argument leaves it empty.
	 kiosk.tapCallback="";

 	 if(!s.equals(""))
 	 {
 	  String trimmed = s;
 	  // A trailing ";" is stripped so the parentheses can be checked.
 	  if(s.endsWith(";"))
      {
 	   trimmed = s.substring(0, s.length() - 1); 
      }

 	  // "done()" and "done" both become "javascript:done();"; "done(1)" keeps its arguments and
 	  // becomes "javascript:done(1);".
 	  if(trimmed.endsWith("()"))
   	  {
   	   s = trimmed.substring(0, trimmed.length() - 2);
   	   z=0;
   	  } 
 	  else if(trimmed.endsWith(")"))
 	  {
 	   s = trimmed.substring(0, trimmed.length() - 1);
 	   z=1;
 	  }
 	 
 	  if(z==1)
   	  s = String.format("javascript:%s);", s);
   	  else
   	  s = String.format("javascript:%s();", s);
   	  
 	  kiosk.tapCallback=s;
 	  
  	 // A built callback arms dispatchTouchEvent for the next touch lift.
  	 if(!kiosk.tapCallback.equals(""))
  	 kiosk.tapPending=true;
 	 }
 }
 
 public void takePicture()
 {
  // The override is restored after quicksnap, so it only changes quicksnap's own checks for this
  // one call.
  boolean oldSnapOverride = kiosk.snapOverride;
  kiosk.snapOverride=true;
  KioskBrowserSE.setCaptureMode(kiosk, 33);
  kiosk.quicksnap();
  kiosk.snapOverride=oldSnapOverride;
 }
 
 public void audioPrepare(String url)
 {
	 Log.i("KioksBrowser-FU", url);

	    try
	    {
	    	// A previous player is stopped and released first, so one player is held at a time;
	    	// errors in that cleanup are ignored.
	    	if(kiosk.mediaPlayer!=null)
	    	{
	    		try
	    		{
	    		kiosk.mediaPlayer.stop();
	    		kiosk.mediaPlayer.setLooping(false);
	    		kiosk.mediaPlayer.release();
	    		kiosk.mediaPlayer=null;
	    		}
	    		catch(Exception uhoh)
	    		{
	    			
	    		}	    		
	    	}
	    	
	       MediaPlayer audio = new MediaPlayer();
	       // Stored before preparing, so the play, pause and loop calls reach this player.
	       kiosk.mediaPlayer = audio;
	       
	       audio.setOnCompletionListener(new AudioCompletionListener(this));
	       audio.setOnPreparedListener(new AudioReadyListener(this));
	       
	       audio.setDataSource(url);
	       
	       // prepareAsync returns at once; the player is ready only when AudioReadyListener is
	       // called.
	       audio.prepareAsync();
	    }
	    catch(IllegalArgumentException iae)
	    {
	     iae.printStackTrace();
	    }
	    catch(IllegalStateException ise)
	    {
	     ise.printStackTrace();
	    }
	    catch(IOException ioe)
	    {
	     ioe.printStackTrace();
	    }
 }
 
 public void audioPlay()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    // start throws IllegalStateException before preparation ends; then the page is not told it
    // plays.
    kiosk.mediaPlayer.start(); 
    String jsEC= String.format("javascript:kioskAudioPlaying();");
 	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
  catch(IllegalArgumentException iae)
  {
   iae.printStackTrace();
  }
  catch(IllegalStateException ise)
  {
   ise.printStackTrace();
  }		
  }
 }
 
 public void audioPause()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    // The page is told only when pause did not throw.
    kiosk.mediaPlayer.pause();
 	String jsEC= String.format("javascript:kioskAudioPaused();");
 	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }   
  }
 }
 
 public void audioResume()
 {
 	if(kiosk.mediaPlayer!=null)
  {
    try
    {
    // Resumes from the paused position with start.
    kiosk.mediaPlayer.start();
    String jsEC= String.format("javascript:kioskAudioResumed();");
 	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }	
  }
 }
 
 public void audioStop()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    	kiosk.mediaPlayer.stop();
    	kiosk.mediaPlayer.setLooping(false);
    	kiosk.mediaPlayer.release();
    	// Set to null, so later audio calls do nothing until audioPrepare runs again.
    	kiosk.mediaPlayer = null;
    	String jsEC= String.format("javascript:kioskAudioStopped();");
    	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }  
  }
 }
 
 public void audioLoopOn()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
     // Looping stays on until audioLoopOff or audioStop.
     kiosk.mediaPlayer.setLooping(true);	
     String jsEC= String.format("javascript:kioskAudioLoopState('On');");
  	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }   
  }
 }
 
 public void audioLoopOff()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
     kiosk.mediaPlayer.setLooping(false);
     String jsEC= String.format("javascript:kioskAudioLoopState('Off');");
  	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }  
  }
 }
 
 public void audioLoopState()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    String jsEC="";
     // The page gets 'On' or 'Off' through kioskAudioLoopState.
     if(kiosk.mediaPlayer.isLooping())
     {
      jsEC= String.format("javascript:kioskAudioLoopState('On');");
     }
     else
     {
         jsEC= String.format("javascript:kioskAudioLoopState('Off');");
     }
     
     kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC)); 
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    } 
  }
 }
 
 public void endApp()
 {
  // The app's own launch intent with "WHAT" set to "RESTART", which onNewIntent answers with
  // recreate.
  Intent quick=kiosk.getBaseContext().getPackageManager().getLaunchIntentForPackage(kiosk.getBaseContext().getPackageName());
     quick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     quick.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
     quick.putExtra("WHAT", "RESTART");
     kiosk.startActivity(quick);
 }
 
 public void lastImage(String s)
 {
  boolean ab=false;
  // "show()" becomes "javascript:show('<path>');" and "show(1)" becomes
  // "javascript:show(1,'<path>');"; a name without parentheses is used as is.
  if(s.endsWith("()"))
  {
	  ab=false;
   
   s = s.substring(0, s.length() - 2);
  } 
  else if(s.endsWith(")"))
  { 
	  ab=true;
   
   s = s.substring(0, s.length() - 1);
  }
  
  
  if(!ab)
  {
	  if(kiosk.lastImagePath.length()<=5)
	  {
		   String jsEC = String.format("javascript:%s('%s');", s, kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));  
		   
	  }
	  else
	  {
		   String jsEC = String.format("javascript:%s('%s%s');", s, "content://it.automated", kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));   
	  }	  
  }
  else
  {
	  if(kiosk.lastImagePath.length()<=5)
	  {
		   String jsEC = String.format("javascript:%s,'%s');", s, kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));  		 
	  }
	  else
	  {	
		   String jsEC = String.format("javascript:%s,'%s%s');", s, "content://it.automated", kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));  
	  }
  }
  
 }
 
 public void screenGrab()
 {
  // Names the screenshot with the current time.
  kiosk.screenshot(System.currentTimeMillis());
 }
 
 public void reportUsage()
 {
  // Acts only during a session; it ends it and sends "javascript" as the reason.
  if(KioskBrowserSE.isInUse(kiosk)==true)
  {
   KioskBrowserSE.setInUse(kiosk, false);
   // Duration is last touch minus start: a session from 10000 to 25000 ms gives 15000.
   KioskBrowserSE.setUsageDuration(kiosk, KioskBrowserSE.getLastTouch(kiosk).getTime() - KioskBrowserSE.getUsageStart(kiosk).getTime());
   
   kiosk.dousageReport("javascript");
    
   Log.d(KioskBrowserSE.getLogTag(kiosk), "I was in use for " + KioskBrowserSE.getUsageDuration(kiosk) + " miliseconds (JS).");      
  }
 }
 
 public void getMACAddress()
 {
  // The address is set as the page variable kioskMACAddress instead of being returned.
  String jsEC = String.format("javascript:kioskMACAddress='%s';", kiosk.macAddress);
   
  kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
 }
 
 public void showHTML(String html)
 {
  // Null gives 0.
  kiosk.htmlLength=0;
  if(html!=null)
  kiosk.htmlLength=html.length();
 }

 public void darken(String s)
 {
  // The brightness argument goes to BrightnessRunnable on the UI thread.
  kiosk.runOnUiThread(new BrightnessRunnable(this, s));
 }
}

public static class OnlyKiosk implements FilenameFilter
{
	final KioskBrowserSE browser;
	
	public OnlyKiosk(KioskBrowserSE browser)
	{
		this.browser=browser;
	}
	
    public boolean accept(File dir, String name) 
    {
    	// Matches both the photo names (kiosk_...jpg) and the screenshot names (kiosk<time>.jpg);
    	// the folder is not checked.
    	return (name.startsWith("kiosk")&&name.endsWith(".jpg"));
    }
}

/** On an uncaught exception, schedule the restart intent in 2s and exit. */
	public static class CustomExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		final KioskBrowserSE activity;
	
		public CustomExceptionHandler(KioskBrowserSE kiosk)
		{
			activity = kiosk;
		}
	
		public void uncaughtException(Thread thread, Throwable throwable)
		{
			// The relaunch is set 2000 ms ahead on the wall clock.
			android.app.AlarmManager mgr = (android.app.AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
			mgr.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + 2000, activity.restartIntent);
			// The process ends with status 2; the scheduled alarm then relaunches the activity.
			System.exit(2);
		}
	}
}
