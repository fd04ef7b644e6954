/*
 * Shows a paged, filterable list of teachers and branches on param1Value. When it is empty, each
 * row's connect button opens CameraActivity and a row tap opens TeacherDetailActivity. When it is
 * set, a row tap checks permissions and restarts SocketService. The service's
 * ConnectionStatusEvent then triggers a server call that opens TransitionPagerActivity or, on
 * error, a dialog or service stop. Bus subscriptions, active only between onCreateView and
 * onDestroyView, also deliver filter changes and camera requests. selectedTeacherId and
 * selectedPosition carry the tapped row across these asynchronous steps.
 */
package com.solteto.student.zhaolaoshi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.StringUtils;
import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.bean.JumpToTeacherOnLineBean;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.StarBar;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.liveonline.activity.TransitionPagerActivity;
import com.solteto.student.liveonline.camera2.CameraActivity;
import com.solteto.student.liveonline.service.ConnectionStatusEvent;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.publicjob.HomeworkApi;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.PermissionHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.otto.Subscribe;

import app.dialog.ExchangeDialog;
import app.dialog.FirstOrderDialog;
import app.dialog.RechargeTipsDialog;
import event.ZhaoLaoShiFilterEvent;
import callback.RequestCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link AllTeacherFragment#newInstance} factory method to create an instance
 * of this fragment.
 */
public class AllTeacherFragment extends BaseFragment {
	// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Pull-to-refresh list whose pull-down reloads page 1 and pull-up appends the next page.
	 */
	private PullToRefreshListView listView;
	private AbstractListAdapter adapter;
	/**
	 * Index into teacherList of the teacher last opened in detail; changeCollect toggles this
	 * entry.
	 */
	private int selectedPosition;

	/**
	 * Non-empty switches the fragment into live-room mode: the connect button is hidden and row
	 * taps go through the socket and online-room flow instead of the detail screen.
	 */
	private String param1Value;
	/**
	 * Only its emptiness matters here: empty sends type "1" to the online-room request, anything
	 * else sends "2".
	 */
	private String param2Value;
	// 用于拨打online直播间
	private String selectedTeacherId;
	/**
	 * Both filters start null and are replaced only by ZhaoLaoShiFilterEvent, so the first load
	 * and later pages use whatever filter was last received.
	 */
	private String subjectId = null;// 科目id
	private String gradeId = null;// 年级id
	private ProgressDialog progressDialog;

	public AllTeacherFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 *
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment AllTeacherFragment.
	 */
	public static AllTeacherFragment newInstance(String param1, String param2) {
		// Parameters go into the arguments bundle rather than fields, so Android restores them
		// when it recreates the fragment, and onCreate reads them back.
		AllTeacherFragment fragment = new AllTeacherFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, as with the required empty constructor, both values stay null and the
		// fragment runs in detail-screen mode.
		if (getArguments() != null) {
			param1Value = getArguments().getString(ARG_PARAM1);
			param2Value = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_all_teacher, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.lv);
		// Registration is paired with the unregister in onDestroyView, so bus events reach this
		// fragment only while its view exists; registering again without unregistering would fail
		// with the bus.
		BusProvider.getBusInstance().register(this);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		LinearLayout tv = (LinearLayout) view.findViewById(R.id.empty_list_view);

		listView.setEmptyView(tv);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The field is reset here as well as in refresh() so that later pull-ups count
				// from page 2.
				page = 1;
				refresh();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pre-increments the field, so after the initial page 1 the first pull-up requests
				// page 2; the field is not rolled back if the request fails or returns nothing.
				loadTeacherList(gradeId, subjectId, ++page, false);
			}
		});
		// The adapter wraps teacherList itself, so loadTeacherList edits that list in place and
		// only needs notifyDataSetChanged to redraw.
		adapter = new AbstractListAdapter<TeacherBean>(getActivity(), teacherList, R.layout.list_item_teather) {

			@Override
			public void convert(ViewHolder helper, final TeacherBean item, int position) {

				final View view1 = helper.getView(R.id.ll1);
				View view2 = helper.getView(R.id.ll2);
				// Visibility is reset on every bind because row views are recycled and must not
				// keep another row's state.
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
				helper.setText(R.id.name_tv, item.getUser_name());
				helper.setText(R.id.info_tv, "特点: " + item.getTeach_features());
				helper.setText(R.id.subject_name_tv, item.getSubject_name());
				helper.setText(R.id.score_tv, "评分: " + item.getTeacher_commentscore());
				StarBar starBar = helper.getView(R.id.starBar);
				// The same numeric score feeds both the text and the star bar.
				starBar.setStarMark(item.getTeacher_commentscore());
				ImageView headerIv = helper.getView(R.id.header_iv);
				ImageLoader.getBitmap(headerIv, item.getUser_photo());
				TextView lian_xian_lao_shi = helper.getView(R.id.lian_xian_lao_shi);
				// In live-room mode the per-row connect button is hidden; otherwise it gets a
				// click handler that opens the camera screen for that row's teacher.
				if (!StringUtils.isEmpty(param1Value)) {
					lian_xian_lao_shi.setVisibility(View.GONE);
				} else {
					lian_xian_lao_shi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (getActivity() != null) {
								// The teacher id is captured from the bound item, not from a
								// position, so a recycled row always launches the teacher it
								// currently shows.
								selectedTeacherId = item.getUser_id();
								Intent intent = new Intent(getActivity(), CameraActivity.class);
								intent.putExtra("teacher_id", selectedTeacherId);
								startActivity(intent);
							}

						}
					});
				}
			}

		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list reports positions that include one leading header row,
				// so position - 1 indexes teacherList; tapping the first teacher gives position 1
				// and index 0.
				selectedTeacherId = teacherList.get(position - 1).getUser_id();
				if (!StringUtils.isEmpty(param1Value)) {
					// 跳转到直播间
					if (Build.VERSION.SDK_INT >= 23) {

						// All five permissions must already be granted to skip the request; if any
						// one is missing, all five are requested together under code 101.
						if (ContextCompat.checkSelfPermission(getContext(),
								Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getContext(),
										Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getContext(),
										Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getContext(),
										Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getContext(),
										Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {


							startService();


						} else {
							// The outcome arrives in onRequestPermissionsResult with request code
							// 101, which starts the service only if every permission was granted.
							ActivityCompat.requestPermissions(getActivity(),
									new String[]{Manifest.permission.CAMERA,
											Manifest.permission.WRITE_EXTERNAL_STORAGE,
											Manifest.permission.READ_PHONE_STATE,
											Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.RECORD_AUDIO}, 101);
						}
					} else {

						startService();
					}
				} else {
					// 跳转到老师详情
					Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
					// The bean is marked online before it is passed to the detail screen.
					teacherList.get(position - 1).setIs_on("在线");
					intent.putExtra(TeacherDetailActivity.teacherBeanKey, teacherList.get(position - 1));
					selectedPosition = position - 1;
					// Launched through the parent fragment with request code 11, so the result
					// goes to the parent, not to this fragment.
					getParentFragment().startActivityForResult(intent, 11);
				}

			}
		});
		// Initial load of page 1 with whatever filters are currently set (null until a filter
		// event arrives).
		loadTeacherList(gradeId, subjectId, 1, false);
		return view;
	}

	public void startService() {
		// Stopping first means an already running SocketService is not simply reused; each row tap
		// starts the service again, and a new ConnectionStatusEvent follows.
		stopSocketService();


		Intent intent1 = new Intent(getActivity(), SocketService.class);
		getActivity().startService(intent1);

	}

	private void stopSocketService() {
		Intent intent = new Intent(getActivity(), SocketService.class);
		getActivity().stopService(intent);
	}

	/**
	 * Acts only in live-room mode and only once a teacher has been tapped. Status 0 shows the
	 * message and stops the service; any other status proceeds to request the online room for the
	 * selected teacher.
	 */
	@Subscribe
	public void getConnectBean(ConnectionStatusEvent messageEvent) {
		Log.e("SocketService", "getConnectBean: serivice" + messageEvent.getMsg() + "-" + messageEvent.getStatu());
		if (!StringUtils.isEmpty(param1Value) && !StringUtils.isEmpty(selectedTeacherId)) {
			if (messageEvent.getStatu() == 0) {
				LogUtils.showToastForever(getActivity(), messageEvent.getMsg());
				stopSocketService();
			} else {
				jumpToTeacherOnline(selectedTeacherId);
			}
		}
	}
	/**
	 * 跳转到老师online直播间
	 */
	private void jumpToTeacherOnline(final String teacherId) {
		String type ;
		// For example, param2Value null gives type "1" and "abc" gives type "2".
		if (StringUtils.isEmpty(param2Value)) {
			type = "1";
		} else {
			type = "2";
		}
		if(getActivity() != null){
			// Sends param1Value, a fixed "1", the type and the current selectedTeacherId; the
			// teacherId parameter is used only by the first-order retry.
			SoltetoApi.homework_jump_teacherOnline(param1Value, "1", type, selectedTeacherId,new JsonResponseCallback(getActivity()){
				@Override
				public void onSuccess(String resultString) {
					LogUtils.e("AllTeacher", "获取的1对1数据是:" + resultString);
					// The returned question id and effective time are forwarded with the teacher
					// id to TransitionPagerActivity.
					JumpToTeacherOnLineBean bean = JSON.parseObject(resultString,JumpToTeacherOnLineBean.class);
					if(getActivity() != null){
						Intent intent = new Intent(getActivity(), TransitionPagerActivity.class);
						intent.putExtra("question_id", bean.getResults().getQuestion_id());
						intent.putExtra("teacher_id", selectedTeacherId);
						intent.putExtra("effective_time", bean.getResults().getEffective_time());
						startActivity(intent);
					}
				}
				@Override
				public void onFailure(int error, String msg) {
					super.onFailure(error);
					if (getActivity() != null) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if (MyApplication.getInstance().getCurrentUser() != null) {
							LogUtils.logToDisk("上传图片信息失败:\n" + "userId:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().getCurrentUser().getId()) + "\nuserName:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().getCurrentUser().getMobile())
									+ "\nerrorCode:" + error + "\nerrorMsg:" + msg);
						}
						// Listed codes toast the message and stop the service. 2100 stops
						// silently. 7000, 7100 and 7200 show dialogs. Any other code stops the
						// service.
						switch (error) {
							case 1000:
							case 1002:
							case 1006:
							case 2001:
							case 8001:
							case 8002:
								LogUtils.showToastForever(getActivity(), msg);
								stopSocketService();
								break;
							case 2100:
								stopSocketService();
								break;
							case 7000:// 判定是否为首单错误

								// The dialog cannot be dismissed by touching outside, so the user
								// must pick one of its two actions.
								final FirstOrderDialog exitLiveRoomDialog = new FirstOrderDialog(getActivity(), "你是首次使用星河辅导系统?", new FirstOrderDialog.FirstOrderListener() {
									@Override
									public void firstOrderListener() {
										// Retries the whole online-room request with the teacher
										// id captured when this call began.
										jumpToTeacherOnline(teacherId);
									}
								}, new FirstOrderDialog.FirstOrderListener() {
									@Override
									public void firstOrderListener() {
										stopSocketService();// 我知道了 暂时不兑换的情况
									}
								});
								exitLiveRoomDialog.setCanceledOnTouchOutside(false);
								exitLiveRoomDialog.show();
								break;
							case 7100:// 兑换弹框提示
								// Only the confirm button has a listener here: it runs the
								// conversion request and, on success, retries the online-room
								// request.
								ExchangeDialog commDialog = new ExchangeDialog(getActivity(), "稍后再说", "立即兑换", msg, new ExchangeDialog.UpdateAppListener() {
									@Override
									public void updateAppListener() {
										HomeworkApi.oldConvertLearn(new JsonResponseCallback(getContext()) {
											@Override
											public void onSuccess(String resultString) {
												// Uses the current selectedTeacherId, which may
												// differ from the original teacherId if another row
												// was tapped meanwhile.
												jumpToTeacherOnline(selectedTeacherId);
											}

											@Override
											public void onFailure(int errNo, String errMsg) {
												super.onFailure(errNo, errMsg);
												// Only error 4008 is shown to the user; other
												// conversion failures produce no message here.
												if (errNo == 4008 && getActivity() != null) {
													Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
												}
											}
										});
									}
								});
								if (getActivity() != null) {
									commDialog.show();
								}
								break;
							case 7200:// 余额不足
								// Shows the balance message in a dialog that cannot be dismissed
								// by touching outside, and stops the service.
								RechargeTipsDialog dialog = new RechargeTipsDialog(getActivity(), msg);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								stopSocketService();
								break;
							default:
								stopSocketService();
								break;
						}
					}
				}
			});
		}
	}

	public boolean testWebRTC(){
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Code 101 is the permission request made from a row tap in live-room mode.
		if (requestCode == 101) {
			for (int i = 0; i < grantResults.length; i++) {
				// One denial is enough to abort: it shows a hint, opens the permission settings
				// page and returns without starting the service.
				if (grantResults[i] !=  PackageManager.PERMISSION_GRANTED){
					//这里是拒绝给APP摄像头权限，给个提示
					Toast.makeText(getActivity(), "请授予录音，拍照等权限", Toast.LENGTH_LONG).show();
					new PermissionHelper(getActivity()).jumpPermissionPage();
					return;
				}
			}
			startService();
		}

		// Code 19 leads to callTeacher, which dials ZhaoLaoShiActivity.homeworkSquare.
		if (requestCode == 19) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callTeacher();
			} else {
				Toast.makeText(getActivity(), "您拒绝拨打电话", Toast.LENGTH_SHORT).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * Any TeacherBean posted on the bus opens the camera screen. The event's own content is
	 * ignored, and selectedTeacherId from the last tap is used instead.
	 */
	@Subscribe
	public void openCamera(TeacherBean t) {
		// 跳转到直播间
		Intent intent = new Intent(getActivity(), CameraActivity.class);
		intent.putExtra("teacher_id", selectedTeacherId);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getBusInstance().unregister(this);

	}

	/**
	 * Reloads the first page with the current filters; page 1 makes loadTeacherList clear the list
	 * before adding results.
	 */
	public void refresh() {
		page = 1;
		loadTeacherList(gradeId, subjectId, 1, true);
	}

	/**
	 * Shared backing list for the adapter and for index lookups in click handlers and
	 * changeCollect.
	 */
	List<TeacherBean> teacherList = new ArrayList();
	/**
	 * Last page requested by pull-up; pull-down, refresh and filter changes reset it to 1.
	 */
	private int page = 1;

	/**
	 * The page parameter is final and shadows the field so the callback sees the page that was
	 * requested. Page 1 replaces the list and higher pages append.
	 */
	private void loadTeacherList(String grade_id, String subjectId, final int page, boolean isRefresh) {
		TeacherApi.getTeatherOnlineList(grade_id, subjectId, page, new RequestCallback<String>() {
			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
				// The response can arrive after the fragment has been detached; returning early
				// avoids touching views or showing toasts without an activity.
				if (getActivity() == null) {
					return;
				}
				String result = stringResponseInfo.result;
				LogUtils.e("AllTeacher", "获取的在线老师列表:" + result);
				TeacherListJson teacherBeanJson = JSON.parseObject(result, TeacherListJson.class);
				if (page == 1) {
					teacherList.clear();
				}
				// A null parse result or null results list adds nothing, but the old rows stay
				// unless page was 1.
				if (teacherBeanJson != null && teacherBeanJson.getResults() != null) {
					teacherList.addAll(teacherBeanJson.getResults());
				}

				// Ends the pull indicator whether or not anything was added.
				listView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				// "No more" is shown only for an empty result on a page after the first; an empty
				// first page shows the empty view instead.
				if (teacherBeanJson != null && teacherBeanJson.getResults() != null && teacherBeanJson.getResults().size() == 0 && page != 1) {
					Toast.makeText(getActivity(), "已经没有更多了", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (getActivity() == null) {
					return;
				}
				listView.onRefreshComplete();
				LogUtils.e("AllTeacher", "获取的在线老师列表错误:" + e.getExceptionCode() + s);
				// HTTP 500 gets a server-error toast; any other failure code gets a
				// check-your-network toast.
				if (e != null && 500 == e.getExceptionCode()) {
					DialogUtils.showToastAtCenter(getActivity(), "服务器连接异常");
				} else {
					DialogUtils.showToastAtCenter(getActivity(), "请检查您的网络连接");
				}
			}
		});
	}

	/**
	 * Stores the new grade and subject filters and reloads from page 1, so later pull-ups page
	 * within the new filter.
	 */
	@Subscribe
	public void foo(ZhaoLaoShiFilterEvent zhaoLaoShiFilter) {
		gradeId = zhaoLaoShiFilter.getGrade_id();
		subjectId = zhaoLaoShiFilter.getSubjectId();
		page = 1;
		loadTeacherList(gradeId, subjectId, 1, true);
	}

	/**
	 * Toggles the collect flag of the teacher last opened in detail.
	 */
	public void changeCollect() {
		if (getActivity() == null) {
			return;
		}
		if (teacherList.size() == 0) {
			return;
		}
		// Skips the toggle when the list has shrunk, for example after a refresh, so
		// selectedPosition no longer points to a row.
		if (selectedPosition > teacherList.size() - 1) {
			return;
		}
		// For example, isCollect() true becomes false; the adapter then redraws the row.
		teacherList.get(selectedPosition).setCollect(!teacherList.get(selectedPosition).isCollect());
		adapter.notifyDataSetChanged();
	}

	private void callTeacher() {
		// ACTION_CALL dials immediately, which is why request code 19 must have granted the phone
		// permission first.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + ZhaoLaoShiActivity.homeworkSquare);
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * Marks the native library as loaded before the download begins. It then downloads a .so file
	 * into the app-private jniLibs directory and loads it with System.load once the download
	 * succeeds.
	 */
	private void downloadXWalkLibrary() {
		// 第一步:下载so库;
		String url2 = "http://files.example:8006/libxwalkcore.so";
		// getDir creates the directory if it does not exist, so the download target's parent is
		// always present.
		File dir = getActivity().getDir("jniLibs", Context.MODE_PRIVATE);
		File source2 = new File(dir.getAbsolutePath() + File.separator + "libxwalkdummy.so");

		final String path2 = source2.getAbsolutePath();
		// 第二步:加载so库;
		loadXWalkLibrary();

		// Failure is ignored, so no library is loaded and no dialog is dismissed in that case.
		NetworkFileUtils.downLoadWeiKe(url2, path2, new RequestCallback<File>() {
			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> fileResponseInfo) {
				System.load(path2);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * Sets loaded flags through reflection, then sets the private data directory suffix. Any
	 * missing class or field, access error or init error is only printed, and the method returns
	 * normally.
	 */
	private void loadXWalkLibrary() {
		try {
			LibraryLoader loader = LibraryLoader.get(1);
			// Sets the private static sLibraryLoaded flag of XWalkViewDelegate to true; null is
			// passed as the target because the field is static.
			Class<?> clazz = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
			Field field = clazz.getDeclaredField("sLibraryLoaded");
			field.setAccessible(true);
			field.setBoolean(null, true);
			field.setAccessible(false);

			// Sets the instance field mLoaded on the loader obtained above to true.
			Field f = LibraryLoader.class.getDeclaredField("mLoaded");
			f.setAccessible(true);
			f.setBoolean(loader, true);
			f.setAccessible(false);

			// Sets the private data directory suffix to "xwalkcore" for this activity's context.
			PathUtils.setPrivateDataDirectorySuffix("xwalkcore", getActivity());

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ProcessInitException e) {
			e.printStackTrace();
		}
	}
}
