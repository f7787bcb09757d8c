package it.automated.android.kiosk.se;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the app's settings, its start as the launcher starts it, touches, the clock. */
final class Kiosk {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts KioskBrowserSE and lets the splash go. */
	static KioskBrowserSE start() {
		KioskBrowserSE browser = Robolectric.buildActivity(KioskBrowserSE.class).setup().get();
		idle(3000);
		return browser;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static KioskBrowserSE.JavaScriptInterface js(KioskBrowserSE browser) {
		return (KioskBrowserSE.JavaScriptInterface) shadowOf(browser.webView).getJavascriptInterface(
				KioskBrowserSE.JS_INTERFACE_NAME);
	}

	static String loaded(KioskBrowserSE browser) {
		return shadowOf(browser.webView).getLastLoadedUrl();
	}

	/** The Back key pressed and released, as the activity receives it. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static boolean send(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		boolean handled = view.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}

	/** A tap on the view: down, up, and the double-tap wait. */
	static void tap(View view) {
		send(view, MotionEvent.ACTION_DOWN, 300);
		idle(50);
		send(view, MotionEvent.ACTION_UP, 300);
		idle(1000);
	}

	/** An upward swipe of the given pixels in 30 milliseconds. */
	static boolean flingUp(View view, int pixels) {
		send(view, MotionEvent.ACTION_DOWN, 900);
		idle(10);
		send(view, MotionEvent.ACTION_MOVE, 900 - pixels / 3);
		idle(10);
		send(view, MotionEvent.ACTION_MOVE, 900 - 2 * pixels / 3);
		idle(10);
		return send(view, MotionEvent.ACTION_UP, 900 - pixels);
	}
}
