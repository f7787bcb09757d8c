/*
 * Runs once on a Timer thread: it reads the default shared preferences and, when the target
 * storage is usable, builds an XML document with display, setup, config and remote sections by
 * string concatenation. It writes that document as KioskBrowserSE.CONFIG_FILE in the storage
 * directory, then posts ConfigSavedToast to the UI thread. SaveConfigClickListener supplies the
 * Preferences screen and the timer it created, which run cancels when finished.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

import java.io.File;
import java.io.FileWriter;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class generates and saves the XML configuration from the current set
 * preferences, less the passwords and the AES key, since the file is readable by
 * other apps
 * 
 */
class ConfigWriterTask extends TimerTask
{
	/**
	 * Source of the Preferences screen used for the contexts, the swipe defaults, the URL list and
	 * the UI-thread toast.
	 */
	final SaveConfigClickListener saveListener;
	/**
	 * The one-shot timer that scheduled this task; run cancels it at the end so its background
	 * thread can stop.
	 */
	final Timer timer;

	/**
	 * Default constructor.
	 * 
	 * @param saveListener
	 *            Click Listener for the button
	 * @param timer
	 *            The timer that runs this task once, ended when it has run
	 */
	ConfigWriterTask(SaveConfigClickListener saveListener, Timer timer)
	{
		this.saveListener = saveListener;
		this.timer = timer;
	}

	/**
	 * Executes on the timer's thread, not the UI thread, so the file I/O here does not block the
	 * screen.
	 */
	@Override
	public void run()
	{
		String xml;
		// Starts null so the failure path can tell whether the writer was ever opened before
		// closing it.
		FileWriter fwriter = null;

		/*
		 * Get all the preferences that should be stored in the configuration.
		 */
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(saveListener.preferences.getBaseContext());
		// The external storage root is both the default for the Storage preference and the value
		// compared against to decide whether the SD card state matters.
		String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Example: with Storage unset, storage equals sdpath, so if the state is not MEDIA_MOUNTED
		// both tests fail and nothing is written. With Storage set to another directory, the file
		// is written whatever the card state.
		String sdstate = Environment.getExternalStorageState();

		/*
		 * Let's check if a storage directory path has been set, and if the SD
		 * card is available.
		 */
		String storage = pref.getString("Storage", sdpath);

		/*
		 * Write only if the SD card is mounted or the storage path points
		 * somewhere other than the SD card.
		 */
		if (Environment.MEDIA_MOUNTED.equals(sdstate) || !storage.equals(sdpath))
		{
			// Each getter's second argument is used only when the key has never been stored, so
			// these defaults decide what unset options export as. PlatformMenu and the two
			// animation flags default to true, and the other booleans default to false.
			boolean bPlatformMenu = pref.getBoolean("PlatformMenu", true);
			boolean bFullscreen = pref.getBoolean("Fullscreen", false);
			boolean bHoney = pref.getBoolean("honeyhide", false);
			boolean bLoadingWindow = pref.getBoolean("LoadingWindow", false);
			boolean bEnableZoom = pref.getBoolean("EnableZoom", false);
			boolean bKeepCookies = pref.getBoolean("KeepCookies", false);
			boolean bRestrict = pref.getBoolean("Restrict", false);
			boolean bDisableDownloads = pref.getBoolean("DisableDownloads", false);
			boolean bExternalBrowser = pref.getBoolean("ExternalBrowser", false);
			boolean bNetworkConnect = pref.getBoolean("NetworkConnect", false);
			boolean bCaptureImage = pref.getBoolean("CaptureImage", false);
			boolean bCaptureVideoImage = pref.getBoolean("CaptureVideoImage", false);
			// Integer defaults come from KioskBrowserSE constants here and, for the swipe values,
			// from fields of the Preferences screen.
			int iDefaultZoom = pref.getInt("DefaultZoom", KioskBrowserSE.BASIC_ZOOM);
			// htmlEncode escapes characters such as & and < so free-text values cannot break the
			// markup; for example a&b is written as a&amp;b.
			String sStartUrl = TextUtils.htmlEncode(pref.getString("URL", KioskBrowserSE.BASIC_URL));
			String sOrientation = pref.getString("Orientation", "landscape");
			String sWakeLock = pref.getString("WakeLock", "off");
			String sFTPServer = TextUtils.htmlEncode(pref.getString("FTPServer", ""));
			String sFTPUser = TextUtils.htmlEncode(pref.getString("FTPUsername", ""));
			String sFTPdir = TextUtils.htmlEncode(pref.getString("FTPDir", ""));
			String sFTPZip = TextUtils.htmlEncode(pref.getString("FTPZipDir", ""));
			boolean bDeleteConfig = pref.getBoolean("DeleteConfig", false);
			String sHTTPconfig = TextUtils.htmlEncode(pref.getString("RemoteConfig", ""));
			boolean bScreenShots = pref.getBoolean("CaptureScreen", false);
			boolean bReload = pref.getBoolean("ReloadOnTimeout", false);
			boolean bDoNotRefresh = pref.getBoolean("DoNotRefresh", false);
			boolean bspecialuri = pref.getBoolean("allowSpecialUri", false);
			boolean bOnlyFaces = pref.getBoolean("OnlyFaces", false);
			int iIdleTimeout = pref.getInt("IdleTimeout", 10);
			int iUploadTimer = pref.getInt("UploadTimer", 10);
			boolean bDimOnTimeout = pref.getBoolean("DimOnTimeout", false);
			String sImageTag = TextUtils.htmlEncode(pref.getString("ImageTag", ""));
			boolean bSFTP = pref.getBoolean("UseSFTP", false);
			String sSFTPserv = TextUtils.htmlEncode(pref.getString("SFTPServer", ""));
			String sSFTPuser = TextUtils.htmlEncode(pref.getString("SFTPUser", ""));
			String sSFTPfile = TextUtils.htmlEncode(pref.getString("SFTPFile", ""));
			String sSleep = pref.getString("SleepTime", "");
			String sWake = pref.getString("WakeTime", "");
			boolean bDismissLockScreen = pref.getBoolean("ScreenLock", false);
			boolean bIgnoreOnline = pref.getBoolean("IgnoreOnline", false);
			// Rereads Storage with the already resolved path as its default, so this is the same
			// directory string as storage, only escaped for XML.
			String sStorage = TextUtils.htmlEncode(pref.getString("Storage", storage));
			boolean bAllowLocalFiles = pref.getBoolean("allowLocalFiles", false);
			boolean enableReporting = pref.getBoolean("enableReporting", false);
			String reportingServer = TextUtils.htmlEncode(pref.getString("reportingServer", ""));
			boolean bEnableHb = pref.getBoolean("enableHB", false);
			int bHbInterval = pref.getInt("HBInterval", 10);
			String bHbServer = TextUtils.htmlEncode(pref.getString("HBServer", ""));
			// Swipe defaults are taken from the Preferences screen's own minimum distance and
			// velocity fields.
			int iDistance = pref.getInt("swipeDistance", saveListener.preferences.SWIPE_MIN_DISTANCE);
			int iSpeed = pref.getInt("swipeSpeed", saveListener.preferences.SWIPE_THRESHOLD_VELOCITY);
			boolean bStopAnimationsAtStart = pref.getBoolean("stopAnimAtStart", true);
			boolean bStopAnimationsAtEnd = pref.getBoolean("stopAnimAtEnd", true);
			// Passes the indented url opening and closing tags; the returned string is appended
			// unchanged inside the setup section.
			String urlList = saveListener.preferences.getURLList("\t\t<url>", "</url>\n");

			// The sections and element order below define the exported file's layout; values are
			// stringified by concatenation, so booleans appear as true or false.
			xml = "<?xml version=\"1.0\"?>\n";
			xml += "<kioskSE>\n";

			xml += "\t<display>\n";
			xml += "\t\t<fullScreen>" + bFullscreen + "</fullScreen>\n";
			xml += "\t\t<hideSystemBar>" + bHoney + "</hideSystemBar>\n";
			xml += "\t\t<orientation>" + sOrientation + "</orientation>\n";
			xml += "\t\t<wakeLock>" + sWakeLock + "</wakeLock>\n";
			xml += "\t\t<loadingWindow>" + bLoadingWindow + "</loadingWindow>\n";
			xml += "\t\t<defaultZoom>" + iDefaultZoom + "</defaultZoom>\n";
			xml += "\t\t<enableZoom>" + bEnableZoom + "</enableZoom>\n";
			xml += "\t\t<stopAnimationPreLoad>" + bStopAnimationsAtStart + "</stopAnimationPreLoad>\n";
			xml += "\t\t<stopAnimationPostLoad>" + bStopAnimationsAtEnd + "</stopAnimationPostLoad>\n";
			xml += "\t\t<idleTimeout>" + iIdleTimeout + "</idleTimeout>\n";
			xml += "\t\t<doNotRefresh>" + bDoNotRefresh + "</doNotRefresh>\n";
			xml += "\t\t<dimOnTimeout>" + bDimOnTimeout + "</dimOnTimeout>\n";
			xml += "\t\t<sleep>" + sSleep + "</sleep>\n";
			xml += "\t\t<wake>" + sWake + "</wake>\n";
			xml += "\t\t<disableLock>" + bDismissLockScreen + "</disableLock>\n";
			xml += "\t</display>\n";

			xml += "\t<setup>\n";
			xml += "\t\t<startURL>" + sStartUrl + "</startURL>\n";
			xml += urlList;
			xml += "\t\t<platformMenu>" + bPlatformMenu + "</platformMenu>\n";
			// Secret fields keep their elements but are written empty, so the file still has the
			// full element set.
			xml += "\t\t<menuPassword></menuPassword>\n";
			xml += "\t\t<menuSwipeSpeed>" + iSpeed + "</menuSwipeSpeed>\n";
			xml += "\t\t<menuSwipeDistance>" + iDistance + "</menuSwipeDistance>\n";
			xml += "\t\t<storage>" + sStorage + "</storage>\n";
			xml += "\t\t<allowlocalfiles>" + bAllowLocalFiles + "</allowlocalfiles>\n";
			xml += "\t\t<keepcookies>" + bKeepCookies + "</keepcookies>\n";
			xml += "\t\t<restrict>" + bRestrict + "</restrict>\n";
			xml += "\t\t<allowspecialuri>" + bspecialuri + "</allowspecialuri>\n";
			xml += "\t\t<disableDownloads>" + bDisableDownloads + "</disableDownloads>\n";
			xml += "\t\t<externalBrowser>" + bExternalBrowser + "</externalBrowser>\n";
			xml += "\t\t<networkConnect>" + bNetworkConnect + "</networkConnect>\n";
			xml += "\t\t<captureImage>" + bCaptureImage + "</captureImage>\n";
			xml += "\t\t<captureVideoImage>" + bCaptureVideoImage + "</captureVideoImage>\n";
			xml += "\t\t<captureScreen>" + bScreenShots + "</captureScreen>\n";
			xml += "\t\t<imageTag>" + sImageTag + "</imageTag>\n";
			xml += "\t\t<onlyFaces>" + bOnlyFaces + "</onlyFaces>\n";
			xml += "\t\t<uploadTimer>" + iUploadTimer + "</uploadTimer>\n";
			xml += "\t\t<useSFTP>" + bSFTP + "</useSFTP>\n";
			xml += "\t\t<FTPServer>" + sFTPServer + "</FTPServer>\n";
			xml += "\t\t<FTPUsername>" + sFTPUser + "</FTPUsername>\n";
			xml += "\t\t<FTPPassword></FTPPassword>\n";
			xml += "\t\t<FTPDir>" + sFTPdir + "</FTPDir>\n";
			xml += "\t\t<FTPZip>" + sFTPZip + "</FTPZip>\n";
			xml += "\t\t<ignoreOnline>" + bIgnoreOnline + "</ignoreOnline>\n";
			xml += "\t</setup>\n";

			xml += "\t<config>\n";
			xml += "\t\t<deleteConfig>" + bDeleteConfig + "</deleteConfig>\n";
			xml += "\t\t<SFTPServer>" + sSFTPserv + "</SFTPServer>\n";
			xml += "\t\t<SFTPUsername>" + sSFTPuser + "</SFTPUsername>\n";
			xml += "\t\t<SFTPPassword></SFTPPassword>\n";
			xml += "\t\t<SFTPFile>" + sSFTPfile + "</SFTPFile>\n";
			xml += "\t\t<HTTPConfig>" + sHTTPconfig + "</HTTPConfig>\n";

			// timeoutReload is written inside config, after the remote configuration sources.
			xml += "\t\t<timeoutReload>" + bReload + "</timeoutReload>\n";
			xml += "\t</config>\n";

			xml += "\t<remote>\n";

			// Heartbeat and reporting settings make up the remote section, which is closed by an
			// empty aesKey element.
			xml += "\t\t<enableHeartbeat>" + bEnableHb + "</enableHeartbeat>\n";
			xml += "\t\t<heartbeatInterval>" + bHbInterval + "</heartbeatInterval>\n";
			xml += "\t\t<heartbeatServer>" + bHbServer + "</heartbeatServer>\n";

			xml += "\t\t<reportUsage>" + enableReporting + "</reportUsage>\n";
			xml += "\t\t<reportServer>" + reportingServer + "</reportServer>\n";
			xml += "\t\t<aesKey></aesKey>\n";
			xml += "\t</remote>\n";

			xml += "</kioskSE>\n";
			xml += "\n";

			/*
			 * Try to delete the old config and then create a new one with the
			 * current XML
			 */
			File file = new File(storage, KioskBrowserSE.CONFIG_FILE);
			// Removes any earlier file first; the boolean result is ignored, so a failed delete
			// does not stop the write attempt.
			file.delete();

			try
			{
				// Opens in append mode; the write, flush and close happen in sequence, and any
				// exception jumps to the catch.
				fwriter = new FileWriter(file, true);
				fwriter.write(xml);
				fwriter.flush();
				fwriter.close();
				// Reached only after a successful close; a toast has to be shown from the UI
				// thread, so it is posted there rather than shown from this timer thread.
				saveListener.preferences.runOnUiThread(new ConfigSavedToast(this));
			}
			catch (Exception e)
			{
				/*
				 * We failed for whatever reason. Log to debug.
				 */
				Log.d("WRITE", "" + e.getLocalizedMessage());
				// Closes the writer if it was opened before the failure, swallowing any second
				// exception.
				try { if (fwriter != null) fwriter.close(); } catch (Exception e2) { }
			}
		}
		// Runs whether or not the file was written, ending the timer so its thread does not linger
		// after this single run.
		timer.cancel();
	}
}
