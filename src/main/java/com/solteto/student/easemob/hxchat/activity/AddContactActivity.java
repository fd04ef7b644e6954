/*
 * Friend search screen. The search button sends the trimmed text to the server, and the results
 * replace the users list behind an ArrayAdapter. Tapping a row's indicator first checks the local
 * contact list. A known contact only gets a notice. Anyone else is kept in toAddUser while
 * AlertDialog collects a verification message, and onActivityResult then sends the friend request
 * with that text. toAddUser is what links those two steps across the dialog.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.businesslogic.bean.FriendUser;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.LogUtils;

import net2.JsonResponseCallback;
import net2.JsonUtils;

import app.api.FriendRequests;
import app.chat.helper.HxHelper;
import response.BeanArrayResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加好友：按手机号、用户号或姓名查找，向找到的人发送带验证消息的好友请求
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Marks the verification-message dialog's result in onActivityResult.
	 */
	private static final int REQUEST_VERIFY_MSG = 1;
	private EditText searchEdit;
	/**
	 * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps
	 * seeing the same list object.
	 */
	private final List<FriendUser> users = new ArrayList<FriendUser>();
	private ArrayAdapter<FriendUser> adapter;
	/** the user the request goes to, while the verification message is being written */
	private FriendUser toAddUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		initTitleBar(getString(R.string.add_friend));
		searchEdit = (EditText) findViewById(R.id.edit_note);
		findViewById(R.id.search).setOnClickListener(this);
		// Resource id 0 is passed because getView inflates the row layout itself.
		adapter = new ArrayAdapter<FriendUser>(this, 0, users) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.row_add_contact, parent, false);
				}
				final FriendUser user = getItem(position);
				ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
				// The default picture is set first because rows are reused. Otherwise a row could
				// keep another user's avatar while the new one loads, or when the user has none.
				avatar.setImageResource(R.drawable.default_avatar);
				if (!TextUtils.isEmpty(user.getPic())) {
					ImageLoader.getBitmap(avatar, user.getPic());
				}
				((TextView) convertView.findViewById(R.id.name)).setText(user.getFull_name());
				// A new listener is bound on every call, so a reused row always adds the user it
				// now shows.
				convertView.findViewById(R.id.indicator).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addContact(user);
					}
				});
				return convertView;
			}
		};
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

	/** 查找 */
	@Override
	public void onClick(View v) {
		String mark = searchEdit.getText().toString().trim();
		// Empty text after trimming only shows a notice and sends nothing.
		if (mark.length() == 0) {
			LogUtils.showToastForever(this, getString(R.string.Please_enter_a_username));
			return;
		}
		FriendRequests.seachFriends(mark, new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				BeanArrayResponse response = JsonUtils.getObject(resultString, BeanArrayResponse.class);
				users.clear();
				// A null result array counts as no matches. This empties the list and shows the
				// not-found notice.
				if (response.getResults() != null) {
					users.addAll(Arrays.asList(response.getResults()));
				}
				adapter.notifyDataSetChanged();
				if (users.isEmpty()) {
					LogUtils.showToastForever(AddContactActivity.this, getString(R.string.user_not_found));
				}
			}
		});
	}

	private void addContact(FriendUser user) {
		// The contact list is keyed by user name, so a match means the user is already a friend.
		// AlertDialog is then opened without asking for a result, only as a notice.
		if (HxHelper.getInstance().getContactList().containsKey(user.getName())) {
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", getString(R.string.This_user_is_already_your_friend)));
			return;
		}
		toAddUser = user;
		// Opens AlertDialog with a cancel button and an input box. The typed text comes back in
		// the "edittext" extra.
		startActivityForResult(new Intent(this, AlertDialog.class).putExtra("msg", "验证消息").putExtra("cancel", true)
				.putExtra("editTextShow", true).putExtra("edit_hint", "说点什么吧"), REQUEST_VERIFY_MSG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a cancelled dialog (no RESULT_OK) and the case where no
		// user was picked.
		if (requestCode != REQUEST_VERIFY_MSG || resultCode != RESULT_OK || toAddUser == null) {
			return;
		}
		FriendRequests.sendAddFriendResquest(toAddUser.getName(), data.getStringExtra("edittext"), new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				LogUtils.showToastForever(AddContactActivity.this, getString(R.string.send_successful));
			}
		});
	}
}
