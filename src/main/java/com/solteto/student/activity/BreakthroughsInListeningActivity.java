package com.solteto.student.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net2.AppPrefs;

import com.solteto.student.R;
import com.solteto.student.activity.practices.fragment.BreakThroughsInListenPaperFragment;
import com.solteto.student.activity.practices.fragment.BreakThroughsInListeningTreeFragment;

public class BreakthroughsInListeningActivity extends BaseActivity implements
        View.OnClickListener {

    private FrameLayout courseView;

    private TextView newsTab;

    private TextView bookTab;

    private ImageView backButton2;

    private TextView filterText;

    private Fragment currentFragment;

    private String gradeName = "初中英语";

    private LinearLayout bgLayout;
    private BreakThroughsInListeningTreeFragment juniorFragment;
    private BreakThroughsInListeningTreeFragment highSchoolFragment;
    private PopupWindow filterPopup;
    private int filterType;
    private int courseTipStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakthroughs_in_listening);
        initViews();
        resetResourceConfiguration();
        bindListeners();
        loadPaperFragment();
    }

    private void resetResourceConfiguration() {
        juniorFragment = BreakThroughsInListeningTreeFragment.newInstance("初中英语", "");
        highSchoolFragment = BreakThroughsInListeningTreeFragment.newInstance("高中英语", "");
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_subject_container, juniorFragment)
                .commit();
        currentFragment = juniorFragment;
        if (AppPrefs.getData(this, "subject_course").isEmpty()) {
            courseView.setBackgroundResource(R.drawable.ic_course_subject);
            courseTipStep = 0;
        } else {
            courseView.setVisibility(View.GONE);
        }
    }

    private void loadPaperFragment() {
        Fragment fragment = BreakThroughsInListenPaperFragment.newInstance(gradeName, String.valueOf(filterType));
        getSupportFragmentManager().beginTransaction().replace(R.id.paper_list_fl, fragment).commit();
        if (juniorFragment != null) {
            juniorFragment.zhenFlag = filterType;
        }
        if (highSchoolFragment != null) {
            highSchoolFragment.zhenFlag = filterType;
        }
    }

    private void bindListeners() {
        newsTab.setOnClickListener(this);
        bookTab.setOnClickListener(this);
        backButton2.setOnClickListener(this);
        filterText.setOnClickListener(this);
        courseView.setOnClickListener(this);
    }

    private void initViews() {
        bgLayout = (LinearLayout) findViewById(R.id.fragment_subject_view_bg);
        newsTab = (TextView) findViewById(R.id.fragment_subject_rb_news);
        bookTab = (TextView) findViewById(R.id.fragment_subject_rb_book);
        backButton2 = (ImageView) findViewById(R.id.iv_back_subject);
        filterText = (TextView) findViewById(R.id.subject_icon);
        courseView = (FrameLayout) findViewById(R.id.fragment_subject_course_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_subject_rb_news:
                switchFragment(juniorFragment);
                gradeName = "初中英语";
                loadPaperFragment();
                newsTab.setTextColor(getResources().getColor(R.color.white));
                bookTab.setTextColor(getResources().getColor(R.color.black));
                bgLayout.setBackgroundResource(R.drawable.message_bg_left);
                bookTab.setClickable(true);
                newsTab.setClickable(false);
                break;
            case R.id.fragment_subject_rb_book:
                switchFragment(highSchoolFragment);
                gradeName = "高中英语";
                loadPaperFragment();
                bgLayout.setBackgroundResource(R.drawable.message_bg_right);
                bookTab.setClickable(false);
                newsTab.setClickable(true);
                newsTab.setTextColor(getResources().getColor(R.color.black));
                bookTab.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.iv_back_subject:
                finish();
                break;
            case R.id.subject_icon:
                showFilterPopup();
                break;
            case R.id.fragment_subject_course_view:
                switch (courseTipStep) {
                    case 0:
                        courseView.setBackgroundResource(R.drawable.ic_course_type);
                        courseTipStep++;
                        break;
                    case 1:
                        courseView.setBackgroundResource(R.drawable.ic_course_open);
                        courseTipStep++;
                        break;
                    case 2:
                        courseView.setBackgroundResource(R.drawable.ic_course_work);
                        courseTipStep++;
                        break;
                    case 3:
                        courseView.setVisibility(View.GONE);
                        AppPrefs.setData(this, "subject_course", "OK");
                        break;
                }
                break;
        }
    }

    private void showFilterPopup() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        View popview = LayoutInflater.from(this).inflate(R.layout.list_view_listen_shaixuan, null);
        ListView listView = (ListView) popview.findViewById(R.id.list_listen_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"全部", "真题", "模拟"});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterPopup.dismiss();
                BreakthroughsInListeningActivity.this.filterType = position;
                switch (position) {
                    case 0:
                        filterText.setText("全部");
                        break;
                    case 1:
                        filterText.setText("真题");
                        break;
                    case 2:
                        filterText.setText("模拟");
                        break;
                }
                loadPaperFragment();
            }
        });

        filterPopup = new PopupWindow(popview, metric.widthPixels / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.showAsDropDown(filterText, 0, 5);
    }

    public String title;
    public static final int REQUEST_CODE_FIRST = 100;
    public static final int REQUEST_CODE_SECOND = 101;

    private void switchFragment(Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fragment_subject_container, to).commit();
            } else {
                transaction.hide(currentFragment).show(to).commit();
            }
            currentFragment = to;
        }
    }
}
