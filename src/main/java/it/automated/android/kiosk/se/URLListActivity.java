/*
 * Keeps an editable list of stored URLs. On creation it opens the database through DatabaseHelper,
 * queries the url and _id columns of the table named by KioskBrowserSE.DATABASE_NAME, and binds
 * the rows to the list. The options menu opens either an add dialog or closes the screen. Tapping
 * a row records its id and opens a delete confirmation. The dialog buttons are handled by separate
 * listener objects that receive this activity, and the public static accessors at the end let
 * outside code read the typed URL text, database, adapter and selected id.
 */
package it.automated.android.kiosk.se;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import unnamed.AddUrlListener;
import unnamed.CancelListener;
import unnamed.DeleteUrlListener;
import unnamed.ClearIdListener;

public class URLListActivity extends ListActivity {

	private View addUrlView;
	private TextView urlText;
	/**
	 * Row id chosen for deletion; -1 until a row is tapped.
	 */
	private long selectedId = -1;

	private SQLiteDatabase database;

	Cursor cursor;
	private CursorAdapter adapter;

	/**
	 * CursorAdapter requires the _id column; with one target view id only url is shown.
	 */
	private static final String[] projection = new String[] { "url", "_id", };

	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The id is the row's _id from the cursor, stored before the dialog opens so it can be
		// read through getSelectedId.
		selectedId = id;
		showDialog(DELETE_URL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		database = databaseHelper.getWritableDatabase();

		cursor = database.query(KioskBrowserSE.DATABASE_NAME, projection, null, null,
				null, null, null);

		// URL table item layout
		adapter = new SimpleCursorAdapter(this, R.layout.entry, cursor,
				projection, new int[] { R.id.siteurl });

		getListView();

		setListAdapter(adapter);

	}

	@Override
	public void onDestroy() {
		// Cursor is closed before its database; each close swallows its own exception so
		// super.onDestroy still runs.
		try {
			cursor.close();
		} catch (Exception e) {
		}
		try {
			database.close();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * ADD_URL and DELETE_URL double as dialog ids for showDialog; BACK is only a menu id.
	 */
	private static final int ADD_URL = 100;
	private static final int BACK = 2;
	private static final int DELETE_URL = 101;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, ADD_URL, 1, R.string.addItem);
		menu.add(0, BACK, 3, R.string.backAddItem);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == ADD_URL)
			showDialog(ADD_URL);
		else if (item.getItemId() == BACK)
			finish();
		// Returns true for every item, so any selection counts as handled.
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than the two handled below.
		Dialog dialog = null;

		AlertDialog.Builder builder;

		if (id == ADD_URL) {
			builder = new AlertDialog.Builder(this);

			addUrlView = getLayoutInflater().inflate(R.layout.addurl, null);

			builder.setView(addUrlView);

			builder.setIcon(R.drawable.ic_menu_add);

			// Kept in a field so getUrlText can reach the typed URL after the dialog is shown.
			urlText = (EditText) addUrlView.findViewById(R.id.addsiteurl);
			urlText.setText("http://");

			builder.setTitle(R.string.addDialogTitle);

			builder.setPositiveButton(R.string.addItem, new AddUrlListener(this));

			builder.setNegativeButton(R.string.cancelItem, new CancelListener(this));

			dialog = builder.create();
		} else if (id == DELETE_URL) {
			builder = new AlertDialog.Builder(this);

			builder.setTitle("Delete URL");

			builder.setIcon(R.drawable.ic_menu_delete);

			builder.setMessage("Do you really want to delte this URL?");

			builder.setPositiveButton("Yes", new DeleteUrlListener(this));
			builder.setNegativeButton("No, Leave it alone", new ClearIdListener(this));

			dialog = builder.create();
		}
		return dialog;
	}

	public static TextView getUrlText(URLListActivity _this) {
		return _this.urlText;
	}

	public static void setSelectedId(URLListActivity _this, long id) {
		_this.selectedId = id;
	}

	public static SQLiteDatabase getDatabase(URLListActivity _this) {
		return _this.database;
	}

	public static CursorAdapter getAdapter(URLListActivity _this) {
		return _this.adapter;
	}

	public static long getSelectedId(URLListActivity _this) {
		return _this.selectedId;
	}

}
