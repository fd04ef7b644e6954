/*
 * Lets the user tick contacts for a group. onCreate copies the real contacts into contacts and
 * their show names into a parallel list shown in a multiple-choice ListView, so list position i is
 * contacts.get(i). The save button reads the checked positions back in that order and returns the
 * matching user names.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.domain.User;

import app.chat.helper.HxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 建群时选择群成员：选中的联系人以 "newmembers"（用户名数组）随 RESULT_OK 返回
 */
public class GroupPickContactsActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private final List<User> contacts = new ArrayList<User>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);
		initTitleBar(getIntent().getStringExtra("groupName"));
		List<String> names = new ArrayList<String>();
		for (User user : HxHelper.getInstance().getContactList().values()) {
			// the fixed list items ("item_new_friends" ...) are no people
			if (!user.getUsername().startsWith("item_")) {
				contacts.add(user);
				names.add(user.getShowName());
			}
		}
		listView = (ListView) findViewById(R.id.list);
		// In multiple-choice mode the ListView tracks the ticks itself, and onClick reads them
		// through getCheckedItemPositions.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	/** 确定 */
	@Override
	public void onClick(View v) {
		List<String> members = new ArrayList<String>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < contacts.size(); i++) {
			// Positions never touched are absent and read as false. With nothing ticked, an empty
			// array is still returned with RESULT_OK.
			if (checked.get(i)) {
				members.add(contacts.get(i).getUsername());
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[members.size()])));
		finish();
	}
}
