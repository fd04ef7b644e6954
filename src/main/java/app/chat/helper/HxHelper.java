/*
 * Keeps the app's chat session state in one lazily created instance. A login flag is driven by the
 * chat SDK's connection listener and by logout. The contact map is cached from the local database
 * or set after a server fetch, beside sync flags for groups, contacts and black list. A list of
 * screens in front lets Notifier choose between a system notification and just vibration and tone,
 * while Model reads chat preferences. logout resets everything a later login fills in again,
 * including the one-time app-ready call.
 */
package app.chat.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import db.ContactDao;

/**
 * 聊天（环信）帮助类：登录状态、联系人列表、同步状态、新消息提醒。
 */
public class HxHelper {

	private static HxHelper instance;

	/**
	 * Volatile, so a write from any thread, such as the connection listener's, is seen by
	 * isLogined without a lock.
	 */
	private volatile boolean logined;
	/**
	 * Null until first read or set, and null again after logout; guarded by this object's lock,
	 * which logout, getContactList and setContactList all take.
	 */
	private Map<String, User> contactList;
	private boolean groupsSynced;
	private boolean contactsSynced;
	private boolean blackListSynced;
	private boolean notifiedForEvents;
	/**
	 * Screens currently registered, newest first, guarded by the list's own lock; Notifier reads
	 * only whether it is empty.
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();
	private final Notifier notifier = new Notifier();
	private final Model model = new Model();

	private HxHelper() {
		// The constructor runs once, so exactly one connection listener is registered for the life
		// of the process.
		EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onConnected() {
				logined = true;
			}

			@Override
			public void onDisconnected(int error) {
				// Any other error code leaves logined as it was, so a plain dropped connection
				// does not report the user as logged out.
				if (error == EMError.USER_REMOVED || error == EMError.CONNECTION_CONFLICT) {
					logined = false;
				}
			}
		});
	}

	/**
	 * Synchronized so that two first callers cannot build two instances and register two
	 * connection listeners.
	 */
	public static synchronized HxHelper getInstance() {
		if (instance == null) {
			instance = new HxHelper();
		}
		return instance;
	}

	private static Context context() {
		return MyApplication.getInstance();
	}

	public boolean isLogined() {
		return logined;
	}

	/** Logs out of the chat server and forgets the contacts and sync state. */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The SDK logout runs on the calling thread before any state is cleared; callback, when
		// given, gets onSuccess on that same thread after the reset.
		EMChatManager.getInstance().logout();
		logined = false;
		// Taken under the same lock as the contact getters, so a concurrent lazy load cannot
		// interleave; the next getContactList reloads from the database.
		synchronized (this) {
			contactList = null;
		}
		groupsSynced = false;
		contactsSynced = false;
		blackListSynced = false;
		notifiedForEvents = false;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The contacts by user name; read from the local database the first time. */
	public synchronized Map<String, User> getContactList() {
		// The first call after creation or logout reads ContactDao; later calls return that same
		// map object until logout or setContactList replaces it.
		if (contactList == null) {
			contactList = new ContactDao(context()).getContactList();
		}
		return contactList;
	}

	/** The contacts just fetched from the server. */
	public synchronized void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
		// The given map is stored as is, not copied; only this method marks contacts synced, and
		// logout clears the mark.
		contactsSynced = true;
	}

	public void pushActivity(Activity activity) {
		synchronized (activityList) {
			// A screen already present keeps its place; a new one goes to index 0, so the list
			// reads newest first.
			if (!activityList.contains(activity)) {
				activityList.add(0, activity);
			}
		}
	}

	public void popActivity(Activity activity) {
		synchronized (activityList) {
			activityList.remove(activity);
		}
	}

	public void asyncFetchGroupsFromServer(final EMCallBack callback) {
		// Each call starts a new plain thread; callback must be non-null and runs on that thread,
		// not the caller's.
		new Thread() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
					callback.onSuccess();
				} catch (EaseMobException e) {
					// Whatever the cause, the SDK exception's message is passed on with
					// EMError.GENERAL_ERROR.
					callback.onError(EMError.GENERAL_ERROR, e.getMessage());
				}
			}
		}.start();
	}

	public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
		// Same pattern as the group fetch: the fetched names go straight to callback.onSuccess on
		// the new thread.
		new Thread() {
			@Override
			public void run() {
				try {
					callback.onSuccess(EMContactManager.getInstance().getBlackListUsernamesFromServer());
				} catch (EaseMobException e) {
					callback.onError(EMError.GENERAL_ERROR, e.getMessage());
				}
			}
		}.start();
	}

	/** Records whether the groups were synced with the server. */
	public void noitifyGroupSyncListeners(boolean success) {
		// The caller of the fetch reports its outcome here; a failure sets the flag back to false.
		groupsSynced = success;
	}

	/** Records whether the black list was synced with the server. */
	public void notifyBlackListSyncListener(boolean success) {
		blackListSynced = success;
	}

	public boolean isGroupsSyncedWithServer() {
		return groupsSynced;
	}

	public boolean isContactsSyncedWithServer() {
		return contactsSynced;
	}

	public boolean isBlackListSyncedWithServer() {
		return blackListSynced;
	}

	/** Tells the chat SDK, once, that the app is ready for its events. */
	public synchronized void notifyForRecevingEvents() {
		// Under this object's lock, setAppInited is called once per login; logout resets the flag
		// for the next session.
		if (notifiedForEvents) {
			return;
		}
		EMChat.getInstance().setAppInited();
		notifiedForEvents = true;
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public Model getModel() {
		return model;
	}

	/** 新消息提醒 */
	public class Notifier {

		/**
		 * One fixed id, so each new notification replaces the last one instead of stacking.
		 */
		private static final int NEW_MESSAGE_NOTIFY_ID = 341;
		/**
		 * Time of the last vibration and tone in epoch milliseconds; it starts at 0, so the first
		 * call always passes the check.
		 */
		private long lastNotifyTime;

		/** A new message: a notification while no screen is in front, and the tone. */
		public void onNewMsg(EMMessage message) {
			boolean inFront;
			synchronized (activityList) {
				// Any registered screen counts as being in front; the list is read under its own
				// lock.
				inFront = !activityList.isEmpty();
			}
			if (!inFront) {
				Context context = context();
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				Notification.Builder builder = new Notification.Builder(context)
						.setSmallIcon(R.drawable.ic_app_logo)
						.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
						.setContentText(message.getFrom())
						.setAutoCancel(true);
				// Tapping opens the app's launch screen; without a launch intent the notification
				// still shows, only with no tap action.
				if (intent != null) {
					builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
				}
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
						.notify(NEW_MESSAGE_NOTIFY_ID, builder.getNotification());
			}
			// Vibration and tone happen whether or not a notification was posted, subject to the
			// one-second throttle.
			viberateAndPlayTone(message);
		}

		public void viberateAndPlayTone() {
			viberateAndPlayTone(null);
		}

		/** Vibrates and plays the notification tone, at most once a second. */
		public synchronized void viberateAndPlayTone(EMMessage message) {
			// Synchronized on the Notifier. Example: calls at 5000 and 5400 ms, and the second
			// returns early; a call at 6100 ms plays and moves the mark to 6100.
			if (System.currentTimeMillis() - lastNotifyTime < 1000) {
				return;
			}
			lastNotifyTime = System.currentTimeMillis();
			Context context = context();
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				// Pattern in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120; the -1
				// means it plays once without repeating.
				vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
			}
			// The default notification sound; when getRingtone gives null, only the vibration
			// happens.
			Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}

	/** 聊天设置 */
	public class Model {

		/** Whether voice messages play through the speaker (the earpiece otherwise); on unless set off. */
		public boolean getSettingMsgSpeaker() {
			// Read on every call, not cached, so a change to the preference applies at once.
			return context().getSharedPreferences("chat_settings", Context.MODE_PRIVATE).getBoolean("msg_speaker", true);
		}
	}
}
