/*
 * Drives the page-facing JavaScript bridge of KioskBrowserSE under Robolectric and checks what
 * each call does to the activity, its web view, the saved settings and the system services. Each
 * test starts the activity through the Kiosk helpers, which also let the splash delay pass, then
 * fetches the bridge object registered on the web view under JS_INTERFACE_NAME. Most results are
 * read back from the shadow web view's last loaded URL, because the bridge answers the page by
 * loading javascript: URLs, so a call with nothing to report leaves that URL as it was. The main
 * looper is advanced by hand wherever a callback or a broadcast receiver runs later.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

	/**
	 * Sends a down and then an up at (100, 300) to the activity itself rather than to the web
	 * view, so the activity's own touch dispatch sees them. Each event is recycled because obtain
	 * takes it from a shared pool, and the half-second idle lets any posted work run before the
	 * caller asserts.
	 */
	private static void touch(KioskBrowserSE browser) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, 100, 300, 0);
			browser.dispatchTouchEvent(event);
			event.recycle();
		}
		Kiosk.idle(500);
	}

	/**
	 * Two history entries are pushed first so that goBack and goForward have somewhere to go. The
	 * shadow counts those invocations and the reloads, while stop and the two zoom calls are only
	 * run, with no assertion on them.
	 */
	@Test
	public void navigationCalls() throws Exception {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		shadowOf(browser.webView).pushEntryToHistory("http://www.start-page.example/");
		shadowOf(browser.webView).pushEntryToHistory("http://www.start-page.example/next.html");
		js.goBack();
		js.goForward();
		js.reload();
		js.stop();
		js.zoomIn();
		js.zoomOut();
		assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
		assertEquals(1, shadowOf(browser.webView).getGoForwardInvocations());
		assertEquals(1, shadowOf(browser.webView).getReloadInvocations());

		// Loading another page first makes the check meaningful: after home, the last loaded URL
		// must be BASIC_URL again, not the deeper page.
		browser.webView.loadUrl("http://www.start-page.example/deep.html");
		js.home();
		assertEquals(KioskBrowserSE.BASIC_URL, Kiosk.loaded(browser));

		// A one-byte file in the cache folder shows that clearCaches also empties the app's cache
		// directory on disk, besides clearing history, form data and the web view cache including
		// its disk files.
		File cached = new File(browser.getCacheDir(), "page.bin");
		Files.write(cached.toPath(), new byte[] { 1 });
		js.clearCaches();
		assertTrue(shadowOf(browser.webView).wasClearHistoryCalled());
		assertTrue(shadowOf(browser.webView).wasClearFormDataCalled());
		assertTrue(shadowOf(browser.webView).didClearCacheIncludeDiskFiles());
		assertFalse(cached.exists());
	}

	/**
	 * The bridge takes and returns volume levels as strings, and each change is echoed to the page
	 * as volumeChange with the new level: setting 3 and then going up gives 4, and going down
	 * gives 3 again.
	 */
	@Test
	public void volumeCallsAnswerTheLevel() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		AudioManager audio = (AudioManager) browser.getSystemService(Context.AUDIO_SERVICE);
		// The maximum is parsed from the string the page would receive and must match the music
		// stream's maximum reported by AudioManager.
		int max = Integer.parseInt(js.volumeGetMax());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), max);

		js.volumeSet("3");
		assertEquals("3", js.volumeLevel());
		assertEquals("javascript:volumeChange(3);", Kiosk.loaded(browser));
		js.volumeUp();
		assertEquals("javascript:volumeChange(4);", Kiosk.loaded(browser));
		js.volumeDown();
		assertEquals("javascript:volumeChange(3);", Kiosk.loaded(browser));

		// A plain page is loaded as a marker. A level one above the maximum, a negative level and
		// non-numeric text are all refused, so the level stays 3 and no volumeChange call replaces
		// the marker URL.
		browser.webView.loadUrl("http://www.start-page.example/");
		js.volumeSet("" + (max + 1));
		js.volumeSet("-1");
		js.volumeSet("loud");
		assertEquals("3", js.volumeLevel());
		assertEquals("http://www.start-page.example/", Kiosk.loaded(browser));

		// Mute state is reported as the words Unmuted and Muted. Muting still notifies the page
		// through volumeChange, and only the prefix is checked because the level it reports is not
		// fixed here.
		assertEquals("Unmuted", js.volumeMuteState());
		js.volumeMute();
		assertEquals("Muted", js.volumeMuteState());
		assertTrue(Kiosk.loaded(browser).startsWith("javascript:volumeChange("));
		js.volumeUnmute();
		assertEquals("Unmuted", js.volumeMuteState());
	}

	/**
	 * Before audioPrepare there is no prepared track, so play, pause, loop on, loop state and stop
	 * must all leave the marker page untouched. After preparing, each step answers the page with
	 * its own kioskAudio callback.
	 */
	@Test
	public void audioPlayerAnswersThePage() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		browser.webView.loadUrl("http://www.start-page.example/");
		js.audioPlay();
		js.audioPause();
		js.audioLoopOn();
		js.audioLoopState();
		js.audioStop();
		assertEquals("http://www.start-page.example/", Kiosk.loaded(browser));

		String song = "http://www.start-page.example/song.mp3";
		// Registers the song with the media player shadow as 5000 ms long with a 100 ms
		// preparation delay, so idling 200 ms afterwards finishes preparation and the ready
		// callback reaches the page.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(5000, 100));
		js.audioPrepare(song);
		Kiosk.idle(200);
		assertEquals("javascript:kioskAudioReady();", Kiosk.loaded(browser));
		js.audioPlay();
		assertEquals("javascript:kioskAudioPlaying();", Kiosk.loaded(browser));
		js.audioLoopOn();
		assertEquals("javascript:kioskAudioLoopState('On');", Kiosk.loaded(browser));
		// Loop off is not checked on its own; the loop-state query that follows must report Off.
		js.audioLoopOff();
		js.audioLoopState();
		assertEquals("javascript:kioskAudioLoopState('Off');", Kiosk.loaded(browser));
		js.audioPause();
		assertEquals("javascript:kioskAudioPaused();", Kiosk.loaded(browser));
		js.audioResume();
		assertEquals("javascript:kioskAudioResumed();", Kiosk.loaded(browser));
		// Idling 6000 ms runs past the 5000 ms track, so playback finishes and the completion
		// callback is the last URL loaded.
		Kiosk.idle(6000);
		assertEquals("javascript:kioskAudioCompleted();", Kiosk.loaded(browser));
		js.audioStop();
		assertEquals("javascript:kioskAudioStopped();", Kiosk.loaded(browser));
	}

	/**
	 * Battery and Wi-Fi values come from broadcast receivers in the activity, so the test sends
	 * the broadcasts itself and idles the looper before reading the values back through the
	 * bridge.
	 */
	@Test
	public void deviceStateFromTheReceivers() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		Application app = RuntimeEnvironment.getApplication();
		// Each plugged code is paired with the name the bridge must report, with 0 meaning
		// unplugged. The level rises 40, 41, 42, so every round shows that the newest broadcast is
		// the one reported.
		int[] plugs = { BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_USB, 0 };
		String[] names = { "AC", "USB", "Unplugged" };
		for (int i = 0; i < plugs.length; i++) {
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40 + i)
					.putExtra("scale", 200).putExtra("plugged", plugs[i]));
			Kiosk.idle(100);
			assertEquals(names[i], js.batteryPluggedIn());
			assertEquals("" + (40 + i), js.batteryLevel());
		}
		// The scale is the same 200 in all three broadcasts.
		assertEquals("200", js.batteryScale());

		// Before any Wi-Fi broadcast the MAC address is handed to the page as an empty string.
		js.getMACAddress();
		assertEquals("javascript:kioskMACAddress='';", Kiosk.loaded(browser));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(-55);
		shadowOf(info).setSSID("museum");
		shadowOf(info).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// The state-changed broadcast makes the receiver read the connection info set on the
		// shadow WifiManager, and from then on signal, SSID and MAC come from that info. The SSID
		// is matched by containment, so any characters added around the name do not fail the
		// check.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		Kiosk.idle(100);
		assertEquals("-55", js.wifiSignal());
		assertTrue(js.wifiEssid().contains("museum"));
		js.getMACAddress();
		assertEquals("javascript:kioskMACAddress='02:00:00:aa:bb:cc';", Kiosk.loaded(browser));
	}

	/**
	 * Menu and title-bar calls are checked through the saved PlatformMenu and Fullscreen settings,
	 * each read with the opposite default so that a missing key fails the assertion.
	 */
	@Test
	public void appControlCalls() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		js.disableMenus();
		assertFalse(Kiosk.prefs().getBoolean("PlatformMenu", true));
		js.enableMenus();
		assertTrue(Kiosk.prefs().getBoolean("PlatformMenu", false));
		js.hideTitlebar();
		assertTrue(Kiosk.prefs().getBoolean("Fullscreen", false));
		js.showTitlebar();
		assertFalse(Kiosk.prefs().getBoolean("Fullscreen", true));

		js.showToast("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		// darken takes a percentage as a string: 40 becomes a window brightness of 0.4, which is
		// applied after a short idle.
		js.darken("40");
		Kiosk.idle(10);
		assertEquals(0.4f, browser.getWindow().getAttributes().screenBrightness, 0.001f);
		// The fragment is exactly 10 characters long, so the check shows that showHTML records the
		// length of the markup it was given.
		js.showHTML("<p>abc</p>");
		assertEquals(10, browser.htmlLength);

		// endApp restarts the app: the next started activity is KioskBrowserSE with WHAT set to
		// RESTART.
		js.endApp();
		Intent restart = shadowOf(browser).getNextStartedActivity();
		assertEquals("RESTART", restart.getStringExtra("WHAT"));
		assertEquals(KioskBrowserSE.class.getName(), restart.getComponent().getClassName());
	}

	/**
	 * The third argument is read as comma-separated key, value pairs, so k1,v1,k2,v2 gives the
	 * extras k1=v1 and k2=v2.
	 */
	@Test
	public void launchWithExtrasAndUnknownActivity() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		js.launch("it.automated.android.kiosk.se", "it.automated.android.kiosk.se.Preferences", "k1,v1,k2,v2");
		Intent launched = shadowOf(browser).getNextStartedActivity();
		assertEquals("it.automated.android.kiosk.se.Preferences", launched.getComponent().getClassName());
		assertEquals("v1", launched.getStringExtra("k1"));
		assertEquals("v2", launched.getStringExtra("k2"));

		// With activity checking on, Robolectric throws when a start cannot be resolved, and the
		// two-argument launch must turn that into a toast.
		shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
		js.launch("com.example.absent", "com.example.absent.Main");
		assertEquals("Invalid package or activity", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * tap arms a one-shot callback. Nothing is loaded until the next touch, that touch runs the
	 * callback, and a later touch does nothing. Whether the text comes with or without a trailing
	 * semicolon, it is loaded as javascript: followed by the text ending in one semicolon.
	 */
	@Test
	public void tapCallbackRunsOnceOnTheNextTouch() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		js.tap("touched()");
		assertEquals(KioskBrowserSE.BASIC_URL, Kiosk.loaded(browser));
		touch(browser);
		assertEquals("javascript:touched();", Kiosk.loaded(browser));
		browser.webView.loadUrl("http://www.start-page.example/");
		touch(browser);
		assertEquals("http://www.start-page.example/", Kiosk.loaded(browser));

		js.tap("touchedAt(1,'b');");
		touch(browser);
		assertEquals("javascript:touchedAt(1,'b');", Kiosk.loaded(browser));
	}

	/**
	 * A temporary folder is saved as Storage before the activity starts, so the grab lands where
	 * the test can list it.
	 */
	@Test
	public void screenGrabAndLastImageInBothForms() throws Exception {
		File storage = Files.createTempDirectory("kiosk").toFile();
		Kiosk.prefs().edit().putString("Storage", storage.getPath()).commit();
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.JavaScriptInterface js = Kiosk.js(browser);
		// With no image taken yet, the callback receives an empty string as its argument.
		js.lastImage("shown()");
		assertEquals("javascript:shown('');", Kiosk.loaded(browser));

		js.screenGrab();
		File[] grabs = storage.listFiles();
		assertEquals(1, grabs.length);
		// The grab is the only file in the folder, named kiosk, then digits, then .jpg, and its
		// path is kept as lastImagePath.
		assertTrue(grabs[0].getName().matches("kiosk\\d+\\.jpg"));
		assertEquals(grabs[0].getPath(), browser.lastImagePath);
		js.lastImage("shown()");
		assertEquals("javascript:shown('content://it.automated" + grabs[0].getPath() + "');", Kiosk.loaded(browser));
		// When the callback already has arguments, the content URI is appended after a comma as
		// one more argument rather than replacing them.
		js.lastImage("shownIn(box)");
		assertEquals("javascript:shownIn(box,'content://it.automated" + grabs[0].getPath() + "');", Kiosk.loaded(browser));
	}

	/**
	 * Two taps 150 ms apart mark the kiosk as in use. reportUsage ends that use, and the recorded
	 * duration must be at least the real sleep between the taps.
	 */
	@Test
	public void reportUsageEndsTheUse() throws Exception {
		KioskBrowserSE browser = Kiosk.start();
		Kiosk.tap(browser.webView);
		assertTrue(KioskBrowserSE.isInUse(browser));
		Thread.sleep(150);
		Kiosk.tap(browser.webView);
		Kiosk.js(browser).reportUsage();
		assertFalse(KioskBrowserSE.isInUse(browser));
		assertTrue(KioskBrowserSE.getUsageDuration(browser) >= 150);
	}
}
