/*
 * Chat screen for one conversation, single or group, chosen by the "chatType" extra. The partner's
 * id is read from "userId" or "groupId". Text and location messages go out through sendMessage to
 * the chat SDK. Every change (a send success, a new or offline message) ends in refresh, which
 * reloads the whole conversation into messages and marks it read. The screen listens for chat
 * events only from onResume to onStop, and publishes itself in activityInstance from onCreate
 * until onDestroy. MessageAdapter draws the rows; voice rows compare their id with playMsgId and
 * hand playback to VoicePlayClickListener.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.adapter.VoicePlayClickListener;
import com.solteto.student.easemob.hxchat.domain.User;

import app.chat.helper.HxHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天页面：单聊（"userId"）或群聊（"groupId"），"chatType" 为 1 或 2，"userName" 为标题
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
	/**
	 * Values of the "chatType" extra. Any value other than the group value is handled as a single
	 * chat everywhere in this screen.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * Request code for picking a location on the map screen.
	 */
	private static final int REQUEST_CODE_MAP = 1;

	/** the chat screen open now, if any */
	public static ChatActivity activityInstance;
	/** id of the voice message playing now */
	public String playMsgId;

	/**
	 * Read once in onCreate. It decides the message chat type, the conversation type and whether
	 * sender names show.
	 */
	private int chatType;
	/**
	 * This is the user name for single chats and the group id for group chats. Outgoing messages
	 * are addressed to it, and incoming ones are matched against it.
	 */
	private String toChatUsername;
	private ListView listView;
	private EditText messageEdit;
	private MessageAdapter adapter;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// A missing chatType extra means a single chat, so the id is then read from "userId".
		toChatUsername = getIntent().getStringExtra(chatType == CHATTYPE_GROUP ? "groupId" : "userId");
		initTitleBar(chatTitle());
		listView = (ListView) findViewById(R.id.list);
		messageEdit = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_location).setOnClickListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * The title falls back in order: the "userName" extra, then the group name (found by scanning
	 * all groups) or the contact's show name, and finally the raw id.
	 */
	private String chatTitle() {
		String name = getIntent().getStringExtra("userName");
		if (!TextUtils.isEmpty(name)) {
			return name;
		}
		if (chatType == CHATTYPE_GROUP) {
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(toChatUsername)) {
					return group.getGroupName();
				}
			}
		} else {
			User user = HxHelper.getInstance().getContactList().get(toChatUsername);
			if (user != null) {
				return user.getShowName();
			}
		}
		return toChatUsername;
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only new-message and offline-message events are requested. onEvent reloads on any event
		// that is not a new message.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage });
		// Reloading on every resume picks up messages that arrived while the screen was stopped
		// and not listening.
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the voice player if one is playing, so playback ends once this screen is paused.
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayer != null) {
			VoicePlayClickListener.currentPlayer.stopPlayVoice();
		}
	}

	@Override
	protected void onStop() {
		// Pairs with the registration in onResume. Events are still delivered between onPause and
		// onStop.
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	/** 发送文字消息；位置按钮打开地图选取当前位置 */
	@Override
	public void onClick(View v) {
		// The location button only opens the map screen. The message itself is built later in
		// onActivityResult.
		if (v.getId() == R.id.btn_location) {
			startActivityForResult(new Intent(this, GaodeMapActivity.class), REQUEST_CODE_MAP);
			return;
		}
		String content = messageEdit.getText().toString().trim();
		// Blank input after trimming sends nothing and leaves the box as typed.
		if (content.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// The box is cleared as soon as the message is handed over, before the send finishes. A
		// failed send only shows a toast.
		messageEdit.setText("");
		sendMessage(message);
	}

	/** 发送地图返回的位置 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_MAP && resultCode == RESULT_OK) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
			// The address and coordinates come from the map screen. A missing coordinate defaults
			// to 0.
			message.addBody(new LocationMessageBody(data.getStringExtra("address"), data.getDoubleExtra("latitude", 0),
					data.getDoubleExtra("longitude", 0)));
			sendMessage(message);
		}
	}

	private void sendMessage(EMMessage message) {
		// Only group chats set a chat type here; single chats keep the message's default type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setTo(toChatUsername);
		// Both outcomes are posted with runOnUiThread because refresh and Toast touch views.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ChatActivity.this, getString(R.string.send_fail) + error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			EMMessage message = (EMMessage) event.getData();
			// In a single chat the conversation is identified by the sender. In a group chat it is
			// identified by the recipient, which is the group id.
			String from = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
			// a message of another conversation only rings
			if (!toChatUsername.equals(from)) {
				HxHelper.getInstance().getNotifier().onNewMsg(message);
				return;
			}
		}
		// Matching new messages and all offline-message events reload the list on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	/** reads the conversation again; what is shown counts as read */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
				chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
		// This runs on every reload, so anything that arrives while this screen is listening is
		// never left counted as unread.
		conversation.markAllMessagesAsRead();
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the last message, which is the newest.
		listView.setSelection(messages.size() - 1);
	}

	private class MessageAdapter extends BaseAdapter {
		/**
		 * Month-day hour:minute in the device locale, used for the time heads above rows.
		 */
		private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.row_chat_message, parent, false);
			}
			EMMessage message = getItem(position);
			// Sent messages are aligned right and received ones left.
			boolean send = message.direct == EMMessage.Direct.SEND;
			TextView timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
			TextView fromText = (TextView) convertView.findViewById(R.id.tv_chat_from);
			TextView contentText = (TextView) convertView.findViewById(R.id.tv_chat_content);
			ImageView voiceImage = (ImageView) convertView.findViewById(R.id.iv_chat_voice);
			((LinearLayout) convertView.findViewById(R.id.ll_chat_row)).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);

			// the time shows over the first message and after five minutes of silence
			boolean showTime = position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > 5 * 60 * 1000;
			// Example: messages at 10:00, 10:03 and 10:09 show a time above the first and the
			// third only, because 10:09 is six minutes after 10:03.
			timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
			timeText.setText(timeFormat.format(new Date(message.getMsgTime())));
			// Sender names show only on received messages in group chats.
			fromText.setVisibility(!send && chatType == CHATTYPE_GROUP ? View.VISIBLE : View.GONE);
			fromText.setText(message.getFrom());

			if (message.getType() == EMMessage.Type.VOICE) {
				voiceImage.setVisibility(View.VISIBLE);
				// Only rows that are not playing get the still image. The playing row's image is
				// left unchanged here.
				boolean playing = message.getMsgId() != null && message.getMsgId().equals(playMsgId);
				if (!playing) {
					voiceImage.setImageResource(send ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
				}
				// Shows the voice length followed by a '' mark.
				contentText.setText(((VoiceMessageBody) message.getBody()).getLength() + "''");
				// A new listener is bound on every call, so a reused bubble plays the message it
				// now shows. This screen and the partner id are passed along with it.
				convertView.findViewById(R.id.ll_chat_bubble).setOnClickListener(
						new VoicePlayClickListener(message, voiceImage, null, this, ChatActivity.this, toChatUsername));
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				// 位置消息：点开地图查看该点
				final LocationMessageBody location = (LocationMessageBody) message.getBody();
				// The voice icon view is reused to show the map marker.
				voiceImage.setVisibility(View.VISIBLE);
				voiceImage.setImageResource(R.drawable.ic_map_marker);
				contentText.setText(location.getAddress());
				convertView.findViewById(R.id.ll_chat_bubble).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ChatActivity.this, GaodeMapActivity.class)
								.putExtra("latitude", location.getLatitude()).putExtra("longitude", location.getLongitude()));
					}
				});
			} else {
				voiceImage.setVisibility(View.GONE);
				// Any other type without a text body shows empty content.
				contentText.setText(message.getBody() instanceof TextMessageBody
						? ((TextMessageBody) message.getBody()).getMessage() : "");
				// Removes any listener a reused voice or location row left on the bubble.
				convertView.findViewById(R.id.ll_chat_bubble).setOnClickListener(null);
			}
			return convertView;
		}
	}
}
