/*
 * Thin static wrappers over ContactDao, using the application context. isStranger is true when the
 * DAO has no record for the code, and saveUserInfo stores a user.
 */
package com.solteto.student.easemob.hxchat.utils;

import com.solteto.student.MyApplication;
import com.solteto.student.easemob.hxchat.domain.User;

import db.ContactDao;

/**
 * 陌生人（不是好友的聊天对象）的本地记录
 */
public class StrangerStore {

	/** Whether userCode is neither a contact nor a stranger already stored. */
	public static boolean isStranger(String userCode) {
		return !new ContactDao(MyApplication.getInstance()).exists(userCode);
	}

	public static void saveUserInfo(User user) {
		new ContactDao(MyApplication.getInstance()).saveContact(user);
	}
}
