/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): the logged-in user's contacts and black list. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	volatile EMContactListener contactListener;
	private volatile List<String> blackList = new ArrayList<String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		return LocalChatServer.contactsOf(EMChatManager.getInstance().requireUser());
	}

	/** the black list last saved on this device */
	public List<String> getBlackListUsernames() {
		return blackList;
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return LocalChatServer.blackListOf(EMChatManager.getInstance().requireUser());
	}

	public void saveBlackList(List<String> usernames) {
		blackList = usernames == null ? new ArrayList<String>() : new ArrayList<String>(usernames);
	}
}
