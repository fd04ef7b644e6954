package com.solteto.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.bean.FamousBookBean;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.RoundProgressBar;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.PermissionHelper;
import com.joanzapata.pdfview.PDFView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.util.List;

public class FamousBookReadActivity extends BaseActivity {
    private PDFView pdfView;

    public static String EXTRA_URL_PDF = "UrlPDF";
    public static String EXTRA_ID = "id";

    private FamousBookBean book;
    private RoundProgressBar progressBar;
    private HttpHandler<File> downloadHandler;
    private String localPath;
    private String sourcePath;
    private String bookId;
    private TextView rateText;

    public static boolean isIntentAvailable(Context context, Intent intent) {
        intent.setType("application/pdf");
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_book_read);
        rateText = (TextView) findViewById(R.id.rate);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        book = new FamousBookBean();
        sourcePath = getIntent().getStringExtra(EXTRA_URL_PDF);
        bookId = getIntent().getStringExtra(EXTRA_ID);
        book.setId(bookId);
        try {
            book = MyApplication.dbManager.findById(FamousBookBean.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }

        pdfView = (PDFView) findViewById(R.id.pdfView);

        if (book != null && book.getLocalFilePath() != null && !book.getLocalFilePath().equals("")) {
            File file = new File(DraftUtils.getFamousBookFileById(bookId));
            if (file.exists()) {
                Uri path = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setAction(Intent.ACTION_VIEW);
                if (isIntentAvailable(this, intent)) {
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    openPdf(file, book.getCurrentPage());
                }
            } else {
                resetResourceConfiguration();
            }
        } else {
            resetResourceConfiguration();
        }

    }

    public static void read(Context context, View view, String sourceUrl, String bookId) {
        Intent intent = new Intent(context, FamousBookReadActivity.class);
        intent.putExtra(EXTRA_URL_PDF, sourceUrl);
        intent.putExtra(EXTRA_ID, bookId);
        context.startActivity(intent);
    }

    private void resetResourceConfiguration() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        107);
            } else {
                localPath = DraftUtils.getFamousBookFileById(bookId);
                downloadHandler = NetworkFileUtils.downFamous(sourcePath,
                        localPath, new RequestCallback<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> fileResponseInfo) {
                                try {
                                    book = new FamousBookBean();
                                    book.setId(bookId);
                                    book.setLocalFilePath(localPath);
                                    MyApplication.dbManager.saveOrUpdate(book);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                File file = new File(localPath);
                                Uri path = Uri.fromFile(file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setAction(Intent.ACTION_VIEW);
                                if (isIntentAvailable(FamousBookReadActivity.this, intent)) {
                                    intent.setDataAndType(path, "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    openPdf(file, 1);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                progressBar.setVisibility(View.GONE);
                                DialogUtils.showToastAtCenter(FamousBookReadActivity.this, "下载出错,请稍后重试");
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                super.onLoading(total, current, isUploading);
                                if (total == current) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                double totalValue = total;
                                double currentValue = current;
                                final double rate = currentValue / totalValue;
                                rateText.setText((int) (rate * 100) + "%");
                                progressBar.setProgress((int) (rate * 100));
                            }
                        });
            }
        } else {
            localPath = DraftUtils.getFamousBookFileById(bookId);
            downloadHandler = NetworkFileUtils.downFamous(sourcePath,
                    localPath, new RequestCallback<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> fileResponseInfo) {
                            try {
                                book = new FamousBookBean();
                                book.setId(bookId);
                                book.setLocalFilePath(localPath);
                                MyApplication.dbManager.saveOrUpdate(book);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            File file = new File(localPath);
                            Uri path = Uri.fromFile(file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setAction(Intent.ACTION_VIEW);
                            if (isIntentAvailable(FamousBookReadActivity.this, intent)) {
                                intent.setDataAndType(path, "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                openPdf(file, 1);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            progressBar.setVisibility(View.GONE);
                            DialogUtils.showToastAtCenter(FamousBookReadActivity.this, "下载出错,请稍后重试");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            if (total == current) {
                                progressBar.setVisibility(View.GONE);
                            }
                            double totalValue = total;
                            double currentValue = current;
                            final double rate = currentValue / totalValue;
                            rateText.setText((int) (rate * 100) + "%");
                            progressBar.setProgress((int) (rate * 100));
                        }
                    });
        }
    }

    private void openPdf(File file, int defaultPage) {
        pdfView.fromFile(file).defaultPage(defaultPage)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int pageCount) {
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if (book != null) {
                            book.setCurrentPage(page);
                        }
                    }
                })
                .load();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (book != null) {
            try {
                MyApplication.dbManager.saveOrUpdate(book);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadHandler != null && !downloadHandler.isCancelled()) {
            downloadHandler.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 107) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请授予存储卡读取等权限", Toast.LENGTH_LONG).show();
                    PermissionHelper permissionHelper = new PermissionHelper(this);
                    permissionHelper.jumpPermissionPage();
                    finish();
                    return;
                }
            }
        }
        resetResourceConfiguration();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
