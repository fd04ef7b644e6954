/*
 * Shared key names for stored user data, plus helpers to tell a student login from a teacher one
 * and to start an activity carrying a title extra.
 */
package com.solteto.student.utils;

import android.content.Context;
import android.content.Intent;

public class LoginConstants {
	
	public static final String USER_INFORMATION_KEY = "User_Information";
	
	/** 登陆类型 */
	public static final String LOGIN_TYPE_KEY = "LoginType";

	public static final String TOKEN_KEY = "Token";

	/**
	 * 是否为学生
	 * 
	 * @return 【 true=学生；false=老师 】
	 */
	public static boolean isStudent(String LoginType) {
		// 0 表示老师，其他值均视为学生
		return !"0".equals(LoginType);
	}
	/**
	 * Puts the title under base_title_value before starting, so the started screen can read it
	 * from its intent.
	 */
	public static void BaseStartActivity(Context mContext,Intent mIntent, String title) {
		mIntent.putExtra("base_title_value", title);
		mContext.startActivity(mIntent);
	}
}
