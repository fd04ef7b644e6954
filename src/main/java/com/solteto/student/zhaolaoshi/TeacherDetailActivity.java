/*
 * Shows one teacher's profile and a paged list of student comments. onCreate builds a ListView
 * with an inflated header and a load-more footer, and fills the header from the TeacherBean passed
 * in the intent. It then fetches the detail (counts plus the first comments) through
 * TeacherApi.detail, and later pages come from loadOnepage through loadComments, which append to
 * the evaluations list behind evaluateAdapter. The collection icon toggles the favourite state on
 * the server and counts successful toggles in collectChanges, and both exit paths turn an odd
 * count into RESULT_OK.
 */
package com.solteto.student.zhaolaoshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.StarBar;
import com.solteto.student.json.BaseJson;
import com.solteto.student.liveonline.camera2.CameraActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.ImageLoader;
import com.lidroid.xutils.exception.HttpException;

import callback.RequestCallback;

import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情
 */
public class TeacherDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers must put a Serializable TeacherBean. onCreate
     * dereferences it at once, so a missing extra fails at startup.
     */
    public static String teacherBeanKey = "TeacherBean";

    private ListView listView;

    private TeacherBean teacher;

    private View headerView;
    TextView nameTv,
            specialtyTv,
            experienceTv;

    private StarBar starBar;
    ImageView headerIv;

    private TeacherDetail teacherDetail;

    private TextView scoreTv, scoreTv2;
    private TextView evaluateCountTv;
    private TextView coachCountTv;
    TextView subjectNameTv;
    //连线老师 的 view
    @Bind(R.id.lian_xian_lao_shi)
    TextView lianXianLaoShi;
    private AbstractListAdapter<TeacherComment> evaluateAdapter;

    ImageView collectionIv;
    private String teacherId;
    /**
     * Incremented on each successful collect or cancel, and only its parity is read. For example,
     * collect then cancel gives 2, which is even, so no result is sent.
     */
    private int collectChanges = 0;// 收藏取消收藏

    /**
     * Backing list shared by evaluateAdapter, loadTeacherDetail and loadComments. Its size also
     * decides the next page number in loadOnepage.
     */
    private List<TeacherComment> evaluations = new ArrayList<TeacherComment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        ButterKnife.bind(this);
        initTitleBar("老师详情");

        listView = (ListView) findViewById(R.id.lv);

        headerView = View.inflate(this, R.layout.teacher_detail_header, null);
        scoreTv = (TextView) headerView.findViewById(R.id.score_tv);
        scoreTv2 = (TextView) headerView.findViewById(R.id.score_tv2);

        collectionIv = (ImageView) headerView.findViewById(R.id.collection_iv);

        nameTv = (TextView) headerView.findViewById(R.id.name_tv);

        headerIv = (ImageView) headerView.findViewById(R.id.header_iv);
        specialtyTv = (TextView) headerView.findViewById(R.id.specialty_tv);
        experienceTv = (TextView) headerView.findViewById(R.id.experience_tv);

        subjectNameTv = (TextView) headerView.findViewById(R.id.subject_name_tv);

        evaluateCountTv = (TextView) headerView.findViewById(R.id.count_evaluate_tv);
        coachCountTv = (TextView) headerView.findViewById(R.id.count_tv);
        starBar = (StarBar) headerView.findViewById(R.id.starBar);

        // loadMoreView, loadMoreProgress and loadMoreText are not declared in this class, so they
        // are inherited from BaseActivity. The footer starts hidden.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more,
                null);
        loadMoreProgress = loadMoreView.findViewById(R.id.progress);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv);
        loadMoreView.setVisibility(View.GONE);

        // Header and footer are both added before setAdapter, which ListView requires on older
        // Android versions.
        listView.addFooterView(loadMoreView, null, false);
        listView.addHeaderView(headerView);
        evaluateAdapter = new AbstractListAdapter<TeacherComment>(this, evaluations,
                R.layout.list_item_student_evaluate) {

            @Override
            public void convert(ViewHolder helper, TeacherComment item, int position) {
                helper.setText(R.id.name, item.getUser_name());
                helper.setText(R.id.time, item.getCreate_time());
                helper.setText(R.id.ping_yu, item.getComment_content());

            }

        };
        listView.setAdapter(evaluateAdapter);
        // loadOnepage and onFooterShown below are this class's overrides of the inherited paging
        // hooks.
        attachLoadMoreListener(listView);

        teacher = (TeacherBean) getIntent().getSerializableExtra(teacherBeanKey);

        scoreTv.setText(teacher.getTeacher_commentscore() + "分");
        scoreTv2.setText("评分 " + teacher.getTeacher_commentscore());
        starBar.setStarMark(teacher.getTeacher_commentscore());
        // Also stores the id in teacherId, because loadComments reads that field for every later
        // page.
        loadTeacherDetail(teacherId = teacher.getUser_id());
        // Only the collected icon is set here; the uncollected look is whatever the header layout
        // defines.
        if (teacher.isCollect()) {
            collectionIv.setImageResource(R.drawable.ic_collected);
        }


        lianXianLaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherDetailActivity.this,CameraActivity.class);
                intent.putExtra("teacher_id",StringUtils.nullStrToEmpty(teacher.getUser_id()));
                startActivity(intent);
            }
        });

        // The connect button is shown only when is_on is exactly "在线". Any other value, including
        // null, hides it.
        if("在线".equals(teacher.getIs_on())){
            lianXianLaoShi.setVisibility(View.VISIBLE);
        }else {
            lianXianLaoShi.setVisibility(View.GONE);
        }



        nameTv.setText(teacher.getUser_name()); // 老师姓名

        subjectNameTv.setText("科目: " + teacher.getSubject_name());
        specialtyTv.setText(teacher.getTeach_features());
        experienceTv.setText(teacher.getUser_introduction());
        ImageLoader.getBitmap(headerIv, teacher.getUser_photo());

        collectionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // When not logged in, this opens the login screen and changes nothing else, so the
                // user must tap again after logging in.
                if (!MyApplication.getInstance().isLoad()) {
                    Intent intent = new Intent(TeacherDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else{
                    // Branches on the local TeacherBean flag, which each successful request flips,
                    // so consecutive taps alternate between cancel and collect.
                    if (teacher.isCollect()) // 如果已经收藏
                    {
                    TeacherApi.cancelCollect(teacher.getUser_id(), new RequestCallback<String>() {
                        @Override
                        public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
                    String resultStr = stringResponseInfo.result;
                    BaseJson baseJson = JSON.parseObject(resultStr,BaseJson.class);
                    // err_no 0 means success; any other value leaves the icon, the flag and the
                    // counter as they were.
                    if (baseJson.getErr_no() == 0) {
                        DialogUtils.showToastAtCenter(TeacherDetailActivity.this, "取消收藏成功");
                        collectChanges++;
                        collectionIv.setImageResource(R.drawable.ic_collection_teation);
                        teacher.setCollect(false);

                    }else {
                        DialogUtils.showToastAtCenter(TeacherDetailActivity.this, "取消失败");
                    }
                }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            DialogUtils.showToastAtCenter(TeacherDetailActivity.this, "取消失败");
                        }
                    });
                } else {
                    TeacherApi.collect(teacher.getUser_id(), new RequestCallback<String>() {
                        @Override
                        public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
                            String resultStr = stringResponseInfo.result;
                            BaseJson baseJson = JSON.parseObject(resultStr,BaseJson.class);
                            if (baseJson.getErr_no()==0) {
                                collectChanges++;
                                DialogUtils.showToastAtCenter(TeacherDetailActivity.this, "收藏成功");
                                collectionIv.setImageResource(R.drawable.ic_collected);
                                teacher.setCollect(true);
                            }
                        }

                        // A network failure of collect shows no toast, unlike a failed cancel.
                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });

                }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK only for an odd toggle count, meaning the collected state now
        // differs from the one on entry. For example, a single collect gives 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (collectChanges % 2 != 0) {
                setResult(Activity.RESULT_OK);
            }
            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void finishBefore() {
        super.finishBefore();
        if (collectChanges % 2 != 0) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Fetches the detail, fills the counts and replaces evaluations with the comments it carries.
     * Pages hold 11 comments, so a total below 11 means this first batch is everything and paging
     * is switched off at once. For example, 7 comments sets noMoreData to true.
     */
    private void loadTeacherDetail(String teacherId) {
        TeacherApi.detail(teacherId, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                TeacherDetailJson teatherDetailJson = JSON.parseObject(resultString,
                        TeacherDetailJson.class);
                teacherDetail = teatherDetailJson.getResults();


                evaluateCountTv.setText("学生评价(" + teacherDetail.getComment_count() + ")"); // 学生评价
                if (teacherDetail.getComment_count() < 11) {
                    noMoreData = true;
                    finishLoadMore();
                }
                coachCountTv.setText(teacherDetail.getCoach_count() + "次");
                // The list is cleared before addAll so that a repeated detail load replaces the
                // list instead of duplicating it.
                evaluations.clear();
                evaluations.addAll(teacherDetail.getComment_content());
                evaluateAdapter.notifyDataSetChanged();
            }

        });
    }

    public int pageIndex;
    public int pendingCount;
    public boolean loadingFlag = false;
    /**
     * Starts at 2 because the detail response already supplies page 1; loadOnepage recomputes it
     * before each request.
     */
    private int nextPage = 2;

    /**
     * Requests one page of comments for teacherId; page 1 replaces the list and any other page
     * appends. A page shorter than 11 marks the end. Both success and failure call finishLoadMore,
     * so every request closes the pending load-more.
     */
    private void loadComments(final int page) {

        TeacherApi.getCommentList(teacherId, page, new JsonResponseCallback(this) {

            @Override
            public void onSuccess(String resultString) {
                if (page == 1) {
                    evaluations.clear();
                }
                CommentListJson comment = JSON.parseObject(resultString, CommentListJson.class);

                evaluations.addAll(comment.getResults());
                if (comment.getResults().size() < 11) {
                    noMoreData = true;
                }
                evaluateAdapter.notifyDataSetChanged();
                finishLoadMore();
            }

            @Override
            public void onFailure(int errorNo, String error) {
                super.onFailure(errorNo, error);
                finishLoadMore();
            }

        });

    }


    @Override
    public void loadOnepage() {
        // Derives the page from the items already held, at 11 per page. For example, 11 items
        // gives page 2 and 22 items gives page 3.
        nextPage = evaluations.size() / 11 + 1;
        loadComments(nextPage);
    }

    @Override
    protected void onFooterShown() {
        try {
            // teacherDetail stays null until the detail request succeeds, and the
            // NullPointerException catch leaves the footer text unchanged in that window. Zero
            // comments shows an empty-state message; otherwise an end-of-list message is shown.
            if (teacherDetail.getComment_count() == 0) {
                loadMoreText.setText("还没有学生评价");
            } else {
                loadMoreText.setText("没有更多了");
            }
        } catch (NullPointerException e) {

        }
    }
}
