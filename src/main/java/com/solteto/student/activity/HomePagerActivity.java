/*
 * Hosts the student app's home screen, where a bottom radio-button bar switches among home,
 * message, find-teacher and person fragments that share one container and are hidden or shown
 * rather than replaced. When the user is logged in, creation wires up Easemob chat listeners,
 * registers receivers for homework, correction, question, bind and message broadcasts, and asks
 * the server whether an unfinished class room should be resumed or given up. Update and ad-banner
 * responses both build a dialog in the single updateDialog slot, and a main-thread Handler shows
 * it after two seconds. Chat disconnects can end the session through conflict or removed-account
 * dialogs; their flags are saved in the instance state so that onCreate, on recreation, goes
 * straight to the home fragment and skips all setup. Event listeners registered in onResume are
 * unregistered in onStop, and receivers and chat listeners are released in onDestroy.
 */
package com.solteto.student.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.homework.HomeWorkActivity;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.activity.person.data.SchoolActivity;
import com.solteto.student.bean.AdsBean;
import com.solteto.student.bean.UpdateAppBean;
import com.solteto.student.businesslogic.bean.MyFriendDetail;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;
import com.solteto.student.easemob.hxchat.domain.InviteMessage;
import com.solteto.student.easemob.hxchat.domain.User;
import com.solteto.student.easemob.hxchat.utils.StrangerStore;
import com.solteto.student.zhaolaoshi.ZhaoLaoShiFragment;
import com.solteto.student.fragment.HomeFragment;
import com.solteto.student.fragment.MessageFragment;
import com.solteto.student.fragment.PersonFragment;
import com.solteto.student.liveonline.activity.CrossWebViewPlayerActivity;
import com.solteto.student.liveonline.activity.TakePhotosActivity;
import com.solteto.student.liveonline.activity.WebViewPlayerActivity;
import com.solteto.student.liveonline.livebean.CheckClassBean;
import com.solteto.student.liveonline.livebean.SocketBean;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.CameraUtils;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.DataCache;
import com.solteto.student.utils.DateUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.NotificationHelper;
import com.solteto.student.utils.StrangerChatHelper;
import com.solteto.student.zhaolaoshi.ZhaoLaoShiActivity;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.NetUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.update.UmengUpdateAgent;

import classroom.ClassApi;
import app.api.FriendRequests;
import dialogbase.ScaledDialog;
import db.ContactDao;
import db.InviteMessageDao;
import app.chat.helper.HxHelper;
import app.dialog.VersionUpdateDialog;
import prompt.HomePromptView;
import response.FriendDetailResponse;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

/**
 * 首页，包含底部各个tab
 */
@SuppressWarnings("deprecation")
public class HomePagerActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, EMEventListener {
    protected static final String LOG_TAG = "HomePagerActivity";
    /**
     * Result codes that other activities return to onActivityResult; RESULT_MESSAGE_TAB through
     * RESULT_REFRESH_PERSON each pick a branch there, e.g. RESULT_PERSON_TAB (4) rebuilds the
     * person and message fragments, shows the person tab and re-runs the chat setup.
     */
    public static final int RESULT_FOUND_TAB = 2;
    public static final int RESULT_MESSAGE_TAB = 3;
    public static final int RESULT_PERSON_TAB = 4;
    public static final int RESULT_HOME_TAB = 5;
    public static final int RESULT_REFRESH_PERSON = 6;
    /**
     * First-press flag for the double-back exit: handleBackPressed sets it, and Handler message
     * 0x00 clears it two seconds later. Because it is static, every instance of this activity
     * shares it.
     */
    private static boolean exitPressed = false;
    // 当前fragment的index
    private int tabIndex;
    private RadioGroup homeTabGroup;
    private RadioButton homeRadioButton;
    public static boolean sReserved = false;
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private PersonFragment personFragment;
    /**
     * The fragment that is visible in R.id.container. switchContent hides it before showing the
     * target and then points it at the target, so it always names the fragment switched to last,
     * starting with homeFragment from initFragments.
     */
    private Fragment currentFragment;
    private BroadcastReceiver netReceiver = null;
    private BroadcastReceiver courseReceiver = null;
    private BroadcastReceiver questionReceiver = null;
    private BroadcastReceiver bindReceiver = null;
    private BroadcastReceiver messageReceiver;
    private BroadcastReceiver unusedReceiver;
    private BroadcastReceiver unusedSecondReceiver = null;
    private BroadcastReceiver workReceiver = null;
    private BroadcastReceiver correctReceiver = null;
    /**
     * Red-dot badges on the message and mine tabs. Receivers, unread chat counts and the local
     * flags read in note_new_red_by_local_data all toggle them, so whichever runs last decides
     * what is visible.
     */
    private TextView messageNoteView;
    private TextView mineNoteView;
    /**
     * Friend list parsed from the server in onContactAdded; newly added chat usernames are matched
     * against its user codes.
     */
    private List<MyFriendDetail.FriendDetail> friendDetails;
    /**
     * Both DAOs are created in initAfterLogin, so the contact and invite callbacks that use them
     * depend on initAfterLogin having run.
     */
    private InviteMessageDao inviteMessageDao;
    private ContactDao contactDao;
    /**
     * Built by checkSchoolInfo and dismissed when an activity returns result code 10.
     */
    private Dialog schoolDialog;
    private String city;
    private String province;
    /**
     * Last ad response parsed by getAdsDataFirst, kept in a field so that the banner click
     * listener can change an entry's state and write the whole object back to the cache.
     */
    private AdsBean adsBean;
    /**
     * A single slot shared by the version-update dialog and both kinds of ad-banner dialog. The
     * SHOW_UPDATE_DIALOG message shows whatever this holds when the delay ends, so a later
     * assignment replaces a dialog that is still waiting to be shown.
     */
    private ScaledDialog updateDialog;

    /**
     * Reports whether showAccountRemovedDialog has completed; the flag stays true for the rest of
     * this instance and is saved with the instance state.
     */
    public boolean getCurrentAccountRemoved() {
        return accountRemoved;
    }

    /**
     * 去掉手机设置字体的功能
     */
    private void resetConfiguration() {
        // A fresh Configuration reset to defaults replaces the current one, so the system font
        // scale and the other configuration fields stop affecting this app's resources; onResume
        // reapplies this each time the screen returns.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Setup order matters here: foundFragment must exist before initFragments adds it, views must
     * be found before any badge or radio button is touched, and connectivityManager is set before
     * the class-room dialog can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager);
        foundFragment = ZhaoLaoShiFragment.newInstance("","");
        findViews();
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.update(this);
        initFragments();
        city = AppPrefs.getData(this, "city");
         // The flags come from onSaveInstanceState. On the removed-account or conflict path only
         // the home fragment is shown: no receivers, chat listeners or class-room check are set
         // up, so unregisterAllReceivers later finds nothing to release.
         if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
             // 账号已被移除，退出环信并回到首页
             HxHelper.getInstance().logout(true, null);
             switchContent(homeFragment);
         } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
             // 账号在其他设备登录，回到首页
             switchContent(homeFragment);
         } else {
             // Chat setup runs only when MyApplication reports a logged-in user; a logged-out
             // start gets receivers but no chat listeners.
             if (MyApplication.getInstance().isLoad()) {
                 initAfterLogin();
             }
            //注册广播接受者
            registerBroadcastReceivers();
            //注册作业和批改广播
            registerWorkAndCorrectReceivers();
            // Stored for later use by the class-room resume click and NetReceiver, both of which
            // read network state through it.
            connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (MyApplication.getInstance().isLoad()) {
                // Any response body that does not contain the literal "results":[] is parsed into
                // CheckClassBean and offered to the user to resume or abandon; a body that
                // contains it shows nothing.
                ClassApi.checkExistClassRoom(new JsonResponseCallback(this) {
                    @Override
                    public void onSuccess(String resultString) {
                        Log.e(LOG_TAG,"onSuccess: "+resultString );
                        if (!resultString.contains("\"results\":[]")) {
                            CheckClassBean checkClassBean = JSON.parseObject(resultString, CheckClassBean.class);
                            new AlertDialog.Builder(HomePagerActivity.this).setMessage("您还有提问没有解答完，是否继续解答？")
                                    .setPositiveButton("继续解答", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Before resuming, the extra info of the connected
                                            // network is cached under wifiStateKey, with Wi-Fi
                                            // checked before mobile. NetReceiver compares against
                                            // this value, and onDestroy removes it.
                                            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                            if (wifiInfo != null && wifiInfo.isConnected()) {
                                                DataCache.get(HomePagerActivity.this).put(wifiStateKey, wifiInfo.getExtraInfo());
                                            } else if (mobileInfo != null && mobileInfo.isConnected()) {
                                                DataCache.get(HomePagerActivity.this).put(wifiStateKey, mobileInfo.getExtraInfo());
                                            }
                                            Intent intent = null;
                                            // Below API 23 the xwalk-based player is used, which
                                            // needs libxwalkcore.so loaded once per process; the
                                            // static libraryLoaded flag on ZhaoLaoShiActivity
                                            // prevents a second load. From API 23 the WebView
                                            // player is used instead.
                                            if (Build.VERSION.SDK_INT < 23) {
                                                if (!ZhaoLaoShiActivity.libraryLoaded) {
                                                    // 加载xwalk的so包
                                                    File dir = HomePagerActivity.this.getDir("jniLibs",0);
                                                    // getDir with mode 0 (MODE_PRIVATE) returns the
                                                    // app-private jniLibs directory; the .so file must
                                                    // already be there, because System.load needs an
                                                    // absolute path and throws UnsatisfiedLinkError when
                                                    // the file is missing.
                                                    File dex = new File(dir.getAbsolutePath() + File.separator + "libxwalkcore.so");
                                                    String path = dex.getAbsolutePath();
                                                    System.load(path);
                                                    // Runs after System.load so that xwalk's own loader
                                                    // sees the library as loaded and does not try to
                                                    // load it again.
                                                    loadXWalkLibrary();
                                                    ZhaoLaoShiActivity.libraryLoaded = true;
                                                }
                                                intent = new Intent(HomePagerActivity.this, CrossWebViewPlayerActivity.class);
                                            } else if (Build.VERSION.SDK_INT >= 23) {
                                                intent = new Intent(HomePagerActivity.this, WebViewPlayerActivity.class);
                                            }
                                            Log.d("一对一","question_id"+checkClassBean.getResults().getQuestionId());
                                            // The player receives the question id and the domain
                                            // url from the server result; both come from the same
                                            // results object that the resume dialog was built for.
                                            intent.putExtra("question_id", checkClassBean.getResults().getQuestionId());
                                            intent.putExtra("domain",checkClassBean.getResults().getUrl());
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("放弃解答", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Giving up sends the room id from the same result;
                                            // the toast appears only on success, and a failure is
                                            // left to the base callback.
                                            ClassApi.giveUpClassRoom(checkClassBean.getResults().getRoomId(), new JsonResponseCallback(HomePagerActivity.this) {
                                                @Override
                                                public void onSuccess(String resultString) {
                                                    LogUtils.showToastForever(HomePagerActivity.this,"已放弃解答");
                                                }
                                            });
                                        }
                                    }).show();
                        }
                    }
                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        super.onFailure(errNo, errMsg);
                        Log.e(LOG_TAG, "onFailure: " + errNo + ":" + errMsg);
                    }
                });
            }
         }
    }

    /**
     * The tab listener is attached on every start; setOnCheckedChangeListener replaces any earlier
     * listener, so repeated starts do not stack listeners. Logged-in users get an update check on
     * each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (homeTabGroup != null) {
            homeTabGroup.setOnCheckedChangeListener(this);
        }
        if (MyApplication.getInstance().isLoad()) {
            checkAppUpdate();
        }
    }

    private void checkAppUpdate() {
        // Any dialog in updateDialog that is showing, whether an update or an ad banner,
        // suppresses a new request, so returning from the background does not stack a second
        // dialog.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        getAppVersion();
    }
    public void getAppVersion(){
         // The update response decides whether to prompt; failures only reach the base callback,
         // so no dialog appears.
         SoltetoApi.updateApp(new JsonResponseCallback(this) {
             @Override
             public void onSuccess(String resultString) {
                 LogUtils.e("ykl","更新app："+resultString);
                 // The response can arrive after the activity has started finishing, and showing a
                 // dialog on a finishing activity can fail, so the callback stops here.
                 if(isFinishing()){
                     return;
                 }
                 final UpdateAppBean updateBean = JSON.parseObject(resultString, UpdateAppBean.class);
                 // The dialog is built only when results.state is "0" and version_code is not the
                 // literal "3.4.0"; e.g. state "0" with version "3.5.0" shows it, while state "1"
                 // never does.
                 if("0".equals(updateBean.getResults().getState())&&!updateBean.getResults().getVersion_code().equals("3.4.0")){
                     updateDialog = new VersionUpdateDialog(HomePagerActivity.this, updateBean.getResults().getDes(), updateBean.getResults().getIs_coercion(), new VersionUpdateDialog.UpdateAppListener() {
                         @Override
                         public void updateAppListener() {
                             ColorUtils.updateApp(HomePagerActivity.this,updateBean.getResults().getUrl());
                         }
                     });
                     updateDialog.setCanceledOnTouchOutside(true);
                     // Back presses with repeat count 0 are consumed, so Back never dismisses this
                     // dialog, while a touch outside still does because of
                     // setCanceledOnTouchOutside(true).
                     updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                         @Override
                         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                             if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                                 return true;
                             } else {
                                 return false; // 默认返回 false
                             }
                         }
                     });
                     updateDialog.show();
                 }
             }
             @Override
             public void onFailure(int errNo, String errMsg) {
                 super.onFailure(errNo, errMsg);
             }
         });

    }
    /**
     * 注册新作业和作业批改的广播
     */
    private void registerWorkAndCorrectReceivers() {
        // Each receiver is created and registered only when its field is null, so repeated calls
        // register it at most once. Both post a notification that opens HomeWorkActivity, told
        // apart by the last argument, 1 for new homework and 2 for corrections.
        IntentFilter workIntentFilter = new IntentFilter("public_homework");
        if (workReceiver == null) {
            workReceiver = new BroadcastReceiver() {
                @SuppressLint("InlinedApi")
                @SuppressWarnings("deprecation")
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 当有新的作业
                    NotificationHelper.getNotificationWork(HomePagerActivity.this, HomeWorkActivity.class, "您有新的作业送达啦！", "贴心小提示", "有老师给您布置了作业，请按时交作业。", 1);
                }
            };
            registerReceiver(workReceiver, workIntentFilter);
        }
        IntentFilter CorrectIntentFilter = new IntentFilter("correct");
        if (correctReceiver == null) {
            correctReceiver = new BroadcastReceiver() {
                @SuppressLint("InlinedApi")
                @SuppressWarnings("deprecation")
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 当有新的作业批改
                    NotificationHelper.getNotificationWork(HomePagerActivity.this, HomeWorkActivity.class, "您有作业批改好啦！", "贴心小提示", "您的作业老师已经批改好了，快去看看吧。", 2);
                }
            };
            registerReceiver(correctReceiver, CorrectIntentFilter);
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // The saved token is copied into MyApplication before any fragment is created.
        String token = AppPrefs.getData(this, "token");
        MyApplication.getInstance().setToken(token);
        homeFragment = new HomeFragment();
        // Logged in: all four fragments are added in one transaction with only home visible, so
        // later tab changes just hide and show. Logged out: only home is added, and switchContent
        // adds the others the first time they are needed.
        if (MyApplication.getInstance().isLoad()) {
            messageFragment = new MessageFragment();
            personFragment = new PersonFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, homeFragment).add(R.id.container, messageFragment).add(R.id.container, personFragment).add(R.id.container,foundFragment).hide(foundFragment)
                    .hide(messageFragment).hide(personFragment).show(homeFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment).commit();
        }
        currentFragment = homeFragment;
    }

    /**
     * A null connectionListener is the once-only guard. This runs from both initAfterLogin and
     * onResume, so the contact, connection and group listeners are installed only on the first
     * call.
     */
    private void initChatListeners() {
        if (connectionListener == null) {
            // 注册好友状态监听
            EMContactManager.getInstance().setContactListener(new ContactListener());
            connectionListener = new ConnectionListener();
            // 注册连接状态监听
            EMChatManager.getInstance().addConnectionListener(connectionListener);
            groupChangeListener = new GroupChangeListener();
            // 注册群聊相关的listener
            EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
            // 通知sdk，UI 已经初始化完毕，注册了相应的receiver和listener, 可以接受broadcast了
            EMChat.getInstance().setAppInited();
        }
    }

    private ConnectionListener connectionListener = null;
    private GroupChangeListener groupChangeListener = null;
    private ConnectivityManager connectivityManager;
    /**
     * DataCache key for the extra info of the network that was active when a class room was
     * resumed; NetReceiver compares the current network against it.
     */
    private String wifiStateKey = "wifiNetState";

    /**
     * 切换显示的Fragment
     * @param to 需要显示的Fragment
     */
    public void switchContent(Fragment to) {
        // A null target, a missing current fragment or the same fragment makes this a no-op.
        // commitAllowingStateLoss lets it run from dialog clicks and onActivityResult even after
        // the state may have been saved.
        if (to != null && currentFragment != null && currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // A fragment never added before, such as a fresh MessageFragment created in
            // onActivityResult, is added to the container; one already added is only shown.
            if (!to.isAdded()) {
                transaction.hide(currentFragment).add(R.id.container, to).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    /**
     * 从网络上获取广告
     */
    public void getAdsDataFirst() {
        //从网络获取广告
        SoltetoApi.getAdInformation(new JsonResponseCallback(this) {
            // The ad response is turned into at most one delayed popup per call and written to a
            // one-day cache that loadCachedAds can reuse.
            @Override
            public void onSuccess(final String resultString) {
                try {
                    // If parsing fails the callback returns without posting or caching anything,
                    // so the next load goes to the network again.
                    adsBean = JsonUtils.getObject(resultString, AdsBean.class);
                } catch (Exception e) {
                    return;
                }
                // Results are posted on the event bus before the top-activity check, so
                // subscribers receive them even when no popup will be shown.
                BusProvider.getBusInstance().post(adsBean.getResults());
                // Popups are built only while this activity is in front; otherwise the banner
                // states are left untouched and nothing is cached.
                if(!ColorUtils.isTopActivity(HomePagerActivity.this)){
                    return;
                }
                if (!adsBean.getResults().getJump_banner().isEmpty()) {
                    List<AdsBean.ResultsEntity.JumpBannerEntity> indexBannerEntity = adsBean.getResults().getJump_banner();
                    // Only the first banner whose state is "0" and which has an image is handled:
                    // it is marked "1", its dialog is built and possibly scheduled, the cache is
                    // written, and the loop breaks.
                    for (int i = 0; i < indexBannerEntity.size(); i++){
                        if (indexBannerEntity.get(i).getState().equals("0")
                                && !StringUtils.isEmpty(indexBannerEntity.get(i).getImg())) {
                            final int finalI = i;
                            adsBean.getResults().getJump_banner().get(finalI).setState("1");
                            final String intent_url = indexBannerEntity.get(finalI).getUrl();
                            if (!StringUtils.isEmpty(intent_url)) {
                                // An .apk url whose version_code is not the literal "3.4.0" gets a
                                // version-update dialog that downloads from that url; every other
                                // url gets an image prompt whose click opens the link.
                                if (intent_url.endsWith(".apk")&&!indexBannerEntity.get(finalI).getVersion_code().equals("3.4.0")) {
                                    updateDialog = new VersionUpdateDialog(HomePagerActivity.this, indexBannerEntity.get(finalI).getDes(), 0, new VersionUpdateDialog.UpdateAppListener() {
                                        @Override
                                        public void updateAppListener() {
                                            ColorUtils.updateApp(HomePagerActivity.this, intent_url);
                                            DataCache.get(HomePagerActivity.this).put("ADSDATA", JSON.toJSONString(adsBean), 60 * 60 * 24);
                                            DataCache.get(HomePagerActivity.this).put("ADSKEY", DateUtils.longToStringTime(System.currentTimeMillis()), 60 * 60 * 24);
                                        }
                                    });
                                } else {
                                    // 显示Bannder照片
                                    updateDialog = new HomePromptView(HomePagerActivity.this, indexBannerEntity.get(finalI).getImg(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateDialog.dismiss();  //关闭弹窗
                                            // Logged in: the link opens in NetActivity with its
                                            // share content. Logged out: the entry is set back to
                                            // "0" and cached before the login screen opens, so the
                                            // banner is offered again on a later load. Both paths
                                            // then rewrite the cache below.
                                            if (MyApplication.getInstance().isLoad()) {
                                                Intent intent = new Intent(HomePagerActivity.this, NetActivity.class);
                                                intent.putExtra("url", intent_url);
                                                intent.putExtra("share_data", indexBannerEntity.get(finalI).getShare_content());
                                                startActivity(intent);
                                            } else {
                                                adsBean.getResults().getJump_banner().get(finalI).setState("0");
                                                startActivity(new Intent(HomePagerActivity.this, UserLoginActivity.class));
                                                // 先给缓存，再登陆
                                                DataCache.get(HomePagerActivity.this).put("ADSDATA", JSON.toJSONString(adsBean), 60 * 60 * 24);
                                                DataCache.get(HomePagerActivity.this).put("ADSKEY", DateUtils.longToStringTime(System.currentTimeMillis()), 60 * 60 * 24);
                                            }
                                            // 先给缓存，再登陆
                                            DataCache.get(HomePagerActivity.this).put("ADSDATA", JSON.toJSONString(adsBean), 60 * 60 * 24);
                                            DataCache.get(HomePagerActivity.this).put("ADSKEY", DateUtils.longToStringTime(System.currentTimeMillis()), 60 * 60 * 24);
                                        }
                                    });
                                }
                            }
                            // Both kinds of banner dialog ignore touches outside them, unlike the
                            // update dialog from getAppVersion.
                            if(updateDialog!=null) {
                                updateDialog.setCanceledOnTouchOutside(false);
                            }
                            // An empty url schedules nothing. An .apk url is scheduled only when
                            // version_code sorts after "3.4.0" under String.compareTo, which
                            // compares character by character, e.g. "3.5.0" passes and "3.4.0"
                            // does not, so a banner built for exactly "3.4.0" is never shown.
                            if (StringUtils.isEmpty(intent_url)) {
                                // 没有链接时不弹窗
                            } else if (intent_url.endsWith(".apk")) {
                                if (indexBannerEntity.get(finalI).getVersion_code().compareTo("3.4.0")>0) {
                                    uiHandler.sendEmptyMessageDelayed(SHOW_UPDATE_DIALOG, 2000);
                                }
                            } else if (adsBean.getResults().getJump_banner().get(finalI).getState().equals("0") || ColorUtils.isTopActivity(HomePagerActivity.this)){
                                // The entry was already set to "1" above, so this branch schedules
                                // the dialog only because this activity is in front; the
                                // two-second delay lets the home screen settle before it appears.
                                uiHandler.sendEmptyMessageDelayed(SHOW_UPDATE_DIALOG, 2000);
                            }
                            adsBean.getResults().getJump_banner().get(finalI).setState("1");
                            // 缓存
                            DataCache.get(HomePagerActivity.this).put("ADSDATA", JSON.toJSONString(adsBean), 60 * 60 * 24);
                            // 60 * 60 * 24 is 86400 seconds, a one-day lifetime for both entries;
                            // ADSKEY stores the formatted current time, which loadCachedAds
                            // compares with a freshly formatted time.
                            DataCache.get(HomePagerActivity.this).put("ADSKEY", DateUtils.longToStringTime(System.currentTimeMillis()), 60 * 60 * 24);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                Log.e(LOG_TAG, "onFailure: " + errMsg);
            }
        });
    }

    /**
     * 读取广告的缓存
     */
    private void loadCachedAds() {
        //从缓存中找广告的对象
        String adsKey = DataCache.get(this).getAsString("ADSKEY");
        // A missing ADSKEY, or one that no longer equals the current formatted time, sends the
        // request to the network. A matching key with empty ADSDATA does nothing at all, and a
        // matching key with data replays the cached banners.
        LogUtils.e("ykl", "adskey:" + adsKey);
        //没有缓存，则请求网络
        if (StringUtils.isEmpty(adsKey)) {
            getAdsDataFirst();
        } else if (adsKey.equals(DateUtils.longToStringTime(System.currentTimeMillis()))) {
            //从缓存中找广告的数据
            String adsData = DataCache.get(this).getAsString("ADSDATA");
            LogUtils.e("ykl", "adsData:" + adsData);
            //如果有缓存数据
            if (!StringUtils.isEmpty(adsData)) {
                // Banners are replayed from the cache the same way getAdsDataFirst handles them,
                // with the same one-banner-then-break rule and the same rewrite of the cache at
                // the end.
                try {
                    final AdsBean cachedAds = JsonUtils.getObject(adsData, AdsBean.class);
                    BusProvider.getBusInstance().post(cachedAds.getResults());
                    List<AdsBean.ResultsEntity.JumpBannerEntity> indexBannerEntity = cachedAds.getResults().getJump_banner();
                    if (!indexBannerEntity.isEmpty()) {
                        for (int i = 0; i < indexBannerEntity.size(); i++) {
                            if (indexBannerEntity.get(i).getState().equals("0") && !StringUtils.isEmpty(indexBannerEntity.get(i).getImg())) {
                                final int finalI = i;
                                final String intent_url = indexBannerEntity.get(finalI).getUrl();
                                if (!StringUtils.isEmpty(intent_url)) {
                                    // Same choice as the network path: an .apk url with a
                                    // version_code other than "3.4.0" gets an update dialog, and
                                    // anything else gets an image prompt.
                                    if (intent_url.endsWith(".apk")&&!indexBannerEntity.get(finalI).getVersion_code().equals("3.4.0")) {
                                        updateDialog = new VersionUpdateDialog(this, indexBannerEntity.get(finalI).getDes(), 0, new VersionUpdateDialog.UpdateAppListener() {
                                            @Override
                                            public void updateAppListener() {
                                                ColorUtils.updateApp(HomePagerActivity.this, intent_url);
                                            }
                                        });
                                    } else {
                                        updateDialog = new HomePromptView(this, indexBannerEntity.get(finalI).getImg(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                updateDialog.dismiss();  //关闭弹窗
                                                if (MyApplication.getInstance().isLoad()) {
                                                    Intent intent = new Intent(HomePagerActivity.this, NetActivity.class);
                                                    intent.putExtra("url", intent_url);
                                                    intent.putExtra("share_data", indexBannerEntity.get(finalI).getShare_content());
                                                    startActivity(intent);
                                                } else {
                                                    // Logged out: the entry goes back to "0" and is
                                                    // cached before the login screen opens, so the
                                                    // banner can appear again after login.
                                                    cachedAds.getResults().getJump_banner().get(finalI).setState("0");
                                                    HomePagerActivity.this.startActivity(new Intent(HomePagerActivity.this, UserLoginActivity.class));
                                                    // 先给缓存，再登陆
                                                    DataCache.get(HomePagerActivity.this).put("ADSDATA", JSON.toJSONString(cachedAds), 60 * 60 * 24);
                                                    DataCache.get(HomePagerActivity.this).put("ADSKEY", DateUtils.longToStringTime(System.currentTimeMillis()), 60 * 60 * 24);
                                                }
                                            }
                                        });
                                    }
                                }
                                if(updateDialog!=null) {
                                    updateDialog.setCanceledOnTouchOutside(false);
                                }
                                if (StringUtils.isEmpty(intent_url)) {
                                    // 没有链接时不弹窗
                                } else if (intent_url.endsWith(".apk")) {
                                    // Versions are compared as strings, as in getAdsDataFirst;
                                    // only a version_code that sorts after "3.4.0" schedules the
                                    // update dialog.
                                    if (indexBannerEntity.get(finalI).getVersion_code().compareTo("3.4.0")>0) {
                                        uiHandler.sendEmptyMessageDelayed(SHOW_UPDATE_DIALOG, 2000);
                                    }
                                } else if (cachedAds.getResults().getJump_banner().get(finalI).getState().equals("0") || ColorUtils.isTopActivity(this)){
                                    // Here the entry still reads "0" because it is flipped only
                                    // below, so a non-apk banner with a url is always scheduled.
                                    uiHandler.sendEmptyMessageDelayed(SHOW_UPDATE_DIALOG, 2000);
                                }
                                // Marked "1" and cached right away, so the next replay skips this
                                // banner and moves on to the next unseen one.
                                cachedAds.getResults().getJump_banner().get(finalI).setState("1");
                                DataCache.get(HomePagerActivity.this).put("ADSDATA", JSON.toJSONString(cachedAds), 60 * 60 * 24);
                                DataCache.get(HomePagerActivity.this).put("ADSKEY", DateUtils.longToStringTime(System.currentTimeMillis()), 60 * 60 * 24);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only a JSONException is caught here; the user sees a toast, and other
                    // exceptions propagate.
                    LogUtils.showToastForever(this, "数据异常");
                }
            }
        } else {
            getAdsDataFirst();
        }
    }
    private static final int SHOW_UPDATE_DIALOG = 0x01;
    /**
     * Created in a field initializer on the main thread, so all its messages run on the UI thread.
     * 0x00 ends the double-back window, SHOW_UPDATE_DIALOG shows the pending dialog, and 110 opens
     * TakePhotosActivity when a photo path has been set.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x00:// 退出
                    exitPressed = false;
                    break;
                case SHOW_UPDATE_DIALOG:// 显示延迟弹出的对话框
                    // The dialog is read when the message is handled, not when it was sent, so the
                    // newest assignment to updateDialog is the one that appears.
                    if (updateDialog != null) {
                        updateDialog.show();
                    }
                    break;
                case 110:
                    // photoPath is set only when a result with request code 112 comes back;
                    // without it the message is ignored.
                    if(!StringUtils.isEmpty(photoPath)) {
                        Intent intent = new Intent(HomePagerActivity.this, TakePhotosActivity.class);
                        intent.putExtra("cutpath", photoPath);
                        HomePagerActivity.this.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private ZhaoLaoShiFragment foundFragment;

    /**
     * All four views must exist in activity_home_pager; they are looked up once, and the badges
     * and the home radio button are used later without null checks.
     */
    private void findViews() {
        homeTabGroup = (RadioGroup) findViewById(R.id.home_pager_rg);
        homeRadioButton = (RadioButton) findViewById(R.id.home_rb_hp);
        messageNoteView = (TextView) findViewById(R.id.note_message_home_actitivy);
        mineNoteView = (TextView) findViewById(R.id.note_mine_home_actitivy);
    }

    /**
     * Home and find-teacher switch directly. Message and mine go through switchTabOrLogin, whose
     * positions 3 and 4 equal RESULT_MESSAGE_TAB and RESULT_PERSON_TAB, the result codes
     * onActivityResult handles for those tabs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // 切换首页Fragment
            case R.id.home_rb_hp:
                switchContent(homeFragment);
                break;
            // 切换消息Fragment
            case R.id.home_rb_message:
                // 若消息Fragment已存在直接显示 不存在则重建
                if (messageFragment != null) {
                    switchTabOrLogin(3, messageFragment);
                } else {
                    switchTabOrLogin(3, new MessageFragment());
                }
                break;
            // 切换找老师Fragment
            case R.id.zhao_lao_shi:
                // Creates the find-teacher fragment lazily in case onCreate's instance is gone;
                // switchContent adds it if it was never added.
                if (foundFragment == null) {
                    // 找老师fragment实例化
                    foundFragment = ZhaoLaoShiFragment.newInstance("", "");
                }
                switchContent(foundFragment);
                break;
            // 切换MineFragment
            case R.id.home_rb_my:
                // 若“我”Fragment已存在直接显示 不存在则重建
                if (personFragment != null) {
                    switchTabOrLogin(4, personFragment);
                } else {
                    switchTabOrLogin(4, personFragment = new PersonFragment());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换tab，未登录时先去登录
     */
    private void switchTabOrLogin(int position, Fragment fragment) {
        // 判断是否登录
        if (!MyApplication.getInstance().isLoad()) {
            // Logged out: the login screen is started with request code 1 and the tab stays
            // unchanged; a result code from that screen later selects the tab in onActivityResult.
            Intent intent = new Intent(HomePagerActivity.this, UserLoginActivity.class);
            intent.putExtra("position", position);
            this.startActivityForResult(intent, 1);
        } else {
            switchContent(fragment);
        }
    }

    /**
     * Set by showAccountRemovedDialog, so the removed-account extra on the intent leads to only
     * one dialog per instance, whether it is seen in initAfterLogin or in onNewIntent.
     */
    private boolean accountRemovedHandled;

    /**
     * 初始化环信的监听
     */
    private void initAfterLogin() {
        // Runs again after each login result code, so the DAOs are recreated each time, while
        // initChatListeners keeps the listeners from being added twice.
        if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedHandled) {
            showAccountRemovedDialog();
        }
        // 环信
        inviteMessageDao = new InviteMessageDao(HomePagerActivity.this);
        contactDao = new ContactDao(this);
        initChatListeners();
    }

    /**
     * 判断学校的方法
     */
    private void checkSchoolInfo() {
         // The button opens SchoolActivity with request code 10 only when both the cached school
         // city and the cached county are non-empty; otherwise the user is told to wait while the
         // data loads. Result code 10 then closes this dialog.
         schoolDialog = DialogUtils.checkSchool(HomePagerActivity.this, getResources().getDrawable(R.drawable.ic_school),"您还没有完善您的学校信息哟","马上完善",null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!(StringUtils.isEmpty(AppPrefs.getData(HomePagerActivity.this, "ACacheSchoolCity"))
                        || StringUtils.isEmpty(AppPrefs.getData(HomePagerActivity.this,
                        "ACacheSchoolCounty")))){
                    Intent selectIntent = new Intent(HomePagerActivity.this,SchoolActivity.class);
                    selectIntent.putExtra("proviceStr", province);
                    selectIntent.putExtra("first","first");
                    HomePagerActivity.this.startActivityForResult(selectIntent, 10);
                    return;
                }
                Toast.makeText(HomePagerActivity.this, "正在装填数据哦,请稍候。。。", Toast.LENGTH_SHORT).show();
            }
        },null);
    }

    /**
     * Two independent switches run in turn, the first on resultCode and the second on requestCode,
     * and every result is then passed to UMShareAPI so that share and login callbacks receive it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            // 拍照及裁剪的结果
            case RESULT_OK:
                // RESULT_OK is -1, so it cannot collide with the positive tab codes below. Request
                // 110 opens TakePhotosActivity with the current photoPath, 112 stores the cropped
                // picture path made from cameraImageUri, and any other request clears photoPath.
                switch (requestCode) {
                    case 110:
                        Intent intent = new Intent(HomePagerActivity.this,TakePhotosActivity.class);
                        intent.putExtra("cutpath",photoPath);
                        HomePagerActivity.this.startActivity(intent);
                        break;
                    case 112:
                        photoPath = CameraUtils.cutPictrue(this,cameraImageUri);
                        Log.e(LOG_TAG, "onActivityResult: " + photoPath);
                        break;
                    default:
                        photoPath = null;
                        break;
                }
                break;
            // 切换消息Fragment
            case RESULT_MESSAGE_TAB:
                // A new MessageFragment has not been added yet, so switchContent adds it. Chat
                // setup then runs because a successful login precedes this code.
                messageFragment = new MessageFragment();
                switchContent(messageFragment);
                initAfterLogin();
                break;
            // 切换我的Fragment
            case RESULT_PERSON_TAB:
                // Both fragments are rebuilt; the message fragment is added hidden so that chat
                // refreshes can reach it, and then the person tab is shown.
                personFragment = new PersonFragment();
                messageFragment = new MessageFragment();
                addMessageFragmentIfNeeded();
                switchContent(personFragment);
                initAfterLogin();
                break;
            // 回到首页Fragment
            case RESULT_HOME_TAB:
                // Marks the user as logged out. Checking the home button fires onCheckedChanged,
                // so the switchContent call after it is a no-op when home is already current.
                MyApplication.getInstance().setLoad(false);
                homeRadioButton.setChecked(true);
                switchContent(homeFragment);
                break;
            case RESULT_REFRESH_PERSON:
                // Rebuilds both fragments without changing the visible tab; the new person
                // fragment is added only when switchContent next targets it.
                personFragment = new PersonFragment();
                messageFragment = new MessageFragment();
                addMessageFragmentIfNeeded();
                initAfterLogin();
                break;
            case 10:
                schoolDialog.dismiss();
                break;
            case 101:
                // The replacement home fragment is added on top; the previous instance stays in
                // the container but hidden.
                homeFragment = new HomeFragment();
                switchContent(homeFragment);
                break;
            default:
                break;
        }

        switch (requestCode) {
            // After request 100 the jpush_red preference drives the home red dot: any non-empty
            // value shows it and an empty value hides it.
            case 100:
                String s = AppPrefs.getData(HomePagerActivity.this, "jpush_red");
                if (!s.isEmpty()) {
                    homeFragment.jpushRedDot.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.jpushRedDot.setVisibility(View.INVISIBLE);
                }
                break;
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新添加messageFragment
     */
    private void addMessageFragmentIfNeeded() {
        // The fragment is added hidden so that it does not cover the current tab, and only if it
        // is not already added, so the call can repeat safely.
        if (messageFragment != null && !messageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, messageFragment).hide(messageFragment).commitAllowingStateLoss();
        }
    }

    private AlertDialog.Builder logoffDialogBuilder;
    private AlertDialog conflictDialog;
    private AlertDialog.Builder removedDialogBuilder;

    /**
     * 异步获取群聊列表
     */
    public static void asyncFetchGroupsFromServer() {
        // On success the group listeners are told the sync worked, and if contacts are also synced
        // the SDK is told it may deliver events; on error the listeners are told it failed.
        HxHelper.getInstance().asyncFetchGroupsFromServer(new EMCallBack() {

            @Override
            public void onSuccess() {
                HxHelper.getInstance().noitifyGroupSyncListeners(true);

                if (HxHelper.getInstance().isContactsSyncedWithServer()) {
                    HxHelper.getInstance().notifyForRecevingEvents();
                }

            }

            @Override
            public void onError(int code, String message) {
                HxHelper.getInstance().noitifyGroupSyncListeners(false);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }

    /**
     * The fetched blacklist is saved into EMContactManager before the listeners are told the sync
     * succeeded; an error only sends the failure notice.
     */
    static void fetchBlackListFromServer() {
        HxHelper.getInstance().asyncFetchBlackListFromServer(new EMValueCallBack<List<String>>() {

            @Override
            public void onSuccess(List<String> value) {
                EMContactManager.getInstance().saveBlackList(value);
                HxHelper.getInstance().notifyBlackListSyncListener(true);
            }

            @Override
            public void onError(int error, String errorMsg) {
                HxHelper.getInstance().notifyBlackListSyncListener(false);
            }

        });
    }

    /**
     * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD。。快速定位联系人
     * @param username
     * @param user
     */
    public static void setUserHearder(String username, User user) {
        // The header source is the note name, then the nickname, then the username; it must be
        // non-empty, since charAt(0) is read. E.g. "7ab" gives "#", "张三" gives "Z" through the
        // pinyin "zhang", and a first pinyin letter outside a to z gives "#".
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNoteName())) {
            headerName = user.getNoteName();
        } else if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The item_new_friends pseudo-contact gets an empty header, so it is not grouped under any
        // letter.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /** EMEventListener */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // SDK events arrive off the UI thread: a new message goes to the notifier and then
        // refreshes the badges, while offline messages and conversation-list changes only refresh.
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                HxHelper.getInstance().getNotifier().onNewMsg(message);
                refreshUnreadOnUi();
                break;
            }

            case EventOfflineMessage: {
                refreshUnreadOnUi();
                break;
            }

            case EventConversationListChanged: {
                refreshUnreadOnUi();
                break;
            }

            default:
                break;
        }
    }

    /**
     * 在UI线程刷新未读消息
     */
    private void refreshUnreadOnUi() {
        // Posted to the UI thread because SDK callbacks call it. It refreshes the message badge
        // and, when tabIndex is 0 and a news fragment exists, that list too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadLabel();
                if (tabIndex == 0) {
                    // 当前页面如果为聊天历史页面，刷新此页面
                    if (messageFragment != null && messageFragment.newsFragment != null) {
                        messageFragment.newsFragment.refresh();
                    }
                }
            }
        });
    }

    /**
     * Cleanup mirrors setup: the listeners added in initChatListeners are removed, the cached
     * network key is cleared, and every receiver that was registered is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (logoffDialogBuilder != null) {
            logoffDialogBuilder.create().dismiss();
            logoffDialogBuilder = null;
        }

        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        if (groupChangeListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        }
        DataCache.get(this).remove(wifiStateKey);
        unregisterWorkAndCorrectReceivers();
        unregisterAllReceivers();
    }

    /**
     * Each receiver is unregistered only when it was created, which
     * registerWorkAndCorrectReceivers does together with its registration, so no unregister runs
     * without a matching register.
     */
    private void unregisterWorkAndCorrectReceivers() {
        if (workReceiver != null) {
            unregisterReceiver(workReceiver);
        }
        if (correctReceiver != null) {
            unregisterReceiver(correctReceiver);
        }
    }

    /**
     * 更新消息未读数
     */
    public void updateUnreadLabel() {
        // Shows the message badge whenever getUnreadMsgCountTotal is above zero; that count
        // already excludes chat rooms.
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            messageNoteView.setVisibility(View.VISIBLE);
        } else {
            messageNoteView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新好友申请未读数
     */
    public void updateUnreadAddressLable() {
        // Runs on the UI thread because invite callbacks come from the SDK. It drives the same
        // message badge as updateUnreadLabel, from the new-friends unread count instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = getUnreadAddressCountTotal();
                if (count > 0) {
                    messageNoteView.setVisibility(View.VISIBLE);
                } else {
                    messageNoteView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 获取未读申请与通知消息
     * @return
     */
    @SuppressWarnings("deprecation")
    public int getUnreadAddressCountTotal() {
        // Unread invites are stored as the unread count of the item_new_friends pseudo-contact;
        // any Exception or Throwable while reading it gives 0.
        int unreadAddressCountTotal = 0;
        try {
            if (((HxHelper) HxHelper.getInstance()).getContactList().get("item_new_friends") != null) {
                unreadAddressCountTotal = ((HxHelper) HxHelper.getInstance()).getContactList()
                        .get("item_new_friends").getUnreadMsgCount();
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return unreadAddressCountTotal;
    }

    /**
     * 获取未读消息数
     * @return
     */
    public int getUnreadMsgCountTotal() {
        // Counts only while the chat helper reports a login, and subtracts chat-room unread
        // messages from the SDK total, e.g. 12 unread with 5 in chat rooms gives 7; when logged
        // out the result is 0.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        if (HxHelper.getInstance().isLogined()) {
            unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
            for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                    chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
            }
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * 保存提示新消息
     * @param msg
     */
    private void onInviteMessage(InviteMessage msg) {
        // Saves the invite, vibrates and plays a tone, updates the badge, and refreshes the news
        // list when tabIndex is 1; contact and group-application callbacks all come through here.
        saveInviteMessage(msg);
        // 提示有新消息
        HxHelper.getInstance().getNotifier().viberateAndPlayTone(null);
        // 刷新bottom bar消息未读数
        updateUnreadAddressLable();
        // 当前页面如果为好友请求页面，刷新此页面
        if (tabIndex == 1) {
            messageFragment.newsFragment.refresh();
        }
    }

    /**
     * The pseudo-contact's unread count is raised only from 0 to 1, so it acts as a has-unread
     * flag: any number of invites leaves it at 1.
     */
    private void saveInviteMessage(InviteMessage msg) {
        inviteMessageDao.saveMessage(msg);
        User user = ((HxHelper) HxHelper.getInstance()).getContactList().get("item_new_friends");
        if (user.getUnreadMsgCount() == 0)
            user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
    }

    /**
     * Builds a User that carries only the username and derives its header by the same rule as
     * setUserHearder, minus the note-name step.
     */
    User createUserFromName(String username) {
        User user = new User();
        user.setUsername(username);
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }

    /**
     * The removed-account check repeats when the activity is brought back with a new intent;
     * accountRemovedHandled stops the dialog from showing twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedHandled) {
            showAccountRemovedDialog();
        }
    }

    /**
     * Logged in: this activity is pushed on the helper's stack and registered for new-message,
     * offline-message and conversation-change events, which onStop unregisters. Analytics, local
     * badges, the default configuration and the unread badge follow in every case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isLoad()) {
            HxHelper sdkHelper = (HxHelper) HxHelper.getInstance();
            sdkHelper.pushActivity(this);
            // register the event listener when enter the foreground
            initChatListeners();
            EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
                    EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                    EMNotifierEvent.Event.EventConversationListChanged });
        }
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);//友盟统计 统计时长
        note_new_red_by_local_data();
        resetConfiguration();
        updateUnreadLabel();
    }

    /**
     * Closes the analytics page and session opened in onResume, using the same simple class name
     * so that start and end match.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this); //友盟统计时长
    }

    /**
     * These receivers are set only by registerBroadcastReceivers; on the conflict or
     * removed-account path of onCreate they stay null, and the null checks skip them.
     */
    private void unregisterAllReceivers() {
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (courseReceiver != null) {
            unregisterReceiver(courseReceiver);
        }
        if (questionReceiver != null) {
            unregisterReceiver(questionReceiver);
        }
        if (bindReceiver != null) {
            unregisterReceiver(bindReceiver);
        }
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
    }

    /**
     * Each receiver object is created once, but registerReceiver is called outside the null
     * checks, so this must run only once per instance; onCreate is its only caller.
     */
    private void registerBroadcastReceivers() {
        IntentFilter courseIntentFilter = new IntentFilter("course");
        if (courseReceiver == null) {
            courseReceiver = new BroadcastReceiver() {
                @SuppressLint("InlinedApi")
                @SuppressWarnings("deprecation")
                @Override
                public void onReceive(Context context, Intent intent) {


                }
            };
        }
        registerReceiver(courseReceiver, courseIntentFilter);
        IntentFilter questionIntentFilter = new IntentFilter("question");
        if (questionReceiver == null) {
            questionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // A question broadcast lights the mine badge and, if the person fragment
                    // exists, marks its new-question dot.
                    mineNoteView.setVisibility(View.VISIBLE);
                    if (personFragment != null) {
                        LogUtils.e("ykl","问题红点被执行");
                        personFragment.note_new_question();
                    }
                }
            };
        }
        registerReceiver(questionReceiver, questionIntentFilter);

        IntentFilter bindIntentFilter = new IntentFilter("bind");
        if (bindReceiver == null) {
            bindReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    mineNoteView.setVisibility(View.VISIBLE);
                    if (personFragment != null) {
                        LogUtils.e("ykl","问题红点被执行");
                        personFragment.not_new_bind();
                    }
                }
            };
        }
        registerReceiver(bindReceiver, bindIntentFilter);

        IntentFilter messageIntentFilter = new IntentFilter("message");
        if(messageReceiver == null){
            messageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    messageNoteView.setVisibility(View.VISIBLE);
                    // A username extra means a chat message: it is stored as a stranger when
                    // StrangerStore says so. Without the extra only the tone and vibration run. In
                    // both cases the badge lights and both chat lists refresh.
                    String userName = intent.getStringExtra("username");
                    //陌生人
                    if(!StringUtils.isEmpty(userName)){
                        if (StrangerStore.isStranger(userName)){
                            StrangerChatHelper.saveStranger(HomePagerActivity.this,userName);
                        }
                    }else{//普通用户
                        HxHelper.getInstance().getNotifier().viberateAndPlayTone();
                    }


                    if (messageFragment != null){
                        if (messageFragment.newsFragment != null){
                            messageFragment.newsFragment.refresh();
                        }
                        if (messageFragment.addressFragment != null){
                            messageFragment.addressFragment.refresh();
                        }
                    }
                }
            };
        }
        registerReceiver(messageReceiver,messageIntentFilter);
    }

    /**
     * Unregisters the event listener and pops this activity before super.onStop, mirroring the
     * registration and push in onResume.
     */
    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        HxHelper sdkHelper = (HxHelper) HxHelper.getInstance();
        sdkHelper.popActivity(this);
        super.onStop();
    }

    /**
     * onCreate reads exactly these two keys to decide whether to skip setup after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", conflicted);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * 处理回退事件
     */
    private void handleBackPressed() {
        // The first Back press shows a toast and arms a two-second reset; a second press inside
        // that window moves the task to the background without finishing. E.g. presses at 0 s and
        // 1.5 s go to the background, while presses at 0 s and 2.5 s only show the toast twice.
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(getApplicationContext(), R.string.activity_homepager_exit, Toast.LENGTH_SHORT).show();
            uiHandler.sendEmptyMessageDelayed(0x00, 2000);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is bypassed for the first Back key-down, so the default back handling
        // that would finish the activity does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Set when the conflict or removed-account dialog has been shown; onSaveInstanceState saves
     * them and unReadData skips its refresh while either is true.
     */
    public boolean conflicted = false;
    private boolean accountRemoved = false;
    private boolean isConflictState;

    /**
     * 显示帐号在其他设备登陆dialog
     */
    private void showConflictDialog() {
        // The chat logout and the conflict flag take effect even when the activity is finishing.
        // Otherwise the app token and login flag are cleared, a SocketBean of type "0000" is
        // broadcast on the action android.provider.solteto.gense, and the dialog appears.
        isConflictState = true;
        HxHelper.getInstance().logout(false, null);
        String logoffTitle = getResources().getString(R.string.Logoff_notification);
        if (!this.isFinishing()) {
            MyApplication.exitAPP();
            MyApplication.getInstance().setToken("");
            AppPrefs.removeData(this,"token");
            MyApplication.getInstance().setLoad(false);
            SocketBean socketBean = new SocketBean();
            socketBean.setType("0000");
            Intent intent = new Intent("android.provider.solteto.gense");
            intent.putExtra("socketBean", socketBean);
            sendBroadcast(intent);
            try {
                if (logoffDialogBuilder == null) {
                    logoffDialogBuilder = new AlertDialog.Builder(this);
                }
                logoffDialogBuilder.setTitle(logoffTitle);
                logoffDialogBuilder.setMessage(R.string.connect_conflict);
                // Pressing OK returns to the home tab and opens the login screen; clearing the
                // builder field lets a later conflict build a new one.
                logoffDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoffDialogBuilder = null;
                        homeRadioButton.setChecked(true);
                        switchContent(homeFragment);
                        Intent intent = new Intent(HomePagerActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    }
                });
                conflictDialog = logoffDialogBuilder.create();
                conflictDialog.show();
                // conflicted is set only after the dialog shows; if building the dialog throws,
                // the catch logs the error and the flag stays false.
                conflicted = true;
            } catch (Exception e) {
                EMLog.e(LOG_TAG, "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * 帐号被移除的dialog
     */
    private void showAccountRemovedDialog() {
        // accountRemovedHandled is set first, so a second trigger from the intent or a disconnect
        // cannot open another dialog.
        accountRemovedHandled = true;
        HxHelper.getInstance().logout(true, null);
        String removedTitle = getResources().getString(R.string.Remove_the_notification);
        if (!this.isFinishing()) {
            MyApplication.exitAPP();
            try {
                if (removedDialogBuilder == null) {
                    removedDialogBuilder = new AlertDialog.Builder(this);
                }
                removedDialogBuilder.setTitle(removedTitle);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                // The login state is cleared only when OK is pressed, and the dialog cannot be
                // cancelled, so the user must press OK to continue.
                removedDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removedDialogBuilder = null;
                        MyApplication.getInstance().setLoad(false);
                        homeRadioButton.setChecked(true);
                        MyApplication.getInstance().setToken("");
                        AppPrefs.removeData(HomePagerActivity.this,"token");
                        switchContent(homeFragment);
                        Intent intent = new Intent(HomePagerActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    }
                });
                removedDialogBuilder.setCancelable(false);
                removedDialogBuilder.show();
                accountRemoved = true;
            } catch (Exception e) {
                EMLog.e(LOG_TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * 连接监听listener
     */
    public class ConnectionListener implements EMConnectionListener {

        /**
         * Called by the SDK off the UI thread. When groups and contacts are both synced, the SDK
         * is told on a new thread that it may deliver events; otherwise any missing group and
         * blacklist syncs start, and their callbacks notify the SDK later.
         */
        @Override
        public void onConnected() {
            boolean groupSynced = HxHelper.getInstance().isGroupsSyncedWithServer();
            boolean contactSynced = HxHelper.getInstance().isContactsSyncedWithServer();

            // in case group and contact were already synced, we supposed to
            // notify sdk we are ready to receive the events
            if (groupSynced && contactSynced) {
                new Thread() {
                    @Override
                    public void run() {
                        HxHelper.getInstance().notifyForRecevingEvents();
                    }
                }.start();
            } else {
                if (!groupSynced) {
                    asyncFetchGroupsFromServer();
                }
                if (!HxHelper.getInstance().isBlackListSyncedWithServer()) {
                    fetchBlackListFromServer();
                }
            }

            // The chat error bar is hidden on the UI thread once the connection is back.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (messageFragment != null && messageFragment.newsFragment != null
                            && messageFragment.newsFragment.errorItem != null) {
                        try {
                            messageFragment.newsFragment.errorItem.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            // Strings are read before posting so the Runnable captures only finals. A removed user
            // or a login elsewhere opens the matching dialog; any other error shows the error bar
            // with a server or no-network message, depending on NetUtils.hasNetwork.
            final String cannotConnectText = getResources().getString(R.string.can_not_connect_chat_server_connection);
            final String noNetworkText = getResources().getString(R.string.the_current_network);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        // 显示帐号已经被移除
                        showAccountRemovedDialog();
                    } else if (error == EMError.CONNECTION_CONFLICT) {
                        // 显示帐号在其他设备登陆
                        showConflictDialog();
                    } else {
                        if (messageFragment != null && messageFragment.newsFragment != null) {
                            messageFragment.newsFragment.errorItem.setVisibility(View.VISIBLE);
                            if (NetUtils.hasNetwork(HomePagerActivity.this)) {
                                messageFragment.newsFragment.errorText.setText(cannotConnectText);
                            } else {
                                messageFragment.newsFragment.errorText.setText(noNetworkText);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 联系人变化listener
     */
    public class ContactListener implements EMContactListener {
        @Override
        public void onContactAdded(List<String> usernameList) {

            // 保存增加的联系人
            Map<String, User> localUsers = ((HxHelper) HxHelper.getInstance()).getContactList();
            // Added users are collected here and merged into the shared contact map only after the
            // server list has been matched.
            Map<String, User> toAddUsers = new HashMap<String, User>();

            // The server friend list supplies the profile data; each added username is matched
            // against user_code in a nested loop, so the cost grows with usernames times friends.
            FriendRequests.getMailList(new JsonResponseCallback(HomePagerActivity.this) {
                @Override
                public void onSuccess(String resultString) {

                    LogUtils.e("ykl", "本地服务好友列表：" + resultString);
                    FriendDetailResponse jsonMyFriendDetail = JsonUtils.getObject(resultString,
                            FriendDetailResponse.class);
                    friendDetails = jsonMyFriendDetail.getResults().getDetail();

                    for (int i = 0; i < usernameList.size(); i++) {

                        for (int j = 0; j < friendDetails.size(); j++) {

                            if (usernameList.get(i).equals(friendDetails.get(j).getUser_code())) {

                                LogUtils.e("ykl", "环信的ID" + friendDetails.get(j).getUser_code() + "-------"
                                        + usernameList.get(i));

                                User user = new User();
                                user.setUsername(friendDetails.get(j).getUser_code());
                                user.setAvatar(friendDetails.get(j).getPicture());
                                user.setNick(friendDetails.get(j).getNickname());
                                user.setId(friendDetails.get(j).getId());
                                user.setFriend_id(friendDetails.get(j).getFriend_id());
                                user.setFull_name(friendDetails.get(j).getFull_name());
                                user.setNoteName(friendDetails.get(j).getNote_name());

                                // Every matched user gets a header except the literal user code
                                // "1000000690".
                                if (!user.getUsername().equals("1000000690")) {
                                    setUserHearder(usernameList.get(i), user);
                                }

                                // Only users missing from the local map are written to the
                                // database, so a repeated add event does not save a duplicate row.
                                if (!localUsers.containsKey(usernameList.get(i))) {
                                    contactDao.saveContact(user);
                                }
                                toAddUsers.put(usernameList.get(i), user);

                            }
                        }
                    }
                    // The map merge happens once after both loops; for a username already present,
                    // its User is replaced by the freshly built one.
                    localUsers.putAll(toAddUsers);
                    if (messageFragment != null && messageFragment.addressFragment != null) {
                        messageFragment.addressFragment.refresh();
                    }

                }

                @Override
                public void onFailure(int errNo) {
                    super.onFailure(errNo);

                    if (messageFragment.addressFragment != null) {
                        messageFragment.addressFragment.refresh();
                    }

                }
            });

        }

        /**
         * A deleted contact is removed from the in-memory map, the contact table and the invite
         * table, in that order, before the UI is touched.
         */
        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // 被删除
            Map<String, User> localUsers = ((HxHelper) HxHelper.getInstance()).getContactList();
            for (String username : usernameList) {
                localUsers.remove(username);
                contactDao.deleteContact(username);
                inviteMessageDao.deleteMessage(username);
            }
            // On the UI thread: an open chat with a removed user shows a toast and is closed, then
            // the badge and both chat lists refresh.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 如果正在与此用户的聊天界面
                    String removedSuffix = getResources().getString(R.string.have_you_removed);
                    if (ChatActivity.activityInstance != null
                            && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
                        Toast.makeText(HomePagerActivity.this,
                                ChatActivity.activityInstance.getToChatUsername() + removedSuffix, Toast.LENGTH_LONG).show();
                        ChatActivity.activityInstance.finish();
                    }
                    updateUnreadLabel();
                    messageFragment.addressFragment.refresh();
                    messageFragment.newsFragment.refresh();
                }
            });

        }

        @Override
        public void onContactInvited(String username, String reason) {
            // Earlier person-to-person invites from the same user (those without a group id) are
            // deleted first, so only the newest invite remains.
            List<InviteMessage> msgs = inviteMessageDao.getMessagesList();

            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                    inviteMessageDao.deleteMessage(username);
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            Log.d(LOG_TAG, username + "请求加你为好友,reason: " + reason);
            // 设置相应status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED.ordinal());
            onInviteMessage(msg);
        }

        @Override
        public void onContactAgreed(String username) {
            // An existing invite message of any kind from this user ends the callback, so no
            // agreed entry is added on top of it.
            List<InviteMessage> msgs = inviteMessageDao.getMessagesList();
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            Log.d(LOG_TAG, username + "同意了你的好友请求");
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED.ordinal());
            onInviteMessage(msg);
        }

        @Override
        public void onContactRefused(String username) {
            // A refusal is only logged, with the username as the log tag; nothing is stored.
            Log.d(username, username + "拒绝了你的好友请求");
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

    }
    /**
     * Reads the new-item flags from MyApplication: homework and correction post notifications 1
     * and 2, and any of order, question, bind or paper lights the mine badge. When there is no new
     * message, the message badge is hidden and unReadData may restore it from chat counts.
     */
    public void note_new_red_by_local_data(){
        if(MyApplication.getInstance().isIsHasNewWork(this)){
            NotificationHelper.getNotificationWork(HomePagerActivity.this,HomeWorkActivity.class,"您有新的作业送达啦！", "贴心小提示","有老师给您布置了作业，请按时交作业。", 1);

        }
        if(MyApplication.getInstance().isIsHasNewCorrect(this)){

            NotificationHelper.getNotificationWork(HomePagerActivity.this,HomeWorkActivity.class,"您有作业批改好啦！", "贴心小提示","您的作业老师已经批改好了，快去看看吧。", 2);

        }

        if (MyApplication.getInstance().isIsHasNewOrder(this) || MyApplication.getInstance().isIsHasNewQuestion(this) || MyApplication.getInstance().isIsHasNewBind(this) || MyApplication.getInstance().isIsHasNewDownPaper(this)){
            mineNoteView.setVisibility(View.VISIBLE);
        }else {
            mineNoteView.setVisibility(View.GONE);
        }

        if (MyApplication.getInstance().isIsHasNewMessage(this)){
            // 消息变红
            messageNoteView.setVisibility(View.VISIBLE);
        }else {
            // Hidden first, so unReadData shows the badge again only if the chat counts say so.
            messageNoteView.setVisibility(View.INVISIBLE);
            unReadData();
        }
    }

    public void unReadData() {
        // Runs only when neither the conflict nor the removed flag is set, the app reports a login
        // and the chat helper reports none; it then refreshes both badges and calls
        // activityResumed on EMChatManager.
        if (!conflicted && !accountRemoved){
           if (MyApplication.getInstance().isLoad()){
               if (!HxHelper.getInstance().isLogined()){
                    updateUnreadLabel();
                    updateUnreadAddressLable();
                    EMChatManager.getInstance().activityResumed();
               }
           }
        }

    }

    /**
     * Cropped picture path set when request 112 returns, read by request 110 and by Handler
     * message 110.
     */
    private String photoPath ;
    /**
     * Camera output uri set once permission request 32 is fully granted; the 112 result crops from
     * it.
     */
    public Uri cameraImageUri;

    /**
     * Compares the current network's extra info with the value cached when a class room was
     * resumed. When a value was cached and the network now differs, e.g. cached network A and now
     * network B, the new value is saved, the app's launch intent is started with CLEAR_TOP, and
     * this process is killed.
     */
    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileInfo != null) {
                LogUtils.showToast(HomePagerActivity.this, "mobile:" + mobileInfo.isConnected() + "\n" + "wifi:" + wifiInfo.isConnected());
            }
            if (wifiInfo != null && wifiInfo.isConnected()) {
                String state = (String) DataCache.get(HomePagerActivity.this).getAsString(wifiStateKey);
                if (!StringUtils.isEmpty(state)) {
                    if (!wifiInfo.getExtraInfo().equals(state)) {
                        DataCache.get(HomePagerActivity.this).put(wifiStateKey, wifiInfo.getExtraInfo());
                        Intent i = HomePagerActivity.this.getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(HomePagerActivity.this.getBaseContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomePagerActivity.this.startActivity(i);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.gc();
                    }
                }
            } else if (mobileInfo != null && mobileInfo.isConnected()) {
                String state = (String) DataCache.get(HomePagerActivity.this).getAsString(wifiStateKey);
                if (!StringUtils.isEmpty(state)) {
                    if (!mobileInfo.getExtraInfo().equals(state)) {
                        DataCache.get(HomePagerActivity.this).put(wifiStateKey, mobileInfo.getExtraInfo());
                        Intent i = HomePagerActivity.this.getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(HomePagerActivity.this.getBaseContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomePagerActivity.this.startActivity(i);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.gc();
                    }
                }
            }
        }
    }

    /**
     * 群组变化监听 邀请消息,同意,拒绝,申请加入群组,同意,拒绝 ...
     *
     */
    public class GroupChangeListener implements EMGroupChangeListener {

        /**
         * Only invitations to groups already in the local group list produce a message; for the
         * rest the callback returns early.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            boolean hasGroup = false;
            for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    break;
                }
            }
            if (!hasGroup)
                return;
            String inviteText = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
            // 被邀请
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            // A synthetic received text message is placed in the group conversation with a random
            // UUID as its id, saved, and announced with a tone, so the invitation shows up in that
            // chat.
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(inviter + " " + inviteText));
            // 保存邀请消息
            EMChatManager.getInstance().saveMessage(msg);
            // 提醒新消息
            HxHelper.getInstance().getNotifier().viberateAndPlayTone(msg);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        /**
         * A join application goes through onInviteMessage like a contact invite, with status
         * BEAPPLYED and the group id and name filled in.
         */
        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            // 用户申请加入群聊
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            Log.d(LOG_TAG, applyer + " 申请加入群聊：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal());
            onInviteMessage(msg);
        }

        /**
         * Acceptance is recorded the same way as a group invitation: a synthetic group text
         * message that is saved and announced.
         */
        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            String agreedText = getResources().getString(R.string.Agreed_to_your_group_chat_application);
            // 加群申请被同意
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(accepter + " " + agreedText));
            // 保存同意消息
            EMChatManager.getInstance().saveMessage(msg);
            // 提醒新消息
            HxHelper.getInstance().getNotifier().viberateAndPlayTone(msg);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            // 加群申请被拒绝
        }
    }
    /**
     * 将xwalk库标记为已加载
     */
    private void loadXWalkLibrary() {
        // After System.load, the static XWalkViewDelegate.sLibraryLoaded field (set with a null
        // target) and the mLoaded field of the LibraryLoader instance are forced to true through
        // reflection, and the private data directory suffix is set. Each exception is only
        // printed, and any steps after the failing one are skipped.
        try {
            LibraryLoader loader = LibraryLoader.get(1);
            Class<?> clazz = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
            Field sLibraryLoaded = clazz.getDeclaredField("sLibraryLoaded");
            sLibraryLoaded.setAccessible(true);
            sLibraryLoaded.setBoolean(null, true);
            sLibraryLoaded.setAccessible(false);
            Field mLoaded = LibraryLoader.class.getDeclaredField("mLoaded");
            mLoaded.setAccessible(true);
            mLoaded.setBoolean(loader, true);
            mLoaded.setAccessible(false);
            PathUtils.setPrivateDataDirectorySuffix("xwalkcore", this);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (ProcessInitException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * For request 32 every result must be PERMISSION_GRANTED; one denial shows a toast and returns
     * before super is called. An empty grantResults array passes the loop and opens the camera;
     * the returned uri is used later when request 112 comes back.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 32:
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "没有赋予权限，请重新给予", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                cameraImageUri = CameraUtils.openCamera(this);
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
