/*
 * Tests the message tab on the home screen. Before each test the app is launched signed in as
 * stu1001, with the chat server reset and the chat helper logged out, and the message tab is
 * selected. One test delivers a chat message from stu1002 and waits for it to appear in the
 * conversation list. The other test goes from the address book's add button through a user search
 * to a friend request stored on the server. `tab()` finds the visible message fragment, which both
 * tests use.
 */
package com.solteto.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocalChatServer;
import com.easemob.chat.TextMessageBody;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.easemob.hxchat.activity.AddContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.helper.HxHelper;
import support.LocalServer;
import support.ServerTest;
import support.Session;
import support.StoreData;

/** The message tab (logged in as 小明, stu1001): conversations from chat, and adding a contact. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends ServerTest {
	/**
	 * The signed-in home screen built in `setUp`. Each test reads its tabs and the activities it
	 * starts.
	 */
	private HomePagerActivity home;

	@Before
	public void setUp() throws Exception {
		LocalChatServer.reset();
		HxHelper.getInstance().logout(false, null);
		// Chat state is reset before launch so that the signed-in app starts with no conversations
		// from earlier tests.
		home = (HomePagerActivity) Session.launchSignedIn("13800000001", "abc12345").top();
		home.findViewById(R.id.home_rb_message).performClick();
		// Runs the main looper so the tab switch and the fragment transaction finish before a test
		// looks up the fragment.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		LocalChatServer.reset();
	}

	private MessageFragment tab() {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof MessageFragment && f.isVisible()) {
				return (MessageFragment) f;
			}
		}
		// Fails with a clear message instead of returning null when no visible message fragment
		// exists.
		throw new AssertionError("the message tab is not shown");
	}

	@Test
	public void aMessageFromAnotherUserShowsInTheConversationList() throws Exception {
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.setFrom("stu1002");
		msg.setTo("stu1001");
		msg.addBody(new TextMessageBody("明天一起去图书馆"));
		LocalChatServer.send(msg);
		NewsFragment news = tab().newsFragment;
		ListView list = news.getView().findViewById(R.id.list);
		// The conversation list fills when the chat message arrives, so the test waits for exactly
		// one conversation.
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("明天一起去图书馆", ((TextView) row.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void addContactFindsAUserAndSendsTheRequestToTheServer() throws Exception {
		MessageFragment tab = tab();
		// Switches to the address book so that the add-contact button is shown.
		tab.getView().findViewById(R.id.fragment_message_rb_book).performClick();
		tab.getView().findViewById(R.id.iv_new_contact).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AddContactActivity.class.getName(), next.getComponent().getClassName());
		AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, next).setup().get();
		((TextView) add.findViewById(R.id.edit_note)).setText("13800000002");
		add.findViewById(R.id.search).performClick();
		ListView list = add.findViewById(R.id.list);
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.indicator).performClick();
		Intent ask = shadowOf(add).getNextStartedActivity();
		// The note entered for the request comes back as the `edittext` extra, and sending it then
		// creates the request on the server.
		shadowOf(add).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("edittext", "我是小明"));
		LocalServer.idleUntil(() -> StoreData.array(server, "friend_requests").size() == 1);
		JSONObject request = StoreData.array(server, "friend_requests").getJSONObject(0);
		// `to` holds the numeric id of the user found by the search.
		assertEquals("1002", request.getString("to"));
		assertEquals("我是小明", request.getString("request_msg"));
	}
}
