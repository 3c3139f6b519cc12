/*
 * Writes and reads rows of strings in SQLite through a SecDbHelper that is given this object. save
 * inserts with a replace-on-conflict rule, and get returns the four values for a name, or null.
 */
package com.teltavik.security;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps, for each name, its os, version, root and open values in the table SecDbHelper creates.
 */
public class SecUtils
{
	final String COLUMN_NAME = "name";
	final String COLUMN_OS = "os";
	final String COLUMN_VERSION = "version";
	final String COLUMN_ROOT = "root";
	final String COLUMN_OPEN = "open";
	final String dbName = "security.db";
	final String tableName = "security";
	private final SecDbHelper helper;

	public SecUtils(Context context) {
		helper = new SecDbHelper(this, context);
	}

	public void save(String name, String os, String version, String root, String open) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME, name);
		values.put(COLUMN_OS, os);
		values.put(COLUMN_VERSION, version);
		values.put(COLUMN_ROOT, root);
		values.put(COLUMN_OPEN, open);
		// CONFLICT_REPLACE drops a conflicting row before inserting. Whether a second save for the
		// same name replaces the first depends on a unique or primary-key constraint in the table
		// definition.
		helper.getWritableDatabase().insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public String[] get(String name) {
		String[] columns = {COLUMN_OS, COLUMN_VERSION, COLUMN_ROOT, COLUMN_OPEN};
		// name is bound as a selection argument rather than joined into the SQL text.
		try (Cursor cursor = helper.getReadableDatabase().query(tableName, columns, COLUMN_NAME + "=?",
				new String[] {name}, null, null, null)) {
			// A name with no row gives null rather than an empty array.
			if (!cursor.moveToFirst()) {
				return null;
			}
			// The values come in column order: os, version, root, open. If several rows match,
			// only the first is read.
			return new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
		}
	}
}
