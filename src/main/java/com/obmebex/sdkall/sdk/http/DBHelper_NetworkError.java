/*
 * Opens the error database and creates tb_networkerrors on first open; its columns match the
 * fields of NetworkError.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_NetworkError extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	public DBHelper_NetworkError(Context context, String dbName) {
		super(context, dbName, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_networkerrors"
				+ "(nid INTEGER PRIMARY KEY AUTOINCREMENT, ntime TEXT, naction TEXT, ncode TEXT, nstatus TEXT)");
	}

	/**
	 * Empty while VERSION is 1, so raising VERSION alone leaves the old table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
