/*
 * Drives the student home screen: it themes the background and circular menu, shows a red dot for
 * unread push messages, and sends taps on the menu, tiles and toolbar buttons to other activities,
 * routing users who are not logged in to the login screen first. It registers on the shared event
 * bus in onAttach and unregisters in onDetach, so push events reach the jpush handler only while
 * the fragment is attached. Results return through onActivityResult: the theme picker causes a
 * re-theme, and the scanner leads to a web page whose URL is built from the scanned text. The
 * pending correction notification id is shared between the bus handler and the first circle menu
 * item.
 */
package com.solteto.student.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.homefragment.AndroidShufflingFigure;
import com.solteto.student.BaseUtils.json.jpush.JpushJson;
import com.solteto.student.BaseUtils.json.jpush.Pager;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.activity.HuoDongActivity;
import com.solteto.student.activity.LiveActivity;
import com.solteto.student.activity.MyThemeActivity;
import com.solteto.student.activity.homework.HomeWorkActivity;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.activity.person.CustomerServiceActivity;
import com.solteto.student.activity.practices.activity.SubjectActivity;
import com.solteto.student.activity.question.QuestionActivity;
import com.solteto.student.common.ThemeManager;
import com.solteto.student.liveonline.livebean.OneToOneVersionControlBean;
import com.solteto.student.publicjob.FamousCorrectActivity;
import com.solteto.student.service.DownLoadService;
import com.solteto.student.utils.BadgeCameraUtils;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.CameraUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.NotificationHelper;
import com.solteto.student.utils.PermissionHelper;
import com.solteto.student.utils.SharedPrefs;
import com.solteto.student.wdzy.WDZYFirstActivity;
import com.solteto.student.zhaolaoshi.ZhaoLaoShiActivity;
import com.sitech.oncon.barcode.core.CaptureActivity;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.CircleMenuLayout;

import app.dialog.DiyToastDialog;
import app.dialog.VersionUpdateDialog;

import event.JpushMessageEvent;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Activity activity;
	private RelativeLayout liveLayout;
	private RelativeLayout practicesLayout;
	private RelativeLayout homeworkLayout;
	private RelativeLayout questionLayout;
	private CircleMenuLayout menuLayout;
	private ImageView bgImage;// 背景
	private ImageView scanButton;
	private LinearLayout jpushListLayout;
	public ImageView jpushRedDot;
	private ImageView themeButton;
	private TextView customerServiceText;  //客服系统
	public static List<AndroidShufflingFigure> figures; // 轮播图
	private Uri cameraUri;
	/**
	 * Icons and labels are paired by index, and indexes 0, 1 and 2 are the pos values handled in
	 * the circle menu's item click switch.
	 */
	private int[] menuIcons = { R.drawable.ic_zhuoyefudao,
			R.drawable.ic_shishidayi, R.drawable.ic_banjizhuoye };
	private String[] menuTexts = { "名师批改", "拍照提问", "班级作业" };
	/**
	 * Id of the correction notification whose red note is showing on menu item 0, or -1 when there
	 * is none; the jpush bus handler sets and clears it, and tapping item 0 cancels that
	 * notification in the system tray.
	 */
	private int pendingNotifyId = -1;//待处理的通知红点ID
	NotificationManager notificationManager;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This registration pairs with the unregister in onDetach; while registered, the Subscribe
		// method jpush receives JpushMessageEvent posts.
		BusProvider.getBusInstance().register(this);
		this.activity = activity;
		notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		initViews(view);
		// Both drawables are looked up by the same current theme index, and onActivityResult
		// repeats these two lines when the theme picker returns, so the screen follows a new
		// choice.
		bgImage.setImageResource(ThemeManager.backgrounds[ThemeManager.getCurMyTheme()]);
		menuLayout.setBackgroundResource(ThemeManager.outerCircleIcons[ThemeManager.getCurMyTheme()]);
		// Starts the unread-message request, so the dot view must already be bound by initViews
		// because the callback writes to it.
		refreshJpushRed();
		setClickListeners();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		BusProvider.getBusInstance().unregister(this);
	}

	private void refreshJpushRed() {
		  // Province and city codes saved in preferences are copied into the application object
		  // only when non-empty, so an empty saved value leaves any code it already holds
		  // unchanged.
		  String p_code = AppPrefs.getData(activity, "province_code");
		   if(!"".equals(p_code)){
			   MyApplication. getInstance().setProvinceCode(p_code);
		   }
		   String c_code = AppPrefs.getData(activity, "city_code");
		   if(!"".equals(c_code)){
			   MyApplication. getInstance().setCityCode(c_code);
		   }
		    Log.d("----", AppPrefs.getData(getActivity(), "city_code"));
		// Asks for page 1 of the push message list; the dot depends only on the unread count of
		// the first pager entry.
		SoltetoApi.getJpushList(String.valueOf(1),new JsonResponseCallback(
				getActivity()) {
			@Override
			public void onSuccess(String resultString) {
				// The response can arrive after the fragment has left its activity, and this check
				// keeps the preference calls from running with a null activity.
				if (getActivity() != null) {
					JpushJson jpushJson = JsonUtils.getObject(resultString,
							JpushJson.class);
					List<Pager> pager = jpushJson.getResults().getPager();
					// A count above zero stores the jpush_red flag as "1" and shows the dot; zero
					// removes the flag and hides the dot, so the flag mirrors the dot.
					if (pager.get(0).getNotRead() > 0) {
						AppPrefs.setData(getActivity(),"jpush_red", "1");
						jpushRedDot.setVisibility(View.VISIBLE);
					} else {
						AppPrefs.removeData(getActivity(),
								"jpush_red");
						jpushRedDot.setVisibility(View.INVISIBLE);

					}

				}
			}
		});
	}

	private void setClickListeners() {
		jpushListLayout.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		liveLayout.setOnClickListener(this);
		practicesLayout.setOnClickListener(this);
		homeworkLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		themeButton.setOnClickListener(this);
		customerServiceText.setOnClickListener(this);
	}

	/**
	 * Binds every view used later; setClickListeners and the theme code in onCreateView depend on
	 * these fields being set first, and the circle menu gets its icons, labels and item listener
	 * here.
	 */
	private void initViews(View view) {
		bgImage = (ImageView) view.findViewById(R.id.bg);
		customerServiceText = (TextView) view.findViewById(R.id.home_cs);
		themeButton = (ImageView) view.findViewById(R.id.choose_theme);
		jpushListLayout = (LinearLayout) view
				.findViewById(R.id.fragmnet_home_jpush_list);
		jpushRedDot = (ImageView) view
				.findViewById(R.id.fragmnet_home_jpush_red);
		scanButton = (ImageView) view.findViewById(R.id.home_saoyisao);
		liveLayout = (RelativeLayout) view
				.findViewById(R.id.home_live);
		practicesLayout = (RelativeLayout) view
				.findViewById(R.id.home_practices);
		homeworkLayout = (RelativeLayout) view
				.findViewById(R.id.home_homework);
		questionLayout = (RelativeLayout) view
				.findViewById(R.id.home_question);
		menuLayout= (CircleMenuLayout) view.findViewById(R.id.id_menulayout);
		menuLayout.setMenuItemIconsAndTexts(menuIcons,menuTexts);
		menuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
			long lastClickTime;
			@Override
			public void itemCenterClick(View view) {
			}
			@Override
			public void itemClick(View view, int pos) {
				switch (pos) {
					case 0://名师批改
						MobclickAgent.onEvent(getActivity(), "MSPG");
						if ((MyApplication.getInstance().isLoad())){// 如果用户已经登录

						}
						// The correction screen opens whether or not the user is logged in; only
						// the system notification for the remembered id is cancelled here, and the
						// red note on the menu is hidden only by the jpush handler.
						startActivity(new Intent(getActivity(),FamousCorrectActivity.class));
						if(pendingNotifyId!=-1){
							notificationManager.cancel(pendingNotifyId);
						}
						break;
					case 1://拍照题目
						MobclickAgent.onEvent(getActivity(), "ZLS");
						// Entry to one-to-one tutoring depends on the server's version control
						// answer, so nothing opens until this request returns.
						SoltetoApi.oneToOneVersionControl(new JsonResponseCallback(
								activity) {
							@Override
							public void onSuccess(String resultString) {
								LogUtils.e("dev","答疑权限:"+resultString);
								if (MyApplication.getInstance().getLoginUser()!=null) {
									// Logs the token only as "***" when one is present, or as
									// empty when it is absent, together with the user id and
									// mobile, and only when a user is logged in.
									LogUtils.logToDisk("校验版本成功:\ntoken:"+ (StringUtils.isEmpty(StringUtils.nullStrToEmpty(MyApplication.getInstance().getToken())) ? "" : "***")
											+"\nuserId:"+StringUtils.nullStrToEmpty(MyApplication.getInstance().getLoginUser().getId())
											+"\nuserName:"+StringUtils.nullStrToEmpty(MyApplication.getInstance().getLoginUser().getMobile()));
								}

								final OneToOneVersionControlBean versionControBean = JSON
										.parseObject(resultString, OneToOneVersionControlBean.class);
							// Failures while storing the cross-limit data are ignored, so the open
							// decision below still runs.
							try {
								SharedPrefs.putStringBySharedP("versionUnLimit", JSON.toJSONString(versionControBean.getResults().getCrossUnLimit()));
							}catch (Exception e){}
								// open_type 1 with tutor_version 1 opens the tutoring screen;
								// open_type 1 with any other tutor_version offers an app update;
								// any other open_type shows the server-supplied time text in a
								// dialog.
								if (versionControBean.getResults().getAndroid().getOpen_type()==1){
									if(versionControBean.getResults().getAndroid().getTutor_version()==1){
										Intent intent = new Intent(getActivity(),
												ZhaoLaoShiActivity.class);

										// The tip's number and notice are written into static
										// fields of ZhaoLaoShiActivity before it starts, and the
										// tip is also passed as the action extra.
										ZhaoLaoShiActivity.homeworkSquare = versionControBean.getResults().getTip().getNumber();
										ZhaoLaoShiActivity.homeworkId = versionControBean.getResults().getTip().getNotice();

										intent.putExtra("action",versionControBean.getResults().getTip());
										startActivity(intent);
									}else
										new VersionUpdateDialog(activity,"1.优化在线一对一辅导", 0, new VersionUpdateDialog.UpdateAppListener() {

											@Override
											public void updateAppListener() {
												// Accepting the update starts DownLoadService, with
												// the download URL taken from a string resource.
												Intent intent= new Intent(activity,
														DownLoadService.class);
												intent.putExtra("download_url",
														activity.getString(R.string.UPDATEA_APP_URL));
												activity.startService(intent);

											}
										}).show();

								} else {
									new DiyToastDialog(activity,
											versionControBean.getResults().getTime(),
											"我知道了", "",
											null).show();
								}

							}
							@Override
							public void onFailure(int errNo, String errMsg) {
								// On failure nothing opens; the error is only logged, with the
								// token masked the same way as on success.
								super.onFailure(errNo, errMsg);
								LogUtils.e("dev","答疑权限:"+errNo+errMsg);
								if (MyApplication.getInstance().getLoginUser()!=null) {
									LogUtils.logToDisk("校验版本失败:\ntoken:"+ (StringUtils.isEmpty(StringUtils.nullStrToEmpty(MyApplication.getInstance().getToken())) ? "" : "***")
											+"\nuserId:"+StringUtils.nullStrToEmpty(MyApplication.getInstance().getLoginUser().getId())
											+"\nuserName:"+StringUtils.nullStrToEmpty(MyApplication.getInstance().getLoginUser().getMobile())+"\nerrorCode:"
											+errNo+"\nerrorMsg:"
											+errMsg);
								}


							}
						});
						break;
					case 2:
						MobclickAgent.onEvent(getActivity(), "BJZY");
						if (MyApplication.getInstance().isLoad()) {// 如果用户已经登录
							startActivity(new Intent(getActivity(), WDZYFirstActivity.class));

						} else {// 如果用户已经未登录
							Intent intent = new Intent(getActivity(),
									UserLoginActivity.class);
							HomePagerActivity activity = (HomePagerActivity) getActivity();
							intent.putExtra("position", 6);
							// The login screen is launched from the host activity with request 11,
							// so its result reaches the activity and not this fragment's
							// onActivityResult.
							getActivity().startActivityForResult(intent,11);
						}
						break;
					default:
						break;
				}

			}
		});

	}

	private void openCamera() {
			cameraUri = CameraUtils.openCamera(activity);
			((HomePagerActivity) activity).cameraImageUri = cameraUri;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the push list hides the dot only on screen; the jpush_red preference stays as it
		// is until the next refresh.
		case R.id.fragmnet_home_jpush_list:
			Intent intent1 = new Intent(getActivity(), HuoDongActivity.class);
			intent1.putExtra("url", "1");
			startActivity(intent1);
			jpushRedDot.setVisibility(View.INVISIBLE);
			break;
		case R.id.home_cs:
		startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
		break;
		case R.id.home_saoyisao:// 扫一扫
			// When the camera is usable the scanner starts with request 1111; otherwise the camera
			// permission is requested with code 32, and onRequestPermissionsResult starts the same
			// scanner once the permission is granted.
			if (BadgeCameraUtils.isCameraCanUse()){
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, 1111);
			}else {
				requestPermissions(new String[]{Manifest.permission.CAMERA},32);
			}

			break;
		case R.id.choose_theme:
			Intent intent = new Intent(getActivity(), MyThemeActivity.class);
			// Request 211 makes onActivityResult reapply the theme drawables.
			startActivityForResult(intent, 211);
		break;
		// The four tiles below follow one pattern: logged-in users open the target screen, and
		// others open the login screen with position 6 through the host activity, using request 13
		// here, 12 for practice, 11 for homework and 10 for questions.
		case R.id.home_live: {// 在线课程
			Intent intentLive = new Intent(getActivity(),
					UserLoginActivity.class);
			HomePagerActivity activity = (HomePagerActivity)getActivity();
			intentLive.putExtra("position", 6);
			if (MyApplication.getInstance().isLoad()) {
				startActivity(new Intent(getActivity(), LiveActivity.class));
			} else {
				getActivity().startActivityForResult(intentLive,13);
			}
		}
		break;
		case R.id.home_practices: {// 模拟练习
			Intent intentPractices = new Intent(getActivity(),
					UserLoginActivity.class);
			HomePagerActivity activity = (HomePagerActivity)getActivity();
			intentPractices.putExtra("position", 6);
					if (MyApplication.getInstance().isLoad()) {// 如果用户已经登录
			startActivity(new Intent(getActivity(), SubjectActivity.class));
			} else {// 如果用户已经未登录

				getActivity().startActivityForResult(intentPractices,
						12);
			}
		}
		break;
		case R.id.home_homework: {// 作业
			Intent intentHomeWork = new Intent(getActivity(),
					UserLoginActivity.class);
			HomePagerActivity activity = (HomePagerActivity)getActivity();
			intentHomeWork.putExtra("position", 6);
			if (MyApplication.getInstance().isLoad()) {// 如果用户已经登录
			startActivity(new Intent(getActivity(), HomeWorkActivity.class));
			// Notifications 1 and 2 are cleared only when the homework screen actually opens.
			clearNotifications();
			} else {// 如果用户已经未登录
			
				getActivity().startActivityForResult(intentHomeWork,
						11);
			}
		}
		break;
		case R.id.home_question: {// 答疑
			Intent intentQuestion = new Intent(getActivity(),
					UserLoginActivity.class);
			HomePagerActivity activity = (HomePagerActivity)getActivity();
			intentQuestion.putExtra("position", 6);
					if (MyApplication.getInstance().isLoad()) {// 如果用户已经登录
			startActivity(new Intent(getActivity(), QuestionActivity.class));
			} else {// 如果用户已经未登录
				
				getActivity().startActivityForResult(intentQuestion,10);
			}
		}
		break;

		default:
			break;
		}
	}

	class HomePagerAdapter extends FragmentStatePagerAdapter {

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return HomeViewPagerFragment.getFragment(position);
		}

		/**
		 * Reports 1000 pages, each a HomeViewPagerFragment for its position; that fragment wraps
		 * the position over its image list, so with 3 images page 7 shows index 1 and the images
		 * repeat.
		 */
		@Override
		public int getCount() {
			return 1000;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {

		}
	}
	private void clearNotifications() {
		NotificationHelper.clearNotification(getActivity(), 1);
		NotificationHelper.clearNotification(getActivity(), 2);

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only the request codes this fragment started itself are handled here: 211 from the
			// theme button and 1111 from the scanner.
			switch (requestCode) {
				case 211:
					bgImage.setImageResource(ThemeManager.backgrounds[ThemeManager.getCurMyTheme()]);
					menuLayout.setBackgroundResource(ThemeManager.outerCircleIcons[ThemeManager.getCurMyTheme()]);
					break;
				case 1111:
				// A null data intent, as when the scanner returns no result, does nothing.
				if (data!=null) {
					Intent intent = new Intent(getActivity(), NetActivity.class);
					String token ="";
					String id = "";
					if(MyApplication.getInstance().isLoad()){
						token= "&token=" + MyApplication.getInstance().getToken();
					}
					// The page URL is the scanned text followed by fixed query parameters, with
					// "&token=" plus the session token inserted only for a logged-in user.
					intent.putExtra("url",data.getStringExtra("data") + "&isdzApp=1" + token + "&sys=1&version=3.0.0&edition="
									+ 1);
					intent.putExtra("from","saoyisao");
					// The id extra is whatever follows the last "id=" in the scanned text: for
					// "a?uid=5&id=42" the last match starts at "id=42", so id becomes "42"; text
					// without "id=" sends no id extra.
					if (data.getStringExtra("data").contains("id=")){
						id =data.getStringExtra("data").substring(data.getStringExtra("data").lastIndexOf("id=")+3);
					}
					if (!StringUtils.isEmpty(id)){
						intent.putExtra("id", id);
					}
					startActivityForResult(intent,2222);
				}
					break;
				default:
					break;
			}

		// This checks resultCode, not requestCode, so any result delivered here with code 2222
		// opens login through the host activity with request 13, whatever request started it.
		if(resultCode == 2222){
			Intent intent = new Intent(getActivity(),
					UserLoginActivity.class);
			HomePagerActivity activity = (HomePagerActivity) getActivity();
			intent.putExtra("position", 6);
			getActivity().startActivityForResult(intent,13);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denied entry shows a toast, opens the permission settings page through
		// PermissionHelper and returns; only when every entry is granted does request 32 start the
		// scanner, and an empty grant array skips the loop entirely.
		for (int i = 0;i<grantResults.length;i++){
			if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
				Toast.makeText(getActivity(),"请授予拍照权限",Toast.LENGTH_LONG).show();
				new PermissionHelper(getActivity()).jumpPermissionPage();
				return;
			}
		}
		if (requestCode==32){
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivityForResult(intent, 1111);
		}
	}

	/**
	 * Only correction and correction-reply events matter; they toggle the red note on menu item 0
	 * and keep pendingNotifyId in step, so a later tap on that item cancels the notification that
	 * set the note.
	 */
	@Subscribe public void jpush(JpushMessageEvent jpushMessagEvent){
		if(JpushMessageEvent.TYPE_CORRECTION.equals(jpushMessagEvent.getType())
				|| JpushMessageEvent.TYPE_CORRECTION_REPLY.equals(jpushMessagEvent.getType())){
			if(jpushMessagEvent.isCancelNoteRed()){
				pendingNotifyId = -1;
				menuLayout.setNoteHide(0);
			}else {
				menuLayout.setNoteShow(0);
				pendingNotifyId = jpushMessagEvent.getNotifactionId();
			}
		}
	}
}
