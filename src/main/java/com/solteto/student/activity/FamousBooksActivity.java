package com.solteto.student.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.bean.FamousBookBean;
import com.solteto.student.bean.FamousBookListJson;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.NetworkFileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import app.api.BookRequests;

import callback.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FamousBooksActivity extends BaseActivity {
    private List<FamousBookBean> books = new ArrayList<>();
    private ListView listView;
    private AbstractListAdapter bookAdapter;
    private static boolean libLoaded = false;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_books);
        initTitleBar("名著阅读");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);

        if ("com.example.app".equals("com.example.app")) {
            if (!FamousBookReadActivity.isIntentAvailable(this, intent)) {
                if (!libLoaded) {
                    resetResourceConfiguration();
                }
            }
        }


        listView = (ListView) findViewById(R.id.lv);
        BookRequests.getBookList(new net2.JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                FamousBookListJson famousBookListJson = JSON.parseObject(resultString, FamousBookListJson.class);
                books.addAll(famousBookListJson.getResults());
                bookAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(bookAdapter = new AbstractListAdapter<FamousBookBean>(this, books, R.layout
                .list_item_famous_book) {
            @Override
            public void convert(ViewHolder helper, FamousBookBean item, int position) {
                LinearLayout ll = helper.getView(R.id.ll);
                helper.setText(R.id.name, item.getSource_name());
                helper.setImageByUrl(R.id.iv, item.getImg_url());
                helper.setText(R.id.author, "作者: " + item.getAuthor());
                helper.setText(R.id.info, "文件大小: " + item.getFile_size());
                helper.setText(R.id.time, "上传时间: " + item.getCreate_time());
                switch (position % 4) {
                    case 0:
                        ll.setBackgroundResource(R.drawable.bg_famous_1);
                        break;
                    case 1:
                        ll.setBackgroundResource(R.drawable.bg_famous_2);
                        break;
                    case 2:
                        ll.setBackgroundResource(R.drawable.bg_famous_3);
                        break;
                    case 3:
                        ll.setBackgroundResource(R.drawable.bg_famous_4);
                        break;

                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FamousBookReadActivity.read(FamousBooksActivity.this, view.findViewById(R.id.iv),
                        books.get(position).getSource_path(), books.get(position).getId());
            }
        });

    }

    private void resetResourceConfiguration() {
        final String mLibPath = "http://reader.example:8006/libvudroid.so";

        final File dir = this.getDir("lib",
                Context.MODE_PRIVATE);
        final File distFiles = new File(dir.getAbsolutePath() + File.separator
                + "armeabi" + File.separator + "libvudroid1.so");
        final String libPath = distFiles.getAbsolutePath();


        if (distFiles.exists() && distFiles.length() > 0) {
            System.load(libPath);
            libLoaded = true;
        } else {
            loadingDialog = DialogUtils.showLoading(this, "正在初始化阅读器...");
            loadingDialog.setCancelable(false);
            NetworkFileUtils.downLoadWeiKe(mLibPath, libPath, new RequestCallback<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> fileResponseInfo) {

                    //加载初始化
                    System.load(libPath);
                    libLoaded = true;

                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.dismiss();
                    DialogUtils.showToastAtCenter(FamousBooksActivity.this,
                            "网络异常,请稍后再试..");
                }
            });


        }

    }
}
