/*
 * Lets a student photograph homework, pick a school stage and a subject, and publish the job for a
 * teacher to correct. Taps on the picture, grade and subject grids fill shared fields
 * (pictureList, gradeIndex, subjectIndex), and the submit button checks them and checks login. It
 * then runs uploadPicturesAndSubmit, whose uploadImage calls swap local paths for server URLs
 * until every pending upload is done, and then submitJob publishes. When status matches one of two
 * states, loadJobDetail fills the same fields from an existing job, and the submit button either
 * gives the question up or asks for changes before a resubmit.
 */
package com.solteto.student.publicjob;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import app.dialog.ExchangeDialog;
import app.dialog.RechargeTipsDialog;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.file.FileJson;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.bean.MessageBean;
import com.solteto.student.bean.PublishHomeworkTipsBean;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.common.ConfirmListener;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.fragment.GetPicture;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.ContextHolderBase;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.wdzy.ShowBigImgDialogFragment;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all form state in instance fields that the grid listeners, upload callbacks and network
 * callbacks read and write in turn, so the order of those callbacks decides what gets published.
 */
public class PublishWorkFragment extends BaseFragment {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    public static String stateParam = "StateParam";
    public static String jobIdParam = "JobIdParam";
    public static String subjectNameParam = "SubjectNameParam";
    public static String messageTeacherParam = "LiuYanLaoShi";

    private String problemText = "";
    private String param1;
    private String param2;

    private String jobId;
    private String status;
    /**
     * Cap on photos per job, used by the add and delete logic, by the over-limit check before
     * upload and by the fallback tip text; with the value 2 the list never keeps an add tile next
     * to two photos.
     */
    public static int maxPicCount = 2;





    public int selectedPicPosition;
    GridView picGrid;

    GridView gradeGrid;

    GridView subjectGrid;

    EditText contentEdit;

    TextView submitView;

    TextView recordView;
    TextView dropView;

    TextView infoView;

    TextView limitView;

    /**
     * Server grade id, -1 until chosen; the grade grid maps position 0 to 2, position 1 to 1 and
     * position 2 to 3, and loadJobDetail applies the same mapping in reverse.
     */
    private int gradeIndex = -1;
    /**
     * Filled just before publishing from either primarySubjectIds or the stored subject list, or
     * from a loaded job's subject_id.
     */
    private String subjectId = null;
    /**
     * Position in currentSubjectNames, -1 until a subject is tapped; it indexes whichever subject
     * list the chosen grade selects.
     */
    private int subjectIndex = -1;
    /**
     * Parsed from the "subject" preference; entry gradeIndex - 1 holds the subjects for grades 1
     * and 2.
     */
    List<Subject> subjects;

    /**
     * Local file paths, uploaded http URLs and at most one empty string, which is kept last and
     * drawn as the add-photo tile.
     */
    public List<String> pictureList = new ArrayList<>();
    private List<String> gradeNames = new ArrayList<>();

    private String gradeSubjectCode;
    /**
     * Backing list of subjectAdapter; the code changes it in place with clear and addAll and then
     * notifies the adapter, so the grid shows the new names.
     */
    private List<String> currentSubjectNames = new ArrayList<>();
    private List<String> allSubjectNames = new ArrayList<>();

    /**
     * Parallel to primarySubjectNames by position, so index i of the primary subject grid resolves
     * to id i of this list.
     */
    private List<String> primarySubjectIds;
    private List<String> primarySubjectNames;


    private AbstractListAdapter<String> picAdapter;
    private AbstractListAdapter<String> gradeAdapter;
    private AbstractListAdapter<String> subjectAdapter;
    private ProgressDialog loadingDialog;

    /**
     * Count of finished uploads in the current submit; submitJob fires when it equals
     * pendingUploads.
     */
    private int uploadedCount;

    /**
     * Number of local photos sent to upload in the current submit attempt.
     */
    private int pendingUploads;

    private String commitType = "0";

    /**
     * False after disableSubmit; the submit tap is then refused until a grade, subject or photo
     * change calls resetSubmitState.
     */
    private boolean canSubmit = true;

    private String extraText;

    private OnFragmentInteractionListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PublishWorkFragment.
     */
    public static PublishWorkFragment newInstance(String param1, String param2) {
        PublishWorkFragment fragment = new PublishWorkFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PublishWorkFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_publish_work, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.title_top_rl).setVisibility(View.GONE);

        picGrid = (GridView) view.findViewById(R.id.pic_gv);
        gradeGrid = (GridView) view.findViewById(R.id.xue_duan_gv);
        subjectGrid = (GridView) view.findViewById(R.id.subject_gv);

        contentEdit = (EditText) view.findViewById(R.id.et);

        submitView = (TextView) view.findViewById(R.id.submit_tv);

        recordView = (TextView) view.findViewById(R.id.record_tv);
        dropView = (TextView) view.findViewById(R.id.drop_tv);



        infoView = (TextView) view.findViewById(R.id.info);

        limitView = (TextView) view.findViewById(R.id.limit_tv);

        // Asynchronous tip load; on success the server tip is rendered as HTML into the limit
        // text, and on failure a local string is formatted with maxPicCount instead.
        HomeworkApi.getTips(new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e("ykl", "tips:" + resultString);
                PublishHomeworkTipsBean tipsBean = JSON.parseObject(resultString, PublishHomeworkTipsBean.class);
                limitView.setText(Html.fromHtml(tipsBean.getResults().getTip()));
            }
            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                String limitStr = String.format(getResources().getString(R.string.publish_work), Integer.valueOf(maxPicCount));
                limitView.setText(limitStr);
            }
        });
        primarySubjectIds = new ArrayList<>();
        primarySubjectNames = new ArrayList<>();

        // Order matters: each id must sit at the same index as its name below.
        primarySubjectIds.add("204");
        primarySubjectIds.add("203");
        primarySubjectIds.add("205");


        primarySubjectNames.add("语文");
        primarySubjectNames.add("数学");
        primarySubjectNames.add("英语");

        gradeGrid.setSelected(true);
        gradeGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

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


        currentSubjectNames.addAll(allSubjectNames);

        // Starts the photo list with only the add tile, so a size of 1 later means no photo was
        // taken.
        pictureList.add("");

        // For a job not yet corrected, the form shows the job read-only: the inputs are disabled,
        // the record link is hidden and the list is cleared so loadJobDetail can fill it with the
        // job's photos.
        if ("未批改".equals(status)) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText("别着急，老师很快为您批改了哦");
            submitView.setText("放弃提问");
            submitView.setTextColor(Color.parseColor("#ffffff"));
            submitView.setBackgroundColor(Color.parseColor("#ff0000"));
            pictureList.clear();
            loadJobDetail();

            contentEdit.setEnabled(false);
            subjectGrid.setEnabled(false);
            gradeGrid.setEnabled(false);

            recordView.setVisibility(View.GONE);

        }

        // For a job marked as having a problem, the form loads the job for editing, shows the drop
        // link and disables submit until something is changed.
        if ("有问题".equals(status)) {
            infoView.setText(problemText);
            infoView.setVisibility(View.VISIBLE);
            submitView.setText("重新提问");
            pictureList.clear();
            disableSubmit();
            loadJobDetail();
            dropView.setVisibility(View.VISIBLE);
            dropView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dropJob(jobId);
                }
            });


        }

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCommonOne(getActivity(), infoView.getText().toString(), "确定", new ConfirmListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PublishJobRecordActivity.class);

                startActivity(intent);
            }
        });

        // Parsed without a null check, so the "subject" preference must already hold subject JSON
        // when the view is created.
        String json = AppPrefs.getData(getActivity(), "subject");

        SubjectID subjectID = JSON.parseObject(json, SubjectID.class);
        subjects = subjectID.getResults();


        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetSubmitState();
                // Worked mapping: tapping 高中 at position 0 stores grade 2, 初中 at position 1 stores
                // 1 and 小学 at position 2 stores 3.
                if (position == 0) {
                    gradeIndex = position + 2;
                }

                if (position == 1) {
                    gradeIndex = position;
                }

                if (position == 2) {
                    gradeIndex = position + 1;
                }


                // Primary school only offers the three primary subjects, so the subject grid is
                // swapped to the short list; any other grade restores all nine.
                if (position == 2) {
                    currentSubjectNames.clear();
                    currentSubjectNames.addAll(primarySubjectNames);
                    subjectAdapter.notifyDataSetChanged();
                } else {
                    currentSubjectNames.clear();
                    currentSubjectNames.addAll(allSubjectNames);
                    subjectAdapter.notifyDataSetChanged();
                }
            }
        });


        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                subjectIndex = position;


                resetSubmitState();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks a resubmit of a problem job until resetSubmitState has run after an edit.
                if (!canSubmit) {
                    DialogUtils.showToastAtCenter(getActivity(), "请先更改内容");
                    return;
                }

                // pendingUploads and uploadedCount are cleared on every tap and then counted again
                // by uploadPicturesAndSubmit and uploadImage.
                pendingUploads = 0;
                uploadedCount = 0;


                // Size 1 means only the add tile is present, so no photo has been added.
                if (pictureList.size() == 1) {
                    Toast.makeText(getActivity(), "请先拍照", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (gradeIndex == -1) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (subjectIndex == -1) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }


                //小学

                if (gradeIndex == 3) {
                    // The primary list has three entries, so an index kept from the full list (for
                    // example 5 for 生物) would be out of range here and is rejected.
                    if (subjectIndex > primarySubjectIds.size() - 1) {
                        Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    subjectId = primarySubjectIds.get(subjectIndex);
                } else {
                    // Example: 高中 (grade 2) with 数学 at index 1 reads
                    // subjects[1].getContent()[1].getID().
                    subjectId = subjects.get(gradeIndex - 1).getContent().get(subjectIndex).getID();
                }

                if (subjectId == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Publishing only starts when logged in; otherwise the login screen opens with
                // request code 23 and the user has to tap submit again.
                if(MyApplication.getInstance().isLoad()) {
                    uploadPicturesAndSubmit();
                }else{
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    intent.putExtra("From", "PublishWorkFragment");
                    startActivityForResult(intent, 23);
                }
            }
        });

        picAdapter = new AbstractListAdapter<String>(getActivity(), pictureList, R.layout.list_item_publish_job_pic) {
            @Override
            public void convert(ViewHolder helper, final String item, final int position) {

                int i = pictureList.size() - 1;


                ImageView iv = helper.getView(R.id.iv);
                TextView del = helper.getView(R.id.del);

                iv.setVisibility(View.VISIBLE);


                // The empty-string tile shows the add-photo image and has no delete button.
                if ("".equals(item)) {
                    ImageLoader.getInstance().displayImage(null, iv, AppConfig.photoAddImageOptions);
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                    if (item.startsWith("http")) {
                        ImageLoader.getInstance().displayImage(item, iv, AppConfig.roundedAvatarOptions);

                        // Photos of an uncorrected job come back as URLs and cannot be deleted.
                        if ("未批改".equals(status)) {
                            del.setVisibility(View.GONE);
                        }

                    } else {
                        // Local paths need the file scheme so ImageLoader loads them from disk.
                        ImageLoader.getInstance().displayImage("file:///" + item, iv, AppConfig.roundedAvatarOptions);
                    }
                }


                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        resetSubmitState();

                        // Removing by the position captured at bind time and re-adding the add
                        // tile keeps the list valid. Example: [p1, p2] with p1 deleted becomes
                        // [p2], whose last item is a photo and whose size 1 is under 2, so it
                        // becomes [p2, ""].
                        pictureList.remove(position);
                        if (!"".equals(pictureList.get(pictureList.size() - 1)) && pictureList.size() < maxPicCount) {
                            pictureList.add("");
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        picGrid.setAdapter(picAdapter);



        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the picker, and tapping a photo opens a full-size
                // viewer.
                if ("".equals(pictureList.get(position))) {
                    GetPicture.show((BaseActivity) getActivity(), new GetPicture.PictureCutListener() {
                        @Override
                        public void cutOk(String path) {
                            resetSubmitState();
                            // The new path goes just before the add tile. Example: [p1, ""]
                            // becomes [p1, p2, ""], which has size 3, so index 2 (the tile) is
                            // dropped and the result is [p1, p2].
                            pictureList.add(pictureList.size() - 1, path);
                            if (pictureList.size() == maxPicCount + 1) {
                                pictureList.remove(maxPicCount);
                            }
                            picAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    selectedPicPosition=position;
                    // The whole list, add tile included, is passed as JSON with the tapped index.
                    ShowBigImgDialogFragment showBigImgDialogFragment=ShowBigImgDialogFragment.newInstance(JSON.toJSONString(pictureList),selectedPicPosition);
                    showBigImgDialogFragment.show(getChildFragmentManager(),"ShowBigImgDialogFragment");
                }
            }
        });

        gradeAdapter = new AbstractListAdapter<String>(getActivity(), gradeNames, R.layout.list_item_publish_job_select_grade) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv, item);
            }
        };
        gradeGrid.setAdapter(gradeAdapter);

        subjectAdapter = new AbstractListAdapter<String>(getActivity(), currentSubjectNames, R.layout.list_item_publish_job_select_grade) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv, item);
            }
        };

        subjectGrid.setAdapter(subjectAdapter);

        subjectGrid.setSelected(true);

        subjectGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
    }





    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }


    private void submitJob() {

        // Only http URLs are joined with commas; the add tile and any local path that was not
        // uploaded are left out, so two uploaded photos give "u1,u2".
        String imgUrls = "";
        for (String str : pictureList) {
            if (!"".equals(str)) {
                if (str.startsWith("http")) {
                    if ("".equals(imgUrls)) {
                        imgUrls = str;
                    } else {
                        imgUrls += "," + str;
                    }
                }
            }
        }

        String msg = contentEdit.getText().toString().trim();

        // An empty or blank note is replaced by a default request to the teacher.
        if (StringUtils.isEmpty(msg)) {
            msg = "请老师帮助批改，谢谢！";
        }

        // Sends the grade id, the resolved subjectId, the URL list, the note and commitType, along
        // with jobId for an existing job.
        HomeworkApi.publishJob(jobId, gradeIndex, subjectId, imgUrls, msg, commitType, new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {

                // The response can arrive after the fragment has left its activity, and no dialog
                // or toast is shown then.
                if (getActivity() == null) {
                    return;
                }

                dismissLoading();


                // A MessageBean is posted on the shared bus so subscribers elsewhere learn that a
                // job was published.
                BusProvider.getBusInstance().post(new MessageBean("", "1"));


                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage("作业发布成功");
                    MobclickAgent.onEvent(getActivity(), "publish_famous_correction_success");
                    alert.setCancelable(false);
                    alert.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();





                // Resets the photos to just the add tile and clears the grid highlights;
                // gradeIndex and subjectIndex keep their values.
                pictureList.clear();
                pictureList.add("");
                picAdapter.notifyDataSetChanged();

                gradeGrid.setItemChecked(-1, true);

                subjectGrid.setItemChecked(-1, true);


                uploadedCount = 0;
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                if (getActivity() == null) {
                    return;
                }
                dismissLoading();

                // Error codes choose the follow-up: 7100 offers an exchange, 7200 shows the
                // recharge tips, 5001 shows the success message and any other code shows the
                // server message.
                switch (errNo) {
                    case 7100:
                        ExchangeDialog commDialog = new ExchangeDialog(getActivity(), "稍后再说", "立即兑换", errMsg, new ExchangeDialog.UpdateAppListener() {

                            @Override
                            public void updateAppListener() {
                                if (getActivity() == null) {
                                    return;
                                }

                                // After a successful exchange the publish is retried straight
                                // away; the photos are already URLs, so nothing is uploaded again.
                                HomeworkApi.oldConvertLearn(new JsonResponseCallback(getActivity()) {

                                    @Override
                                    public void onSuccess(String resultString) {
                                        submitJob();
                                    }

                                    @Override
                                    public void onFailure(int errNo, String errMsg) {
                                        super.onFailure(errNo, errMsg);
                                        if (getActivity() != null && errNo == 4008) {
                                            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });





                            }
                        });

                        if (getActivity() != null) {
                            commDialog.show();
                        }


                        break;

                    case 7200:
                        RechargeTipsDialog rechargeTipsDialog = new RechargeTipsDialog(getActivity(), errMsg);

                        rechargeTipsDialog.setCanceledOnTouchOutside(false);

                        rechargeTipsDialog.show();

                        break;

                    // Code 5001 arrives through the failure path but shows the same success dialog
                    // text.
                    case 5001:

                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage("作业发布成功");
                        alert.setCancelable(false);
                        alert.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();

                        break;
                    default:

                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uploads one local photo and, on success, writes its URL back at the same index, so later
     * passes treat it as already uploaded.
     */
    private void uploadImage(final int postion, String path) {
        NetworkFileUtils.uploadPic(path, "public", new ContextHolderBase(getActivity()) {

            @Override
            public void onSuccess(String resultString) {

                // uploadedCount goes back to 0 in the publish-success handler and when a new
                // submit attempt begins.
                uploadedCount++;


                FileJson fileJson = JsonUtils.getObject(resultString,
                        FileJson.class);

                String pic_url = fileJson.getResults().getUrl();
                // Replacing the path in place means a retry after a partial failure only uploads
                // the photos still left as local paths.
                pictureList.set(postion, pic_url);

                // Only the last upload to finish triggers the publish. Example: with two pending
                // photos the first success brings the count to 1 and the second to 2, which
                // matches, so submitJob runs once.
                if (uploadedCount == pendingUploads) {
                    submitJob();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);

                // A failed upload only closes the loading dialog; the count never reaches
                // pendingUploads, so nothing is published until the next tap.
                dismissLoading();

            }
        });
    }

    /**
     * Fills the form from an existing job: note, grade, subject, grid highlights and photo URLs
     * appended to pictureList, which the callers clear beforehand.
     */
    private void loadJobDetail() {
        HomeworkApi.getDetail(jobId, new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                DetailResponse jobDetailJson = JSON.parseObject(resultString, DetailResponse.class);
                contentEdit.setText(jobDetailJson.getResults().getNote());

                ExerciseDetail jobDetail = jobDetailJson.getResults();

                String gradeId = jobDetail.getGrade_id();
                // grade_id must be numeric, because parseInt throws on anything else.
                gradeIndex = Integer.parseInt(gradeId);

                subjectId = jobDetail.getSubject_id();

                if(gradeSubjectCode!=null) {
                    // Characters at indexes 2 and 3 of gradeSubjectCode are looked up among the
                    // current subject names to find the grid position.
                    subjectGrid.setItemChecked(currentSubjectNames.indexOf(gradeSubjectCode.substring(2, 4)), true);
                }

                // Reverse of the grade-grid mapping: id 1 highlights position 1, id 2 position 0
                // and id 3 position 2, and id 3 also switches to the primary subject names.
                if ("1".equals(gradeId)) {
                    gradeGrid.setItemChecked(1, true);
                }

                if ("2".equals(gradeId)) {
                    gradeGrid.setItemChecked(0, true);
                }

                if ("3".equals(gradeId)) {
                    gradeGrid.setItemChecked(2, true);
                    currentSubjectNames.clear();
                    currentSubjectNames.addAll(primarySubjectNames);
                    subjectAdapter.notifyDataSetChanged();
                }

                // Runs after the primary-list switch, so the index is found in the list the grid
                // now shows.
                subjectIndex = currentSubjectNames.indexOf(gradeSubjectCode.substring(2, 4));


                List<ImageItem> imgEntities = jobDetailJson.getResults().getSource();
                // Loaded photos are http URLs, so the adapter shows them remotely and
                // uploadPicturesAndSubmit skips them.
                for (ImageItem jobDetail3 : imgEntities) {
                    pictureList.add(jobDetail3.getImg_url());
                }

                // Only an editable problem job gets an add tile back, and only while below
                // maxPicCount.
                if ("有问题".equals(status) && pictureList.size() < maxPicCount) {
                    pictureList.add("");
                }
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for confirmation first and sends the drop request only on OK; each result is shown as a
     * toast while the fragment is still attached.
     */
    private void dropJob(final String id) {
        DialogUtils.showExitCurViewWarning(getActivity(), "是否确定放弃提问?", new ConfirmListener() {
            @Override
            public void onOk() {
                HomeworkApi.drop(id, new JsonResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(String resultString) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        super.onFailure(errNo, errMsg);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The field may still be null if no submit has started loading.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called on every grade, subject or photo change, so any edit unlocks a disabled submit and
     * turns it blue again.
     */
    private void resetSubmitState() {
        if ("有问题".equals(status)) {
        }
        if (!canSubmit) {
            canSubmit = true;
            submitView.setBackgroundColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Greys the submit button and sets the flag that the submit tap checks.
     */
    private void disableSubmit() {
        canSubmit = false;
        submitView.setBackgroundColor(getResources().getColor(R.color.sscolor));
    }


    /**
     * Starts every upload at once and counts them in pendingUploads; with no local photos it
     * publishes at once.
     */
    private void uploadPicturesAndSubmit() {

        // Rejects a list that has more than maxPicCount items ending in a photo, which only the
        // loaded-job path can build.
        if (pictureList.size() > maxPicCount && !"".equals(pictureList.get(pictureList.size() - 1))) {
            DialogUtils.showToastAtCenter(getActivity(), "一次最多只能提交" + maxPicCount + "张");
            return;
        }

        loadingDialog = DialogUtils.showLoading(getActivity(), "正在发布...");

        for (int i = 0; i < pictureList.size(); i++) {
            String path = pictureList.get(i);
            // The add tile and photos that are already URLs are skipped; only local paths are
            // uploaded.
            if (!"".equals(path)) {
                if (!path.startsWith("http")) {
                    pendingUploads++;
                    uploadImage(i, path);
                }
            }
        }

        // Reached when every photo already has a URL, such as on a resubmit of loaded photos or a
        // retry after an upload failure.
        if (pendingUploads == 0) {
            submitJob();
        }
    }

    /**
     * Login results (request 23) are passed to the superclass only; publishing does not resume by
     * itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback a host can supply; onButtonPressed forwards the uri only when a listener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
