/*
 * Holds process-wide state. onCreate stores the singleton, reads the version name and sets up the
 * database, image loader and theme manager, and the static helpers reach that state through
 * instance. Activities register in a static list that destoryActivity and exitAPP finish in bulk.
 * Login state sits in instance fields: the token, the user (reloaded from DataCache when load is
 * set) and the chat account, and logout clears only the chat part. Red-dot flags are booleans in
 * the "new_items" preferences, read and written through isFlag and setFlag.
 */
package com.solteto.student;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.maps.model.LatLng;
import com.easemob.EMCallBack;
import com.lidroid.xutils.DbUtils;
import com.solteto.student.common.ThemeManager;
import com.solteto.student.json.db.User;
import com.solteto.student.utils.DataCache;

import net2.ImageLoaders;
import net2.StringUtils;

import app.chat.helper.HxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the login session, the open activities and the app-wide singletons.
 */
public class MyApplication extends Application {
	/**
	 * Set in onCreate; static methods such as getToken2 dereference it, so they need onCreate to
	 * have run first.
	 */
	private static MyApplication instance;
	/**
	 * Keeps strong references to every added activity until removeActivity, destoryActivity or
	 * exitAPP drops them; duplicates are allowed, and remove drops one occurrence.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static DbUtils dbManager;
	public static String versionName = "";
	/** The nick given to the chat account at login. */
	public static String emptyText = "";

	private User user;
	private String token = "";
	/**
	 * Gates getCurrentUser's fallback to the "user_info" cache; while it is false, a null user
	 * stays null.
	 */
	private boolean load;
	// chat account
	private String userName;
	private String password;
	private String pay_pass;
	private String school;
	private int sign_status;
	private String cityCode;
	private String provinceCode;
	private LatLng latLng;
	private int pushNum;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			// A lookup failure only prints its stack trace, so versionName keeps its empty default
			// and startup goes on.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Each of the three init calls gets this application as its context and runs once per
		// process start.
		dbManager = DbUtils.create(this);
		ImageLoaders.init(this);
		ThemeManager.init(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/** The token to append to a web page address: "null" when nobody is logged in. */
	public static String getToken2() {
		String token = instance.getToken();
		// Example: a token of "" or null yields the four-letter string "null", so a page address
		// always gets a non-empty value.
		return StringUtils.isEmpty(token) ? "null" : token;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes the open activities whose class has the simple name className. */
	public static void destoryActivity(String className) {
		// The loop runs over a copy, so removing from activities inside it throws no
		// ConcurrentModificationException; every match is finished, not just the first.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().getSimpleName().equals(className)) {
				activity.finish();
				activities.remove(activity);
			}
		}
	}

	/** Finishes every open activity. */
	public static void exitAPP() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// The loop works on a copy, so the list is emptied here in one step once every activity
		// has been told to finish.
		activities.clear();
	}

	/** Logs out of the chat server and forgets the chat account; the caller clears the token. */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The chat credentials are cleared before the chat logout starts, so they are gone even if
		// that call fails; the token and user are left untouched.
		userName = null;
		password = null;
		HxHelper.getInstance().logout(unbindDeviceToken, callback);
	}

	/**
	 * The logged-in user; after a restart it is read back from the "user_info" cache. (No getUser():
	 * that name is ContextWrapper's, returning a UserHandle.)
	 */
	public User getCurrentUser() {
		if (user == null && load) {
			// Example: after a restart user is null; if load is true, the cached object is read
			// once and kept, but a null read leaves user null and the next call reads the cache
			// again.
			user = (User) DataCache.get(this).getAsObject("user_info");
		}
		return user;
	}

	/**
	 * Returns the same result as getCurrentUser, as getUser_2 below does.
	 */
	public User getLoginUser() {
		return getCurrentUser();
	}

	public User getUser_2() {
		return getCurrentUser();
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPay_pass() {
		return pay_pass;
	}

	public void setPay_pass(String pay_pass) {
		this.pay_pass = pay_pass;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSign_status(int sign_status) {
		this.sign_status = sign_status;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public void setPushNum(int pushNum) {
		this.pushNum = pushNum;
	}

	// "new item" red dots, kept in the preferences until the user opens the item
	public boolean isIsHasNewWork(Context context) {
		return isFlag(context, "isHasNewWork");
	}

	public void setIsHasNewWork(Context context, boolean isHasNew) {
		setFlag(context, "isHasNewWork", isHasNew);
	}

	public boolean isIsHasNewCorrect(Context context) {
		return isFlag(context, "isHasNewCorrect");
	}

	public void setIsHasNewCorrect(Context context, boolean isHasNew) {
		setFlag(context, "isHasNewCorrect", isHasNew);
	}

	public boolean isIsHasNewQuestion(Context context) {
		return isFlag(context, "isHasNewQuestion");
	}

	public void setIsHasNewQuestion(Context context, boolean isHasNew) {
		setFlag(context, "isHasNewQuestion", isHasNew);
	}

	public boolean isIsHasNewBind(Context context) {
		return isFlag(context, "isHasNewBind");
	}

	public void setIsHasNewBind(Context context, boolean isHasNew) {
		setFlag(context, "isHasNewBind", isHasNew);
	}

	public boolean isIsHasNewDownPaper(Context context) {
		return isFlag(context, "isHasNewDownPaper");
	}

	public void setIsHasNewDownPaper(Context context, boolean isHasNew) {
		setFlag(context, "isHasNewDownPaper", isHasNew);
	}

	public boolean isIsHasNewOrder(Context context) {
		return isFlag(context, "isHasNewOrder");
	}

	public boolean isIsHasNewMessage(Context context) {
		return isFlag(context, "isHasNewMessage");
	}

	private static boolean isFlag(Context context, String key) {
		// Mode 0 is Context.MODE_PRIVATE; a key that was never written reads as false.
		return context.getSharedPreferences("new_items", 0).getBoolean(key, false);
	}

	private static void setFlag(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread before it returns.
		context.getSharedPreferences("new_items", 0).edit().putBoolean(key, value).commit();
	}
}
