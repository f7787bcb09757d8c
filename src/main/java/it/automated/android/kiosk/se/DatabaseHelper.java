/*
 * Opens the KioskURL SQLite database at schema version 1. On first creation it builds the
 * validurls table and seeds it with one wildcard URL pattern.
 */
package it.automated.android.kiosk.se;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	public DatabaseHelper(Context context)
	{
		super(context, "KioskURL", null, 1);   		
   	}
	
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS validurls (" +
	    		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	    		"url VARCHAR)");

		// Runs only from onCreate, so a database that already exists never gets this row again.
		db.execSQL("INSERT INTO validurls (url) VALUES ('http://www.start-page.example/*')");		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
}
