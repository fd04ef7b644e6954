/*
 * Hosts the three evaluation tabs for one user. It reads the uid extra, binds the header views,
 * and sets up a ViewPager whose EvaluationPagerAdapter creates an EvalueteContentVPFragment for
 * each index. The header views are public fields because those fragments write counts, score and
 * rating into them when their requests return. Tapping one of the three header blocks switches
 * pages through onClick, and each page change recolors the header so the selected block shows
 * white text on its matching background. The pager starts on the middle page.
 */
package com.solteto.student.activity.teacher;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class TeacherEvaluationsActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout goodLayout, middleLayout, badLayout;
    private TextView goodTextView, middleTextView, badTextView;
    private TextView goodLeftTextView, middleLeftTextView, badLeftTextView;
    /**
     * Public so that the tab fragments can set them; they are bound in resetResourceConfiguration
     * before the pager adapter is set.
     */
    public TextView goodsNumTextView, middlesNumTextView, badsNumTextView, rateTextView,rateStateTextView;
    public LinearLayout evaluatedLayout, noEvaluationLayout;
    public RatingBar ratingBar;
    private LinearLayout titleLayout;
    /**
     * Value of the uid intent extra, sent by every tab to getMyEva; it is null when the intent has
     * no such extra.
     */
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_evaluations);
        resetResourceConfiguration();
    }

    /**
     * userId and every public view are assigned before setAdapter, because the fragments read
     * userId when they create their views and their callbacks write into these views.
     */
    private void resetResourceConfiguration() {
        this.initTitleBar("课程评价");
        userId = getIntent().getStringExtra("uid");
        goodLayout = (LinearLayout) findViewById(R.id.ll_good_evaluate_content_fragment);
        goodLayout.setOnClickListener(this);
        badLayout = (LinearLayout) findViewById(R.id.ll_bad_evaluate_content_fragment);
        badLayout.setOnClickListener(this);
        middleLayout = (LinearLayout) findViewById(R.id.ll_middle_evaluate_content_fragment);
        middleLayout.setOnClickListener(this);
        rateTextView = (TextView) findViewById(R.id.adapter_evaluete_rb_tv);
        rateStateTextView = (TextView) findViewById(R.id.adapter_evaluete_rb_tv_state);
        evaluatedLayout = (LinearLayout) findViewById(R.id.fragment_evaluate);
        noEvaluationLayout = (LinearLayout) findViewById(R.id.fragment_no_evaluate);

        goodTextView = (TextView) findViewById(R.id.tv_good_text_evaluate_content_fragment);
        badTextView = (TextView) findViewById(R.id.tv_bad_text_evaluate_content_fragment);
        middleTextView = (TextView) findViewById(R.id.tv_middle_text_evaluate_content_fragment);

        goodsNumTextView = (TextView) findViewById(R.id.tv_goods_num_evaluate_content_fragment);
        badsNumTextView = (TextView) findViewById(R.id.tv_bads_num_evaluate_content_fragment);
        middlesNumTextView = (TextView) findViewById(R.id.tv_middles_num_evaluate_content_fragment);

        goodLeftTextView = (TextView) findViewById(R.id.tv_good_left_evaluate_content_fragment);
        badLeftTextView = (TextView) findViewById(R.id.tv_bad_left_evaluate_content_fragment);
        middleLeftTextView = (TextView) findViewById(R.id.tv_middle_left_evaluate_content_fragment);

        ratingBar = (RatingBar) findViewById(R.id.adapter_evaluete_rb);

        titleLayout = (LinearLayout) findViewById(R.id.title_evaluate_to_me_view);

        viewPager = (ViewPager) findViewById(R.id.vp_evaluate_content);
        // Registered before setCurrentItem(1), so the initial move to the middle page reaches
        // onPageSelected and colors the header.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @TargetApi(21)
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets all nine labels, white for the selected block and xcolor for the
                // other two, plus a left, center or right background. Setting every label means no
                // color from the previous page is left behind.
                switch (position) {
                    case 0:
                        titleLayout.setBackgroundResource(R.drawable.order_left);
                        goodLeftTextView.setTextColor(getResources().getColor(R.color.white));
                        goodsNumTextView.setTextColor(getResources().getColor(R.color.white));
                        goodTextView.setTextColor(getResources().getColor(R.color.white));
                        middleLeftTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        middlesNumTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        middleTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        badLeftTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        badsNumTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        badTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        break;
                    case 1:
                        titleLayout.setBackgroundResource(R.drawable.order_center);
                        goodLeftTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        goodsNumTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        goodTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        middleLeftTextView.setTextColor(getResources().getColor(R.color.white));
                        middlesNumTextView.setTextColor(getResources().getColor(R.color.white));
                        middleTextView.setTextColor(getResources().getColor(R.color.white));
                        badLeftTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        badsNumTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        badTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        break;
                    case 2:
                        titleLayout.setBackgroundResource(R.drawable.order_right);
                        goodLeftTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        goodsNumTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        goodTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        middleLeftTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        middlesNumTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        middleTextView.setTextColor(getResources().getColor(R.color.xcolor));
                        badLeftTextView.setTextColor(getResources().getColor(R.color.white));
                        badsNumTextView.setTextColor(getResources().getColor(R.color.white));
                        badTextView.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 3 covers the neighbours of every one of the three pages, so all tab fragments
        // are kept alive and each request runs when its fragment's view is created, not on each
        // swipe. It also means the middle tab, which fills the summary header, loads whichever
        // page is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new EvaluationPagerAdapter(getSupportFragmentManager()));
        // Page 1 is the middle tab, whose fragment is the one that fills the summary header.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        // Maps each header block to its page; when the page changes, the pager calls
        // onPageSelected, which does the recoloring.
        switch (v.getId()) {
            case R.id.ll_good_evaluate_content_fragment:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_middle_evaluate_content_fragment:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_bad_evaluate_content_fragment:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is called
     * only when a page's fragment doesn't already exist there.
     */
    class EvaluationPagerAdapter extends FragmentPagerAdapter {

        public EvaluationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return EvalueteContentVPFragment.getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three index cases handled in EvalueteContentVPFragment
            // and in onPageSelected.
            return 3;
        }
    }
}
