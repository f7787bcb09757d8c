/*
 * Settings screen, built from `R.xml.preferences`, that the kiosk view launches with the current
 * page URL. `onCreate` loads the XML and wires back, reload, dialog and tool items to listener
 * objects. It also adds disabled plugin entries to the "tools" screen when matching intents
 * resolve. `onCreateDialog` builds the About, URL and AES-key dialogs by id and stores their input
 * fields. Listeners reach those fields through the static getters. `getURLList` reads stored URLs
 * from the SQLite table and joins them with caller-supplied delimiters.
 */
package it.automated.android.kiosk.se;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import it.automated.android.prefs.listener.AlphanumericPasswordKeyListener;

import unnamed.UrlSaveListener;
import unnamed.CancelDialogListener;
import unnamed.PinTextWatcher;
import unnamed.AesKeySaveListener;
import unnamed.CancelPrefsDialogListener;
import unnamed.ShowDialogPreferenceListener;
import unnamed.ReloadPreferenceListener;
import unnamed.CancelPreferencesListener;
import unnamed.DisplayScreenDismissListener;
import unnamed.ConfigScreenDismissListener;
import unnamed.KioskScreenDismissListener;
import unnamed.RemoteScreenDismissListener;
import unnamed.ToolsScreenDismissListener;
import unnamed.UploadScreenDismissListener;
import unnamed.AesKeyDialogOpenListener;
import unnamed.UrlDialogOpenListener;
import unnamed.UrlListClickListener;
import unnamed.DirListClickListener;
import unnamed.UrlDialogClickListener;
import unnamed.RestartClickListener;
import unnamed.SettingsClickListener;
import unnamed.SaveConfigClickListener;

public class Preferences extends PreferenceActivity {
	/**
	 * `pinInput` and `urlInput` are assigned only when dialogs 201 and 202 are built, so they are
	 * null before those dialogs are first created.
	 */
	private TextView pinInput;
	private TextView urlInput;
	private View urlView;
	private View pinView;
	/**
	 * Stays empty unless the launching intent carried "currentURL".
	 */
	private String currentUrl = "";
	public int SWIPE_MIN_DISTANCE = 200;
	public int SWIPE_THRESHOLD_VELOCITY = 3788;

	/**
	 * Falls back to "UNKNOWN" when the package lookup throws `NameNotFoundException`.
	 */
	private String getAppVersion(Context context) {
		String result = "UNKNOWN";

		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}

		return result;
	}

	public static String getCurrentUrl(Preferences p) {
		return p.currentUrl;
	}

	public static TextView getPinInput(Preferences p) {
		return p.pinInput;
	}

	public static TextView getUrlInput(Preferences p) {
		return p.urlInput;
	}

	/**
	 * Builds an intent from the action plus a data URI parsed from `scheme`. Returns true when at
	 * least one activity can handle it.
	 */
	public static boolean isIntentAvailable(Context context, String action, String scheme) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		intent.setData(Uri.parse(scheme));

		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		return list.size() > 0;
	}

	public String getURLList(String Delimiter, String Delimiter2) {
		String[] FROM = { "url", BaseColumns._ID };
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase mDb = dbHelper.getWritableDatabase();
		Cursor mCursor;

		try {
			mCursor = mDb.query(KioskBrowserSE.DATABASE_NAME, // The table name
																// to compile
																// the query
																// against.
					FROM, // A list of which columns to return. Passing null
							// will return all columns, which is inefficient.
					null, // used in the WHERE clause, formatted as an SQL
							// WHERE clause (excluding the WHERE itself).
							// Passing null will return all rows for the given
							// table.
					null, // the values in which will be bound to the
							// placeholders in the whereClause
					null, // which we want to group the rows, formatted as an
							// SQL GROUP BY clause (excluding the GROUP BY
							// itself). Passing null will cause the rows to
							// not be grouped.
					null, // used to filter which row groups to include in the
							// cursor, if row grouping is being used,
							// formatted as an SQL HAVING clause (excluding the
							// HAVING itself). Passing null will cause all
							// row groups to be included, and is required
							// when row grouping is not being used.
					null // how to order the rows, formatted as an SQL ORDER
							// BY clause (excluding the ORDER BY itself).
							// Passing null will use the default sort order,
							// which may be unordered.
					);

			if (mCursor == null) {
				return "";
			}
		} catch (Exception ex) {
			// On a failed query the database is closed and any error from closing is ignored.
			try {
				mDb.close();
			} catch (Exception ex1) {
			}
			return "";
		}

		// / Guard against an invalid row count
		int columnIndex;
		columnIndex = mCursor.getColumnIndex("url");
		int numRows = mCursor.getCount();
		// This early return closes both cursor and database, matching the normal path below.
		if (numRows == -1) {
			mCursor.close();
			mDb.close();
			return "";
		}
		String dataString;
		dataString = "";

		// / Move to the first record
		mCursor.moveToFirst();
		// The loop runs for the row count taken above rather than testing the result of each move.
		for (int i = 0; i < numRows; i++) {
			String s = mCursor.getString(columnIndex);
			dataString += Delimiter + TextUtils.htmlEncode(s.toLowerCase()) + Delimiter2;
			// / Move to the next record
			mCursor.moveToNext();
		}
		// The cursor is closed before the database it was read from.
		mCursor.close();
		// / Tidy up
		mDb.close();
		return dataString;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // calling the super class onCreate
		addPreferencesFromResource(R.xml.preferences); // loading the
														// preference xml file
		if (getIntent().hasExtra("currentURL")) {
			currentUrl = this.getIntent().getExtras().getString("currentURL");
		}
		Preference about = findPreference("about");
	
		about.setOnPreferenceClickListener(new ShowDialogPreferenceListener(
				this));
		
		PreferenceScreen p = (PreferenceScreen) findPreference("AllPrefs");

		PreferenceScreen p1 = (PreferenceScreen) findPreference("DisplaySettings");
		PreferenceScreen p2 = (PreferenceScreen) findPreference("ConfigOptions");
		PreferenceScreen p3 = (PreferenceScreen) findPreference("kioskSettings");
		PreferenceScreen p5 = (PreferenceScreen) findPreference("remoteSettings");
		PreferenceScreen p6 = (PreferenceScreen) findPreference("tools");
		PreferenceScreen p7 = (PreferenceScreen) findPreference("uploadSettings");

		Preference pref1 = findPreference("backAll");
		Preference pref2 = findPreference("backDisplay");
		Preference pref3 = findPreference("backConfig");
		Preference pref4 = findPreference("backKiosk");
		Preference pref5 = findPreference("backRemote");
		Preference pref6 = findPreference("backTools");
		Preference pref7 = findPreference("backUpload");
		// "backAll" gets the reload listener. Each other back item gets a dismiss listener bound
		// to the screen found for its key.
		ReloadPreferenceListener listener1 = new ReloadPreferenceListener(this);
		DisplayScreenDismissListener listener2 = new DisplayScreenDismissListener(
				this, p1);
		ConfigScreenDismissListener listener3 = new ConfigScreenDismissListener(
				this, p2);
		KioskScreenDismissListener listener4 = new KioskScreenDismissListener(
				this, p3);
		RemoteScreenDismissListener listener5 = new RemoteScreenDismissListener(
				this, p5);
		ToolsScreenDismissListener listener6 = new ToolsScreenDismissListener(
				this, p6);
		UploadScreenDismissListener listener7 = new UploadScreenDismissListener(
				this, p7);
		pref1.setOnPreferenceClickListener(listener1);
		pref2.setOnPreferenceClickListener(listener2);
		pref4.setOnPreferenceClickListener(listener4);
		pref3.setOnPreferenceClickListener(listener3);
		pref5.setOnPreferenceClickListener(listener5);
		pref6.setOnPreferenceClickListener(listener6);
		pref7.setOnPreferenceClickListener(listener7);

		// Plugin entries are added only when no "plugin1" preference exists yet. Each one is
		// disabled and appended to "tools" only if its intent resolves.
		if (((PreferenceScreen) findPreference("plugin1")) == null) {
			if (isIntentAvailable(getApplicationContext(), "it.automated.kiosk.action.ZZKIOSKPRINT",
					"ZZkioskprint://kiosk.automated.it")) {
				Preference printingPlugin = new Preference(this);
				printingPlugin.setEnabled(false);
				printingPlugin.setTitle("Printing plugin [Star 8483]");
				printingPlugin.setKey("plugin1");
				((PreferenceScreen) findPreference("tools"))
						.addPreference(printingPlugin);
			}
			if (isIntentAvailable(getApplicationContext(), "it.automated.kiosk.action.ZZKIOSKSCAN",
					"ZZkioskscan://kiosk.automated.it")) {
				Preference barcodePlugin = new Preference(this);
				barcodePlugin.setEnabled(false);
				barcodePlugin.setTitle("Barcode Scanning");
				barcodePlugin.setKey("plugin2");
				((PreferenceScreen) findPreference("tools"))
						.addPreference(barcodePlugin);
			}
		}

		// `p201` is reused for several keys. Each item gets its own listener constructed with this
		// activity.
		Preference p201 = findPreference("aeskey");
		p201.setOnPreferenceClickListener(new AesKeyDialogOpenListener(this));
		Preference p202 = findPreference("URL");
		p202.setOnPreferenceClickListener(new UrlDialogOpenListener(this));

		p201 = findPreference("additionalurl");
		p201.setOnPreferenceClickListener(new UrlListClickListener(this));
		p201 = findPreference("storage");
		p201.setOnPreferenceClickListener(new DirListClickListener(this));
		p201 = findPreference("restartnow");
		p201.setOnPreferenceClickListener(new RestartClickListener(this));
		p201 = findPreference("systemsettings");
		p201.setOnPreferenceClickListener(new SettingsClickListener(this));

		p201 = findPreference("generatexml");
		p201.setOnPreferenceClickListener(new SaveConfigClickListener(this));

	}

	/**
	 * Managed dialogs are created once per id and then reused. So the stored URL, key and license
	 * are read here only when each dialog is first built. Ids other than 1, 201 and 202 return
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:

			SharedPreferences prefs1;
			prefs1 = PreferenceManager.getDefaultSharedPreferences(this
					.getApplicationContext());

			// The license text is put directly in front of the About text with no separator; with
			// the empty default only the About text remains.
			String message = prefs1.getString("license", "");

			String appVersion = getAppVersion(this.getApplicationContext());


			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			builder1.setTitle("About");
			builder1.setIcon(R.drawable.kiosk);
			builder1.setMessage(message
					+ "Kiosk Browser SE is a web browser that allows"
					+ " you to display your content while keeping"
					+ " the user in a known environment.\n\n" + "© Jordan Blake"
					+ " 2012 - Version " + appVersion + "\n\n"
					+ "Some icons supplied by Double-J "
					+ "Design used under Creative Commons 3.0 Attribution License");
			// Not cancelable, so only the Ok button closes the About dialog.
			builder1.setCancelable(false);
			builder1.setPositiveButton("Ok",
					new CancelPreferencesListener(this));
			AlertDialog alert = builder1.create();
			dialog = alert;
			break;
		case 202: // URL

			SharedPreferences prefs2;
			prefs2 = PreferenceManager.getDefaultSharedPreferences(this
					.getApplicationContext());
			String strURL;
			strURL = prefs2.getString("URL", KioskBrowserSE.BASIC_URL);

			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			LayoutInflater factory2 = getLayoutInflater();
			urlView = factory2.inflate(R.layout.dialog_edit_text_box, null);

			builder2.setView(urlView);

			builder2.setIcon(R.drawable.worldconstruction);
			// Pre-filled with the saved "URL" preference, or `KioskBrowserSE.BASIC_URL` when none
			// is stored.
			this.urlInput = (EditText) urlView.findViewById(R.id.ulredit);
			this.urlInput.setText(strURL);
			builder2.setTitle(R.string.urldialogtitle);
			// Three buttons, each with its own listener: OK, Save and Cancel.
			builder2.setPositiveButton(R.string.urldialogok,
					new UrlDialogClickListener(this));
			builder2.setNeutralButton(R.string.urldialogsave,
					new UrlSaveListener(this));
			builder2.setNegativeButton(R.string.urldialogcancel,
					new CancelDialogListener(this));
			AlertDialog alert2 = builder2.create();
			dialog = alert2;
			break;
		case 201: // AES key
			SharedPreferences prefs;
			prefs = PreferenceManager.getDefaultSharedPreferences(this
					.getApplicationContext());
			String strPin;
			strPin = prefs.getString("aeskey", "");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater factory = getLayoutInflater();
			pinView = factory.inflate(R.layout.dialog_edit_aeskey, null);

			builder.setView(pinView);

			builder.setIcon(R.drawable.key);
			this.pinInput = (EditText) pinView.findViewById(R.id.edittext);
			// The key listener limits what the key field accepts. The text watcher is added after
			// `setText`, so pre-filling the stored key does not trigger it.
			pinInput.setKeyListener(new AlphanumericPasswordKeyListener());
			this.pinInput.setText(strPin);
			this.pinInput.addTextChangedListener(new PinTextWatcher(this));
			builder.setTitle(R.string.aesDialogTitle);
			builder.setPositiveButton(R.string.aesdialogokstring,
					new AesKeySaveListener(this));
			builder.setNegativeButton(R.string.aesdialogcancelstring,
					new CancelPrefsDialogListener(this));
			AlertDialog alert3 = builder.create();
			dialog = alert3;
			break;
		}
		return dialog;
	}
}
