/*
 * Shows a graded assignment. It reads the results from one of two intent extras, copies their
 * pictures into a list, and pages through them with one fragment per picture, showing the
 * teacher's comment below. showPage keeps the page counter on the title bar's right button in
 * step, once at start and again on every page change.
 */
package com.solteto.student.publicjob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.view.HackyViewPager;
import com.solteto.student.wdzy.bean.TeacherAnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改结果：每张作业图一页（JobDetailsShowFragment），下方显示老师评语。
 * 数据来自 extra "jobDetailsJson"（JobDetailsJson）或 "teacherAnswerBean"（TeacherAnswerBean）。
 */
public class JobDetailsShowActivity extends BaseActivity {
    /** The pages lock it while a picture is zoomed. */
    public HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details_show);
        initTitleBar("批改结果");
        viewPager = (HackyViewPager) findViewById(R.id.vp);
        TextView noteText = (TextView) findViewById(R.id.job_details_note_tv);

        JobDetailsJson.ResultsEntity results = null;
        // Both extras are read; when both are present, the jobDetailsJson one wins.
        JobDetailsJson jobDetailsJson = (JobDetailsJson) getIntent().getSerializableExtra("jobDetailsJson");
        TeacherAnswerBean teacherAnswerBean = (TeacherAnswerBean) getIntent().getSerializableExtra("teacherAnswerBean");
        if (jobDetailsJson != null) {
            results = jobDetailsJson.getResults();
        } else if (teacherAnswerBean != null) {
            // TeacherAnswerBean yields the same JobDetailsJson.ResultsEntity type, so both sources
            // go down one path from here on.
            results = teacherAnswerBean.getResults();
        }
        // A local list that is never null, so the adapter and listener below need no null checks;
        // it is final because the anonymous classes capture it.
        final List<JobDetailsJson.ResultsEntity.SourceEntity> sources = new ArrayList<>();
        if (results != null && results.getSource() != null) {
            sources.addAll(results.getSource());
        }
        // The pager is still set up, just with zero pages, so the screen shows only the title and
        // any comment.
        if (sources.isEmpty()) {
            showToast("没有批改内容");
        }
        // a famous teacher's comment comes with the record ("info"); the job's own note is the student's
        String comment = teacherAnswerBean != null && results != null ? results.getNote() : getIntent().getStringExtra("info");
        if (!StringUtils.isEmpty(comment)) {
            noteText.setText("老师评语：" + comment);
            noteText.setVisibility(View.VISIBLE);
        }

        // FragmentStatePagerAdapter keeps state only for pages near the current one, so a long
        // list of pictures does not keep every fragment alive.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its picture plus its index as a string.
                return JobDetailsShowFragment.newInstance(sources.get(position), String.valueOf(position));
            }

            @Override
            public int getCount() {
                return sources.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, sources.size());
            }
        });
        // onPageSelected does not fire for the page shown first, so the counter is set once by
        // hand.
        showPage(0, sources.size());
    }

    private void showPage(int position, int count) {
        // Example: index 2 of 5 shows "3/5"; with one page or none the text is empty.
        setRightButtonText(count > 1 ? (position + 1) + "/" + count : "");
    }
}
