/*
 * SQLite open helper that creates one table keyed by a text name column, with the table and column
 * names all taken from the SecUtils instance.
 */
package com.teltavik.security;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SecDbHelper extends SQLiteOpenHelper
{
	final SecUtils utils;
	public SecDbHelper(SecUtils utils, Context context) {
		// The short constructor opens the SecUtils database name at schema version 1.
		super(context, utils.dbName, null, 1);
		this.utils = utils;
	}

	public SecDbHelper(SecUtils utils, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.utils = utils;
	}

	@Override
    public void onCreate(SQLiteDatabase db) {
        String SQL = "CREATE TABLE "+ utils.tableName +" ("
                + utils.COLUMN_NAME + " TEXT PRIMARY KEY,"
                + utils.COLUMN_OS + " TEXT,"
                + utils.COLUMN_VERSION + " TEXT,"
                + utils.COLUMN_ROOT + " TEXT,"
                + utils.COLUMN_OPEN + " TEXT);";
        db.execSQL(SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and rebuilds it empty, so stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS "+ utils.tableName);
        onCreate(db);
    }
}
