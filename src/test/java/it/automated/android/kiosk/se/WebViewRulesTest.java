/*
 * Checks the kiosk WebView's navigation, download, key and display rules by calling the clients
 * and listeners that Robolectric captured, changing settings between calls. refused returns
 * shouldOverrideUrlLoading, where true means the WebView does not load the URL itself. handedOn
 * pops the next activity the kiosk started, so null means nothing was passed to another app. The
 * broadcast tests send intents through the application and idle the looper briefly so the
 * receivers run.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewRulesTest {

	private static boolean refused(KioskBrowserSE browser, String url) {
		WebViewClient client = shadowOf(browser.webView).getWebViewClient();
		return client.shouldOverrideUrlLoading(browser.webView, url);
	}

	private static Intent handedOn(KioskBrowserSE browser) {
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void restrictKeepsNavigationToAllowedUrls() {
		Kiosk.prefs().edit().putBoolean("Restrict", true).commit();
		KioskBrowserSE browser = Kiosk.start();
		assertFalse(refused(browser, "http://www.start-page.example/news/today.html"));
		assertTrue(refused(browser, "http://elsewhere.example/"));
		assertNull(handedOn(browser));

		// ExternalBrowser takes effect without a restart: the refused URL is now sent out as
		// ACTION_VIEW instead of being dropped.
		Kiosk.prefs().edit().putBoolean("ExternalBrowser", true).commit();
		assertTrue(refused(browser, "http://elsewhere.example/"));
		Intent view = handedOn(browser);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://elsewhere.example/", view.getDataString());

		// With Restrict off, the WebView loads any host itself.
		Kiosk.prefs().edit().putBoolean("Restrict", false).commit();
		assertFalse(refused(browser, "http://elsewhere.example/"));
	}

	@Test
	public void localFilesAndOtherSchemesFollowTheirSettings() {
		KioskBrowserSE browser = Kiosk.start();
		// By default, file URLs and other schemes such as tel are refused and not handed on.
		assertTrue(refused(browser, "file:///sdcard/page.html"));
		assertTrue(refused(browser, "tel:0123456"));
		assertNull(handedOn(browser));

		Kiosk.prefs().edit().putBoolean("allowLocalFiles", true).putBoolean("allowSpecialUri", true).commit();
		assertFalse(refused(browser, "file:///sdcard/page.html"));
		// allowLocalFiles lets file URLs load inside the WebView. allowSpecialUri still keeps tel
		// out of the WebView but passes it to another app.
		assertTrue(refused(browser, "tel:0123456"));
		assertEquals("tel:0123456", handedOn(browser).getDataString());
	}

	@Test
	public void pageStartKeepsTheCurrentPage() {
		Kiosk.prefs().edit().putString("URL", "http://www.start-page.example/home.html").commit();
		KioskBrowserSE browser = Kiosk.start();
		// Calling onPageStarted as the WebView would records the page in both the activity and the
		// WebView's currentPageURL.
		shadowOf(browser.webView).getWebViewClient().onPageStarted(browser.webView, Kiosk.loaded(browser), null);
		assertEquals("http://www.start-page.example/home.html", browser.getCurrentPage());
		assertEquals("http://www.start-page.example/home.html", browser.webView.currentPageURL);
	}

	@Test
	public void downloadsAreHandedOnUnlessDisabled() {
		KioskBrowserSE browser = Kiosk.start();
		// The first download is passed to a viewer, and the intent carries the download's MIME
		// type.
		shadowOf(browser.webView).getDownloadListener().onDownloadStart("http://www.start-page.example/a.pdf",
				"agent", "attachment", "application/pdf", 10);
		Intent view = handedOn(browser);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());

		// checkActivities(true) makes startActivity throw when no activity resolves the intent.
		// The second download must not let that error escape the listener.
		shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(browser.webView).getDownloadListener().onDownloadStart("http://www.start-page.example/b.pdf",
				"agent", "attachment", "application/pdf", 10);

		// With DisableDownloads set, nothing is started for a download.
		Kiosk.prefs().edit().putBoolean("DisableDownloads", true).commit();
		shadowOf(browser.webView).getDownloadListener().onDownloadStart("http://www.start-page.example/c.pdf",
				"agent", "attachment", "application/pdf", 10);
		assertNull(handedOn(browser));
	}

	@Test
	public void backStaysInTheAppLongPressIsSwallowedVideoGoesFullscreen() {
		KioskBrowserSE browser = Kiosk.start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed in both cases. With no history it does nothing; with history it calls
		// goBack once. In neither case does it finish the activity.
		assertTrue(browser.webView.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, shadowOf(browser.webView).getGoBackInvocations());
		shadowOf(browser.webView).setCanGoBack(true);
		assertTrue(browser.webView.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
		assertFalse(browser.isFinishing());

		// Returning true consumes the long press.
		assertTrue(shadowOf(browser.webView).getOnLongClickListener().onLongClick(browser.webView));

		WebChromeClient chrome = shadowOf(browser.webView).getWebChromeClient();
		// The chrome client supplies its own video poster and loading view.
		assertNotNull(chrome.getDefaultVideoPoster());
		assertNotNull(chrome.getVideoLoadingProgressView());
		View video = new View(browser);
		final boolean[] hidden = { false };
		// Showing a custom view swaps the containers: the fullscreen container becomes visible and
		// the WebView's container invisible.
		chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
				hidden[0] = true;
			}
		});
		assertTrue(browser.webView.inCustomView());
		assertEquals(View.VISIBLE, KioskWebView.getFullscreenContainer(browser.webView).getVisibility());
		assertEquals(View.INVISIBLE, KioskWebView.getWebViewContainer(browser.webView).getVisibility());
		// The first back leaves fullscreen through the callback and restores both containers
		// without navigating, so goBack stays at 1. Only the next back moves back in history.
		Kiosk.back(browser);
		assertFalse(browser.isFinishing());
		assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
		assertTrue(hidden[0]);
		assertFalse(browser.webView.inCustomView());
		assertEquals(View.GONE, KioskWebView.getFullscreenContainer(browser.webView).getVisibility());
		assertEquals(View.VISIBLE, KioskWebView.getWebViewContainer(browser.webView).getVisibility());
		Kiosk.back(browser);
		assertEquals(2, shadowOf(browser.webView).getGoBackInvocations());
		assertFalse(browser.isFinishing());
	}

	@Test
	public void displaySettingsAreAppliedAtStart() {
		// Each setting is checked below through a window or view effect; honeyhide is checked
		// through SYSTEM_UI_FLAG_HIDE_NAVIGATION.
		Kiosk.prefs().edit().putBoolean("Fullscreen", true).putString("Orientation", "portrait")
				.putBoolean("EnableZoom", true).putBoolean("ScreenLock", true).putString("WakeLock", "on")
				.putBoolean("honeyhide", true).commit();
		KioskBrowserSE browser = Kiosk.start();
		int flags = browser.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Fullscreen also leaves the activity without an action bar.
		assertNull(browser.getActionBar());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
		assertTrue(browser.webView.getSettings().supportZoom());
		assertTrue((browser.getWindow().getDecorView().getSystemUiVisibility()
				& View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

		// With cleared preferences the defaults show: no fullscreen or keep-on flags, landscape
		// orientation and no zoom.
		Kiosk.prefs().edit().clear().commit();
		browser = Kiosk.start();
		flags = browser.getWindow().getAttributes().flags;
		assertEquals(0, flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
		assertFalse(browser.webView.getSettings().supportZoom());
	}

	@Test
	public void networkTriggerStartsTheAppOnlyWhenAsked() {
		Application app = RuntimeEnvironment.getApplication();
		// Without NetworkConnect set, a connectivity broadcast starts nothing.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Kiosk.idle(100);
		assertNull(shadowOf(app).getNextStartedActivity());

		Kiosk.prefs().edit().putBoolean("NetworkConnect", true).commit();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Kiosk.idle(100);
		// With NetworkConnect set, the app starts KioskBrowserSE with WHAT=NETWORK. Passing that
		// intent to a running kiosk reloads the start page, which is BASIC_URL here because no URL
		// is stored.
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(KioskBrowserSE.class.getName(), start.getComponent().getClassName());
		assertEquals("NETWORK", start.getStringExtra("WHAT"));

		KioskBrowserSE browser = Kiosk.start();
		browser.webView.loadUrl("http://www.start-page.example/other.html");
		browser.onNewIntent(start);
		assertEquals(KioskBrowserSE.BASIC_URL, Kiosk.loaded(browser));
	}

	@Test
	public void urlAndStorageBroadcastsLoadTheirPage() throws Exception {
		Kiosk.prefs().edit().putString("URL", "file:///old/start.html").putString("Storage", "/sdcard/kiosk").commit();
		KioskBrowserSE browser = Kiosk.start();
		Application app = RuntimeEnvironment.getApplication();
		// KIOSK_URL_TRIGGER loads the URL given in its EXDATA extra.
		app.sendBroadcast(new Intent(KioskBrowserSE.KIOSK_URL_TRIGGER).putExtra("EXDATA", "http://pushed.example/"));
		Kiosk.idle(100);
		assertEquals("http://pushed.example/", Kiosk.loaded(browser));

		// Once storage reports mounted, a MEDIA_MOUNTED broadcast loads CONFIG_FILE from the
		// Storage folder and replaces the pushed page.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		Kiosk.idle(100);
		assertEquals("file:///sdcard/kiosk/" + KioskBrowserSE.CONFIG_FILE, Kiosk.loaded(browser));
	}
}
