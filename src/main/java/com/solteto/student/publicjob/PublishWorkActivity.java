/*
 * Lets a student publish a homework question by choosing up to maxImageCount photos, a school
 * stage, a subject and an optional note, then uploading and sending them. The same screen reopens
 * an existing job in two states. In the "未批改" state it is locked and submit becomes a drop button.
 * In the "有问题" state it is refilled for resubmission. imagePaths drives the photo grid and holds
 * local paths, uploaded http URLs and an empty-string placeholder tile for adding a photo.
 * Submitting runs uploadAndSubmit, which uploads each local path through uploadPic and swaps in
 * its URL; after the last upload, or at once if none were needed, submitJob joins the URLs and
 * calls HomeworkApi.publishJob.
 */
package com.solteto.student.publicjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.AppPrefs;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.file.FileJson;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.bean.PublishHomeworkTipsBean;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.common.ConfirmListener;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.GetPicture;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.ContextHolderBase;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.dialog.ExchangeDialog;
import app.dialog.RechargeTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class PublishWorkActivity extends BaseActivity {
	
	/**
	 * Intent extra keys read in onCreate for the status string, job id and subject name of an
	 * existing job.
	 */
	public static String EXTRA_STATUS = "StateParam";
	public static String EXTRA_ID = "JobIdParam";
	public static String EXTRA_SUBJECT_NAME = "SubjectNameParam";
	
	@Bind(R.id.pic_gv)
	GridView picGv;
	@Bind(R.id.xue_duan_gv)
	GridView xueDuanGv;
	@Bind(R.id.subject_gv)
	GridView subjectGv;
	@Bind(R.id.et)
	EditText et;
	@Bind(R.id.submit_tv)
	TextView submitTv;
	@Bind(R.id.record_tv)
	TextView recordTv;
	@Bind(R.id.drop_tv)
	TextView dropTv;
	@Bind(R.id.info)
	TextView info;
	@Bind(R.id.limit_tv)
	TextView limitTv;
	private AbstractListAdapter subjectAdapter;
	private ProgressDialog loadingDialog;
	private String teacherName = "";
	/**
	 * This is the server grade id, not the grid position: stage position 0 maps to 2, position 1
	 * to 1 and position 2 to 3. A value of -1 means no stage has been chosen, and it blocks
	 * submit.
	 */
	private int gradeId = -1;
	private String subjectId = null;
	/**
	 * Index into displayedSubjects, not into allSubjectNames, so it is read against the list
	 * currently shown; -1 blocks submit.
	 */
	private int subjectPosition = -1;
	public static String EXTRA_REJECT_REASON = "LiuYanLaoShi";

	/**
	 * Codes for the three subjects in subjectNames, paired by index; they supply subjectId only
	 * when gradeId is 3.
	 */
	private List<String> subjectCodes;
	private List<String> subjectNames;
	
	/**
	 * Caps the photos per submission; once the cap is reached, the placeholder tile is dropped
	 * from the grid.
	 */
	public static int maxImageCount = 2;
	/**
	 * An empty string marks the add-photo tile and, when present, sits last. Other entries are
	 * local file paths until uploaded and http URLs after.
	 */
	public List<String> imagePaths = new ArrayList<String>();

	private AbstractListAdapter picAdapter;

	private AbstractListAdapter gradeAdapter;

	List<Subject> subjects;


	/**
	 * Both counters are reset on each submit click; submitJob runs when a successful upload makes
	 * them equal.
	 */
	private int uploadedCount;
	private String jobId;
	private String state;
	private String subjectName;
	private String unusedString;
	/**
	 * Set to the tapped photo's index just before the large-image dialog fragment is shown.
	 */
	public int currentPicPosition;
	
	private List<String> gradeNames = new ArrayList<String>();
	private List<String> displayedSubjects = new ArrayList<String>();
	private List<String> allSubjectNames = new ArrayList<String>();

	/**
	 * 需要上传的图片数量
	 */
	private int pendingUploadCount;
	/**
	 * 图片来源,0:用户自行拍摄，1:通过 pic_url 传入
	 */
	private String picSource = "0";
	/**
	 * When false, submit clicks only show a toast. disableSubmit clears it for the "有问题" state,
	 * and any change to stage, subject or photos sets it again through enableSubmit.
	 */
	private boolean submitEnabled = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_work);

		ButterKnife.bind(this);
		
		initTitleBar("上传作业");
		
		
		// The tip arrives from the server as HTML; if the request fails, the local publish_work
		// string is formatted with maxImageCount instead.
		HomeworkApi.getTips(new JsonResponseCallback(this){
			public void onSuccess(String resultString) {
				LogUtils.e("dev", "tips:"+resultString);
				PublishHomeworkTipsBean tipsBean=JSON.parseObject(resultString, PublishHomeworkTipsBean.class);
				limitTv.setText(Html.fromHtml(tipsBean.getResults().getTip()));
			}
			@Override
			public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
				String limitStr=String.format(getResources().getString(R.string.publish_work), maxImageCount);
				limitTv.setText(limitStr);
			}
		});
		
		
		subjectCodes=new ArrayList<String>();
		subjectNames=new ArrayList<String>();
		subjectCodes.add("204");
		subjectCodes.add("203");
		subjectCodes.add("205");
		subjectNames.add("语文");
		subjectNames.add("数学");
		subjectNames.add("英语");
		state = getIntent().getStringExtra(EXTRA_STATUS);
		jobId = getIntent().getStringExtra(EXTRA_ID);
		subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
		xueDuanGv.setSelected(true);
		xueDuanGv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		teacherName = getIntent().getStringExtra(EXTRA_REJECT_REASON);
		
		
		// Stage names in grid order. The order matters because the stage click handler and
		// loadJobDetail convert between these positions and gradeId.
		gradeNames.add("高中");
		gradeNames.add("初中");
		gradeNames.add("小学");
		
		allSubjectNames.add("语文");
		allSubjectNames.add("数学");
		allSubjectNames.add("英语");
		allSubjectNames.add("物理");
		allSubjectNames.add("化学");
		allSubjectNames.add("生物");
		allSubjectNames.add("政治");
		allSubjectNames.add("历史");
		allSubjectNames.add("地理");
		
		// The subject grid starts with every subject; choosing the third stage narrows it to
		// subjectNames.
		displayedSubjects.addAll(allSubjectNames);

		
		// 第一张图是默认的拍照图片
		imagePaths.add("");
		// In "未批改" the job is waiting to be marked, so the form is locked, the placeholder is
		// removed and submit turns into a red drop button; images and fields come from
		// loadJobDetail.
		if ("未批改".equals(state)) {
			info.setVisibility(View.VISIBLE);
			info.setText("别着急，老师很快为您批改了哦");
			submitTv.setText("放弃提问");
			submitTv.setTextColor(Color.parseColor("#ffffff"));
			submitTv.setBackgroundColor(Color.parseColor("#ff0000"));
			imagePaths.clear();
			loadJobDetail();
			et.setEnabled(false);
			subjectGv.setEnabled(false);
			xueDuanGv.setEnabled(false);
			recordTv.setVisibility(View.GONE);
		}
		// In "有问题" the text from EXTRA_REJECT_REASON is shown, the job is reloaded for editing and
		// submit stays disabled until something changes.
		if ("有问题".equals(state)) {
			info.setText(teacherName);
			info.setVisibility(View.VISIBLE);
			submitTv.setText("重新提问");
			imagePaths.clear();
			disableSubmit();
			loadJobDetail();
			dropTv.setVisibility(View.VISIBLE);
			dropTv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dropJob(jobId);
				}
			});
		}
		info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.showCommonOne(PublishWorkActivity.this, info.getText().toString(), "确定", new ConfirmListener() {

					@Override
					public void onOk() {

					}

					@Override
					public void onCancel() {

					}
				});

			}
		});
		recordTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PublishWorkActivity.this, PublishJobRecordActivity.class);
				startActivity(intent);
			}
		});
		// Subject lists per stage come from the cached "subject" preference; the entry at gradeId
		// - 1 supplies the subject ids for stages other than 3.
		String json = AppPrefs.getData(this, "subject");
		subjects = JSON.parseObject(json, SubjectID.class).getResults();
		xueDuanGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				enableSubmit();
				// Example: tapping position 0 gives gradeId 2, position 1 gives 1 and position 2
				// gives 3.
				if (position == 0) {
					gradeId = position + 2;
				}
				if(position==1)
				{
					gradeId=position;
				}
				if (position == 2) {
					gradeId = position + 1;
				}
				// Position 2 shows only the three subjects in subjectNames; the other stages show
				// all nine.
				if(position==2)
				{
					displayedSubjects.clear();
					displayedSubjects.addAll(subjectNames);
					subjectAdapter.notifyDataSetChanged();
				}else{
					displayedSubjects.clear();
					displayedSubjects.addAll(allSubjectNames);
					subjectAdapter.notifyDataSetChanged();
				}
				
			}
		});
		subjectGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				subjectPosition = position;
				enableSubmit();
			}

		});
		submitTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Checks run in order: drop for "未批改", then a photo, a stage, a subject and a
				// resolvable subject id; each failed check shows a toast and stops.
				if(!submitEnabled){
					DialogUtils.showToastAtCenter(PublishWorkActivity.this, "请先更改内容");
					return;
				}
				
				pendingUploadCount = 0;
				uploadedCount = 0;
				if ("未批改".equals(state)) {
					dropJob(jobId);
				} else {
					// With maxImageCount at 2, a single photo still leaves the placeholder after
					// it, so a size of 1 means only the placeholder is present.
					if (imagePaths.size() == 1) {
						Toast.makeText(PublishWorkActivity.this, "请先拍照", Toast.LENGTH_SHORT).show();
					} else {
						if (gradeId == -1) {
							Toast.makeText(PublishWorkActivity.this, "请选择学段", Toast.LENGTH_SHORT).show();
						} else {
							if (subjectPosition == -1) {
								Toast.makeText(PublishWorkActivity.this, "请选择学科", Toast.LENGTH_SHORT).show();
							} else {
								// Stage 3 takes codes from the local subjectCodes list and rejects
								// positions past its three entries. Other stages look up the id in
								// the cached subjects list at gradeId - 1; for example, gradeId 2
								// reads entry 1.
								if (gradeId==3) {
									//是小学课程
									if(subjectPosition>subjectCodes.size()-1){
										Toast.makeText(PublishWorkActivity.this, "请选择学科", Toast.LENGTH_SHORT).show();
										return;
									}
									subjectId = subjectCodes.get(subjectPosition);
								}else{
									subjectId = subjects.get(gradeId - 1).getContent().get(subjectPosition).getID();
								}
								
								if (subjectId == null) {
									Toast.makeText(PublishWorkActivity.this, "请选择学科", Toast.LENGTH_SHORT).show();
								} else {
									if ("有问题".equals(state)) {
										// A list longer than the cap whose last entry is a real
										// photo holds too many photos; uploadAndSubmit repeats the
										// same check.
										if(imagePaths.size()>maxImageCount&&!"".equals(imagePaths.get(imagePaths.size()-1))){
											DialogUtils.showToastAtCenter(PublishWorkActivity.this, "一次最多只能提交"+maxImageCount+"张");
											return;
										}
										// Resubmitting asks for confirmation first; a new job is
										// sent directly.
										DialogUtils.showCommon(PublishWorkActivity.this, "您确定问题都修改完了吗?", "再检查一下", "完成提交",
												new ConfirmListener() {

													@Override
													public void onOk() {
														uploadAndSubmit();
													}

													@Override
													public void onCancel() {

													}
												});

									} else {
										uploadAndSubmit();
									}
								}
							}
						}
					}
				}
			}

		});
		picAdapter = new AbstractListAdapter<String>(this, imagePaths, R.layout.list_item_publish_job_pic) {

			@Override
			public void convert(ViewHolder helper, final String item, final int position) {
				int i=imagePaths.size()-1;
				ImageView iv = helper.getView(R.id.iv);
				TextView del = helper.getView(R.id.del);
				iv.setVisibility(View.VISIBLE);
				if("".equals(item)){
					ImageLoader.getInstance()
					.displayImage(null, iv, AppConfig.photoAddImageOptions);
					del.setVisibility(View.GONE);
				}else{
					del.setVisibility(View.VISIBLE);
					if(item.startsWith("http")){
						ImageLoader.getInstance()
						.displayImage(item, iv, AppConfig.roundedAvatarOptions);
						// Photos of a locked "未批改" job cannot be deleted.
						if("未批改".equals(PublishWorkActivity.this.state)){
							del.setVisibility(View.GONE);
						}
					}else{
						ImageLoader.getInstance()
						.displayImage("file:///" + item, iv, AppConfig.roundedAvatarOptions);
					}
				}
				del.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						enableSubmit();
						// After removal, a placeholder is appended only if the list ends in a
						// photo and is below the cap; for example, [a, b] minus a becomes [b, ""].
						imagePaths.remove(position);
						if(!"".equals(imagePaths.get(imagePaths.size()-1))&&imagePaths.size()<maxImageCount){
							imagePaths.add("");
						}
						notifyDataSetChanged();
					}
				});
			}
		};
		picGv.setAdapter(picAdapter);

		picGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the placeholder opens the picture picker; tapping a photo opens it
				// large.
				if ("".equals(imagePaths.get(position))) {
					GetPicture.show(PublishWorkActivity.this, new GetPicture.PictureCutListener() {

						@Override
						public void cutOk(String path) {
							enableSubmit();
							// The new path goes before the placeholder, and reaching maxImageCount
							// + 1 entries drops the placeholder at index maxImageCount. Example
							// with a cap of 2: [a, ""] plus b becomes [a, b, ""], then [a, b].
							imagePaths.add(imagePaths.size()-1, path);
							if(imagePaths.size()==maxImageCount+1){
								imagePaths.remove(maxImageCount);
							}
							picAdapter.notifyDataSetChanged();
						}
					});
				} else {
					currentPicPosition = position;
					ShowBigImgDialogFragment  sd=new ShowBigImgDialogFragment ();
					sd.show(getSupportFragmentManager(), "ShowBigImgDialogFragment");
				}
			}
		});

		gradeAdapter = new AbstractListAdapter<String>(this, gradeNames,
				R.layout.list_item_publish_job_select_grade) {

			@Override
			public void convert(ViewHolder helper, String item, int position) {
				helper.setText(R.id.tv, item);
			}
		};
		xueDuanGv.setAdapter(gradeAdapter);
		subjectAdapter = new AbstractListAdapter<String>(this, displayedSubjects,
				R.layout.list_item_publish_job_select_grade) {

			@Override
			public void convert(ViewHolder helper, String item, int position) {
				helper.setText(R.id.tv, item);
			}
		};
		subjectGv.setAdapter(subjectAdapter);
		subjectGv.setSelected(true);
		subjectGv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		
		//如果通过 pic_url 传入了图片，则放在第一张
		String picFrom=getIntent().getStringExtra("pic_url");
		if(!StringUtils.isEmpty(picFrom)){
			imagePaths.add(0,picFrom);
			if(imagePaths.size()==maxImageCount+1){
				imagePaths.remove(maxImageCount);
			}
			picSource="1";
			picAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Sends only the http entries, joined by commas, so it must run after every local path has
	 * been replaced by its uploaded URL; an empty note is replaced by a default request text.
	 */
	private void submitJob() {
		String imgUrls = "";
		for (String path : imagePaths) {
			if(!"".equals(path)){
				if(path.startsWith("http")){
					if("".equals(imgUrls)){
						imgUrls=path;
					}else{
						imgUrls = imgUrls + "," + path;
					}
				}
			}
		}
		String msg = et.getText().toString().trim();
		if (StringUtils.isEmpty(msg)) {
			msg = "请老师帮助批改，谢谢！";
		}
		HomeworkApi.publishJob(jobId, gradeId, subjectId, imgUrls, msg, picSource, new JsonResponseCallback(this) {

			@Override
			public void onSuccess(String resultString) {
				if(!isFinishing()){
					dismissLoading();
					AlertDialog.Builder da = new AlertDialog.Builder(PublishWorkActivity.this);
					// Jobs started from a passed-in picture close the named screens through
					// MyApplication and offer to open the record list; other jobs return RESULT_OK
					// to the caller.
					if ("1".equals(picSource)) {
						MyApplication.destoryActivity("TakePhotosActivity");
						MyApplication.destoryActivity("ZhaoLaoShiActivity");
						MyApplication.destoryActivity("TeacherDetailActivity");
						da.setMessage("问题已经提交成功，请耐心等待老师解答");
						da.setPositiveButton("去看看", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(PublishWorkActivity.this, PublishJobRecordActivity.class);
								startActivity(intent);
								finish();
							}
						});
					} else {
						da.setMessage("作业发布成功");
						da.setCancelable(false);
						da.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								setResult(Activity.RESULT_OK);
								finish();
							}
						});
					}
					da.show();
				}
			}
			@Override public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
				if(!isFinishing()){
					dismissLoading();
					switch (errNo) {
					// Error 5001 shows the same success message as a normal publish and closes the
					// screen without setting a result.
					case 5001:
						final AlertDialog.Builder da = new AlertDialog.Builder(PublishWorkActivity.this);
						da.setMessage("作业发布成功");
						da.setCancelable(false);
						da.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
									}
								});
						da.show();
						break;
					// Error 7100 offers an exchange. Accepting calls oldConvertLearn, and on
					// success submitJob runs again with the same images; of that call's failures,
					// only 4008 is shown.
					case 7100:
						ExchangeDialog commDialog = new ExchangeDialog(PublishWorkActivity.this, "稍后再说", "立即兑换", errMsg,
								new ExchangeDialog.UpdateAppListener() {
									@Override
									public void updateAppListener() {
										HomeworkApi.oldConvertLearn(new JsonResponseCallback(PublishWorkActivity.this) {
											@Override
											public void onSuccess(String resultString) {
												submitJob();
											}
											@Override
											public void onFailure(int errNo, String errMsg) {
												super.onFailure(errNo, errMsg);
												if(!isFinishing())
												if (errNo == 4008) {
													showErrorDialog(errNo, errMsg);
												}
											}
										});

									}
								});
						if(!isFinishing())
						commDialog.show();
						break;
					// Error 7200 shows a recharge prompt that stays open when touched outside.
					case 7200:
						RechargeTipsDialog dialog = new RechargeTipsDialog(PublishWorkActivity.this, errMsg);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						break;

					default:
						showErrorDialog(errNo, errMsg);
						break;
					}
				}
			}
		});
	}

	/**
	 * 上传图片
	 */
	private void uploadPic(final int postion, String path) {
		// Each success stores the returned URL at the photo's original index, so imagePaths keeps
		// its order; the upload that brings uploadedCount up to pendingUploadCount triggers
		// submitJob. A failure closes the loading dialog and does not submit.
		NetworkFileUtils.uploadPic(path, "public", new ContextHolderBase(this) {
			@Override
			public void onSuccess(String resultString) {
				uploadedCount++;
				FileJson fileJson = (FileJson) JsonUtils.getObject(resultString, FileJson.class);
				
				String picUrl = fileJson.getResults().getUrl();
				imagePaths.set(postion, picUrl);
				if (uploadedCount == pendingUploadCount) {
					submitJob();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				dismissLoading();
			}
		});
	}

	/**
	 * Refills the form from the server with the note, gradeId, subjectId and the matching stage
	 * and subject checks. It also appends the job's image URLs to imagePaths, which onCreate
	 * cleared.
	 */
	private void loadJobDetail() {
		HomeworkApi.getDetail(jobId, new JsonResponseCallback(this) {

			@Override
			public void onSuccess(String resultString) {
				DetailResponse jobDetailJson = JSON.parseObject(resultString, DetailResponse.class);
				et.setText(jobDetailJson.getResults().getNote());
				ExerciseDetail exerciseDetail = jobDetailJson.getResults();
				String gradeId = exerciseDetail.getGrade_id();
				// The local gradeId string shadows the field. It is parsed into the field here and
				// compared as text below, where 1, 2 and 3 check stage positions 1, 0 and 2.
				PublishWorkActivity.this.gradeId = Integer.parseInt(gradeId);
				subjectId = exerciseDetail.getSubject_id();
				if(subjectName!=null)
				subjectGv.setItemChecked(displayedSubjects.indexOf(subjectName.substring(2, 4)), true);
				if ("1".equals(gradeId)) {
					xueDuanGv.setItemChecked(1, true);
				}
				if ("2".equals(gradeId)) {
					xueDuanGv.setItemChecked(0, true);
				}
				if ("3".equals(gradeId)) {
					xueDuanGv.setItemChecked(2, true);
					displayedSubjects.clear();
					displayedSubjects.addAll(subjectNames);
					subjectAdapter.notifyDataSetChanged();
				}
				// The subject index is looked up after the stage-3 branch may narrow
				// displayedSubjects, so it indexes the list now shown; the name is taken from
				// characters 2 and 3 of subjectName.
				if(subjectName!=null)
				subjectPosition = displayedSubjects.indexOf(subjectName.substring(2, 4));

				List<ImageItem> imgEntities = jobDetailJson.getResults().getSource();
				for (ImageItem imageListJson : imgEntities) {
					imagePaths.add(imageListJson.getImg_url());
				}
				// Only a job being resubmitted gets a placeholder, and only while it is below the
				// cap.
				if("有问题".equals(state)&&imagePaths.size()<maxImageCount){
					imagePaths.add("");
				}
				picAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Asks for confirmation, then drops the job on the server. On success it returns RESULT_OK and
	 * closes the screen; on failure it shows the error dialog.
	 */
	private void dropJob(final String jobId) {
		DialogUtils.showExitCurViewWarning(PublishWorkActivity.this, "是否确定放弃提问?", new ConfirmListener() {
			@Override
			public void onOk() {
				HomeworkApi.drop(jobId, new JsonResponseCallback(PublishWorkActivity.this) {

					@Override
					public void onSuccess(String resultString) {
						Toast.makeText(PublishWorkActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
						setResult(Activity.RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(int errNo, String errMsg) {
						super.onFailure(errNo, errMsg);;
						showErrorDialog(errNo, errMsg);
					}
				});
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * loadingDialog stays null until the first upload attempt creates it.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The blue background is restored only when changing from disabled, so repeated calls have no
	 * further effect.
	 */
	private void enableSubmit() {
		if("有问题".equals(state)){
		}
		if(!submitEnabled){
			submitEnabled = true;
			submitTv.setBackgroundColor(getResources().getColor(R.color.blue));
		}
	}

	/**
	 * Greys submit with the sscolor background, so clicks only show a toast until enableSubmit
	 * runs.
	 */
	private void disableSubmit() {
		submitEnabled = false;
		submitTv.setBackgroundColor(getResources().getColor(R.color.sscolor));
	}

	/**
	 * Counts and starts an upload for each local path, skipping the placeholder and http URLs;
	 * with nothing to upload, submitJob runs at once. Example: for [an http URL, a local path],
	 * only index 1 is uploaded, pendingUploadCount becomes 1, and submitJob follows that upload's
	 * success.
	 */
	private void uploadAndSubmit() {
		if(imagePaths.size()>maxImageCount&&!"".equals(imagePaths.get(imagePaths.size()-1))){
			DialogUtils.showToastAtCenter(PublishWorkActivity.this, "一次最多只能提交"+maxImageCount+"张");
			return;
		}
		
		loadingDialog=DialogUtils.showLoading(this, "正在发布...");
		for (int i = 0; i < imagePaths.size(); i++) {
			String path = imagePaths.get(i);
			if("".equals(path)){
				continue;
			}
			if(!path.startsWith("http")){
				pendingUploadCount++;
				uploadPic(i, path);
			}
		}
		if (pendingUploadCount == 0) {
			submitJob();
		}
		
	}

}
