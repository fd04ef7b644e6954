/*
 * Shows the chat conversations that have at least one message, newest first, and opens
 * ChatActivity for the one tapped. refresh() rebuilds the shared conversations list that
 * ConversationAdapter is backed by, so the adapter only needs notifyDataSetChanged. It runs when
 * the view is created, on every resume, and when the fragment is shown again. Each row reads its
 * name, avatar, last message, time and unread count from the chat SDK and the contact list at bind
 * time.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;
import com.solteto.student.easemob.hxchat.domain.User;
import com.solteto.student.utils.ImageLoader;

import app.chat.helper.HxHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息：会话列表，最近的在前；errorItem 是连不上聊天服务器时的提示条
 */
public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * These are public so code outside this class can show or hide the connection error bar; this
	 * class only looks them up.
	 */
	public LinearLayout errorItem;
	public TextView errorText;
	private TextView emptyText;
	/**
	 * This list is final and is the adapter's backing list, so it must be cleared and refilled in
	 * place, never replaced.
	 */
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<EMConversation> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		errorItem = (LinearLayout) view.findViewById(R.id.rl_error_item);
		errorText = (TextView) view.findViewById(R.id.tv_connect_errormsg);
		emptyText = (TextView) view.findViewById(R.id.tv_empty);
		ListView listView = (ListView) view.findViewById(R.id.list);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	/** reads the conversations again (on the UI thread) */
	public void refresh() {
		// adapter is null until onCreateView, and getActivity() is null while detached; in either
		// case there is nothing to update yet.
		if (adapter == null || getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				conversations.clear();
				for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
					// Conversations without a last message are dropped here, which lets the
					// comparator and getView call getLastMessage() without a null check.
					if (conversation.getLastMessage() != null) {
						conversations.add(conversation);
					}
				}
				Collections.sort(conversations, new Comparator<EMConversation>() {
					@Override
					public int compare(EMConversation a, EMConversation b) {
						long ta = a.getLastMessage().getMsgTime(), tb = b.getLastMessage().getMsgTime();
						// Sorts in descending order of time. For example, with times 200 and 100,
						// compare(200, 100) returns -1, so the newer conversation comes first;
						// equal times keep their order because Collections.sort is stable.
						return ta == tb ? 0 : ta > tb ? -1 : 1;
					}
				});
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	private static boolean isGroup(EMConversation conversation) {
		// Every type other than a one-to-one Chat counts as a group, so chat rooms take the group
		// paths too.
		return conversation.getType() != EMConversation.EMConversationType.Chat;
	}

	/** group name, or the contact's name, or the user name */
	private static String nameOf(EMConversation conversation) {
		String id = conversation.getUserName();
		if (isGroup(conversation)) {
			// Scans every known group in turn; when no group has this id, the raw id is shown
			// instead.
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(id)) {
					return group.getGroupName();
				}
			}
			return id;
		}
		User user = HxHelper.getInstance().getContactList().get(id);
		return user != null ? user.getShowName() : id;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation conversation = conversations.get(position);
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		if (isGroup(conversation)) {
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
			intent.putExtra("groupId", conversation.getUserName());
		} else {
			intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
			intent.putExtra("userId", conversation.getUserName());
		}
		// userName carries the display name from nameOf, while the id itself travels in groupId or
		// userId.
		intent.putExtra("userName", nameOf(conversation));
		startActivity(intent);
	}

	private class ConversationAdapter extends ArrayAdapter<EMConversation> {
		/**
		 * Uses one formatter per adapter, showing month-day and 24-hour time without the year;
		 * getView runs on the UI thread, so sharing it is fine.
		 */
		private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

		ConversationAdapter() {
			super(getActivity(), 0, conversations);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_conversation, parent, false);
			}
			EMConversation conversation = getItem(position);
			// Text messages show their body, location messages show the location string, and every
			// other type shows the voice string.
			EMMessage last = conversation.getLastMessage();
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			// The avatar is reset to the default first because convertView may be a recycled row
			// still holding another conversation's avatar. The loader replaces it only when the
			// contact has an avatar URL.
			avatar.setImageResource(R.drawable.default_avatar);
			// Groups never look up a contact, so they always keep the default avatar.
			User user = isGroup(conversation) ? null : HxHelper.getInstance().getContactList().get(conversation.getUserName());
			if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
				ImageLoader.getBitmap(avatar, user.getAvatar());
			}
			((TextView) convertView.findViewById(R.id.name)).setText(nameOf(conversation));
			((TextView) convertView.findViewById(R.id.message)).setText(last.getType() == EMMessage.Type.TXT
					? ((TextMessageBody) last.getBody()).getMessage()
					: getString(last.getType() == EMMessage.Type.LOCATION ? R.string.location_message : R.string.voice_message));
			((TextView) convertView.findViewById(R.id.time)).setText(timeFormat.format(new Date(last.getMsgTime())));
			// The count is always written and the badge is hidden at 0, so a recycled row never
			// shows a stale number.
			TextView unreadText = (TextView) convertView.findViewById(R.id.unread_msg_number);
			int unread = conversation.getUnreadMsgCount();
			unreadText.setText(String.valueOf(unread));
			unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
