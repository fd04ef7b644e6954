/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): the logged-in user's groups. */
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();
	private final CopyOnWriteArrayList<EMGroup> groups = new CopyOnWriteArrayList<EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void addGroupChangeListener(EMGroupChangeListener listener) {
		listeners.add(listener);
	}

	public void removeGroupChangeListener(EMGroupChangeListener listener) {
		listeners.remove(listener);
	}

	/** loads the groups the user is in */
	public void loadAllGroups() {
		String user = EMChatManager.getInstance().currentUser();
		if (user != null)
			load(user);
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		load(EMChatManager.getInstance().requireUser());
		return getAllGroups();
	}

	private synchronized void load(String user) {
		groups.clear();
		groups.addAll(LocalChatServer.groupsOf(user));
	}

	public List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	void joined(EMGroup group) {
		groups.addIfAbsent(group);
	}

	void clear() {
		groups.clear();
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired,
			int maxUsers) throws EaseMobException {
		return LocalChatServer.createGroup(EMChatManager.getInstance().requireUser(), groupName, desc, members, true,
				needApprovalRequired, maxUsers);
	}

	public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite,
			int maxUsers) throws EaseMobException {
		return LocalChatServer.createGroup(EMChatManager.getInstance().requireUser(), groupName, desc, members, false,
				allowInvite, maxUsers);
	}

	/** the owner lets an applicant into the group */
	public void acceptApplication(String username, String groupId) throws EaseMobException {
		LocalChatServer.acceptApplication(EMChatManager.getInstance().requireUser(), username, groupId);
	}
}
