/*
 * Lists the .docx files found under the folder that holds the paper save path and pages them ten
 * at a time in a pull-to-refresh list. The folder is scanned once in onCreate into allFiles.
 * displayedFiles is always a prefix of allFiles and is the list the adapter draws. Pull-down
 * rebuilds the first page without rescanning and pull-up appends the next ten; either way a
 * delayed handler message ends the refresh animation. Tapping a row opens the file in an external
 * viewer.
 */
package com.solteto.student.activity.person.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

public class DownLoadInfoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private ArrayList<String> displayedFiles;
    private ArrayList<String> allFiles;
    private DownLoadAdapter adapter;

    private int page = 1;
    /**
     * Message 1 is the only one handled; it stops the refresh indicator.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listView.onRefreshComplete();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_info);
        // initViews must run first because loadLocalFiles needs listView, and the refresh listener
        // is installed last, once allFiles and the adapter exist.
        initViews();
        loadLocalFiles();
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadPage(page, 1);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // page is advanced before loading, so the first pull-up asks for page 2.
                page++;
                loadPage(page, 2);
            }
        });
    }

    /**
     * Mode 1 rebuilds the list from the start and mode 2 appends page2's slice. With 23 files,
     * page 1 shows items 0–9 and page 2 adds 10–19. Page 3 takes the second branch and adds 20–22.
     * For page 4, (4-1)*10 = 30 is not below 23, so only the toast is shown.
     */
    private void loadPage(int page2, int mode) {
        if (mode == 1) {
            if (allFiles.size() > 0) {
                if (isErrorViewShown()) {
                    hideErrorView();
                }
            } else {
                showErrorView("您当前没有任何下载记录。", R.drawable.data_download);
            }
            displayedFiles.clear();
            // At most page2*10 items are shown; pull-down always passes page 1, so this is ten or
            // fewer.
            if (allFiles.size() > page2 * 10) {
                for (int i = 0; i < page2 * 10; i++) {
                    displayedFiles.add(allFiles.get(i));
                }
            } else {
                for (int i = 0; i < allFiles.size(); i++) {
                    displayedFiles.add(allFiles.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (mode == 2) {
            if (page2 * 10 <= allFiles.size()) {
                for (int i = (page2 - 1) * 10; i < page2 * 10; i++) {
                    displayedFiles.add(allFiles.get(i));
                }
                adapter.notifyDataSetChanged();
            } else if (page2 * 10 > allFiles.size()
                    && (page2 - 1) * 10 < allFiles.size()) {
                for (int i = (page2 - 1) * 10; i < allFiles.size(); i++) {
                    displayedFiles.add(allFiles.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(DownLoadInfoActivity.this, "没有更多数据了",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Sent on every path, including when nothing was added, so the pull animation always ends
        // half a second later.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    private void loadLocalFiles() {
        savePath = DraftUtils.getPagerSavePath();
        // Scans the folder part of the save path, which is the text before its last separator.
        String dir = savePath.substring(0, savePath.lastIndexOf(File.separator));
        ArrayList<String> list = GetFiles(dir, ".docx", false);
        allFiles = new ArrayList<String>();
        // Copied back to front, so the last path found by the scan is listed first.
        for (int i = list.size() - 1; i >= 0; i--) {
            allFiles.add(list.get(i));
        }
        displayedFiles = new ArrayList<String>();
        if (allFiles.size() > page * 10) {
            for (int i = 0; i < page * 10; i++) {
                displayedFiles.add(allFiles.get(i));
            }
        } else {
            for (int i = 0; i < allFiles.size(); i++) {
                displayedFiles.add(allFiles.get(i));
            }
        }
        // The adapter is attached even with no file, so a pull-down refresh can notify it.
        adapter = new DownLoadAdapter(this, displayedFiles);
        listView.setAdapter(adapter);
        if (displayedFiles.size() > 0) {
            if (isErrorViewShown()) {
                hideErrorView();
            }
        } else {
            showErrorView("您当前没有任何下载记录。", R.drawable.data_download);
        }
    }

    private void initViews() {
        initTitleBar("我的下载");
        listView = (PullToRefreshListView) findViewById(R.id.downLoad_listView);
    }

    private String savePath;
    /**
     * Shared accumulator for GetFiles: each recursive call appends here, and this same list object
     * is returned.
     */
    private ArrayList<String> foundFiles = new ArrayList<String>();

    /**
     * 遍历取得目录下的文件名称
     */
    public ArrayList<String> GetFiles(String Path, String Extension,
                                      boolean IsIterative) // 搜索目录，扩展名；IsIterative 未使用，子目录总会被遍历
    {
        // listFiles gives null when the path is not a directory or cannot be read; the list found
        // so far is then returned unchanged.
        File[] files = new File(Path).listFiles();
        if (files == null) {
            return foundFiles;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                // Compares the last Extension.length() characters of the path, so the match is
                // case-sensitive and ".DOCX" is not found.
                if (f.getPath().substring(f.getPath().length() - Extension.length())
                        .equals(Extension)) // 判断扩展名
                {
                    foundFiles.add(f.getPath());
                }
            } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1) {
                GetFiles(f.getPath(), Extension, IsIterative);
            }
        }
        return foundFiles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/msword";
        // Indexes allFiles instead of displayedFiles; the two agree because the displayed list is
        // a prefix of allFiles. The click position is lowered by one before use.
        File file = new File(allFiles.get(position - 1));
        intent.setDataAndType(Uri.fromFile(file), type);
        startActivity(intent);
    }
}
