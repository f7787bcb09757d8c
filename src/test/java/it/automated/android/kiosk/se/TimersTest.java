/*
 * Drives the kiosk's minute-based timers with Robolectric's simulated clock: idle timeout, usage
 * reports, heartbeat, screen sleep and wake, remote config and expiry. Each test stores settings
 * through Kiosk.prefs, starts the activity with Kiosk.start and then advances time with Kiosk.idle
 * in milliseconds. It then checks the WebView's shadow, cookies, window brightness or the POST
 * captured by a Posts server. Timer settings count in minutes, so IdleTimeout 1 is reached by
 * 60000 ms of idling.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

	/**
	 * The tests read this value as 1 for full brightness, 0.01 for dimmed and 0 for asleep.
	 */
	private static float brightness(KioskBrowserSE browser) {
		return browser.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void idleTimeoutEndsTheUseAndResetsTheKiosk() throws Exception {
		try (Posts server = new Posts()) {
			Kiosk.prefs().edit().putInt("IdleTimeout", 1).putBoolean("ReloadOnTimeout", true).putBoolean("DimOnTimeout", true)
					.putString("RemoteConfig", "http://cfg.example/kiosk?site=1").putString("MenuPin", "1")
					.putBoolean("enableReporting", true).putString("reportingServer", server.url()).commit();
			KioskBrowserSE browser = Kiosk.start();
			CookieManager.getInstance().setCookie("http://www.start-page.example/", "visitor=1");
			// The tap starts a use, and both isInUse and the report's start time are measured from
			// it.
			Kiosk.tap(browser.webView);
			assertEquals(1f, brightness(browser), 0f);
			assertTrue(KioskBrowserSE.isInUse(browser));
			browser.menuOpener();

			// One minute of idling reaches the one-minute timeout. next waits up to five seconds
			// of real time for the POST to arrive.
			Kiosk.idle(60000);
			assertFalse(KioskBrowserSE.isInUse(browser));
			Map<String, String> report = server.next(5000);
			assertEquals("idle timeout", report.get("reason"));
			assertEquals("" + KioskBrowserSE.getUsageStart(browser).getTime(), report.get("start"));
			assertTrue(shadowOf(browser.webView).wasClearHistoryCalled());
			assertTrue(shadowOf(browser.webView).wasClearFormDataCalled());
			assertTrue(shadowOf(browser.webView).wasClearCacheCalled());
			assertNull(CookieManager.getInstance().getCookie("http://www.start-page.example/"));
			assertFalse(KioskBrowserSE.getDialog(browser).isShowing());
			assertEquals(0.01f, brightness(browser), 0.0001f);
			// With RemoteConfig set, the reset reloads that URL with a time parameter appended
			// after its own query string.
			assertTrue(Kiosk.loaded(browser).startsWith("http://cfg.example/kiosk?site=1&time="));

			// ReloadOnTimeout starts the countdown again.
			browser.webView.loadUrl(KioskBrowserSE.BASIC_URL);
			// Loading another page first shows that the second reload comes from a new countdown.
			Kiosk.idle(60000);
			assertTrue(Kiosk.loaded(browser).startsWith("http://cfg.example/kiosk?site=1&time="));
		}
	}

	@Test
	public void touchBeforeTheTimeoutKeepsThePageAndKeepCookiesKeepsCookies() throws Exception {
		Kiosk.prefs().edit().putInt("IdleTimeout", 1).putBoolean("KeepCookies", true).commit();
		KioskBrowserSE browser = Kiosk.start();
		CookieManager.getInstance().setCookie("http://www.start-page.example/", "visitor=1");
		// The tap at 50 seconds restarts the countdown. After 50 more seconds, 100 in all, there
		// is still no reset, but 15 more, 65 seconds after the tap, bring it.
		Kiosk.idle(50000);
		Kiosk.tap(browser.webView);
		Kiosk.idle(50000);
		assertFalse(shadowOf(browser.webView).wasClearHistoryCalled());
		Kiosk.idle(15000);
		assertTrue(shadowOf(browser.webView).wasClearHistoryCalled());
		// With KeepCookies set, the reset clears the history but leaves the cookie in place.
		assertEquals("visitor=1", CookieManager.getInstance().getCookie("http://www.start-page.example/"));
	}

	@Test
	public void zeroMinuteTimersStartAndRunAsOneMinute() throws Exception {
		try (Posts server = new Posts()) {
			Kiosk.prefs().edit().putInt("IdleTimeout", 0).putInt("UploadTimer", 0).putInt("HBInterval", 0)
					.putBoolean("enableHB", true).putString("HBServer", server.url())
					.putString("URL", "http://localhost/start.html").commit();
			KioskBrowserSE browser = Kiosk.start();
			assertEquals("http://localhost/start.html", Kiosk.loaded(browser));
			// Zero is treated as one minute: nothing has happened at 50 seconds, and both the
			// reset and the heartbeat have happened by 65.
			Kiosk.idle(50000);
			assertFalse(shadowOf(browser.webView).wasClearHistoryCalled());
			// A 300 ms poll is enough to show that no heartbeat has been sent yet.
			assertNull(server.next(300));
			Kiosk.idle(15000);
			assertTrue(shadowOf(browser.webView).wasClearHistoryCalled());
			assertNotNull(server.next(5000));
		}
	}

	@Test
	public void usageReportsFromTheIdleEndAndThePageEncodedWithTheKey() throws Exception {
		try (Posts server = new Posts()) {
			Kiosk.prefs().edit().putInt("IdleTimeout", 1).putBoolean("enableReporting", true)
					.putString("reportingServer", server.url()).putString("aeskey", HeartbeatTest.KEY).commit();
			KioskBrowserSE browser = Kiosk.start();
			// A fixed MAC lets the report's plain field and its encrypted field both be compared
			// against a known value.
			KioskBrowserSE.setMacAddress(browser, "02:00:00:00:00:03");
			Kiosk.tap(browser.webView);
			Kiosk.js(browser).reportUsage();
			Map<String, String> report = server.next(5000);
			assertEquals("02:00:00:00:00:03", report.get("mac"));
			// The data field decrypts with the shared key into form text whose reason is
			// javascript, because the report came from the page's call.
			String plain = Posts.decrypt(report.get("data"), HeartbeatTest.KEY);
			assertTrue(plain, plain.startsWith("mac=02:00:00:00:00:03&reason=javascript&start="));

			// With reporting turned off, the idle timeout still ends the use but nothing is posted
			// within a second.
			Kiosk.prefs().edit().putBoolean("enableReporting", false).commit();
			Kiosk.tap(browser.webView);
			Kiosk.idle(60000);
			assertFalse(KioskBrowserSE.isInUse(browser));
			assertNull(server.next(1000));
		}
	}

	/**
	 * The loop waits while the second is past 50, which leaves at least nine seconds of the
	 * current minute, so the HH:mm returned is still current when the test stores it and starts
	 * the kiosk.
	 */
	private static String inAMinute() throws InterruptedException {
		while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
			Thread.sleep(1000);
		}
		Calendar c = Calendar.getInstance();
		return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	@Test
	public void screenSleepsThenWakesOnSchedule() throws Exception {
		// 99:99 is not a real clock time, so wake is never due while sleep is set to the current
		// minute.
		Kiosk.prefs().edit().putString("WakeTime", "99:99").putString("SleepTime", inAMinute()).commit();
		KioskBrowserSE browser = Kiosk.start();
		Kiosk.idle(60000);
		assertFalse(KioskBrowserSE.isScreenOn(browser));
		assertEquals(0f, brightness(browser), 0f);
		// Over the next minute, neither the tap nor setting both times to 99:99 brings the
		// brightness back; only the wake time set below does.
		Kiosk.tap(browser.webView);
		Kiosk.prefs().edit().putString("WakeTime", "99:99").putString("SleepTime", "99:99").commit();
		Kiosk.idle(60000);
		assertEquals(0f, brightness(browser), 0f);

		Kiosk.prefs().edit().putString("WakeTime", inAMinute()).commit();
		Kiosk.idle(60000);
		assertTrue(KioskBrowserSE.isScreenOn(browser));
		assertEquals(1f, brightness(browser), 0f);
	}

	@Test
	public void remoteConfigAutostartAndExpiryTimers() {
		Kiosk.prefs().edit().putString("RemoteConfig", "http://cfg.example/kiosk").commit();
		KioskBrowserSE browser = Kiosk.start();
		boolean autostart = false;
		Application app = RuntimeEnvironment.getApplication();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// A broadcast counts if its action is autorunner's AUTOSTART_INTENT; the list holds
			// every broadcast the app sent.
			autostart |= it.automated.android.kiosk.se.autorunner.AUTOSTART_INTENT.equals(sent.getAction());
		}
		assertTrue(autostart);
		Kiosk.idle(60000);
		assertEquals("http://cfg.example/kiosk", Kiosk.loaded(browser));

		Object expiry = KioskBrowserSE.getExpiryTimer(browser);
		assertNotNull(expiry);
		// One simulated hour makes the expiry timer replace itself with a new object, without
		// finishing the activity.
		Kiosk.idle(60 * 60000);
		assertNotSame(expiry, KioskBrowserSE.getExpiryTimer(browser));
		assertFalse(browser.isFinishing());
	}
}
