/*
 * Shows a homework answer as a list of image groups, one per batch the server returns, plus an
 * editable trailing group, and uploads and submits that trailing group's pictures. onCreateView
 * either builds one editable group holding a single "" placeholder or calls loadMyAnswer, which
 * rebuilds items from the server's batches. AnswerAdapter renders each group through its own
 * PicGridAdapter grid. The submit view points imagePaths at the last group's list and starts one
 * uploadImage per local path; uploadImage calls submitAnswer once its success count equals the
 * pending count, and submitAnswer joins the http URLs and posts them with batchNum. Throughout, a
 * "" entry marks the add-picture cell.
 */
package com.solteto.student.wdzy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.file.FileJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.fragment.GetPicture;
import com.solteto.student.publicjob.JobDetailsJson;
import com.solteto.student.publicjob.JobDetailsShowActivity;
import com.solteto.student.utils.ContextHolderBase;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.wdzy.bean.BatchImage;
import com.solteto.student.wdzy.bean.BatchImageJson;
import com.solteto.student.wdzy.bean.ImageGroup;
import com.solteto.student.wdzy.bean.MapResultBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业信息
 */
public class ZYInfoFragment extends BaseFragment {

    /**
     * Bundle keys for the four strings passed to newInstance; onCreate reads them back in the same
     * order as actionId, jobId, status and publishState.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String actionId;
    private String jobId;
    private String status;
    private String publishState;
    /**
     * Loading dialog shown after the submit is confirmed; dismissLoading closes it from the upload
     * and submit callbacks.
     */
    private ProgressDialog progressDialog;

    private ListView picListView;
    private TextView answerButton;

    /**
     * Image list of the group being submitted, holding local file paths, http URLs or "" for the
     * add cell. On submit it is replaced by the last group's own list, so writes through it change
     * that group in items.
     */
    public List<String> imagePaths = new ArrayList<>();

    /**
     * Number of local paths handed to uploadImage in the current submit; uploadImage compares it
     * with uploadSuccessCount to decide when to call submitAnswer.
     */
    private int pendingUploads = 0;

    /**
     * Cap on pictures per group; a group carries the "" add cell only while it holds fewer than
     * this many pictures (see loadMyAnswer and cutOk).
     */
    private int maxImages = 6;
    private TextView submitButton;
    private List<ImageGroup> items = new ArrayList<>();

    /**
     * Index of the picture last opened in the full-size viewer.
     */
    public int selectedPosition;
    public boolean hasSubmitted;
    /**
     * Batch number sent by submitAnswer, -1 when none is known. loadMyAnswer sets it to the last
     * batch's number, or back to -1 when every batch has a resource, and the submit callback fills
     * it from the response only while it is below 1.
     */
    private int batchNum = -1;
    /**
     * Batches from loadMyAnswer, indexed like items at every position except the trailing group
     * appended after them.
     */
    List<BatchImage> answers;
    private boolean isResubmitted;
    AnswerAdapter answerAdapter;
    /**
     * Uploads that succeeded in the current submit; reset together with pendingUploads before each
     * attempt.
     */
    private int uploadSuccessCount;

    /**
     * Stores the four strings as fragment arguments so they are kept when the fragment is
     * recreated.
     */
    public static ZYInfoFragment newInstance(String param1, String param2, String param3, String param4) {
        ZYInfoFragment fragment = new ZYInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the four fields stay null, so the status checks in onCreateView take
        // their else branch.
        if (getArguments() != null) {
            actionId = getArguments().getString(ARG_PARAM1);
            jobId = getArguments().getString(ARG_PARAM2);
            status = getArguments().getString(ARG_PARAM3);
            publishState = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zyinfo, container, false);
        picListView = (ListView) view.findViewById(R.id.pic_lv);
        // The submit view is looked up in the host activity's layout, not in this fragment's view,
        // so the activity must already have set its content view.
        submitButton = (TextView) getActivity().findViewById(R.id.submit_tv);
        answerButton = (TextView) view.findViewById(R.id.answer);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last group is submitted; aliasing its list lets uploadImage write the
                // returned URLs straight back into that group.
                imagePaths = items.get(items.size() - 1).getImgs();
                // A size under 2 means the list holds at most the "" add cell, so there is no
                // picture to send.
                if (imagePaths.size() < 2) {
                    Toast.makeText(getActivity(), "请先拍照,上传作业", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(getActivity()).setMessage("确定提交作业吗？")
                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Both counters are reset so a second attempt does not reuse the
                                // previous attempt's totals.
                                pendingUploads = 0;
                                uploadSuccessCount = 0;

                                for (int j = 0; j < imagePaths.size(); j++) {
                                    String img = imagePaths.get(j);
                                    if (!"".equals(img) && !img.startsWith("http")) {
                                        pendingUploads++;
                                        uploadImage(j, img);
                                    }
                                }

                                // With nothing to upload no callback will call submitAnswer, so it
                                // is called directly.
                                if (pendingUploads == 0) {
                                    submitAnswer();
                                }
                                progressDialog = DialogUtils.showLoading(getActivity(), "正在提交,请稍后...");
                            }
                        }).setNegativeButton("再检查一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });


        // Status "2" loads the stored batches, with publishState choosing the button text;
        // isResubmitted is set only when publishState is not "2".
        if ("2".equals(status)) {
            if ("2".equals(publishState)) {
                submitButton.setText("再次提交");
            } else {
                submitButton.setText("重新提交");
                isResubmitted = true;
            }
            loadMyAnswer();

        } else {
            // Any other status starts with one editable group whose list is imagePaths itself,
            // holding just the "" add cell.
            imagePaths.clear();
            imagePaths.add("");
            ImageGroup listAndGridBean = new ImageGroup();
            listAndGridBean.setImgs(imagePaths);
            items.add(listAndGridBean);
            picListView.setAdapter(answerAdapter = new AnswerAdapter());
        }
        return view;
    }

    /**
     * 获取作业包含的图片
     */
    private void loadMyAnswer() {
        // Each returned batch becomes one ImageGroup appended to items in server order.
        HomeworkApi.getMyAnswer(actionId, jobId, new JsonResponseCallback(getActivity()) {

            @Override
            public void onSuccess(String resultString) {
                // The response can arrive after the fragment is detached; getActivity() is then
                // null and the result is dropped.
                if (getActivity() == null) return;
                BatchImageJson myAnswerJson = JSON.parseObject(resultString, BatchImageJson.class);
                imagePaths.clear();
                answers = myAnswerJson.getResults();

                int allResourceCount = 0;
                boolean isCorreted = false;

                if (answers != null) {
                    allResourceCount = answers.size();
                    int correctedResourceCount = 0;
                    for (BatchImage answer : answers) {
                        ImageGroup listAndGridBean = new ImageGroup();
                        List<String> imgs = answer.getImgList();
                        boolean isCheckCorrect;
                        // A batch counts as corrected when its resource is neither empty nor the
                        // literal "[]"; only corrected groups get the check button and a read-only
                        // grid.
                        if (StringUtils.isEmpty(answer.getResource()) || answer.getResource().equals("[]")) {
                            isCheckCorrect = false;
                        } else {
                            isCheckCorrect = true;
                            correctedResourceCount++;
                        }
                        listAndGridBean.setCanShowOpreation(isCheckCorrect);
                        // Uncorrected groups below the cap get a trailing "" add cell so pictures
                        // can be added; a group already holding 6 gets none.
                        if (!isCheckCorrect && imgs.size() < maxImages)
                            imgs.add("");
                        listAndGridBean.setImgs(imgs);
                        items.add(listAndGridBean);
                        // After the loop this holds the last batch's number.
                        batchNum = answer.getBatch_num();
                    }

                    // When every batch is corrected, including an empty list (0 equals 0),
                    // batchNum returns to -1 and a fresh editable group is appended; otherwise the
                    // last uncorrected group is the one submitted.
                    if (correctedResourceCount == allResourceCount) {
                        isCorreted = true;
                        batchNum = -1;
                    }
                }
                if (isCorreted) {
                    ImageGroup listAndGridBean = new ImageGroup();
                    List<String> temp = new ArrayList<>();
                    temp.add("");
                    listAndGridBean.setCanShowOpreation(false);
                    listAndGridBean.setImgs(temp);
                    items.add(listAndGridBean);
                } else {
                    // At least one batch is uncorrected, or answers was null, so the button text
                    // offers a resubmit.
                    submitButton.setText("重新提交");
                }

                // The adapter is created only after items is filled, and answerAdapter is kept for
                // the notifyDataSetChanged calls made from the grids.
                picListView.setAdapter(answerAdapter = new AnswerAdapter());
            }
        });
    }

    /**
     * Uploads one local file and, on success, replaces the entry at postion in imagePaths with the
     * returned URL so submitAnswer later picks it up as an http entry.
     */
    private void uploadImage(final int postion, final String path) {
        NetworkFileUtils.uploadPic(path, "public", new ContextHolderBase(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                if (getActivity() == null) return;
                uploadSuccessCount++;
                FileJson fileJson = JsonUtils.getObject(resultString, FileJson.class);
                String pic_url = fileJson.getResults().getUrl();
                imagePaths.set(postion, pic_url);
                // The upload that brings the success count up to pendingUploads triggers the
                // submit; onFailure does not count, it only closes the loading dialog, so
                // submitAnswer is not reached in that attempt.
                if (uploadSuccessCount == pendingUploads) {
                    submitAnswer();
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // 拼接图片url
        String imgUrls = "";
        for (String url : imagePaths) {
            if (!"".equals(url) && url.startsWith("http")) {
                if ("".equals(imgUrls))
                    imgUrls = url;
                else
                    imgUrls = imgUrls + "," + url;
            }
        }

        // batchNum is sent as it stands, -1 when no batch number is known.
        HomeworkApi.submit(actionId, jobId, imgUrls, batchNum, new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                if (getActivity() == null) return;
                // hasSubmitted is only set when status is "1".
                if ("1".equals(status)) {
                    hasSubmitted = true;
                }
                MapResultBean submitJobResultJson = JSON.parseObject(resultString, MapResultBean.class);
                String is_pub = (String) submitJobResultJson.getResults().get("is_pub");
                String batch_num2 = (String) submitJobResultJson.getResults().get("batch_num");

                // The server's batch_num is adopted only while none is known (below 1), so later
                // submits in this session send that number.
                if (batchNum < 1 && batch_num2 != null) {
                    batchNum = Integer.parseInt(batch_num2);
                }

                // getActivity() is cast to ZYDetailActivity, so this branch needs that activity as
                // the host.
                if ("2".equals(is_pub)) {
                    ((ZYDetailActivity) getActivity()).setAnswerState();
                }
                DialogUtils.showToastAtCenter(getActivity(), "提交成功");
                submitButton.setText("重新提交");
                isResubmitted = true;
                dismissLoading();
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Does nothing when detached, or when the dialog was never created or is already closed.
     */
    private void dismissLoading() {
        if (getActivity() == null) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 每一项
     */
    public class AnswerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per ImageGroup in items.
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            AnswerViewHolder holder;
            if (view == null) {
                // Rows are inflated once and reused; the holder cached in the view tag saves the
                // lookups on later binds.
                view = getActivity().getLayoutInflater().inflate(R.layout.lv_item_item, null);
                holder = new AnswerViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.lv_item_tv_title);
                holder.imageGrid = (GridView) view.findViewById(R.id.lv_item_gv_imgs);
                holder.checkButton = (TextView) view.findViewById(R.id.check_correct_tv);

                view.setTag(holder);
            } else {
                holder = (AnswerViewHolder) view.getTag();
            }
            // The tag is set on every bind, so a recycled row carries its own batch. The size
            // check skips the trailing group that has no matching answer.
            if (answers != null && answers.size() != position) {
                holder.checkButton.setTag(R.id.check_correct_tv, answers.get(position).getBatch_num());
            } else {
                holder.checkButton.setTag(R.id.check_correct_tv, null);
            }
            // Corrected groups show the check button and get a grid without delete buttons; other
            // groups stay editable.
            final boolean isCanShowOpreation = items.get(position).isCanShowOpreation();
            if (isCanShowOpreation) {
                holder.checkButton.setVisibility(View.VISIBLE);
                holder.checkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The batch resource is parsed as a JSON array of arrays; each inner array
                        // becomes one SourceEntity whose images are ImgResourceEntity items and
                        // whose correct image URL is the first item with type "1".
                        String str = answers.get(position).getResource();
                        List<List> imgss = JSON.parseArray(str, List.class);
                        List<JobDetailsJson.ResultsEntity.SourceEntity> sourceEntities = new ArrayList<>();
                        for (List list : imgss) {
                            JobDetailsJson.ResultsEntity.SourceEntity sourceEntity = new JobDetailsJson.ResultsEntity.SourceEntity();
                            String json = JSON.toJSONString(list);
                            List<JobDetailsJson.ResultsEntity.SourceEntity.ImgResourceEntity> tempList = JSON.parseArray(json, JobDetailsJson.ResultsEntity.SourceEntity.ImgResourceEntity.class);
                            sourceEntity.setImgResource(tempList);
                            for (JobDetailsJson.ResultsEntity.SourceEntity.ImgResourceEntity item : tempList) {
                                if ("1".equals(item.getType())) {
                                    sourceEntity.setCorrect_img_url(item.getResource_url());
                                    break;
                                }
                            }
                            sourceEntities.add(sourceEntity);
                        }
                        // The sources are wrapped in a JobDetailsJson with err_no 0 so they can
                        // travel to JobDetailsShowActivity as one serializable extra.
                        JobDetailsJson jobDetailsJson = new JobDetailsJson();
                        JobDetailsJson.ResultsEntity resultsEntity = new JobDetailsJson.ResultsEntity();
                        resultsEntity.setSource(sourceEntities);
                        jobDetailsJson.setErr_no(0);
                        jobDetailsJson.setErr_msg("success");
                        jobDetailsJson.setResults(resultsEntity);
                        Intent intent = new Intent(getActivity(), JobDetailsShowActivity.class);
                        intent.putExtra("jobDetailsJson", jobDetailsJson);
                        // The tag set during binding carries this row's batch number; without one
                        // the extra defaults to "1".
                        if (v.getTag(R.id.check_correct_tv) != null) {
                            intent.putExtra("batch_num", v.getTag(R.id.check_correct_tv).toString());
                        } else {
                            intent.putExtra("batch_num", "1");
                        }
                        intent.putExtra("action_id", actionId);
                        startActivity(intent);
                    }
                });
            } else {
                holder.checkButton.setVisibility(View.GONE);
            }
            // The first row shows the cap, corrected rows show their submission number (position +
            // 1, so the third row reads as the 3rd), and a last uncorrected row shows the resubmit
            // hint; other rows set no text here.
            if (position == 0) {
                holder.titleView.setText("(最多可传" + maxImages + "张)");
            } else if (isCanShowOpreation) {
                holder.titleView.setText("(第" + (position + 1) + "次提交)");
            } else if (position + 1 == items.size()) {
                holder.titleView.setText("(可根据老师批改要求，再次提交作业)");
            }

            // A new grid adapter is built on every bind over the group's own list, so edits made
            // in the grid change items directly.
            holder.imageGrid.setAdapter(new PicGridAdapter(items.get(position).getImgs(), !isCanShowOpreation));
            holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int mposition, long id) {
                    // Tapping the "" cell opens the picture picker; tapping a picture opens the
                    // full-size viewer at that index, with the whole list passed as JSON.
                    if ("".equals(items.get(position).getImgs().get(mposition))) {
                        GetPicture.show((BaseActivity) getActivity(), new GetPicture.PictureCutListener() {
                            @Override
                            public void cutOk(String path) {
                                // Inserts the new path just before the trailing "" cell; when the
                                // group reaches maxImages + 1 entries, the entry at index
                                // maxImages, which is that "" cell, is dropped. E.g. 5 pictures
                                // plus "" become 6 pictures with no add cell.
                                items.get(position).getImgs().add(items.get(position).getImgs().size() - 1, path);
                                if (items.get(position).getImgs().size() == maxImages + 1) {
                                    items.get(position).getImgs().remove(maxImages);
                                }
                                answerAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        selectedPosition = mposition;
                        ShowBigImgDialogFragment showBigImgDialogFragment = ShowBigImgDialogFragment.newInstance(JSON.toJSONString(items.get(position).getImgs()), selectedPosition);
                        showBigImgDialogFragment.show(getChildFragmentManager(), "ShowBigImgDialogFragment");
                    }
                }
            });
            return view;
        }
    }

    /**
     * 答案
     */
    private class AnswerViewHolder {
        TextView titleView;
        GridView imageGrid;
        TextView checkButton;
    }

    /**
     * 图片
     */
    private class PicViewHolder {
        ImageView imageView;
        View deleteButton;
        TextView countView;
    }

    /**
     * 图片包含的Adapter
     */
    private class PicGridAdapter extends BaseAdapter {
        /**
         * The group's own list, not a copy, so removals here change items.
         */
        private List<String> imageList;
        /**
         * When false the delete buttons stay hidden; AnswerAdapter passes false for corrected
         * groups.
         */
        private boolean operable;

        public PicGridAdapter(List<String> imgIds, boolean isOperate) {
            imageList = imgIds;
            operable = isOperate;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            PicViewHolder picGVHolder;
            if (view == null) {
                picGVHolder = new PicViewHolder();
                view = getActivity().getLayoutInflater().inflate(R.layout.lv_item_img, null);
                picGVHolder.imageView = (ImageView) view.findViewById(R.id.lv_item_iv_img);
                picGVHolder.deleteButton = view.findViewById(R.id.del);
                picGVHolder.countView = (TextView) view.findViewById(R.id.img_item_nums);
                view.setTag(picGVHolder);
            }

            picGVHolder = (PicViewHolder) view.getTag();

            String item = imageList.get(position);
            // The "" entry is drawn as the add image, with no number and no delete button.
            if ("".equals(item)) {
                ImageLoader.getInstance().displayImage(null, picGVHolder.imageView, AppConfig.photoAddImageOptions);
                picGVHolder.deleteButton.setVisibility(View.GONE);
                picGVHolder.countView.setVisibility(View.GONE);
            } else {
                // Pictures are numbered from 1.
                picGVHolder.countView.setText(String.valueOf(position + 1));
                if (item.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(item, picGVHolder.imageView, AppConfig.roundedAvatarOptions);
                } else {
                    ImageLoader.getInstance().displayImage("file:///" + item, picGVHolder.imageView, AppConfig.roundedAvatarOptions);
                }

                if (operable) {
                    picGVHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    picGVHolder.deleteButton.setVisibility(View.GONE);
                }
            }
            // Removes the tapped picture; if the list then ends with a real picture, because the
            // group was full, a "" add cell is appended again. E.g. 6 pictures minus one gives 5
            // plus "". The outer adapter is then notified so every row rebinds.
            picGVHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageList.remove(position);
                    if (!"".equals(imageList.get(imageList.size() - 1))) {
                        imageList.add("");
                    }

                    answerAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
