/*
 * Address book list. refresh copies HxHelper's contact map into contacts, sorts it, and notifies
 * ContactAdapter, which draws letter heads, avatars, names and unread badges. A tap opens the
 * new-friends screen, the customer service screen, or a single chat by user name. A long press
 * keeps the contact in noteNameUser and opens AlertDialog from the parent fragment. The typed text
 * is expected back through resultForAddNoteName, which sends it to the server. On success it
 * updates the user, its header and the local database, then refreshes.
 */
package com.solteto.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.login.ContactSyncHelper;
import com.solteto.student.activity.person.CustomerServiceActivity;
import com.solteto.student.easemob.hxchat.activity.AlertDialog;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;
import com.solteto.student.easemob.hxchat.activity.NewFriendsMsgActivity;
import com.solteto.student.easemob.hxchat.domain.User;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.LogUtils;

import net2.JsonResponseCallback;

import app.api.FriendRequests;
import app.chat.helper.HxHelper;
import db.ContactDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录：联系人按首字母排列，"申请与通知"、"智能客服" 在前；点联系人聊天，长按改备注名
 * （备注框由 MessageFragment 打开，结果经 resultForAddNoteName 回来）
 */
public class AddressFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Request code of the note-name dialog. The dialog is started by the parent fragment, so the
	 * parent receives the result.
	 */
	private static final int REQUEST_NOTE_NAME = 2;
	/**
	 * Backing list of the adapter, refilled in place so the adapter keeps the same list object.
	 */
	private final List<User> contacts = new ArrayList<User>();
	private ArrayAdapter<User> adapter;
	/** the contact whose note name is being written */
	private User noteNameUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_address, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list);
		adapter = new ContactAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The first fill happens here. After that, only showing the fragment again or an outside
		// call to refresh reloads it.
		refresh();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads whenever the fragment becomes visible again after being hidden.
		if (!hidden) {
			refresh();
		}
	}

	/** 0 for the fixed items (no header), 1 for letters, 2 for "#" */
	private static int rank(String header) {
		// Example: header "" ranks 0, "B" ranks 1 and "#" ranks 2, so fixed rows come first and
		// "#" contacts come last.
		return TextUtils.isEmpty(header) ? 0 : "#".equals(header) ? 2 : 1;
	}

	/** reads the contacts again (on the UI thread) */
	public void refresh() {
		// Before onCreateView, or once the fragment has no activity, there is nothing to update,
		// so the call is dropped.
		if (adapter == null || getActivity() == null) {
			return;
		}
		// Posting to the UI thread lets other threads call refresh, while contacts and the adapter
		// are only touched on that thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				contacts.clear();
				contacts.addAll(HxHelper.getInstance().getContactList().values());
				Collections.sort(contacts, new Comparator<User>() {
					@Override
					public int compare(User a, User b) {
						// Resulting order: fixed rows, then "A" contacts, then "B" contacts, and
						// so on, then "#". Inside one header, and among the fixed rows, the order
						// is by show name.
						int byRank = rank(a.getHeader()) - rank(b.getHeader());
						if (byRank != 0) {
							return byRank;
						}
						// Letter headers are compared as strings. Ranks 0 and 2 each hold a single
						// header value, so only show names are left to compare there.
						if (rank(a.getHeader()) == 1 && !a.getHeader().equals(b.getHeader())) {
							return a.getHeader().compareTo(b.getHeader());
						}
						// String compareTo orders by UTF-16 code units, not by locale collation.
						return a.getShowName().compareTo(b.getShowName());
					}
				});
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		User user = contacts.get(position);
		// Fixed rows are recognised by their user names. The new-friends badge count is cleared on
		// the shared User before the screen opens.
		if ("item_new_friends".equals(user.getUsername())) {
			user.setUnreadMsgCount(0);
			startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
		} else if ("item_robots".equals(user.getUsername())) {
			startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
		} else {
			startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("chatType", ChatActivity.CHATTYPE_SINGLE)
					.putExtra("userId", user.getUsername()).putExtra("userName", user.getShowName()));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		User user = contacts.get(position);
		// Fixed rows return false, so the long press is not consumed and no note dialog opens.
		if (user.getUsername().startsWith("item_")) {
			return false;
		}
		noteNameUser = user;
		// Started from the parent fragment, whose onActivityResult receives the result. The
		// contact's current show name becomes the input hint.
		getParentFragment().startActivityForResult(new Intent(getActivity(), AlertDialog.class).putExtra("msg", "添加备注")
				.putExtra("cancel", true).putExtra("editTextShow", true).putExtra("edit_hint", user.getShowName()), REQUEST_NOTE_NAME);
		return true;
	}

	/** 保存备注名 */
	public void resultForAddNoteName(final String noteName) {
		final User user = noteNameUser;
		// A result with no pending long press is ignored.
		if (user == null) {
			return;
		}
		FriendRequests.addNoteName(user.getFriend_id(), noteName, new JsonResponseCallback(getActivity()) {
			@Override
			public void onSuccess(String resultString) {
				// The note name is set only after the server accepts it, so a failed call leaves
				// the contact unchanged.
				user.setNoteName(noteName);
				ContactSyncHelper.setUserHearder(user.getUsername(), user);
				// contacts holds the same User objects as HxHelper's map, so the following refresh
				// shows the new name.
				new ContactDao(getActivity()).saveContact(user);
				refresh();
				LogUtils.showToastForever(getActivity(), "修改成功");
			}
		});
	}

	private class ContactAdapter extends ArrayAdapter<User> {

		ContactAdapter() {
			super(getActivity(), 0, contacts);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
			}
			User user = getItem(position);
			// the letter heads the first contact of its letter
			TextView headerText = (TextView) convertView.findViewById(R.id.header);
			String header = user.getHeader();
			// A head shows when the header differs from the row above. For example, rows B, B, C
			// show heads on the first B and on C. Rows with an empty header never show one.
			boolean first = position == 0 || !TextUtils.equals(header, getItem(position - 1).getHeader());
			headerText.setVisibility(first && !TextUtils.isEmpty(header) ? View.VISIBLE : View.GONE);
			headerText.setText(header);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			// The default avatar is set first so a reused row never keeps another contact's
			// picture.
			avatar.setImageResource(R.drawable.default_avatar);
			if (!TextUtils.isEmpty(user.getAvatar())) {
				ImageLoader.getBitmap(avatar, user.getAvatar());
			}
			((TextView) convertView.findViewById(R.id.name)).setText(user.getShowName());
			TextView unreadText = (TextView) convertView.findViewById(R.id.unread_msg_number);
			unreadText.setText(String.valueOf(user.getUnreadMsgCount()));
			// The badge is hidden when the count is 0 or below.
			unreadText.setVisibility(user.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
