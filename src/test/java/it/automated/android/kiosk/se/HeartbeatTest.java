/*
 * Robolectric tests for the heartbeat. Each test starts a local Posts server and enables
 * heartbeats with an interval and that server's URL. Kiosk.idle then advances time, and
 * server.next(timeout) returns the fields of the next post, or null when none arrives in time.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

	static final String KEY = "0123456789abcdef0123456789abcdef";

	@Test
	public void heartbeatPostsTheStateEachInterval() throws Exception {
		try (Posts server = new Posts()) {
			Kiosk.prefs().edit().putBoolean("enableHB", true).putInt("HBInterval", 2).putString("HBServer", server.url()).commit();
			KioskBrowserSE browser = Kiosk.start();
			// A sticky battery broadcast with level 77, scale 100 and plugged 1 is expected back
			// as blevel "77", bscale "100" and pluggedin "true".
			RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra("level", 77).putExtra("scale", 100).putExtra("plugged", 1));
			Kiosk.idle(100);
			// The MAC address is set after start, and the post must carry this value.
			KioskBrowserSE.setMacAddress(browser, "02:00:00:00:00:01");
			// Nothing may arrive within 300 ms, before the interval has passed.
			assertNull(server.next(300));
			// An HBInterval of 2 is matched by idling 2 × 60000 ms.
			Kiosk.idle(2 * 60000);
			Map<String, String> post = server.next(5000);
			assertNotNull(post);
			assertEquals("02:00:00:00:00:01", post.get("mac"));
			assertEquals("77", post.get("blevel"));
			assertEquals("100", post.get("bscale"));
			assertEquals("true", post.get("pluggedin"));
			assertTrue(post.keySet().containsAll(java.util.Arrays.asList("ssid", "wsignal", "wlevel", "utc")));
			assertEquals(browser.UA, post.get("User-Agent"));
			// Waits at most 5 s for the sending flag to clear, because a heartbeat that falls due
			// while it is set is skipped.
			for (int i = 0; i < 50 && KioskBrowserSE.isSending(browser); i++) {
				Thread.sleep(100);
			}

			// The next interval sends again.
			Kiosk.idle(2 * 60000);
			assertNotNull(server.next(5000));
		}
	}

	@Test
	public void keyedHeartbeatSendsTheStateEncoded() throws Exception {
		try (Posts server = new Posts()) {
			Kiosk.prefs().edit().putBoolean("enableHB", true).putInt("HBInterval", 1).putString("HBServer", server.url())
					.putString("aeskey", KEY).commit();
			KioskBrowserSE browser = Kiosk.start();
			KioskBrowserSE.setMacAddress(browser, "02:00:00:00:00:02");
			Kiosk.idle(60000);
			Map<String, String> post = server.next(5000);
			assertEquals("02:00:00:00:00:02", post.get("mac"));
			// With a key set, only mac is sent in the clear, and the other fields travel inside
			// the encoded "data" field.
			assertFalse(post.containsKey("blevel"));
			String plain = Posts.decrypt(post.get("data"), KEY);
			// The decoded text joins the fields as key=value pairs separated by "&", starting with
			// mac.
			assertTrue(plain, plain.startsWith("mac=02:00:00:00:00:02&ssid="));
			assertTrue(plain.contains("&bscale=100&pluggedin=false&utc="));
		}
	}

	@Test
	public void noSecondSendWhileOneIsPending() throws Exception {
		try (Posts server = new Posts()) {
			Kiosk.prefs().edit().putBoolean("enableHB", true).putInt("HBInterval", 1).putString("HBServer", server.url()).commit();
			KioskBrowserSE browser = Kiosk.start();
			// While the sending flag is set, a due heartbeat posts nothing, and clearing it lets
			// the next interval post.
			KioskBrowserSE.setSending(browser, true);
			Kiosk.idle(60000);
			assertNull(server.next(1000));
			KioskBrowserSE.setSending(browser, false);
			Kiosk.idle(60000);
			assertNotNull(server.next(5000));
		}
	}
}
