/*
 * Shows a question photo, uploads it, and sends it as a question once a background socket
 * connection is confirmed. The image arrives as a bitmap or a file path in the intent and is
 * uploaded at once; the resulting URL is kept in picUrl. Asking checks the network, then restarts
 * SocketService. The service's result comes back over the Otto bus to getConnectBean, which
 * uploads again if no URL exists yet and then calls uploadPicInfo. A successful request opens
 * TransitionPagerActivity; failures stop the service or open a dialog that can retry the request.
 */
package com.solteto.student.liveonline.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.file.FileJson;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.camera2.CameraActivity;
import com.solteto.student.liveonline.fragment.SubjectChooseFragment;
import com.solteto.student.liveonline.livebean.SubjectChooseBean;
import com.solteto.student.liveonline.livebean.QuestionResponseBean;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.liveonline.service.ConnectionStatusEvent;
import com.solteto.student.publicjob.HomeworkApi;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.ContextHolderBase;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.CameraUtils;
import com.solteto.student.utils.DataCache;
import com.solteto.student.utils.BusProvider;
import com.squareup.otto.Subscribe;

import app.dialog.FirstOrderDialog;
import app.dialog.ExchangeDialog;
import app.dialog.RechargeTipsDialog;

import net2.SoltetoApi;
import net2.JsonResponseCallback;

import java.io.File;
import java.util.List;

/**
 * Bus events (ConnectionStatusEvent, SubjectChooseBean) reach this activity only while it is
 * registered, between onResume and onPause, so events posted while it is paused are not delivered
 * here.
 */
public class TakePhotosActivity extends BaseActivity implements OnClickListener {
	private TextView photoButton;
	private ImageView photoShow;
	/**
	 * Set when the camera is opened from the options dialog and read back in onActivityResult
	 * under request code 112 to crop the captured photo.
	 */
	private Uri cameraUri;
	/**
	 * Local path of the image to upload: taken from the "cutpath" extra or from a crop result, and
	 * reset to null on any non-OK activity result, which sends uploadPic down its
	 * finish-and-reopen-camera branch.
	 */
	private String cutPath;
	private Dialog optionsDialog;
	// 上传图片路径地址.
	private String picUrl;
	private String questionId;
	private static final String TAG = "TakePhotosActivity";
	// 选择科目Fragment.
	private SubjectChooseFragment mFragement;
	private AbstractListAdapter scheduleHelper;
	private List<SubjectContent> subjects;
	private TextView callTeacherView;
	// 选择年级和科目的实体类.
	public SubjectChooseBean subjectBean;
	/**
	 * Taken from the "teacher_id" extra. When present, the subject button is hidden; the value is
	 * sent to the question API and passed on to the next screen.
	 */
	private String teacherId;
	private SubjectID subjectIdInfo;
	/**
	 * Created in initViews and shown only when a connection event arrives; the upload and
	 * question-request callbacks dismiss it when they fail.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photos);
		// Keeps the display from sleeping for as long as this window is shown.
		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before resetResourceConfiguration, which draws into photoShow and relies on
		// progressDialog in its upload callbacks.
		initViews();

		resetResourceConfiguration();
	}

	/**
	 * Description: 读取传入的参数，显示并上传图片
	 */
	private void resetResourceConfiguration() {
		// A fresh bean is created before onResume reads its subject name, so onResume and onPause
		// never see null here.
		subjectBean = new SubjectChooseBean();
		cutPath = getIntent().getStringExtra("cutpath");
		Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
		teacherId = getIntent().getStringExtra("teacher_id");
		// A passed bitmap takes priority over a cut path: it is saved to a file and that file is
		// uploaded, while cutPath keeps whatever the extra held, possibly nothing.
		if (bitmap != null) {
			photoShow.setImageBitmap(bitmap);
			String savePath = CameraUtils.saveBitmap2file(bitmap);
			// This early upload only records the URL; the question is sent later, once the socket
			// reports a connection.
			NetworkFileUtils.uploadPic(MyApplication.getInstance().getToken(),
					savePath, "public", new ContextHolderBase(this) {
						@Override
						public void onSuccess(String resultString) {
							FileJson fileJson = JsonUtils.getObject(
									resultString, FileJson.class);
							picUrl = fileJson.getResults().getUrl();
						}

						@Override
						public void onFailure(int errNo, String errMsg) {
							super.onFailure(errNo, errMsg);
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							Log.e(TAG, "onFailure: 第一次上传图片为比bitmap");
							// A failed early upload leaves picUrl empty, so the next connection
							// event makes getConnectBean call uploadPic again.
							stopSocketService();
							super.onFailure(errNo, errMsg);
						}
					});
		} else if (!StringUtils.isEmpty(cutPath)) {
			photoShow.setImageURI(Uri.fromFile(new File(cutPath)));
			Log.e("SocketService", "默认开始上传图片的时间"
					+ System.currentTimeMillis());
			NetworkFileUtils.uploadPic(MyApplication.getInstance().getToken(),
					cutPath, "public", new ContextHolderBase(this) {
						@Override
						public void onSuccess(String resultString) {
							Log.e("SocketService", "默认上传图片结束时间"
									+ System.currentTimeMillis());
							FileJson fileJson = JsonUtils.getObject(
									resultString, FileJson.class);
							picUrl = fileJson.getResults().getUrl();
							if (MyApplication.getInstance().getCurrentUser() != null)
								LogUtils.logToDisk("图片上传成功:\n"
										+ "userId:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser().getId())
										+ "\n" + "userName:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser()
														.getMobile()));
						}

						@Override
						public void onFailure(int errNo, String errMsg) {
							super.onFailure(errNo, errMsg);
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							Log.e(TAG, "onFailure: 第一次上传图片为pic");
							stopSocketService();
							if (MyApplication.getInstance().getCurrentUser() != null)
								LogUtils.logToDisk("图片上传失败:\n"
										+ "userId:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser().getId())
										+ "\n" + "userName:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser()
														.getMobile())
										+ "\n" + "errorCode:" + errNo + "\n"
										+ "errorMsg:" + errMsg);

						}
					});
		}
		// Without a chosen teacher, the student is asked for a subject straight away; with one,
		// the subject button is hidden.
		if (StringUtils.isEmpty(teacherId)) {
			showSubjectDialog();
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Description: 界面初始化
	 */
	private void initViews() {
		 progressDialog =  DialogUtils.showProgressDialog(this);
		 progressDialog.setMessage("正在为您上传问题图片，请稍后");
		initTitleBar("您的提问");
		// The right title button reopens the subject chooser at any time.
		setRightButton("科目", new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSubjectDialog();
			}
		});
		photoButton = (TextView) findViewById(R.id.photo_btn);
		photoButton.setOnClickListener(this);
		photoShow = (ImageView) findViewById(R.id.photo_show);
		photoShow.setOnClickListener(this);
		callTeacherView = (TextView) findViewById(R.id.call_teacher);
		callTeacherView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		LogUtils.e(TAG, subjectBean.toString());
		// Refreshes the label each time the activity comes back to the front, so it matches
		// whatever subjectBean currently holds.
		rightButton.setText(subjectBean.getSubjectName());
		BusProvider.getBusInstance().register(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.e(TAG, "onPause: " + subjectBean.toString());
		BusProvider.getBusInstance().unregister(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.call_teacher:
			Log.e(TAG, "onClick: " + subjectBean.toString());
			netState();
			break;
		case R.id.cancel_dialog:
			optionsDialog.dismiss();
			break;
		// The returned Uri is kept so onActivityResult can crop the captured photo.
		case R.id.openCamera_dialog:
			cameraUri = CameraUtils.openCamera(this);
			optionsDialog.dismiss();
			break;
		case R.id.openPhotos_dialog:
			intent = new Intent();
			CameraUtils.openPhotos(this);
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			optionsDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 重新启动SocketService以发起提问
	 * 
	 */
	public void ToAsk() {
		// Stopping first means any earlier instance is shut down and the service starts anew; its
		// outcome reaches getConnectBean as a ConnectionStatusEvent.
		stopSocketService();
		Intent socketIntent = new Intent(TakePhotosActivity.this,
				SocketService.class);
		startService(socketIntent);

	}

	/**
	 * Mobile data is checked before Wi-Fi, so when both report connected the user still gets the
	 * confirmation dialog. On either path the network's extra info is cached under "wifiNetState"
	 * before ToAsk runs; with neither connected, only a toast is shown and nothing starts.
	 */
	public void netState() {
		// 判断是否是wifi环境
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mobNetInfo != null && mobNetInfo.isConnected()) {
			// 非wifi
			new AlertDialog.Builder(this)
					.setMessage("当前是非WIFI环境,确定提问吗?")
					.setPositiveButton("我要继续",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									DataCache.get(TakePhotosActivity.this)
											.put("wifiNetState",
													mobNetInfo.getExtraInfo());
									ToAsk();
								}
							})
					.setNegativeButton("切换WIFI提问",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Only opens the system Wi-Fi settings; the user must tap the
									// ask button again afterwards to start the request.
									Intent intent = new Intent(
											Settings.ACTION_WIFI_SETTINGS);
									startActivity(intent);
								}
							}).show();
		} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			// wifi
			DataCache.get(this).put("wifiNetState", wifiNetInfo.getExtraInfo());
			ToAsk();
		} else {
			LogUtils.showToastForever(this, "网络不给力~~");
		}
	}

	@Subscribe
	public void getConnectBean(ConnectionStatusEvent messageEvent) {
		// The progress dialog first appears here, so the wait covers both the retry upload and the
		// question request.
		progressDialog.show();
		Log.e("SocketService",
				"getConnectBean: serivice" + messageEvent.getMsg() + "-"
						+ messageEvent.getStatu());
		if (messageEvent.getStatu() == 0) {
			progressDialog.dismiss();
			LogUtils.showToastForever(this, messageEvent.getMsg());
			stopSocketService();
		} else {
			if (StringUtils.isEmpty(picUrl)) {
				uploadPic();
			} else {
				uploadPicInfo("1");
			}
		}
	}

	/**
	 * Description: 如果原来没有图片地址，重新上传图片，成功后再上传图片的相关信息
	 */
	public void uploadPic() {
		if (!StringUtils.isEmpty(cutPath)) {
			photoShow.setImageURI(Uri.fromFile(new File(cutPath)));
			Log.e("SocketService", "开始上传图片的时间" + System.currentTimeMillis());
			NetworkFileUtils.uploadPic(MyApplication.getInstance().getToken(),
					cutPath, "public", new ContextHolderBase(this) {
						@Override
						public void onSuccess(String resultString) {
							FileJson fileJson = JsonUtils.getObject(
									resultString, FileJson.class);
							picUrl = fileJson.getResults().getUrl();
							uploadPicInfo("1");
							if (MyApplication.getInstance().getCurrentUser() != null)
								LogUtils.logToDisk("图片上传成功:\n"
										+ "userId:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser().getId())
										+ "\n" + "userName:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser()
														.getMobile()));
						}

						@Override
						public void onFailure(int errNo, String errMsg) {
							// 第二次上传图片失败
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							Log.e(TAG, "onFailure: 第二次上传图片:" + errMsg);
							stopSocketService();
							// Unlike the early uploads, this failure also shows a toast, since the
							// user is now waiting on the progress dialog.
							super.onFailure(errNo, errMsg);
							LogUtils.showToastForever(TakePhotosActivity.this,
									"上传图片失败");
							if (MyApplication.getInstance().getCurrentUser() != null)
								LogUtils.logToDisk("图片上传失败:\n"
										+ "userId:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser().getId())
										+ "\n" + "userName:"
										+ StringUtils
												.nullStrToEmpty(MyApplication
														.getInstance()
														.getCurrentUser()
														.getMobile())
										+ "\n" + "errorCode:" + errNo + "\n"
										+ "errorMsg:" + errMsg);
						}
					});
		} else {
			this.finish();
			LogUtils.showToastForever(this, "照片有点模糊哦~");
			startActivity(new Intent(this, CameraActivity.class));
		}
	}

	/**
	 * Description: 上传图片的相关信息
	 */
	public void uploadPicInfo(String type) {
		LogUtils.e(TAG, "上传图片参数subjectid:" + subjectBean.getSubjectId()
				+ "gradeId:" + subjectBean.getGrade_id() + "pic_url" + picUrl
				+ "teacher_id" + teacherId);
		Log.e("SocketService",
				"结束上传图片的时间" + System.currentTimeMillis());
		// The grade id is turned into text by appending "", so a grade id of 3 is sent as "3".
		SoltetoApi.uploadLivePic(subjectBean.getSubjectId(), subjectBean.getGrade_id()
				+ "", picUrl, type, teacherId,
				new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String resultString) {
						progressDialog.dismiss();
						Log.e("SocketService",
								"结束上传图片信息的时间" + System.currentTimeMillis());
						QuestionResponseBean upLoadPicBean = JSON.parseObject(
								resultString, QuestionResponseBean.class);
						LogUtils.e(TAG, "上传图片成功" + resultString);
						// The question id is converted the same way, so 42 becomes "42" in the
						// extra.
						questionId = upLoadPicBean.getResults().getQuestion_id()
								+ "";
						// The next screen receives the question id, the teacher, the effective
						// time, and both the local path and the uploaded URL of the picture.
						Intent intent = new Intent(TakePhotosActivity.this,
								TransitionPagerActivity.class);
						intent.putExtra("question_id", questionId);
						intent.putExtra("teacher_id", teacherId);
						intent.putExtra("effective_time", upLoadPicBean
								.getResults().getEffective_time());
						intent.putExtra("cutpath", cutPath);
						intent.putExtra("pic_url", picUrl);
						startActivity(intent);
						if (MyApplication.getInstance().getCurrentUser() != null)
							LogUtils.logToDisk("上传图片信息成功:\n"
									+ "userId:"
									+ StringUtils
											.nullStrToEmpty(MyApplication
													.getInstance().getCurrentUser()
													.getId())
									+ "\n" + "userName:"
									+ StringUtils
											.nullStrToEmpty(MyApplication
													.getInstance().getCurrentUser()
													.getMobile()));
					}

					@Override
					public void onFailure(int error, String msg) {
						super.onFailure(error);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						LogUtils.e(TAG, "123" + msg);
						if (MyApplication.getInstance().getCurrentUser() != null)
							LogUtils.logToDisk("上传图片信息失败:\n"
									+ "userId:"
									+ StringUtils
											.nullStrToEmpty(MyApplication
													.getInstance().getCurrentUser()
													.getId())
									+ "\n" + "userName:"
									+ StringUtils
											.nullStrToEmpty(MyApplication
													.getInstance().getCurrentUser()
													.getMobile()) + "\n"
									+ "errorCode:" + error + "\n"
									+ "errorMsg:" + msg);
						// Every code stops the socket service except 7000 and 7100, which leave it
						// running while their dialog offers a retry; in the 7000 dialog the second
						// listener stops it instead.
						switch (error) {

						case 1006:
							LogUtils.showToastForever(TakePhotosActivity.this, msg);
							stopSocketService();
							break;
						case 1002:
							LogUtils.showToastForever(TakePhotosActivity.this, msg);
							stopSocketService();
							break;
						case 1000:
							LogUtils.showToastForever(TakePhotosActivity.this, msg);
							stopSocketService();
							break;
						case 2001:
						case 8001:
						case 8002:
							LogUtils.showToastForever(TakePhotosActivity.this, msg);
							stopSocketService();
							break;
						case 2100:
							Log.e(TAG, "onFailure: 2100错误");
							stopSocketService();
							break;
						case 7000:
							// The first listener resends the same question with type "2"; the
							// second stops the service; tapping outside does not dismiss the
							// dialog.
							FirstOrderDialog dialog = new FirstOrderDialog(
									TakePhotosActivity.this, "你是首次使用示例辅导系统?",
									new FirstOrderDialog.FirstOrderListener() {
										@Override
										public void firstOrderListener() {
											uploadPicInfo("2");
										}
									}, new FirstOrderDialog.FirstOrderListener() {
										@Override
										public void firstOrderListener() {
											stopSocketService();
										}
									});

							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							break;
						case 7100:
							ExchangeDialog commDialog = new ExchangeDialog(
									TakePhotosActivity.this, "稍后再说", "立即兑换",
									msg, new ExchangeDialog.UpdateAppListener() {
										@Override
										public void updateAppListener() {
											// Once the exchange call succeeds, the question is
											// sent again with type "1". A 4008 failure shows an
											// error dialog unless the activity is finishing; other
											// failures get only the base callback's handling.
											HomeworkApi
													.oldConvertLearn(new JsonResponseCallback(
															TakePhotosActivity.this) {
														@Override
														public void onSuccess(
																String resultString) {
															uploadPicInfo("1");
														}

														@Override
														public void onFailure(
																int errNo,
																String errMsg) {
															super.onFailure(
																	errNo,
																	errMsg);
															if (!isFinishing()) {
																if (errNo == 4008) {
																	showErrorDialog(
																			errNo,
																			errMsg);
																}
															}
														}
													});
										}
									});
							// Skips showing the dialog if the activity is already finishing, since
							// the dialog would have no live window to attach to.
							if (!TakePhotosActivity.this.isFinishing()) {
								commDialog.show();
							}

							break;
						case 7200:
							// Shows the recharge tips dialog and stops the service at once, so no
							// retry is possible from here.
							RechargeTipsDialog mRechargeDialog = new RechargeTipsDialog(
									TakePhotosActivity.this, msg);
							mRechargeDialog.setCanceledOnTouchOutside(false);
							mRechargeDialog.show();
							stopSocketService();
							break;
						default:
							stopSocketService();
							break;
						}

					}
				});
	}

	/**
	 * 销毁SocketService服务
	 */
	private void stopSocketService() {
		// Stopping a service that is not running has no effect in Android, so the failure paths
		// can call this without checking.
		Intent intent = new Intent(TakePhotosActivity.this,
				SocketService.class);
		stopService(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled or failed result clears cutPath, whichever request it came from.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 110: // 裁剪完成后上传
				// Shows and uploads the path last stored in cutPath; as with the early uploads,
				// success only records picUrl.
				photoShow.setImageURI(Uri.fromFile(new File(cutPath)));
				NetworkFileUtils.uploadPic(MyApplication.getInstance()
						.getToken(), cutPath, "public", new ContextHolderBase(this) {
					@Override
					public void onSuccess(String resultString) {
						FileJson fileJson = JsonUtils.getObject(resultString,
								FileJson.class);
						picUrl = fileJson.getResults().getUrl();
					}
					@Override
					public void onFailure(int errNo, String errMsg) {
						super.onFailure(errNo, errMsg);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						Log.e(TAG, "onFailure: 剪切完上传图片");
						stopSocketService();
					}
				});
				break;
			case 112: // 摄像头裁剪
				// Crops the camera photo at cameraUri and keeps the path that cutPictureToRect
				// returns as the new cutPath.
				cutPath = CameraUtils.cutPictureToRect(this, cameraUri,
						false);
				break;
			case 111:// 相册裁剪
				// Crops the gallery image whose Uri comes back in the result data.
				cutPath = CameraUtils.cutPictureToRect(this,
						data.getData(), false);
				break;
			default:
				break;
			}
		} else {
			cutPath = null;
		}

	}

	@Subscribe
	public void chooseSubjcet(SubjectChooseBean subjectChooseBean) {
		subjectBean = subjectChooseBean;
		rightButton.setText(subjectChooseBean.getSubjectName());
	}

	public void showSubjectDialog() {
		// Hands the fragment the current bean; setCancelable(false) stops the back key and outside
		// touches from closing it, so it must be closed from within the fragment.
		mFragement = SubjectChooseFragment.newInstance(subjectBean, "");
		mFragement.setCancelable(false);
		mFragement.show(getSupportFragmentManager(), "");
	}
}
