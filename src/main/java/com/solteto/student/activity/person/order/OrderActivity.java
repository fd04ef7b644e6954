/*
 * Hosts the my-orders screen as three tabs (orders to pay, orders in progress and evaluated
 * orders), each shown as a fragment in activity_order_container. currentFragment records the
 * active tab. createDefaultFragment only sets it to an unattached OrderPayFragment, and onStart
 * then commits a new instance of whichever of the three types it holds. Because onStart runs again
 * whenever the activity comes back into view, the active tab gets a new fragment instance each
 * time. Tab clicks swap the fragment and recolour the three labels and the shared background.
 */
package com.solteto.student.activity.person.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

/**
 * 我的订单主界面
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order status codes; E0 to E3 are the same codes OrderEvaFragment requests as literal
     * strings.
     */
    public static final String STATUS_A = "A0";
    public static final String STATUS_B = "B0";

    public static final String STATUS_E0 = "E0";
    public static final String STATUS_E1 = "E1";
    public static final String STATUS_E2 = "E2";
    public static final String STATUS_E3 = "E3";

    private TextView payTab;
    private TextView ingTab;
    private TextView evaTab;
    private LinearLayout tabBackground;
    private Fragment currentFragment;
    private ImageView backButton;
    /**
     * Text colours resolved once in bindViews: white marks the selected tab and mainColor marks
     * the others.
     */
    private int mainColor, whiteColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        bindViews();
        setListeners();
        createDefaultFragment();
    }

    /**
     * 加载默认的Fragment
     */
    private void createDefaultFragment() {
        // Nothing is committed here; onStart displays the fragment.
        currentFragment = new OrderPayFragment();
    }

    /**
     * 设置点击监听
     */
    private void setListeners() {
        payTab.setOnClickListener(this);
        ingTab.setOnClickListener(this);
        evaTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        payTab = (TextView) findViewById(R.id.activity_order_pay);
        ingTab = (TextView) findViewById(R.id.activity_order_ing);
        evaTab = (TextView) findViewById(R.id.activity_order_evaluation);
        tabBackground = (LinearLayout) findViewById(R.id.order_view_bg);
        backButton = (ImageView) findViewById(R.id.order_back);

        whiteColor = getResources().getColor(R.color.white);
        mainColor = getResources().getColor(R.color.mcolor);
    }

    /**
     * 替换fragment
     *
     * @param fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transxation = fragmentManager.beginTransaction();
        transxation.replace(R.id.activity_order_container, fragment);
        transxation.commit();
        // Recorded so that onStart can recreate the same tab.
        currentFragment = fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // currentFragment only ever holds one of these three types, and after a switch it no
        // longer matches the earlier checks, so a single tab is rebuilt per onStart.
        if (currentFragment instanceof OrderPayFragment) {
            Fragment orderFragment = new OrderPayFragment();
            switchFragment(orderFragment);
        }

        if (currentFragment instanceof OrderIngFragment) {
            Fragment orderIngFragment = new OrderIngFragment();
            switchFragment(orderIngFragment);
        }

        if (currentFragment instanceof OrderEvaFragment) {
            Fragment orderEvaFragment = new OrderEvaFragment();
            switchFragment(orderEvaFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.activity_order_pay:
                switchFragment(new OrderPayFragment());
                // The background drawable (left, center or right) marks the selected tab's
                // position.
                payTab.setTextColor(whiteColor);
                ingTab.setTextColor(mainColor);
                evaTab.setTextColor(mainColor);
                tabBackground.setBackgroundResource(R.drawable.order_left);
                break;
            case R.id.activity_order_ing:
                switchFragment(new OrderIngFragment());
                ingTab.setTextColor(whiteColor);
                payTab.setTextColor(mainColor);
                evaTab.setTextColor(mainColor);
                tabBackground.setBackgroundResource(R.drawable.order_center);
                break;
            case R.id.activity_order_evaluation:
                switchFragment(new OrderEvaFragment());
                evaTab.setTextColor(whiteColor);
                ingTab.setTextColor(mainColor);
                payTab.setTextColor(mainColor);
                tabBackground.setBackgroundResource(R.drawable.order_right);
                break;
        }
    }
}
