/*
 * Hosts MessageFragment and watches the chat connection. A connection listener, added in onCreate
 * and removed in onDestroy, reacts to a login conflict or a removed account. A message event
 * listener, registered in onResume and unregistered in onStop, refreshes the conversation list.
 * Either disconnect case logs out of chat and shows a dialog whose only button leads to the login
 * screen.
 */
package com.solteto.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.solteto.student.R;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.fragment.MessageFragment;

import app.chat.helper.HxHelper;

/**
 * 消息页面（会话与通讯录）；帐号在其他设备登录或被移除时退出聊天并去登录
 */
public class MessageActivity extends com.solteto.student.easemob.hxchat.activity.BaseActivity implements EMEventListener {
	/** the "logged in elsewhere" dialog was shown */
	public boolean loginConflictShown;
	/**
	 * Set when the server reports the account removed; read through getCurrentAccountRemoved.
	 */
	private boolean accountRemoved;
	private MessageFragment messageFragment;

	private final EMConnectionListener connectionListener = new EMConnectionListener() {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// Switches to the UI thread because the dialog is built there; error codes other than
			// these two do nothing.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (error == EMError.CONNECTION_CONFLICT) {
						loginConflictShown = true;
						showLogoutDialog(R.string.Logoff_notification, R.string.connect_conflict);
					} else if (error == EMError.USER_REMOVED) {
						accountRemoved = true;
						showLogoutDialog(R.string.Remove_the_notification, R.string.em_user_remove);
					}
				}
			});
		}
	};

	public boolean getCurrentAccountRemoved() {
		return accountRemoved;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initTitleBar("消息");
		messageFragment = new MessageFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.message_container, messageFragment).commit();
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only new and offline messages are delivered; the listener is dropped in onStop, so no
		// refresh happens while the screen is stopped.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage });
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	/** a new message: the conversation list shows it */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// newsFragment may still be null before the fragment has set it, so the refresh is skipped
		// in that case.
		if (messageFragment.newsFragment != null) {
			messageFragment.newsFragment.refresh();
		}
	}

	private void showLogoutDialog(int title, int message) {
		// The chat logout runs even when the activity is finishing; only the dialog is skipped
		// then.
		HxHelper.getInstance().logout(false, null);
		if (isFinishing()) {
			return;
		}
		// The dialog is not cancelable, so the user must press OK, which closes this screen and
		// opens UserLoginActivity.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
						startActivity(new Intent(MessageActivity.this, UserLoginActivity.class));
					}
				}).show();
	}
}
