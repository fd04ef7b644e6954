/*
 * Reads and writes the contacts table of the shared chat database, mapping each row to a User and
 * back through toValues. Rows are keyed by username, so any write replaces the row with the same
 * name. The is_stranger column separates strangers from friends, and both the friend query and the
 * bulk save use the same filter.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solteto.student.easemob.hxchat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地联系人表。陌生人（isStranger 为 "1"）也存在这里，但不算进联系人列表。
 */
public class ContactDao {

	private DbOpenHelper helper;

	public ContactDao(Context context) {
		// Shares the helper singleton, and so the same database, with InviteMessageDao.
		helper = DbOpenHelper.getInstance(context);
	}

	public void saveContact(User user) {
		// replace acts as INSERT OR REPLACE on the username key, so saving a known user overwrites
		// every column, is_stranger included.
		helper.getWritableDatabase().replace(DbOpenHelper.CONTACT_TABLE, null, toValues(user));
	}

	/** Replaces the stored friends (not the strangers) with users. */
	public void saveContactList(List<User> users) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction, so a failure part-way leaves the old list untouched: endTransaction
		// rolls back unless setTransactionSuccessful was reached.
		db.beginTransaction();
		try {
			// In SQL, NULL <> '1' evaluates to NULL rather than true, hence the IS NULL clause;
			// rows with no is_stranger value count as friends.
			db.delete(DbOpenHelper.CONTACT_TABLE, "is_stranger IS NULL OR is_stranger <> ?", new String[] { "1" });
			for (User user : users) {
				// A user whose name is already stored as a stranger overwrites that stranger row.
				db.replace(DbOpenHelper.CONTACT_TABLE, null, toValues(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteContact(String username) {
		helper.getWritableDatabase().delete(DbOpenHelper.CONTACT_TABLE, "username = ?", new String[] { username });
	}

	/** The stored friends by user name. */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = helper.getReadableDatabase().query(DbOpenHelper.CONTACT_TABLE, null,
				"is_stranger IS NULL OR is_stranger <> ?", new String[] { "1" }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				User user = new User();
				// is_stranger is not read back, so the returned users are not given it.
				user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
				user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
				user.setHeader(cursor.getString(cursor.getColumnIndex("header")));
				user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				user.setNoteName(cursor.getString(cursor.getColumnIndex("note_name")));
				user.setId(cursor.getString(cursor.getColumnIndex("id")));
				user.setFriend_id(cursor.getString(cursor.getColumnIndex("friend_id")));
				user.setFull_name(cursor.getString(cursor.getColumnIndex("full_name")));
				user.setUser_code(cursor.getString(cursor.getColumnIndex("user_code")));
				user.setEid(cursor.getString(cursor.getColumnIndex("eid")));
				user.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
				// Keyed by username, which is the table's primary key, so no entry is overwritten.
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	/** Whether anyone (friend or stranger) is stored under username. */
	public boolean exists(String username) {
		Cursor cursor = helper.getReadableDatabase().query(DbOpenHelper.CONTACT_TABLE, new String[] { "username" },
				"username = ?", new String[] { username }, null, null, null);
		try {
			// True when at least one row matches.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("header", user.getHeader());
		values.put("avatar", user.getAvatar());
		values.put("note_name", user.getNoteName());
		values.put("id", user.getId());
		values.put("friend_id", user.getFriend_id());
		values.put("full_name", user.getFull_name());
		values.put("user_code", user.getUser_code());
		values.put("eid", user.getEid());
		values.put("uuid", user.getUuid());
		values.put("is_stranger", user.getIsStranger());
		return values;
	}
}
