/*
 * Fetches a chat user's profile by user code. When StrangerStore reports that code as a stranger,
 * it saves a local User record built from the profile. chatToStranger then opens ChatActivity for
 * the user, whether or not a record was saved, while saveStranger only saves. All the work runs in
 * the network callback, so it happens after the method has returned.
 */
package com.solteto.student.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.solteto.student.bean.ChatUserBean;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;
import com.solteto.student.easemob.hxchat.domain.User;
import com.solteto.student.easemob.hxchat.utils.StrangerStore;
import com.easemob.util.HanziToPinyin;

import java.util.UUID;

import net2.SoltetoApi;
import net2.JsonResponseCallback;

public class StrangerChatHelper {

	public static void chatToStranger(final Context context,final String userCode){
		SoltetoApi.getChatUserInfo(userCode, new JsonResponseCallback(context) {

			@Override
			public void onSuccess(String resultString) {
				LogUtils.e("ykl" , "对话信息:"+resultString);
				ChatUserBean chatUserBean = JSON.parseObject(resultString, ChatUserBean.class);
				// Each save builds a new User. The user code fills username, eid and user_code,
				// and the profile name fills full name, note name and nick. Friend id is "0", the
				// stranger flag is "1", and the UUID is freshly random.
				if(StrangerStore.isStranger(userCode)){
					//陌生人不在本地，添加
					User user = new User();
					user.setUsername(userCode);
					user.setId(chatUserBean.getResults().getTo().getTo_id());
					user.setEid(userCode);
					user.setUser_code(userCode);
					user.setAvatar(chatUserBean.getResults().getTo().getPic());
					user.setFriend_id("0");
					user.setFull_name(chatUserBean.getResults().getTo().getName());
					// A name starting with a digit gets the header "#". Otherwise the header is
					// the upper-cased first letter of the first character's pinyin, so a pinyin
					// target starting with "m" gives "M". Any letter outside a–z falls back to
					// "#". The name must be non-empty for charAt(0).
					if (Character.isDigit(chatUserBean.getResults().getTo().getName().charAt(0))) {
						user.setHeader("#");
					} else {
						user.setHeader(HanziToPinyin.getInstance().get(
								chatUserBean.getResults().getTo().getName().substring(0, 1)).get(0).target.substring(0, 1)
								.toUpperCase());
						char header = user.getHeader().toLowerCase().charAt(0);
						if (header < 'a' || header > 'z') {
							user.setHeader("#");
						}
					}
					user.setNoteName(chatUserBean.getResults().getTo().getName());
					user.setNick(chatUserBean.getResults().getTo().getName());
					user.setUuid(UUID.randomUUID().toString());
					user.setIsStranger("1");
					StrangerStore.saveUserInfo(user);
				}
				
				// Runs after the optional save, for known users and strangers alike.
				Intent intent = new Intent(context,
						ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", userCode);
				intent.putExtra("userName", chatUserBean.getResults().getTo().getName());
				context.startActivity(intent);
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
			}
		});
	}
	
	//保存陌生人信息
	public static void saveStranger(final Context context,final String userCode){
		SoltetoApi.getChatUserInfo(userCode, new JsonResponseCallback(context) {

			@Override
			public void onSuccess(String resultString) {
				LogUtils.e("ykl" , "对话信息:"+resultString);
				ChatUserBean chatUserBean = JSON.parseObject(resultString, ChatUserBean.class);
				// Same build-and-save as in chatToStranger, but no screen is opened afterwards.
				if(StrangerStore.isStranger(userCode)){
					//陌生人不在本地，添加
					User user = new User();
					user.setUsername(userCode);
					user.setId(chatUserBean.getResults().getTo().getTo_id());
					user.setEid(userCode);
					user.setUser_code(userCode);
					user.setAvatar(chatUserBean.getResults().getTo().getPic());
					user.setFriend_id("0");
					user.setFull_name(chatUserBean.getResults().getTo().getName());
					if (Character.isDigit(chatUserBean.getResults().getTo().getName().charAt(0))) {
						user.setHeader("#");
					} else {
						user.setHeader(HanziToPinyin.getInstance().get(
								chatUserBean.getResults().getTo().getName().substring(0, 1)).get(0).target.substring(0, 1)
								.toUpperCase());
						char header = user.getHeader().toLowerCase().charAt(0);
						if (header < 'a' || header > 'z') {
							user.setHeader("#");
						}
					}
					user.setNoteName(chatUserBean.getResults().getTo().getName());
					user.setNick(chatUserBean.getResults().getTo().getName());
					user.setUuid(UUID.randomUUID().toString());
					user.setIsStranger("1");
					StrangerStore.saveUserInfo(user);
				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
			}
		});
	}
}
