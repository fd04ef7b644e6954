/*
 * Hosts two swipeable tabs, homework upload and correction records, in a ViewPager tied to a tab
 * strip. It also adds a help button to the title bar that opens a help page in a web view. As an
 * Otto subscriber, it switches to the records tab when a bus message of type "1" arrives.
 */
package com.solteto.student.publicjob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import com.solteto.student.R;
import com.solteto.student.activity.BaseWebViewActivity;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.adapter.DepthPageTransformer;
import com.solteto.student.adapter.PagerAdapterWithTabs;
import com.solteto.student.bean.MessageBean;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.view.PagerSlidingTabStrip;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师批改
 */
public class FamousCorrectActivity extends OttoBaseActivity {
    /**
     * Pages in adapter order: index 0 is the upload fragment and index 1 is the record fragment,
     * matching titles by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DisplayMetrics displayMetrics;
    String[] titles = {"上传作业", "批改记录"};//标题数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_correct);
        initTitleBar("名师批改");
        resetResourceConfiguration();
        backRightButton.setImageResource(R.drawable.ic_help);
        backRightButton.setVisibility(View.VISIBLE);
        backRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.homework-help.example/mobile/pageview/help/1";
                BaseWebViewActivity.webViewShare(FamousCorrectActivity.this, url, true);
            }
        });
    }

    /**
     * Must run only once, because each call appends two more fragments to the shared list; a
     * second call would leave four fragments against two titles.
     */
    private void resetResourceConfiguration() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        fragments.add(PublishWorkFragment.newInstance("", ""));
        fragments.add(PublishJobRecordFragment.newInstance("", ""));
        viewPager.setAdapter(new PagerAdapterWithTabs(getSupportFragmentManager(), fragments, titles));
        // The strip is bound to the pager before AppConfig.setTabsValue receives it along with the
        // display metrics.
        tabStrip.setViewPager(viewPager);
        displayMetrics = this.getResources().getDisplayMetrics();
        AppConfig.setTabsValue(tabStrip, displayMetrics);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Index 1 is the records tab, so a message of type "1" shows the records; all other types are
     * ignored.
     */
    @Subscribe
    public void getMessageFromBus(MessageBean messageBean) {
        switch (messageBean.getType()) {
            case "1":
                viewPager.setCurrentItem(1);
                break;

        }
    }
}
