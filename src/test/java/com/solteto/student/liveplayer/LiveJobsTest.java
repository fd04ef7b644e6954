/*
 * Tests live lectures in two ways. The first sets one room's window around the present and
 * another's in the past, starts a LiveChatBroker, checks the live screen's tabs, opens the on-air
 * room, and publishes a chat line from a second MQTT client that must appear in the barrage view.
 * The second uses a loopback ServerSocket as the stream server: the player must connect, log a
 * full buffer with no network error, and close its connection when the player is closed. Each test
 * points a system property at its local server and restores it in finally.
 */
package com.solteto.student.liveplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.activity.LiveActivity;
import com.solteto.student.zhaolaoshi.LoggedInJobs;

import net2.AppPrefs;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.LiveChatBroker;
import support.LocalServer;

/** Live lectures: the home "live" button lists the rooms by state; a live room shows the chat arriving over the broker */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends LoggedInJobs {
	private static GridView grid(LivePlayerListFragment tab) {
		// The grid inside one tab's pull-to-refresh view.
		return ((PullToRefreshGridView) tab.getView().findViewById(R.id.live_player_fragment_live_player)).getRefreshableView();
	}

	@Test
	public void theLiveTabsListRoomsByStateAndALiveRoomShowsTheChat() throws Exception {
		JSONArray rooms = data().getJSONArray("live_rooms");
		// Room 0's window spans the present, so it lists as on air; room 1's window ended before
		// the present, so it lists as a replay.
		rooms.getJSONObject(0).fluentPut("future_stime", "2000-01-01 00:00:00").put("future_etime", "2099-01-01 00:00:00");
		rooms.getJSONObject(1).fluentPut("future_stime", "2001-01-01 00:00:00").put("future_etime", "2001-01-01 01:00:00");
		// Broker on a free port; "dms.broker.url" is pointed at it and the old value kept for
		// finally.
		LiveChatBroker broker = LiveChatBroker.start(0);
		String loopback = System.setProperty("dms.broker.url", broker.url());
		try {
			HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
			home.findViewById(R.id.home_live).performClick();
			LiveActivity live = follow(home, LiveActivity.class);
			LivePlayerListFragment[] tabs = live.getSupportFragmentManager().getFragments().stream()
					.filter(f -> f instanceof LivePlayerListFragment).toArray(LivePlayerListFragment[]::new);
			// The live screen holds three LivePlayerListFragment tabs.
			assertEquals(3, tabs.length);
			// Only the first two tabs are waited for, because only they are asserted.
			LocalServer.idleUntil(() -> grid(tabs[0]).getAdapter() != null && grid(tabs[1]).getAdapter() != null);
			GridView onAir = grid(tabs[0]);
			assertEquals(1, onAir.getAdapter().getCount());
			assertEquals(1, grid(tabs[1]).getAdapter().getCount()); // the replays

			// A null view is passed because the click is routed to the grid's item listener by
			// position 0.
			onAir.performItemClick(null, 0, 0);
			LivePlayerActivity player = follow(live, LivePlayerActivity.class);
			ViewGroup barrage = player.findViewById(R.id.barrageview_activity_player);
			List<String> shown = new ArrayList<>();
			// Records the text of each view added to the barrage; removals are ignored, so shown
			// keeps every line that appeared.
			barrage.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
				@Override
				public void onChildViewAdded(View parent, View child) {
					shown.add(((TextView) child).getText().toString());
				}

				@Override
				public void onChildViewRemoved(View parent, View child) {
				}
			});
			// AppPrefs key "ACACHEDMS" holds "601" once the player has subscribed; publishing
			// before that point could be missed.
			LocalServer.idleUntil(() -> "601".equals(AppPrefs.getData(player, "ACACHEDMS"))); // subscribed to the room
			// A second client publishes on topic "601" with QoS 1 and no retain flag, then
			// disconnects.
			MqttClient other = new MqttClient(broker.url(), "other-viewer", new MemoryPersistence());
			other.connect();
			other.publish("601", "李雷  老师好".getBytes(StandardCharsets.UTF_8), 1, false);
			other.disconnect();
			LocalServer.idleUntil(() -> !shown.isEmpty());
			// Exactly one line arrives, with its text unchanged, including the double space.
			assertEquals(Arrays.asList("李雷  老师好"), shown);
		} finally {
			broker.stop();
			System.setProperty("dms.broker.url", loopback);
		}
	}

	@Test
	public void aRoomWhoseStreamAnswersPlaysWithoutANetworkErrorAndHangsUpOnClose() throws Exception {
		data().getJSONArray("live_rooms").getJSONObject(0).fluentPut("future_stime", "2000-01-01 00:00:00").put("future_etime", "2099-01-01 00:00:00");
		String streams = System.getProperty("stream.server.override");
		// Loopback only, with a backlog of 1; the 10-second timeouts make accept and read fail
		// rather than hang the test.
		try (ServerSocket stream = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			stream.setSoTimeout(10000);
			// The stream address is pointed at this socket before the app starts, so the player
			// connects here.
			System.setProperty("stream.server.override", "rtmp://127.0.0.1:" + stream.getLocalPort());
			HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
			home.findViewById(R.id.home_live).performClick();
			LiveActivity live = follow(home, LiveActivity.class);
			LivePlayerListFragment onAir = (LivePlayerListFragment) live.getSupportFragmentManager().getFragments().stream()
					.filter(f -> f instanceof LivePlayerListFragment).findFirst().get();
			LocalServer.idleUntil(() -> grid(onAir).getAdapter() != null);
			grid(onAir).performItemClick(null, 0, 0);
			// The player is built from the intent the list started, and its controller kept, so
			// the test can drive pause, stop and destroy itself.
			ActivityController<LivePlayerActivity> player = Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(live).getNextStartedActivity()).setup();
			// Blocks until the player opens its stream connection, or fails after 10 seconds.
			Socket viewer = stream.accept();
			viewer.setSoTimeout(10000);
			EditText log = player.get().findViewById(R.id.editText3);
			// The player writes its status lines into editText3; "NetStream.Buffer.Full" there
			// means the stream was read.
			LocalServer.idleUntil(() -> log.getText().toString().contains("NetStream.Buffer.Full"));
			assertFalse(log.getText().toString().contains("NetworkError"));

			player.get().findViewById(R.id.play_close_button).performClick();
			player.pause().stop().destroy();
			// read() returns -1 at end of stream, so the player closed its side after close and
			// destroy.
			assertEquals(-1, viewer.getInputStream().read()); // the player hung up
		} finally {
			System.setProperty("stream.server.override", streams);
		}
	}
}
