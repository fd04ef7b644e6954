/*
 * Turns two navigation messages from WebView JavaScript into native screens. jsToJump reposts its
 * work to the activity's UI thread, because bridge methods are called off that thread. For both
 * "jumphome" and "jumptutor", a user who is not logged in is sent to the login screen with
 * position 6. A logged-in user reaches PublishJobRecordActivity on "jumphome". On "jumptutor", a
 * server check chooses between the tutor screen, an update prompt and a notice dialog. Any other
 * message does nothing.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.liveonline.livebean.OneToOneVersionControlBean;
import com.solteto.student.publicjob.PublishJobRecordActivity;
import com.solteto.student.service.DownLoadService;
import com.solteto.student.zhaolaoshi.ZhaoLaoShiActivity;

import app.dialog.DiyToastDialog;
import app.dialog.VersionUpdateDialog;
import net2.SoltetoApi;
import net2.JsonResponseCallback;

public class JumpJsInterface {

	private Activity activity;
	public JumpJsInterface(Activity context){
		this.activity = context;
	}
	@JavascriptInterface  
	public void jsToJump(final String msg){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if("jumphome".equals(msg)){
					if(MyApplication.getInstance().isLoad()){
						activity.startActivity(new Intent(activity , PublishJobRecordActivity.class)); 
					}else{
						Intent intentLive = new Intent(activity, UserLoginActivity.class);
						intentLive.putExtra("position", 6);
						activity.startActivity(intentLive);
					}
				}
				if("jumptutor".equals(msg)){
					if(MyApplication.getInstance().isLoad()){
						SoltetoApi.oneToOneVersionControl(new JsonResponseCallback(activity) {
							
							@Override
							public void onSuccess(String resultString) {
								LogUtils.e("ykl" , "答疑权限:"+resultString);
								OneToOneVersionControlBean versionControBean = JSON.parseObject(resultString, OneToOneVersionControlBean.class);
								// When open_type is 1, tutor_version chooses between opening
								// ZhaoLaoShiActivity and showing an update prompt. Any other
								// open_type shows the getTime text in a dialog with one button.
								if(versionControBean.getResults().getAndroid().getOpen_type() == 1){
								if(versionControBean.getResults().getAndroid().getTutor_version() == 1){
									//跳转
									Intent intent = new Intent(activity, ZhaoLaoShiActivity.class);
									ZhaoLaoShiActivity.homeworkSquare=versionControBean.getResults().getTip().getNumber();
									ZhaoLaoShiActivity.homeworkId=versionControBean.getResults().getTip().getNotice();
									intent.putExtra("action",
											versionControBean.getResults().getTip());
									activity.startActivity(intent);
									}else{
										//升级提示
										VersionUpdateDialog dialog = new VersionUpdateDialog(
												activity, "1.优化在线一对一辅导", 0,
												new VersionUpdateDialog.UpdateAppListener() {
													@Override
													public void updateAppListener() {
														// Tapping update starts DownLoadService, with the
														// UPDATEA_APP_URL string resource as the
														// "download_url" extra.
														Intent intent = new Intent(activity,
																DownLoadService.class);
														intent.putExtra(
																"download_url",
																activity.getString(R.string.UPDATEA_APP_URL));
														activity.startService(intent);
													}
												});
										dialog.show();
									}
								}else{
									new DiyToastDialog(activity, versionControBean.getResults().getTime(), "我知道了", "", null).show();
								}
							}
						});
						
						
					}else{
						Intent intentHomeWork = new Intent(activity, UserLoginActivity.class);
						intentHomeWork.putExtra("position", 6);
						activity.startActivity(intentHomeWork);
					}
				}
			}
		});
		
	}
}
