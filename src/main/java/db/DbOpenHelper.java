/*
 * Single shared SQLiteOpenHelper for chat.db that creates the contacts and invite-message tables
 * the first time the database opens; both DAOs reach it through getInstance and refer to the
 * tables by these constants.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local chat database: contacts (friends and strangers) and invite messages. */
class DbOpenHelper extends SQLiteOpenHelper {

	static final String CONTACT_TABLE = "contacts";
	static final String MESSAGE_TABLE = "new_friends_msgs";
	private static DbOpenHelper instance;

	private DbOpenHelper(Context context) {
		super(context, "chat.db", null, 1);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the static field holds
	 * the application context rather than the caller's context.
	 */
	static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, which ContactDao's replace calls rely on; column names here
		// must match the strings used in both DAOs.
		db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT, avatar TEXT, "
				+ "note_name TEXT, id TEXT, friend_id TEXT, full_name TEXT, user_code TEXT, eid TEXT, uuid TEXT, is_stranger TEXT)");
		// AUTOINCREMENT never reuses an id, so ordering by id is insertion order.
		db.execSQL("CREATE TABLE " + MESSAGE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, time INTEGER, "
				+ "reason TEXT, status INTEGER, groupid TEXT, groupname TEXT, imgurl TEXT, usercode TEXT, record_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
