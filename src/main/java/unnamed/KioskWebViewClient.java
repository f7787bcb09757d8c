package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.automated.android.kiosk.se.DatabaseHelper;
import it.automated.android.kiosk.se.KioskBrowserSE;

/**
 * The web view's client: keeps the page being loaded and applies the navigation settings
 * ("Restrict" with "ExternalBrowser", "allowLocalFiles", "allowSpecialUri").
 */
public class KioskWebViewClient extends WebViewClient {

	final KioskBrowserSE browser;

	public KioskWebViewClient(KioskBrowserSE browser) {
		this.browser = browser;
	}

	/** True keeps the web view from loading the URL. */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String lower = url.toLowerCase();
		if (lower.startsWith("http:") || lower.startsWith("https:")) {
			if (!browser.prefs.getBoolean("Restrict", false) || isAllowed(lower)) {
				return false;
			}
			if (browser.prefs.getBoolean("ExternalBrowser", false)) {
				handOn(url);
			}
			return true;
		}
		if (lower.startsWith("file:")) {
			return !browser.prefs.getBoolean("allowLocalFiles", false);
		}
		if (lower.startsWith("javascript:")) {
			return false;
		}
		if (browser.prefs.getBoolean("allowSpecialUri", false)) {
			handOn(url);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		KioskBrowserSE.setCurrentPage(browser, url);
	}

	private void handOn(String url) {
		try {
			browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
		}
	}

	/** A row matches the whole URL, or its start when the row ends with "*". */
	boolean isAllowed(String url) {
		SQLiteDatabase db = new DatabaseHelper(browser).getReadableDatabase();
		Cursor rows = db.query(KioskBrowserSE.DATABASE_NAME, new String[] { "url" }, null, null, null, null, null);
		boolean allowed = false;
		while (!allowed && rows.moveToNext()) {
			String row = rows.getString(0).toLowerCase();
			allowed = row.endsWith("*") ? url.startsWith(row.substring(0, row.length() - 1)) : url.equals(row);
		}
		rows.close();
		db.close();
		return allowed;
	}
}
