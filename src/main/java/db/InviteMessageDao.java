/*
 * Stores invite messages in the chat database's message table, one row per message, each with an
 * auto-assigned id. saveMessage writes that id back into the message so updateMessage can address
 * the row later. getMessagesList rebuilds InviteMessage objects from every row, and deleteMessage
 * removes rows by sender.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solteto.student.easemob.hxchat.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地邀请消息表（好友请求、入群申请）
 */
public class InviteMessageDao {

	private DbOpenHelper helper;

	public InviteMessageDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	/** Stores msg and gives it the new row's id. */
	public void saveMessage(InviteMessage msg) {
		ContentValues values = new ContentValues();
		values.put("username", msg.getFrom());
		values.put("time", msg.getTime());
		values.put("reason", msg.getReason());
		values.put("status", msg.getStatus());
		values.put("groupid", msg.getGroupId());
		values.put("groupname", msg.getGroupName());
		values.put("imgurl", msg.getImgUrl());
		values.put("usercode", msg.getUserCode());
		values.put("record_id", msg.getRecord_id());
		// insert returns -1 on failure, which then becomes the message's id; the long is narrowed
		// to int.
		long id = helper.getWritableDatabase().insert(DbOpenHelper.MESSAGE_TABLE, null, values);
		msg.setId((int) id);
	}

	/** values use the column names, e.g. "status". */
	public void updateMessage(int msgId, ContentValues values) {
		// Only the row with this id changes; an id that matches no row updates nothing.
		helper.getWritableDatabase().update(DbOpenHelper.MESSAGE_TABLE, values, "id = ?", new String[] { String.valueOf(msgId) });
	}

	/** All messages, newest first. */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		// Newest first by id, that is by insertion order, not by the time column.
		Cursor cursor = helper.getReadableDatabase().query(DbOpenHelper.MESSAGE_TABLE, null, null, null, null, null, "id DESC");
		try {
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
				msg.setFrom(cursor.getString(cursor.getColumnIndex("username")));
				msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				msg.setReason(cursor.getString(cursor.getColumnIndex("reason")));
				msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				msg.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
				msg.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
				msg.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
				msg.setUserCode(cursor.getString(cursor.getColumnIndex("usercode")));
				msg.setRecord_id(cursor.getString(cursor.getColumnIndex("record_id")));
				msgs.add(msg);
			}
		} finally {
			cursor.close();
		}
		return msgs;
	}

	/** Deletes every message from from. */
	public void deleteMessage(String from) {
		// Matches the username column, which saveMessage fills from getFrom, so every stored
		// message from that sender is removed.
		helper.getWritableDatabase().delete(DbOpenHelper.MESSAGE_TABLE, "username = ?", new String[] { from });
	}
}
