/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): a chat group. */
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMGroup {
	private final String groupId;
	final String groupName;
	final String description;
	final String owner;
	final boolean isPublic;
	/** public group: joining needs the owner's approval; private group: members may invite */
	final boolean approvalOrInvites;
	final int maxUsers;
	final Set<String> members = new LinkedHashSet<String>();
	final Set<String> applicants = new LinkedHashSet<String>();

	EMGroup(String groupId, String groupName, String description, String owner, boolean isPublic,
			boolean approvalOrInvites, int maxUsers) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.description = description;
		this.owner = owner;
		this.isPublic = isPublic;
		this.approvalOrInvites = approvalOrInvites;
		this.maxUsers = maxUsers;
		members.add(owner);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
