/*
 * Shows one homework paper's name, title and submit time, plus a single action button whose
 * meaning depends on type. A type of "2" means the paper is done and the button opens
 * ReviewCorrectedActivity; any other value starts answering through WDZYFirstActivity. The static
 * show methods fetch the paper detail first and only then open this screen, passing the raw
 * response and ids as extras that onCreate reads back. When answering returns RESULT_OK for
 * request code 14, the screen switches to review mode and marks itself submitted, so the back key
 * and finishBefore report RESULT_OK to whoever opened it.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.activity.ReviewCorrectedActivity;
import com.solteto.student.common.ActivityTransitions;
import com.solteto.student.wdzy.bean.QuestionDetailJson;

import net2.JsonResponseCallback;

public class PaperZYInfoActivity extends BaseActivity {
    /**
     * Parsed from the raw JSON extra that show put in the intent; the three text views are filled
     * from its results.
     */
    QuestionDetailJson jobDetail;
    private TextView timeView;
    private TextView nameView;
    private TextView answerButton;
    private String type;
    private String homeworkId;
    private String paperId;
    private String commitHomeId;
    private TextView paperNameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_zyinfo);
        initTitleBar("作业");
        // Both show methods cross the ids. The homeworkId argument used to fetch the detail
        // arrives here as commitHomeId, and the homeId argument arrives as homeworkId.
        String jobDetailJsonStr = getIntent().getStringExtra("JobDetailJson");
        homeworkId = getIntent().getStringExtra("homeworkId");
        type = getIntent().getStringExtra("type");
        paperId = getIntent().getStringExtra("paperId");
        commitHomeId = getIntent().getStringExtra("commitHomeId");
        jobDetail = JSON.parseObject(jobDetailJsonStr, QuestionDetailJson.class);
        answerButton = (TextView) findViewById(R.id.answer);
        paperNameView = (TextView) findViewById(R.id.paper_name);
        // In review mode, the homeworkId extra and the displayed paper name go to
        // ReviewCorrectedActivity.
        if(type.equals("2")){
            answerButton.setText("查看答案");
            answerButton.setBackgroundResource(R.drawable.bg_btn_oval_blue);
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(PaperZYInfoActivity.this,ReviewCorrectedActivity.class);
                    intent.putExtra("homework_id",homeworkId);
                    intent.putExtra("paper_name", paperNameView.getText().toString());
                    startActivity(intent);
                }
            });
        }else{
            answerButton.setBackgroundResource(R.drawable.bg_login_btn);
            answerButton.setText("开始答题");
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Answering mode uses paperId and commitHomeId, not the homeworkId extra.
                    WDZYFirstActivity.getPaperDetail(PaperZYInfoActivity.this,paperId,commitHomeId);
                }
            });
        }

        nameView = (TextView) findViewById(R.id.zy_name);
        timeView = (TextView) findViewById(R.id.time);
        paperNameView.setText(jobDetail.getResults().getPaper_name());
        nameView.setText(jobDetail.getResults().getName());
        timeView.setText(jobDetail.getResults().getSubmit_time());

    }

    /**
     * Set only after answering returns RESULT_OK for request code 14. From then on, leaving
     * through the back key or finishBefore reports RESULT_OK.
     */
    private boolean submitted;

    public static void show(final Fragment context, final String homeworkId, final String homeId, final String type, final String paperId, final View view) {
        // The activity is started only from the success callback, after the detail request has
        // returned.
        HomeworkApi.getJobPaperDetail(homeworkId, new JsonResponseCallback(context.getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                // The fragment may have been detached while the request ran, so no screen is
                // opened when it has no activity.
                if(context!=null&&context.getActivity()!=null) {
                    Intent intent = new Intent(context.getActivity(), PaperZYInfoActivity.class);
                    intent.putExtra("JobDetailJson", resultString);
                    intent.putExtra("homeworkId", homeId);
                    intent.putExtra("type", type);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("commitHomeId", homeworkId);
                    // Finished papers open plainly; otherwise the screen starts for result with
                    // request code 14, so the fragment learns of a submission. The passed view and
                    // the name "shareName" set the shared element of the transition.
                    if("2".equals(type)) {
                        ActivityTransitions.startFromFragment(context, context.getActivity(), intent,
                                view, "shareName");
                    }else {
                        ActivityTransitions.startForResultFromFragment(context.getActivity(), context, intent,
                                view, "shareName",14);
                    }
                }
            }
        });

    }
    public static void show(final Activity context, final String homeworkId,final String homeId,final String type,final String paperId) {
        HomeworkApi.getJobPaperDetail(homeworkId, new JsonResponseCallback(context) {
            @Override
            public void onSuccess(String resultString) {

                Intent intent = new Intent(context, PaperZYInfoActivity.class);
                intent.putExtra("JobDetailJson", resultString);
                intent.putExtra("homeworkId", homeId);
                intent.putExtra("type", type);
                intent.putExtra("paperId",paperId);
                intent.putExtra("commitHomeId", homeworkId);
                if("2".equals(type)) {
                    context.startActivity(intent);
                }else {
                    // Uses the same request code 14 as the fragment path, so the calling activity
                    // can tell this screen's result apart.
                    context.startActivityForResult(intent, 14);
                }
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(submitted){
                setResult(RESULT_OK);
            }
            // finishAfterTransition exists only from API 21, so older devices finish plainly.
            // Either way the result is set first, since it must be in place before the activity
            // finishes.
            if(Build.VERSION.SDK_INT<21){
                finish();
            }else {
                finishAfterTransition();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Applies the same submitted rule as the back-key path when the activity finishes through this
     * hook.
     */
    @Override
    public void finishBefore() {
        if(submitted){
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch ( resultCode){
            case RESULT_OK:
                // A RESULT_OK for code 14 flips the screen in place: type becomes "2" and the
                // button is rebuilt exactly as in review mode. RESULT_OK is also set at once, so
                // the result stands however the screen is later closed.
                if(requestCode==14){
                    submitted=true;
                    setResult(RESULT_OK);
                    type="2";
                    answerButton.setText("查看答案");
                    answerButton.setBackgroundResource(R.drawable.bg_btn_oval_blue);
                    answerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(PaperZYInfoActivity.this,ReviewCorrectedActivity.class);
                            intent.putExtra("homework_id",homeworkId);
                            intent.putExtra("paper_name", paperNameView.getText().toString());
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
    }
}
