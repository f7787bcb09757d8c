/*
 * Prints a snapshot instead of asserting. After setup it runs three simulated seconds of the main
 * looper so the start-up timers can fire. It then writes the title, the WebView's last loaded URL
 * and an indented tree of the visible views to standard output.
 */
package it.automated.android.kiosk.se;

import static org.robolectric.Shadows.shadowOf;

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

/**
 * The README's start command: launches KioskBrowserSE under Robolectric with the start page of
 * -Dkiosk.url and prints what the started screen holds. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKiosk {

	@Test
	public void start() {
		// The URL is committed to the default preferences before the activity is built, so it is
		// already in place when the activity starts.
		String url = System.getProperty("kiosk.url", KioskBrowserSE.BASIC_URL);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("URL", url).commit();
		KioskBrowserSE browser = Robolectric.buildActivity(KioskBrowserSE.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("title: " + browser.getTitle());
		System.out.println("loaded: " + shadowOf(browser.webView).getLastLoadedUrl());
		print(browser.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A top byte of 0x7f marks the app's own resource ids. Framework ids and generated ids are
		// printed without a name, which also avoids an entry-name lookup that throws for unknown
		// ids.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println("view: " + indent + view.getClass().getSimpleName() + id);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
