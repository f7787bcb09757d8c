/*
 * Lets the user pick a storage directory under /mnt/. It lists only the subdirectories of /mnt/,
 * sorted, and shows the stored choice in the title. Tapping an entry saves "/mnt/" plus its name
 * as the Storage preference and closes the screen.
 */
package it.automated.android.kiosk.se;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class dirListActivity extends ListActivity {

	private File currentDir;
	private FileArrayAdapter adapter;

	private void saveStorageChoice(Filter o) {
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		// Built from /mnt/ and the entry name, which matches the listed path since only /mnt/ is
		// shown.
		ed.putString("Storage", "/mnt/" + o.getName());
		// commit writes synchronously, so the value is stored before finish.
		ed.commit();
		finish();
	}

	private void showDirectory(File f) {

		// Empty string when no storage has been chosen yet.
		String p = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString(
				"Storage", "");

		File[] dirs = f.listFiles();
		this.setTitle("Current Selected Directory: " + p + ". Now in " + f.getName());

		List<Filter> fls = new ArrayList<Filter>();
		// If listFiles returns null the loop throws, the exception is swallowed and the list stays
		// empty.
		try {
			for (File ff : dirs) {
				if (ff.isDirectory())
					fls.add(new Filter(ff.getName(), "Folder", ff.getAbsolutePath()));
			}
		} catch (Exception e) {
		}

		Collections.sort(fls);
		adapter = new FileArrayAdapter(dirListActivity.this, R.layout.directoryview, fls);
		this.setListAdapter(adapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentDir = new File("/mnt/");
		showDirectory(currentDir);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Filter o = adapter.getItem(position);
		// Every entry built above has data "Folder", so any tap saves the choice.
		if (o.getData().equalsIgnoreCase("folder")
				|| o.getData().equalsIgnoreCase("parent directory")) {
			saveStorageChoice(o);
		}
	}
}
