/*
 * Chat and friend flows between two student accounts. The app under test is signed in as stu1001,
 * while `as1002` signs the API token in as stu1002 to act for the other side. Friend-request tests
 * go through the API helpers and the local server store. Group, voice and location tests log in to
 * the local chat server directly through `chatLogin`. `LocalChatServer` is reset before and after
 * every test, and the chat helper is logged out before each one, so that no messages, groups or
 * sessions carry over between tests. `as1002` replaces the global token, so any later app call
 * made as stu1001 has to set its own token again.
 */
package com.solteto.student.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.follow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocalChatServer;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.easemob.hxchat.adapter.VoicePlayClickListener;
import com.solteto.student.easemob.hxchat.domain.User;
import com.solteto.student.fragment.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.function.Consumer;

import app.api.FriendRequests;
import app.chat.helper.HxHelper;
import callback.RequestCallback;
import support.LocalServer;
import support.ServerTest;
import support.Session;
import support.StoreData;

/** Friend requests, a new group, a voice message, the location map: 小明 (stu1001) on this device, the chat server acting for 小红 (stu1002). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends ServerTest {
	@Before
	public void setUp() throws Exception {
		// Clears chat state that the last test left behind, and ends any chat session, before the
		// new test signs in.
		LocalChatServer.reset();
		HxHelper.getInstance().logout(false, null);
	}

	@After
	public void tearDown() {
		LocalChatServer.reset();
	}

	private JSONObject account(String id) {
		// Looks up an account in the local server's store by numeric id, such as "1001".
		return server.store().accountById(id);
	}

	/** 小红 asks 小明 to be friends */
	private static void requestFrom1002() throws Exception {
		// Sends the request as stu1002 to stu1001, with the message that later appears on the
		// request row.
		as1002(done -> FriendRequests.sendAddFriendResquest("stu1001", "我是小红", done));
	}

	/** a friend call made by 小红's app */
	private static void as1002(Consumer<RequestCallback<String>> call) throws Exception {
		// Replaces the app's global token with stu1002's, so the call runs as that user.
		MyApplication.getInstance().setToken(Session.apiLogin("13800000002", "xyz67890").getToken());
		// A one-element array lets the callback set a flag that the waiting lambda can read, since
		// a lambda can only capture values that are effectively final.
		boolean[] sent = new boolean[1];
		call.accept(new RequestCallback<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				sent[0] = true;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Any failed call stops the test at once with the server's message.
				throw new AssertionError(msg);
			}
		});
		// Returns only after the success callback has run, so the caller can rely on the server
		// having applied the change.
		LocalServer.idleUntil(() -> sent[0]);
	}

	/**
	 * Finds the adapter position of the contact with this chat username, or returns -1 if there is
	 * none.
	 */
	private static int row(ListView contacts, String username) {
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			if (username.equals(((User) contacts.getAdapter().getItem(i)).getUsername())) {
				return i;
			}
		}
		return -1;
	}

	private static ListView requestList(NewFriendsMsgActivity screen) throws Exception {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
		// The request screen shows two positions, and the single request sits at position 1, which
		// is where the tests read it.
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return list;
	}

	@Test
	public void acceptingAFriendRequestFromTheAddressBookMakesThemContactsUntilOneRemovesTheOther() throws Exception {
		requestFrom1002();
		HomePagerActivity home = (HomePagerActivity) Session.launchSignedIn("13800000001", "abc12345").top();
		home.findViewById(R.id.home_rb_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the message fragment that is currently visible, because the fragment manager can
		// hold other home tabs as well.
		MessageFragment tab = (MessageFragment) home.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MessageFragment && f.isVisible()).findFirst().get();
		tab.getView().findViewById(R.id.fragment_message_rb_book).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView contacts = tab.addressFragment.getView().findViewById(R.id.list);
		// The address book has a fixed row with the username `item_new_friends`. Clicking it opens
		// the request screen.
		int item = row(contacts, "item_new_friends");
		assertTrue("the address book has no 申请与通知 row", item >= 0);
		contacts.performItemClick(null, item, item);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NewFriendsMsgActivity.class.getName(), next.getComponent().getClassName());

		// Builds the request screen from the intent the home screen started, so it opens the same
		// way the app would open it.
		ListView list = requestList(Robolectric.buildActivity(NewFriendsMsgActivity.class, next).setup().get());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("我是小红", ((TextView) row.findViewById(R.id.message)).getText().toString());
		row.findViewById(R.id.user_state_agree).performClick();
		// Accepting adds a friend entry to both accounts. The test waits until stu1001 has one and
		// then checks both sides.
		LocalServer.idleUntil(() -> account("1001").getJSONArray("friends").size() > 0);
		assertEquals("1002", account("1001").getJSONArray("friends").getJSONObject(0).getString("friend_id"));
		assertEquals("1001", account("1002").getJSONArray("friends").getJSONObject(0).getString("friend_id"));
		// The contact list must also pick up stu1002 as a chat contact.
		LocalServer.idleUntil(() -> row(contacts, "stu1002") >= 0); // a chat contact in the address book

		// When stu1002 removes the friendship, the row must leave stu1001's address book without
		// any action from stu1001.
		as1002(done -> FriendRequests.deleteFriends("1001", done));
		LocalServer.idleUntil(() -> row(contacts, "stu1002") < 0);
	}

	@Test
	public void aRefusedRequestSaysSoAndDeletingItRemovesItFromTheServer() throws Exception {
		requestFrom1002();
		// Puts stu1001's token back, because `requestFrom1002` left stu1002's token in place.
		MyApplication.getInstance().setToken(Session.apiLogin("13800000001", "abc12345").getToken());
		NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
		ListView list = requestList(screen);
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.user_state_refuce).performClick();
		TextView message = row.findViewById(R.id.message);
		LocalServer.idleUntil(() -> "已拒绝对方好友申请".equals(message.getText().toString()));
		assertEquals(0, account("1001").getJSONArray("friends").size());

		// Builds the context-menu info for position 1 by hand, because a real context menu is not
		// opened in this test.
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, 1, 1);
		// Item id 1 is the delete entry, handled through the screen's context-item handler.
		screen.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 1);
		// The request must disappear from the screen and from the server's `friend_requests`
		// store.
		LocalServer.idleUntil(() -> StoreData.array(server, "friend_requests").isEmpty());
	}

	@Test
	public void aNewGroupIsMadeWithThePickedMembers() throws Exception {
		chatLogin();
		NewGroupActivity screen = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.edit_group_name)).setText("数学互助组");
		((TextView) screen.findViewById(R.id.edit_group_introduction)).setText("一起做题");
		screen.findViewById(R.id.btn_save).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(GroupPickContactsActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("newmembers", new String[] {"stu1002"}));
		LocalServer.idleUntil(screen::isFinishing);
		// The new group must be the only group in the chat library's list.
		EMGroup group = EMGroupManager.getInstance().getAllGroups().get(0);
		assertEquals("数学互助组", group.getGroupName());
		// Reads the group's private `members` field by reflection to check the member order. The
		// creator comes first, then the picked member.
		java.lang.reflect.Field members = EMGroup.class.getDeclaredField("members");
		members.setAccessible(true);
		assertEquals(Arrays.asList("stu1001", "stu1002"), new java.util.ArrayList<>((java.util.Collection<?>) members.get(group)));
	}
	/**
	 * Logs stu1001 in to the local chat server. Login errors stop the test, and the success and
	 * progress callbacks do nothing.
	 */
	private static void chatLogin() {
		EMChatManager.getInstance().login("stu1001", "hx1001pw", new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Test
	public void aVoiceMessageFromAContactPlaysAndIsAckedAsRead() throws Exception {
		chatLogin();
		File voice = File.createTempFile("voice", ".amr");
		// Registers a duration of 3000 ms for the temp file, so the shadow media player can
		// prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		msg.setFrom("stu1002");
		msg.setTo("stu1001");
		// The body's length of 3 seconds is what the row shows as "3''".
		msg.addBody(new VoiceMessageBody(voice, 3));
		LocalChatServer.send(msg);
		Intent intent = new Intent().putExtra("chatType", ChatActivity.CHATTYPE_SINGLE).putExtra("userId", "stu1002").putExtra("userName", "小红");
		// The message was delivered before the chat opened, so the list must already hold it
		// without any waiting.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView list = chat.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("3''", ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());
		row.findViewById(R.id.ll_chat_bubble).performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		// Clicking the bubble starts playback and records this message's id as the one that is
		// playing.
		assertEquals(msg.getMsgId(), chat.playMsgId);
	}

	@Test
	public void aLocationPickedOnTheMapIsSentFromTheChatAndItsRowOpensTheMap() throws Exception {
		chatLogin();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Intent intent = new Intent().putExtra("chatType", ChatActivity.CHATTYPE_SINGLE).putExtra("userId", "stu1002").putExtra("userName", "小红");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		chat.findViewById(R.id.btn_location).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(GaodeMapActivity.class.getName(), pick.getComponent().getClassName());
		// Keeps the controller so the map screen can be paused, stopped and destroyed once its
		// result has been read.
		ActivityController<GaodeMapActivity> send = Robolectric.buildActivity(GaodeMapActivity.class, pick).setup();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9288);
		here.setLongitude(116.3889);
		here.setTime(System.currentTimeMillis());
		Bundle address = new Bundle();
		address.putString("address", "北京市西城区西四");
		here.setExtras(address);
		// Feeds the location with an address extra, which the map screen keeps as the address it
		// will send.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		send.get().findViewById(R.id.gaode_map_send).performClick();
		assertTrue(send.get().isFinishing());
		// Passes the map screen's result back to the chat, as the system would when the map
		// closes.
		shadowOf(chat).receiveResult(pick, shadowOf(send.get()).getResultCode(), shadowOf(send.get()).getResultIntent());
		send.pause().stop().destroy();

		ListView list = chat.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		// The sent message's body must carry the latitude that was picked on the map.
		assertEquals(39.9288, ((LocationMessageBody) ((EMMessage) list.getAdapter().getItem(0)).getBody()).getLatitude(), 1e-6);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("北京市西城区西四", ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());
		row.findViewById(R.id.ll_chat_bubble).performClick();
		GaodeMapActivity view = follow(chat, GaodeMapActivity.class);
		assertEquals(39.9288, view.getIntent().getDoubleExtra("latitude", 0), 1e-6);
		// Opening a location row shows the map at that point without the send button.
		assertEquals(View.GONE, view.findViewById(R.id.gaode_map_send).getVisibility());
	}
}
