/*
 * Base screen that the activities here extend to share lifecycle bookkeeping, title bar wiring,
 * error and empty views, and paged list loading. The lifecycle callbacks register the activity
 * with MyApplication, start and stop the statistics tracker and analytics page timing, and on each
 * resume clear badge and push counts and reset the font configuration. initTitleBar must run after
 * setContentView, because it looks up the title and error views that the later helpers use. For
 * paging, a subclass calls addLoadMoreFooter and then attachLoadMoreListener, overrides
 * loadOnepage, and calls finishLoadMore once each page arrives.
 */
package com.solteto.student.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chandashi.cdsdkstatistics.sdk.StatisticsTracker;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.utils.BadgeCameraUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    /**
     * Static, so it is shared by all activities: it is true between any activity's onResume and
     * its onPause, and it is not tracked per screen.
     */
    public static boolean resumed = false;
    public static long exitConfirmInterval = 2000;
    /**
     * 暂停后的超时时长（ms）
     */
    public static long sessionTimeoutMillis = 1200000;
    /**
     * title显示当前页面标题
     */
    public TextView titleView;
    public TextView rightButton;
    protected ImageView backButton;
    protected ImageView backRightButton;
    protected long startTimeMillis;
    /**
     * 上一次暂停时间（ms）
     */
    public long pauseTimeMillis;
    protected View loadMoreProgress;
    protected TextView loadMoreText;
    protected View loadMoreView;
    /**
     * End of the visible window (first visible index plus visible count) and the list's total
     * count, refreshed on every scroll callback and compared when scrolling stops.
     */
    protected int lastVisibleItemEnd;
    protected int lastTotalItemCount;

    // error page
    /**
     * 错误提示布局加载
     */
    private TextView errorButton;
    private LinearLayout errorLayout;
    private ImageView errorImageView;
    private TextView errorContentText, errorNoWebText;

    protected boolean finishOnBack = true;
    /**
     * Not changed in this class. Once a subclass sets it, it blocks further page loads and makes
     * finishLoadMore keep the footer shown as an end marker.
     */
    protected boolean noMoreData = false;
    /**
     * Set when a page load starts and cleared only in finishLoadMore, so a load that never reaches
     * finishLoadMore blocks every later load.
     */
    protected boolean loadingInProgress = false;

    /**
     * Per-instance flag, initially true. onStop clears it when it stops the tracker, and onResume
     * uses it to restart the heartbeat only after such a stop.
     */
    boolean statisticsRunning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 通过super.getResources()将配置恢复为默认，避免字体显示大小受系统设定的影响
     */
    private void resetResourceConfiguration() {
        // Reads resources through super, so any getResources override in a subclass is bypassed.
        // Applying a default Configuration sets values such as font scale back to their defaults
        // for this Resources object.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run several times per instance, so addActivity may be called repeatedly,
        // while removeActivity runs only once, in onDestroy.
        registerActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterActivity();
    }

    protected void registerActivity() {
        MyApplication.addActivity(this);
    }

    protected void unregisterActivity() {
        MyApplication.removeActivity(this);
    }

    /**
     * Unlike the title bar back button, this ignores canFinishOnBack and always finishes.
     * finishAfterTransition exists only from API 21, hence the version check.
     */
    public void back(View v) {
        finishBefore();
        if (Build.VERSION.SDK_INT < 21) {
            this.finish();
        } else {
            finishAfterTransition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!(this instanceof DefaultErrorActivity)) {
            StatisticsTracker.getInstance().startST(this);
        }
        // The heartbeat restarts only after onStop on this instance has stopped the tracker. On
        // the first resume, statisticsRunning is still true, so only startST runs.
        if (!statisticsRunning && !(this instanceof DefaultErrorActivity)) {
            StatisticsTracker.getInstance().startHeartBeat();
            statisticsRunning = true;
        }

        resumed = true;
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        BadgeCameraUtils.resetBadgeCount(this);
        MyApplication.getInstance().setPushNum(0);
        resetResourceConfiguration();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!(this instanceof DefaultErrorActivity)) {
            // The tracker stops only when it reports the app is no longer in the foreground, so
            // switching between this app's own screens keeps it running.
            if (!StatisticsTracker.getInstance().isRunningForeground()) {
                StatisticsTracker.getInstance().stopST(this);
                statisticsRunning = false;
            }
        }
    }

    protected void initTitleBar(String title) {
        // Any of these lookups returns null if the current layout lacks that id. Only titleView
        // and backButton are null-checked, so the error helpers and right-button setters need a
        // layout that contains their views.
        errorLayout = (LinearLayout) findViewById(R.id.value);
        errorImageView = (ImageView) findViewById(R.id.value_image);
        errorContentText = (TextView) findViewById(R.id.value_content);
        errorNoWebText = (TextView) findViewById(R.id.value_no_web);
        errorButton = (TextView) findViewById(R.id.value_btn);

        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        backRightButton = (ImageView) findViewById(R.id.back_right);
        if (titleView != null) {
            titleView.setText(title);
        }
        rightButton = (TextView) findViewById(R.id.right_btn_in_base_activity);

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishBefore runs on every tap, even when canFinishOnBack returns false and
                    // the screen stays open.
                    finishBefore();
                    if (canFinishOnBack()) {
                        if (Build.VERSION.SDK_INT < 21) {
                            finish();
                        } else {
                            finishAfterTransition();
                        }
                    }
                }
            });
        }
    }

    /**
     * Older names of initTitleBar that some screens still call.
     */
    protected void setTitleText(String title) {
        initTitleBar(title);
    }

    protected void initTitle(String title) {
        initTitleBar(title);
    }

    protected void setActionbarTitle(String title) {
        initTitleBar(title);
    }

    /**
     * Subclasses return false here to stop the title bar back button from closing the screen.
     */
    protected boolean canFinishOnBack() {
        return true;
    }

    protected void setRightButton(String text, View.OnClickListener onClickListener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(onClickListener);
    }

    protected void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Shows the error panel with the caller's message and image, and hides the no-network text and
     * retry button that showNetworkError turns on.
     */
    protected void showErrorView(String value, int img) {
        errorLayout.setVisibility(View.VISIBLE);
        errorNoWebText.setVisibility(View.GONE);
        errorButton.setVisibility(View.GONE);
        errorImageView.setImageResource(img);
        errorContentText.setText(value);
    }

    protected boolean isErrorViewShown() {
        return errorLayout.getVisibility() == View.VISIBLE;
    }

    protected void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    protected void showNetworkError(View.OnClickListener listener) {
        errorLayout.setVisibility(View.VISIBLE);
        errorImageView.setImageResource(R.drawable.wifi_icon);
        errorContentText.setText("数据加载失败");
        errorNoWebText.setVisibility(View.VISIBLE);
        errorButton.setVisibility(View.VISIBLE);
        errorButton.setOnClickListener(listener);
    }

    /**
     * Passes the title under the base_title_value key for the started screen to read.
     */
    public void startActivity(Intent intent, String titleValue) {
        intent.putExtra("base_title_value", titleValue);
        startActivity(intent);
    }

    public void showToast(String meg) {
        Toast.makeText(this, meg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化空数据View
     */
    protected View createEmptyView(String msg) {
        View view = getLayoutInflater().inflate(R.layout.empty_data_view, null);
        TextView textEmpty = (TextView) view.findViewById(R.id.tv_tips_msg);
        textEmpty.setText(msg);
        return view;
    }

    protected TextView createEmptyTextView(String msg) {
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(msg);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(16);
        // The view starts hidden, so the caller decides when it becomes visible.
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared resumed flag and HomePagerActivity.sReserved, and records the pause
        // time that isSessionTimedOut compares against.
        resumed = false;
        HomePagerActivity.sReserved = false;
        pauseTimeMillis = System.currentTimeMillis();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 在点击返回退出页面之前执行的工作，比如说，把没有保存的值，缓存的值等存入到数据库等操作
     */
    protected void finishBefore() {
    }

    /**
     * 显示比较严重的错误提示（类似："登陆过期"等只需要弹出对话框的错误提示，属于服务器大于1000的错误码统一提示内容）
     */
    protected void showErrorDialog(int errNo, String msg) {
        // Only error numbers above 1000 get a dialog: 1001 shows one, while 1000 or lower shows
        // nothing.
        if (errNo > 1000) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(msg);
            alert.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    }

    /**
     * 在语言和横竖屏切换时会调用该方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected boolean isSessionTimedOut() {
        // Example: paused at time T and checked at T + 1,300,000 ms gives 1,300,000 > 1,200,000
        // (20 minutes), so the result is true; at T + 600,000 it is false. If the activity has
        // never paused, pauseTimeMillis is 0, the difference is the whole current epoch time, and
        // the result is true.
        return (System.currentTimeMillis() - pauseTimeMillis) > sessionTimeoutMillis;
    }

    /**
     * Call addLoadMoreFooter first, because the scroll callback writes to loadMoreView and
     * loadMoreText.
     */
    protected void attachLoadMoreListener(ListView lv) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 还有更多数据、已滚动到底部并停止滚动时加载下一页
                if (!noMoreData) {
                    // Example: a first visible index of 15 with 5 visible items gives an end of
                    // 20. With a total of 20 and an idle scroll state, the next page loads. The
                    // total includes the footer view, so reaching the footer is what triggers the
                    // load.
                    if (lastVisibleItemEnd == lastTotalItemCount &&
                            scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingInProgress) {
                        // Set before loadOnepage so that a second idle event at the bottom cannot
                        // start a parallel load.
                        loadingInProgress = true;
                        loadMoreView.setVisibility(View.VISIBLE);
                        loadMoreText.setText("正在加载...");
                        loadOnepage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItemEnd = firstVisibleItem + visibleItemCount;
                lastTotalItemCount = totalItemCount;
            }
        });
    }

    /**
     * Hook for subclasses to fetch the next page. It must lead to a finishLoadMore call, or
     * loadingInProgress stays true.
     */
    protected void loadOnepage() {

    }

    protected void onDataRefresh() {

    }

    /**
     * Call after every page, whether it succeeded or failed, since this is the only place
     * loadingInProgress is reset.
     */
    protected void finishLoadMore() {
        //如果没有更多数据，显示footer，屏蔽加载更多
        if (noMoreData) {
            loadMoreView.setVisibility(View.VISIBLE);
            onFooterShown();
            // The spinner is hidden, leaving the footer's text, which onFooterShown can change, as
            // the end-of-list marker.
            loadMoreProgress.setVisibility(View.GONE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
        loadingInProgress = false;
    }

    protected void onFooterShown() {
    }

    protected void dismissProgressDialog(ProgressDialog progressDialog) {
        // Skips the dismiss when the activity is finishing, when no dialog was given, or when it
        // is already hidden.
        if (progressDialog != null && !isFinishing()) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }


    protected void addLoadMoreFooter(ListView lv) {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
        loadMoreProgress = loadMoreView.findViewById(R.id.progress);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv);
        loadMoreView.setVisibility(View.GONE);
        // Added as a non-selectable footer with no data object. It starts hidden until a load or
        // finishLoadMore shows it.
        lv.addFooterView(loadMoreView, null, false);
    }
}
