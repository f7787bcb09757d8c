/*
 * Exercises the ways into the settings menu and the settings screens themselves under Robolectric:
 * gestures and PIN prompts in KioskBrowserSE, the entries of the Preferences activity, the allowed
 * URL list, the storage folder picker and the XML export. Activities are built with Robolectric,
 * and dialogs are driven by clicking their buttons and then idling the main looper. Outcomes are
 * read from the next started intent, the default shared preferences and the latest toast.
 * Preference click listeners are called directly, and where an entry opens its own dialog the
 * hidden performClick is reached by reflection.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import it.automated.android.prefs.slider.PreferenceSlider;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class MenuAndPreferencesTest {

	/**
	 * Takes the next intent the activity started and consumes it, so a later call sees only later
	 * starts; null means nothing was started.
	 */
	private static Intent nextStarted(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clicks the dialog button and then idles, so handlers posted by the click have run before the
	 * caller asserts.
	 */
	private static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		Kiosk.idle(100);
	}

	/**
	 * The PIN prompt's content view is the EditText itself, so the answer is typed there and
	 * confirmed with the positive button.
	 */
	private static void answerPin(String pin) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText(pin);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * An upward fling of 300 px opens Preferences and passes the page set as current in the
	 * currentURL extra.
	 */
	@Test
	public void upwardFlingOpensPreferencesWithTheCurrentPage() {
		KioskBrowserSE browser = Kiosk.start();
		KioskBrowserSE.setCurrentPage(browser, "http://www.start-page.example/a.html");
		assertTrue(Kiosk.flingUp(browser.webView, 300));
		Intent menu = nextStarted(browser);
		assertEquals(Preferences.class.getName(), menu.getComponent().getClassName());
		assertEquals("http://www.start-page.example/a.html", menu.getStringExtra("currentURL"));

		// Opened and left at once: no slider stores a value, and the swipe still needs its 200 px.
		Preferences p = Robolectric.buildActivity(Preferences.class, menu).setup().get();
		click(p, "backAll");
		for (String key : new String[] { "IdleTimeout", "UploadTimer", "HBInterval", "DefaultZoom", "swipeDistance", "swipeSpeed" }) {
			assertFalse(key, Kiosk.prefs().contains(key));
		}
		// The intent Preferences started on leaving is handed back to the browser as a new intent,
		// as the system would deliver it. After that, a 150 px swipe starts nothing and a 300 px
		// swipe opens the menu again.
		browser.onNewIntent(shadowOf(p).getNextStartedActivity());
		Kiosk.flingUp(browser.webView, 150);
		assertNull(nextStarted(browser));
		Kiosk.flingUp(browser.webView, 300);
		assertEquals(Preferences.class.getName(), nextStarted(browser).getComponent().getClassName());
	}

	/**
	 * Each long press is a down held 1500 ms and then an up, and together they count as two
	 * gestures, so five presses give 10. The tap that follows adds one and opens nothing yet; the
	 * menu opens on the next down, which resets the count to 0.
	 */
	@Test
	public void fiveLongPressesThenATapOpenTheMenuOnTheNextTouch() {
		KioskBrowserSE browser = Kiosk.start();
		for (int i = 0; i < 5; i++) {
			Kiosk.send(browser.webView, MotionEvent.ACTION_DOWN, 300);
			Kiosk.idle(1500);
			Kiosk.send(browser.webView, MotionEvent.ACTION_UP, 300);
			Kiosk.idle(500);
		}
		assertEquals(10, browser.gestureCount);
		Kiosk.tap(browser.webView);
		assertEquals(11, browser.gestureCount);
		assertNull(nextStarted(browser));
		Kiosk.send(browser.webView, MotionEvent.ACTION_DOWN, 300);
		assertEquals(Preferences.class.getName(), nextStarted(browser).getComponent().getClassName());
		assertEquals(0, browser.gestureCount);
	}

	/**
	 * With MenuPin set, both Settings and platformSettings ask for the PIN instead of opening the
	 * menu: a wrong PIN starts nothing and the right one starts Preferences.
	 */
	@Test
	public void pinRightWrongAndMenuDisabled() {
		Kiosk.prefs().edit().putString("MenuPin", "4321").commit();
		KioskBrowserSE browser = Kiosk.start();
		Kiosk.js(browser).Settings();
		answerPin("1111");
		assertNull(nextStarted(browser));
		Kiosk.js(browser).platformSettings();
		// The dialog must be showing before it is answered, which proves the second entry point
		// prompts instead of opening directly.
		assertTrue(KioskBrowserSE.getDialog(browser).isShowing());
		answerPin("4321");
		assertEquals(Preferences.class.getName(), nextStarted(browser).getComponent().getClassName());

		// The web view's own menu asks the same PIN.
		assertTrue(browser.webView.menuOpener());
		answerPin("4321");
		assertEquals(Preferences.class.getName(), nextStarted(browser).getComponent().getClassName());

		// Once menus are disabled, both menu openers return false, and the same fling that opened
		// the menu before now starts nothing.
		Kiosk.js(browser).disableMenus();
		assertFalse(browser.menuOpener());
		assertFalse(browser.webView.menuOpener());
		Kiosk.flingUp(browser.webView, 300);
		assertNull(nextStarted(browser));
	}

	/**
	 * Starts Preferences with a currentURL extra, which the start URL dialog's neutral button
	 * later copies into the URL setting.
	 */
	private static Preferences openPreferences() {
		return Robolectric.buildActivity(Preferences.class,
				new Intent().putExtra("currentURL", "http://shown.example/")).setup().get();
	}

	/**
	 * Calls the entry's click listener directly instead of simulating a tap on its list row.
	 */
	private static void click(Preferences p, String key) {
		Preference pref = p.findPreference(key);
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
	}

	@Test
	public void preferenceEntriesDoTheirWork() throws Exception {
		Preferences p = openPreferences();
		// With no plugin app installed there is no plugin1 entry.
		assertNull(p.findPreference("plugin1"));

		PreferenceScreen display = (PreferenceScreen) p.findPreference("DisplaySettings");
		// Preference.performClick(PreferenceScreen) is hidden, so it is reached by reflection. On
		// a nested screen it opens the sub-screen as a dialog, and the backDisplay entry must
		// dismiss that dialog.
		Method performClick = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
		performClick.invoke(display, p.getPreferenceScreen());
		assertTrue(display.getDialog().isShowing());
		click(p, "backDisplay");
		assertFalse(display.getDialog().isShowing());

		// restartnow, systemsettings and additionalurl each start one activity, checked in turn:
		// the restart intent, the system settings action and URLListActivity.
		click(p, "restartnow");
		assertEquals("RESTART", nextStarted(p).getStringExtra("WHAT"));
		click(p, "systemsettings");
		assertEquals(Settings.ACTION_SETTINGS, nextStarted(p).getAction());
		click(p, "additionalurl");
		assertEquals(URLListActivity.class.getName(), nextStarted(p).getComponent().getClassName());

		// backAll sends KioskBrowserSE the RELOAD_TRIGGER action and finishes Preferences.
		click(p, "backAll");
		Intent reload = nextStarted(p);
		assertEquals(KioskBrowserSE.RELOAD_TRIGGER, reload.getAction());
		assertEquals(KioskBrowserSE.class.getName(), reload.getComponent().getClassName());
		assertTrue(p.isFinishing());
	}

	@Test
	public void pluginEntryAppearsWhenSuchAnAppAnswers() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "it.automated.print";
		info.activityInfo.name = "Print";
		// An app that resolves the print plugin action together with its matching data URI makes
		// Preferences add the plugin1 entry.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent("it.automated.kiosk.action.ZZKIOSKPRINT", Uri.parse("ZZkioskprint://kiosk.automated.it")), info);
		assertNotNull(openPreferences().findPreference("plugin1"));
	}

	@Test
	public void aboutShowsVersionAndLicence() {
		// The about message must begin with the saved license text and then include the version.
		Kiosk.prefs().edit().putString("license", "Licensed to the museum. ").commit();
		Preferences p = openPreferences();
		click(p, "about");
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message.startsWith("Licensed to the museum. "));
		assertTrue(message.contains("Version 1.0"));
	}

	@Test
	public void startUrlDialogSavesResetsTakesCurrentAndCancels() {
		Preferences p = openPreferences();
		// Typing a URL and confirming saves it. Confirming an empty field restores BASIC_URL with
		// a toast, the neutral button saves the URL passed in currentURL, and cancelling keeps the
		// previous value even though new text was typed.
		click(p, "URL");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Preferences.getUrlInput(p).setText("http://typed.example/");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://typed.example/", Kiosk.prefs().getString("URL", ""));

		// Activity.showDialog reuses the dialog it created for the same id, so pressing buttons on
		// the dialog captured earlier acts on the reopened one.
		p.showDialog(202);
		Preferences.getUrlInput(p).setText("");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(KioskBrowserSE.BASIC_URL, Kiosk.prefs().getString("URL", ""));
		assertEquals("\n\nReset URL to default.\n\n", ShadowToast.getTextOfLatestToast());

		p.showDialog(202);
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("http://shown.example/", Kiosk.prefs().getString("URL", ""));

		p.showDialog(202);
		Preferences.getUrlInput(p).setText("http://dropped.example/");
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("http://shown.example/", Kiosk.prefs().getString("URL", ""));
	}

	@Test
	public void aesKeyIsSavedClearedOrRefused() {
		Preferences p = openPreferences();
		click(p, "aeskey");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The key field filters what is typed down to letters and digits, so the dash, space and
		// exclamation mark are dropped.
		Preferences.getPinInput(p).setText("abc-123 !");
		assertEquals("abc123", Preferences.getPinInput(p).getText().toString());

		Preferences.getPinInput(p).setText("0123456789abcdef0123456789ABCDEF");
		// A 32-character key is saved exactly as typed.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("0123456789abcdef0123456789ABCDEF", Kiosk.prefs().getString("aeskey", ""));

		p.showDialog(201);
		// A five-character key is refused with a toast, and the key saved before is kept.
		Preferences.getPinInput(p).setText("short");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("0123456789abcdef0123456789ABCDEF", Kiosk.prefs().getString("aeskey", ""));
		assertEquals("\n\nKey NOT saved. Your key was too short.\n\n", ShadowToast.getTextOfLatestToast());

		p.showDialog(201);
		// An empty field clears the key. It is read with a non-empty default, so an empty stored
		// value can be told apart from a missing key.
		Preferences.getPinInput(p).setText("");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Kiosk.prefs().getString("aeskey", "x"));
	}

	@Test
	public void sliderValueInRangeIsSavedOutOfRangeIgnored() {
		Preferences p = openPreferences();
		PreferenceSlider slider = (PreferenceSlider) p.findPreference("IdleTimeout");
		// The slider's third child view opens its number dialog. 45 is stored, and 0, 121 and
		// non-numeric text are then each refused, so the saved value is still 45 after every
		// round.
		ViewGroup view = (ViewGroup) slider.getView(null, new FrameLayout(p));
		View title = view.getChildAt(2);
		for (String typed : new String[] { "45", "0", "121", "x" }) {
			title.performClick();
			PreferenceSlider.getEditText(slider).setText(typed);
			press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(45, Kiosk.prefs().getInt("IdleTimeout", -1));
		}
	}

	@Test
	public void timeDialogStoresHoursAndMinutes() throws Exception {
		Preferences p = openPreferences();
		Preference sleep = p.findPreference("SleepTime");
		Method performClick = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
		// SleepTime is a dialog preference whose content is a TimePicker; 7 hours and 5 minutes
		// are saved zero-padded as 07:05.
		performClick.invoke(sleep, p.getPreferenceScreen());
		AlertDialog dialog = (AlertDialog) ((android.preference.DialogPreference) sleep).getDialog();
		TimePicker picker = (TimePicker) shadowOf(dialog).getView();
		picker.setHour(7);
		picker.setMinute(5);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("07:05", Kiosk.prefs().getString("SleepTime", ""));
	}

	@Test
	public void allowedUrlListAddsAndDeletes() {
		URLListActivity list = Robolectric.buildActivity(URLListActivity.class).setup().get();
		ListView rows = list.getListView();
		assertEquals(1, rows.getAdapter().getCount());

		shadowOf(list).clickMenuItem(100);
		assertEquals("http://", URLListActivity.getUrlText(list).getText().toString());
		URLListActivity.getUrlText(list).setText("");
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(list).clickMenuItem(100);
		URLListActivity.getUrlText(list).setText("http://other.example/*");
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, rows.getAdapter().getCount());

		rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void storageFolderIsChosenFromMnt() throws Exception {
		// Two folders created under /mnt must be listed side by side, a before b. Picking b saves
		// its full path as Storage and closes the picker, and the finally block removes both
		// folders even when an assertion fails.
		File b = new File("/mnt/kiosktest-b");
		File a = new File("/mnt/kiosktest-a");
		assertTrue(b.mkdirs() && a.mkdirs());
		try {
			dirListActivity dirs = Robolectric.buildActivity(dirListActivity.class).setup().get();
			ListView rows = dirs.getListView();
			int ia = -1;
			int ib = -1;
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				String name = ((Filter) rows.getAdapter().getItem(i)).getName();
				ia = name.equals("kiosktest-a") ? i : ia;
				ib = name.equals("kiosktest-b") ? i : ib;
			}
			assertTrue(ia >= 0 && ib == ia + 1);
			shadowOf(rows).performItemClick(ib);
			assertEquals("/mnt/kiosktest-b", Kiosk.prefs().getString("Storage", ""));
			assertTrue(dirs.isFinishing());
		} finally {
			a.delete();
			b.delete();
		}
	}

	@Test
	public void exportWritesSettingsAndUrlList() throws Exception {
		// The export finishes after the click returns, so the test polls for the config file up to
		// 50 times at 100 ms and then waits 200 ms more for writing to end.
		File storage = Files.createTempDirectory("kiosk").toFile();
		Kiosk.prefs().edit().putString("Storage", storage.getPath()).putString("URL", "http://exported.example/?a=1&b=2")
				.putString("FTPPassword", "ftp-secret").putString("SFTPPass", "sftp-secret").putString("MenuPin", "4711")
				.putString("aeskey", "0123456789abcdef0123456789abcdef").commit();
		Preferences p = openPreferences();
		click(p, "generatexml");
		File xml = new File(storage, KioskBrowserSE.CONFIG_FILE);
		for (int i = 0; i < 50 && !xml.exists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		// Parsing the file back must give the start URL with its ampersands intact, which shows
		// they were escaped. None of the FTP, SFTP, PIN or key values may appear in the text,
		// while the allowed URL list is written as url elements.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals("http://exported.example/?a=1&b=2", doc.getElementsByTagName("startURL").item(0).getTextContent());
		for (String secret : new String[] { "ftp-secret", "sftp-secret", "4711", "0123456789abcdef" }) {
			assertFalse(text.contains(secret));
		}
		assertTrue(text.contains("<url>http://www.start-page.example/*</url>"));
		// The confirmation toast only appears once the main looper has idled.
		Kiosk.idle(100);
		assertEquals("\n\nConfiguration saved as XML\n\n", ShadowToast.getTextOfLatestToast());
	}
}
