/*
 * Hosts ZhaoLaoShiFragment with the homework extras. On Android before M, or on device models
 * listed in the stored "versionUnLimit" preference, it first makes the native libxwalkcore library
 * available. initNativeLibrary either loads a copy unpacked earlier from the private jniLibs
 * directory or downloads a zip, unpacks it and loads it, with a non-cancelable progress dialog
 * shown throughout. markXWalkLoaded then flags the XWalk and Chromium loaders as loaded, and the
 * static libraryLoaded flag plus the "libxwalkcore" preference stop later entries from repeating
 * the work.
 */
package com.solteto.student.zhaolaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import net2.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.PermissionHelper;
import com.solteto.student.utils.SharedPrefs;
import com.solteto.student.utils.ZipUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;

import callback.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

public class ZhaoLaoShiActivity extends BaseActivity{



    public static String homeworkId;

    public static String homeworkSquare;

    /**
     * Static, so it lasts for the whole process: a later visit in the same process only dismisses
     * the dialog.
     */
    public static  boolean  libraryLoaded=false;

    private ProgressDialog loadingDialog;

    /**
     * Kept so that onDestroy can cancel a download that is still running.
     */
    private HttpHandler<File> downloadHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_lao_shi);
        String homeworkId = getIntent().getStringExtra("homeworkId");
        String homeworkSquare = getIntent().getStringExtra("homeworkSquare");


        // The fragment is attached on every device; only the native library setup below depends on
        // the version check.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_zhaolaoshifragmetn,ZhaoLaoShiFragment.newInstance(homeworkId,homeworkSquare)).commit();


        //6.0一下版本按原来方式执行
        if ((Build.VERSION.SDK_INT<Build.VERSION_CODES.M)||resetResourceConfiguration()){

            if ("com.solteto.student".equals("com.solteto.student")) {
                // Non-cancelable so that the user cannot dismiss it before the library is ready.
                // It is ended by dismiss, dismissLoading or finish.
                loadingDialog=DialogUtils.showLoading(this,"正在初始化数据,请稍后..");
                loadingDialog.setCancelable(false);
                initNativeLibrary();
                markXWalkLoaded();
            }

        }

    }

    // 当前设备型号是否在 versionUnLimit 列表中
    private boolean resetResourceConfiguration() {
        // Returns true only when the stored value parses as a JSON array containing Build.MODEL,
        // for example ["X"] with model X. An empty, missing or unparsable value gives false.
        boolean flag=false;
        try {

            String msg = SharedPrefs.getStringBySharedP("versionUnLimit");
            if (msg==null||"".equals(msg)){
                return flag;
            }
            ArrayList<String> blackList = JSON.parseObject(msg, ArrayList.class);
            flag= blackList.contains(Build.MODEL);
        }catch (Exception e){

        }
        return flag;

    }

    private void initNativeLibrary() {

        if (libraryLoaded){
            loadingDialog.dismiss();
        }else {
            String urlzip = "http://downloads.example:8006/libxwalkcore.zip";
            File dir = this.getDir("jniLibs", Activity.MODE_PRIVATE);
            File distFiles2 = new File(dir.getAbsolutePath() + File.separator + "libxwalkcore.so");
            final String path2 = distFiles2.getAbsolutePath();


            // A non-empty value means an earlier run unpacked and loaded the library, so it is
            // loaded straight from path2 without downloading.
            String isHasInLoacl = AppPrefs.getData(this,"libxwalkcore");

            if (null!=isHasInLoacl&&!"".equals(isHasInLoacl)){
                System.load(path2);
                libraryLoaded=true;
                loadingDialog.dismiss();
            }else {

                final File distFilesZip = new File(dir.getAbsolutePath() + File.separator + "libxwalkcore.zip");
                final String pathzip = distFilesZip.getAbsolutePath();

                downloadHandler = NetworkFileUtils.downFamous(urlzip, pathzip, new RequestCallback<File>() {

                    @Override
                    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> fileResponseInfo) {

                        try {
                            // Unpacks into the same jniLibs directory, so the archive must hold
                            // libxwalkcore.so at its root for path2 to exist.
                            ZipUtil.unzip(pathzip, ZhaoLaoShiActivity.this.getDir("jniLibs", Activity.MODE_PRIVATE).getAbsolutePath());
                            System.load(path2);
                            libraryLoaded = true;
                            // The preference is written only after System.load returns, so a
                            // failed unpack or load never marks the library as present.
                            AppPrefs.setData(ZhaoLaoShiActivity.this, "libxwalkcore", "libxwalkcore");

                            distFilesZip.delete();


                        } catch (IOException e) {
                            e.printStackTrace();
                            DialogUtils.showToastAtCenter(ZhaoLaoShiActivity.this,"初始化失败,请稍后重试");
                            distFilesZip.delete();
                            finish();
                            return;
                        }finally {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Converted to double so that integer division does not truncate the
                        // ratio. For example, 2,500,000 of 10,000,000 bytes gives 0.25, which is
                        // shown as 25%.
                        double total_f = total;
                        double current_f = current;
                        double rate = current_f / total_f;
                        if (!isFinishing()){
                            loadingDialog.setMessage("正在初始化" + (int) (100 * rate)+ "%");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        if ((e != null || e.getExceptionCode() == 403)&&distFilesZip.exists()) {
                            distFilesZip.delete();
                        }
                        // Every download failure dismisses the dialog, shows a toast and closes
                        // the screen.
                        dismissLoading();
                        DialogUtils.showToastAtCenter(ZhaoLaoShiActivity.this,"网络异常请稍后再试");
                        finish();
                    }
                });
            }

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A single denied permission shows a toast and opens the settings page through
        // PermissionHelper, then returns without calling super. When all permissions are granted,
        // or grantResults is empty, SocketService is stopped and then started again.
        if (requestCode==101){
            for (int i = 0; i <grantResults.length ; i++) {
                if (grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"请授予录音，拍照等权限",Toast.LENGTH_LONG).show();

                    new PermissionHelper(this).jumpPermissionPage();
                    return;
                }
            }
            Intent intent = new Intent(this, SocketService.class);
            stopService(intent);
            startService(intent);


        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 通过反射将 XWalk 和 LibraryLoader 标记为已加载
    private void markXWalkLoaded() {
        // Reflection sets the private static sLibraryLoaded of XWalkViewDelegate (null receiver)
        // and mLoaded on the LibraryLoader instance. Each field is made accessible only for its
        // write, and lookup or access failures are printed and otherwise ignored.
        try {
            LibraryLoader loader = LibraryLoader.get(1);

            Class xWalkLoader = Class
                    .forName("org.xwalk.core.internal.XWalkViewDelegate");

            Field f = xWalkLoader.getDeclaredField("sLibraryLoaded");

            f.setAccessible(true);

            f.setBoolean(null, true);
            f.setAccessible(false);
            f = LibraryLoader.class.getDeclaredField("mLoaded");
            f.setAccessible(true);
            f.setBoolean(loader, true);
            f.setAccessible(false);
            PathUtils.setPrivateDataDirectorySuffix(
                    "xwalkcore", this);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ProcessInitException e) {
            e.printStackTrace();
        }

    }

    private void dismissLoading() {
        // Skips the dismiss when the activity is finishing, the dialog was never created or it is
        // no longer showing.
        if (!isFinishing()&&loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

        @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Cancelling the download stops its callbacks from acting on a destroyed activity, and
        // dismissing the dialog keeps its window from leaking.
        if(downloadHandler!=null&&!downloadHandler.isCancelled()){
            downloadHandler.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
