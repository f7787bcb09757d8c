package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startPageIsLoadedOnceTheSplashIsGone() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("URL", "http://localhost/start.html").commit();
		KioskBrowserSE browser = Robolectric.buildActivity(KioskBrowserSE.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertNull(KioskBrowserSE.getSplashImage(browser));
		assertEquals(View.VISIBLE, KioskBrowserSE.getMainView(browser).getVisibility());
		assertEquals("http://localhost/start.html", shadowOf(browser.webView).getLastLoadedUrl());
	}

	@Test
	public void restartAndReloadReadTheSettingsAgain() {
		KioskBrowserSE browser = Kiosk.start();
		Kiosk.prefs().edit().putString("URL", "http://localhost/changed.html").commit();
		browser.onNewIntent(new Intent(KioskBrowserSE.RELOAD_TRIGGER));
		assertEquals("http://localhost/changed.html", Kiosk.loaded(browser));
		Kiosk.prefs().edit().putString("URL", "http://localhost/again.html").commit();
		browser.onNewIntent(new Intent().putExtra("WHAT", "RESTART"));
		assertEquals("http://localhost/again.html", Kiosk.loaded(browser));
	}
}
