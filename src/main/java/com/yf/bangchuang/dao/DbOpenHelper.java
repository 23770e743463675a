/*
 * Defines the schema of four tables and hands out one shared SQLiteOpenHelper. The DAOs get it
 * from getInstance and build their queries from the package-level table names. onCreate runs only
 * when the database file does not exist yet, and creates all four tables.
 */
package com.yf.bangchuang.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: lookup lists (cities, industries, vocations), the stored login,
 * chat contacts and group invitations.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "bangchuang.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Package-private, so the DAOs in this package use the same names as the CREATE statements.
	 */
	static final String PARAMETER_TABLE = "parameter";
	static final String HERO_USER_TABLE = "herouser";
	static final String CONTACT_TABLE = "contact";
	static final String MESSAGE_TABLE = "invite_message";

	private static final String CREATE_PARAMETER = "CREATE TABLE " + PARAMETER_TABLE + " ("
			+ "pid TEXT, pname TEXT, type TEXT)";
	private static final String CREATE_HERO_USER = "CREATE TABLE " + HERO_USER_TABLE + " ("
			+ "uid TEXT, hxid TEXT, username TEXT, password TEXT, hxpassword TEXT)";
	/**
	 * username is the primary key, which lets ContactDao's replace overwrite a contact instead of
	 * adding a second row.
	 */
	private static final String CREATE_CONTACT = "CREATE TABLE " + CONTACT_TABLE + " ("
			+ "username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)";
	private static final String CREATE_MESSAGE = "CREATE TABLE " + MESSAGE_TABLE + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, "
			+ "time INTEGER, reason TEXT, status TEXT)";

	/**
	 * Read and written only inside the synchronized getInstance.
	 */
	private static DbOpenHelper instance;
	private final Context appContext;

	private DbOpenHelper(Context appContext) {
		// With a null cursor factory, queries return default cursors. SQLiteOpenHelper compares
		// the version number with the stored one to decide whether onUpgrade runs.
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	/** One helper per application, so all DAOs share one connection. */
	public static synchronized DbOpenHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A new helper is built only when the application context differs from the one the current
		// helper was made with; otherwise every caller gets the same object.
		if (instance == null || instance.appContext != appContext) {
			instance = new DbOpenHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_PARAMETER);
		db.execSQL(CREATE_HERO_USER);
		db.execSQL(CREATE_CONTACT);
		db.execSQL(CREATE_MESSAGE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
