/*
 * Builds the chat contact list by joining the chat SDK's contact usernames with friend details
 * fetched from the app server, then stores the result in memory, in the database and in a cache.
 * processContactsAndGroups only starts the server request. Its success callback does the rest on a
 * new background thread, so the method returns before any contact is stored. setUserHearder gives
 * each matched contact a one-character header. isPhoneNO is an independent format check.
 */
package com.solteto.student.activity.login;

import android.app.Activity;
import android.content.Context;

import net2.JsonUtils;
import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.businesslogic.bean.MyFriendDetail;
import com.solteto.student.easemob.hxchat.domain.User;
import com.solteto.student.utils.DataCache;
import com.solteto.student.utils.LogUtils;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;

import app.api.FriendRequests;
import app.api.JsonResponseCallback;
import app.chat.helper.HxHelper;
import db.ContactDao;
import response.FriendDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSyncHelper {


    public static void Login_init(Activity activity) {
    }

    // 手机号格式校验
    public static boolean isPhoneNO(String mobiles) {
        // Matches a whole string made of a 13x, 14x, 15x (but not 154), 170/175-179 or 18x prefix
        // followed by 8 digits. For example, 13812345678 matches, while 15412345678 and the
        // ten-digit 1381234567 do not. A null argument makes matcher throw.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0,5-9])|(18[0-9]|(14[0-9])))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Holds the friend list parsed from the last successful fetch. It is written by the background
     * thread in processContactsAndGroups and replaced on each success.
     */
    private static List<MyFriendDetail.FriendDetail> friendDetails;

    /**
     * The SDK usernames are read synchronously before the request. A user becomes a contact only
     * if both the chat SDK and the server list know them. Callers cannot assume anything is saved
     * when this returns.
     */
    public static void processContactsAndGroups(final Context context) throws EaseMobException {

        final Map<String, User> userlist = new HashMap<String, User>();
        final DataCache aCache = DataCache.get(context);
        final List<String> usernames = EMContactManager.getInstance().getContactUserNames();

        LogUtils.e("dev", "联系人列表:" + usernames.toString());
        FriendRequests.getMailList(new JsonResponseCallback(context) {
            @Override
            public void onSuccess(final String resultString) {
                // Parsing, matching, the database write and the blocking SDK server calls below
                // all run on this new thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        LogUtils.e("dev", "本地服务好友列表：" + resultString);
                        FriendDetailResponse jsonMyFriendDetail = JsonUtils.getObject(resultString, FriendDetailResponse.class);

                        friendDetails = jsonMyFriendDetail.getResults().getDetail();
                        // The raw response string, not the parsed list, is cached under
                        // "friendDetails".
                        aCache.put("friendDetails", resultString);
                        // This nested scan costs usernames times details comparisons; for example,
                        // 50 contacts and 200 friends give 10000 equals calls. If several details
                        // share one username, a User is built for each, and the last one wins in
                        // the map.
                        for (int i = 0; i < usernames.size(); i++) {
                            for (int j = 0; j < friendDetails.size(); j++) {
                                if (usernames.get(i).equals(friendDetails.get(j).getUser_code())) {
                                    LogUtils.e("dev", "环信的ID" + friendDetails.get(j).getUser_code() + "-------" + usernames.get(i));

                                    User user = new User();
                                    user.setUsername(friendDetails.get(j).getUser_code());
                                    user.setAvatar(friendDetails.get(j).getPicture());
                                    user.setNick(friendDetails.get(j).getNickname());
                                    user.setId(friendDetails.get(j).getId());
                                    user.setFriend_id(friendDetails.get(j).getFriend_id());
                                    user.setFull_name(friendDetails.get(j).getFull_name());
                                    user.setNoteName(friendDetails.get(j).getNote_name());
                                    // The header is derived from the names set just above, so
                                    // those setters must run first.
                                    setUserHearder(usernames.get(i), user);
                                    // This account's header is forced to empty, overriding
                                    // whatever setUserHearder chose.
                                    if(user.getUsername().equals("1000000001")){
                                        user.setHeader("");
                                    }
                                    userlist.put(usernames.get(i), user);
                                }
                            }
                        }


                        // Two pseudo-contacts with fixed keys are added after the real ones, so
                        // they replace any real contact stored under the same key.
                        User newFriends = new User();
                        newFriends.setUsername("item_new_friends");
                        String strChat = context.getString(
                                R.string.Application_and_notify);
                        newFriends.setNick(strChat);

                        userlist.put("item_new_friends", newFriends);

                        // 添加"Robot"
                        User robotUser = new User();
                        String strRobot = context.getResources().getString(R.string.robot_chat);
                        robotUser.setUsername("item_robots");
                        robotUser.setNick(strRobot);
                        robotUser.setHeader("");
                        userlist.put("item_robots", robotUser);


                        // 存入内存
                        ((HxHelper) HxHelper.getInstance()).setContactList(userlist);
                        System.out.println("dev" + userlist.values().toString());

                        // 存入db
                        ContactDao dao = new ContactDao(context);
                        // The database receives the same User objects, including both
                        // pseudo-contacts.
                        List<User> users = new ArrayList<User>(userlist.values());
                        // 存入数据库
                        dao.saveContactList(users);

                        // A failed blacklist fetch is only printed; the save below still runs with
                        // whatever blackList holds.
                        List<String> blackList = null;
                        try {
                            blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                        // 存入内存
                        EMContactManager.getInstance().saveBlackList(blackList);


                        // The group list is fetched last. A failure is printed and not rethrown,
                        // so the thread simply ends.
                        try {
                            // 获取群聊列表
                            EMGroupManager.getInstance().getGroupsFromServer();
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    }

                }.start();

            }

            // On failure nothing is stored or cached; only the base callback handling runs.
            @Override
            public void onFailure(int errNo) {
                super.onFailure(errNo);
            }
        });


    }


    /**
     * Picks a display name in priority order: note name, then full name, then nickname, then
     * username. The header comes from that name's first character: empty for item_new_friends, #
     * for a leading digit, otherwise the first pinyin letter uppercased. For example, nickname 张伟
     * with no note or full name gives Z, and note name 3班 gives #.
     */
    public static void setUserHearder(String username, User user) {


        String headerName = null;
        if (!StringUtils.isEmpty(user.getNoteName())) {
            headerName = user.getNoteName();
        } else if (!StringUtils.isEmpty(user.getFull_name())) {
            headerName = user.getFull_name();
        } else if (!StringUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = username;
        }

        // This check uses the username key, not the chosen display name.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            headerName.substring(0, 1);
            // Looks up pinyin tokens for the first character and takes the first token's target
            // letter. An empty token list falls back to #.
            if (headerName.length() > 0 && HanziToPinyin.getInstance().get(headerName.substring(0, 1)).size() > 0) {
                user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                        .toUpperCase());
            } else {
                user.setHeader("#");
            }
            // Final guard: any header that is not a Latin letter a to z, in either case, becomes
            // #.
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }

    }


}
