/*
 * Checks the kiosk activity's start sequence and its reload and restart intents under Robolectric.
 * The first test starts with a saved URL and checks several things: the app installs its own
 * uncaught-exception handler, back does not close the activity, and after three simulated seconds
 * the splash is removed and the WebView fills the main view with the page loaded. The second test
 * drives one controller with a reload action and then a RESTART extra, showing when changed
 * settings are read again.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startPageIsLoadedOnceTheSplashIsGone() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("URL", "http://localhost/start.html").commit();
		KioskBrowserSE browser = Robolectric.buildActivity(KioskBrowserSE.class).setup().get();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof KioskBrowserSE.CustomExceptionHandler);
		// Back is pressed while the splash still shows, and the next assertion requires the
		// activity to stay open.
		Kiosk.back(browser);
		assertFalse(browser.isFinishing());
		// idleFor runs the tasks that fall due within three simulated seconds without any real
		// wait, which is long enough for the splash to end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertNull(KioskBrowserSE.getSplashImage(browser));
		assertEquals(View.VISIBLE, KioskBrowserSE.getMainView(browser).getVisibility());
		assertEquals("http://localhost/start.html", shadowOf(browser.webView).getLastLoadedUrl());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, browser.webView.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, browser.webView.getLayoutParams().height);
	}

	@Test
	public void restartAppliesEverySettingAndReloadReadsThemAgain() {
		ActivityController<KioskBrowserSE> controller = Robolectric.buildActivity(KioskBrowserSE.class).setup();
		Kiosk.idle(3000);
		KioskBrowserSE browser = controller.get();
		Kiosk.prefs().edit().putString("URL", "http://localhost/changed.html").commit();
		// The RELOAD_TRIGGER action reloads on the same activity instance, using the URL that was
		// just changed in preferences.
		controller.newIntent(new Intent(KioskBrowserSE.RELOAD_TRIGGER));
		assertEquals("http://localhost/changed.html", Kiosk.loaded(browser));
		Kiosk.prefs().edit().putString("URL", "http://localhost/again.html").putString("Orientation", "portrait").commit();
		// RESTART recreates the activity, so controller.get returns a new instance. That instance
		// must pick up both the new URL and the portrait orientation.
		controller.newIntent(new Intent().putExtra("WHAT", "RESTART"));
		Kiosk.idle(3000);
		KioskBrowserSE restarted = controller.get();
		assertNotSame(browser, restarted);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, restarted.getRequestedOrientation());
		assertEquals("http://localhost/again.html", Kiosk.loaded(restarted));
	}
}
