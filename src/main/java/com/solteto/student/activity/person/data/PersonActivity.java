/*
 * Shows and edits the current student's profile: avatar, name, parent mobile, sex, address and
 * school. Data comes from a Student passed in the launching Intent, or from
 * SoltetoApi.getPersonData when none is passed. bindPersonData then fills the views and records an
 * original value for each editable field. Each field opens a dialog or a child activity, and
 * onActivityResult stores what comes back in a new* field. Saving, from the save button or from
 * back()'s confirmation dialog, builds updateParams, uploads a picked avatar first when picPath is
 * set, and then calls updatePersonInfo, which refreshes the cached user and finishes on success.
 */
package com.solteto.student.activity.person.data;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.AreaApi;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.BaseUtils.json.Photo;
import com.solteto.student.BaseUtils.json.file.FileJson;
import com.solteto.student.BaseUtils.json.person.PersonJson;
import com.solteto.student.BaseUtils.json.person.Student;
import com.solteto.student.BaseUtils.json.school.JsonRegion;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.UpdateActivity;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.commom.CommonEnum;
import com.solteto.student.json.db.User;
import com.solteto.student.utils.ContextHolderBase;
import com.solteto.student.utils.DataCache;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.SharedPrefs;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.PermissionHelper;
import com.solteto.student.utils.CameraUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonActivity extends BaseActivity implements View.OnClickListener {
    public static final String PIC_KEY = "pic";
    public static final String FIRST_KEY = "first";
    /**
     * Parameter names used as keys in updateParams; both save paths send name, parent mobile,
     * address and school under these keys.
     */
    public static final String FULL_NAME_KEY = "full_name";
    public static final String ADDRESS_KEY = "address";
    public static final String SCHOOL_KEY = "school_t";
    public static final String PARENT_MOBILE_KEY = "parent_mobile";
    /**
     * Extra key under which the cached province JSON is handed to SchoolActivity.
     */
    public static final String PROVINCE_EXTRA_KEY = "proviceStr";
    /**
     * Request code for SchoolActivity; onActivityResult matches it next to the literal codes 3, 4
     * and 5 used for the text editors.
     */
    public static final int SCHOOL_REQUEST_CODE = 0xa;
    public static Bitmap avatarBitmap;

    private Photo photo = null;
    private String tempPath = null;

    private Uri cameraUri;//摄像头头像Uri

    private boolean retryUpload = false;
    private LinearLayout usernameLayout, addressLayout, schoolLayout, sexLayout, parentMobileLayout;
    /**
     * Region and unit identifiers filled from SchoolActivity's result and copied into updateParams
     * when saving; city and unitId are only overwritten or sent when non-null.
     */
    private String province, city, county, unitId;

    private TextView mobileView, usernameView, addressView, userCodeView, schoolView, sexView, parentMobileView;
    private Student student;
    private TextView saveView;
    private ImageView backView;
    private TextView iconView;
    private ImageView avatarView;
    /**
     * Path of the cropped avatar file. A non-null value means a new avatar must be uploaded before
     * the profile update, and it also makes back() ask about saving.
     */
    String picPath;
    /**
     * The photo or sex chooser currently shown; the dialog button cases in onClick dismiss it, so
     * they rely on the matching show call having set it.
     */
    private Dialog dialog;
    /**
     * originalName holds the loaded value for change detection; newName stays null until the name
     * editor returns, so a null newName means the name was never edited.
     */
    private String originalName, newName;//姓名
    /**
     * Resolved in findViews and used by applyHint to tell real text from placeholder text.
     */
    private int textColor, hintColor;
    private String picUrl;
    private String originalAddress, newAddress;
    private String originalSchool, newSchool;
    /**
     * Values handed back to the editors as their current content; they start equal to the loaded
     * values and follow each edit. provinceCache holds the province list JSON passed to
     * SchoolActivity.
     */
    private String nameCache, addressCache, schoolCache, provinceCache;
    private InputMethodManager inputMethodManager;
    /**
     * Set by the save and back paths when any new value differs from its original; the save button
     * clears it after deciding whether to send.
     */
    private boolean dataChanged;
    /**
     * Request body, rebuilt on each save; the upload callback adds the pic entry to this same map
     * before updatePersonInfo sends it.
     */
    private Map<String, String> updateParams;
    private String uploadedPicUrl;
    /**
     * Label text shown at load time, so sex changes are detected by comparing labels rather than
     * codes.
     */
    private String originalSex;
    private String originalParentMobile;
    private String newParentMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // findViews must run first: initData binds data synchronously when the Intent carries a
        // Student, and the click listeners need the views.
        findViews();
        initData();
        bindClickListeners();
    }

    private void initData() {
        dataChanged = false;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 从 app preference 里获取保存的省市信息
        String aCacheProvince = AppPrefs.getData(this, "ACacheSchoolPeivince");
        // An empty stored value means no cached province list, so the province, city and county
        // lists are all fetched in this branch.
        if (!"".equals(aCacheProvince)) {
            provinceCache = aCacheProvince;
        } else {
            // 缓存省市信息
            AreaApi.get_provinces(new RequestCallback<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String str = responseInfo.result;
                    // provinceCache takes the raw response even when err_no is non-zero or parsing
                    // fails, so SchoolActivity receives it either way.
                    provinceCache = str;
                    JsonRegion jsonRegion;
                    try {
                        jsonRegion = JsonUtils.getObject(str, JsonRegion.class);
                        if (jsonRegion.getErr_no() == 0) {
                            // Only a response with err_no 0 is persisted, so a later launch that
                            // finds no stored value fetches the lists again.
                            AppPrefs.setData(PersonActivity.this, "ACacheSchoolPeivince", str);
                        }
                    } catch (JSONException e) {
                    }
                }
            });
            // City and county lists are fetched alongside provinces and stored under their own
            // keys whenever the callback succeeds, without an err_no check.
            AreaApi.get_citys(new JsonResponseCallback(this) {

                @Override
                public void onSuccess(String resultString) {
                    AppPrefs.setData(PersonActivity.this, "ACacheSchoolCity", resultString);

                }

            });
            AreaApi.get_countys(new JsonResponseCallback(this) {

                @Override
                public void onSuccess(String resultString) {
                    AppPrefs.setData(PersonActivity.this, "ACacheSchoolCounty", resultString);

                }

            });
        }
        // A Student passed by the caller avoids a network round trip; otherwise the profile is
        // requested and bound when the response arrives, and the views show layout defaults until
        // then.
        student = (Student) getIntent().getSerializableExtra("student_info");
        if(student!=null){
            bindPersonData();
        }else{
            SoltetoApi.getPersonData(new JsonResponseCallback(this) {

                @Override
                public void onSuccess(String resultString) {
                    // The Student is taken from the response's results and bound at once.
                    PersonJson personJson = JsonUtils.getObject(resultString, PersonJson.class);
                    student = personJson.getResults();
                    bindPersonData();
                }

            });
        }
    }

    /**
     * Copies the Student into the views and seeds the original and cache values of each editable
     * field. Later edits are detected by comparing new* against original*. A missing name, address
     * or school becomes an empty string, and applyHint then fills each empty view with grey
     * placeholder text.
     */
    private void bindPersonData() {

        // 头像的url
        picUrl = student.getPic();

        // 绑定头像
        if (student.getPic() == null) {
            // A null and an empty pic URL both fall back to the default avatar drawable; only a
            // non-empty URL is loaded.
            avatarView.setImageResource(R.drawable.default_avatar_shadow_l);
        } else if (student.getPic().isEmpty()) {
            avatarView.setImageResource(R.drawable.default_avatar_shadow_l);
        } else {
            ImageLoader.getBitmap(avatarView, picUrl);
        }

        // 绑定手机号码
        if (student.getMobile() == null) {
            mobileView.setText("暂无手机");
        } else {
            mobileView.setText(student.getMobile());
        }

        // 绑定姓名/昵称
        if (student.getFull_name() == null) {
            usernameView.setText("");
            // A null name is stored as an empty string, so the equals comparisons in onClick and
            // back() never need a null check on the original.
            originalName = "";
            nameCache = "";
        } else {
            usernameView.setText(student.getFull_name());
            originalName = student.getFull_name();
            nameCache = student.getFull_name();
        }

        //绑定家长号码
        if (StringUtils.isEmpty(student.getParent_mobile())) {
            parentMobileView.setText("");
            originalParentMobile = "";
            newParentMobile = "";
        } else {
            parentMobileView.setText(student.getParent_mobile());
            originalParentMobile = student.getParent_mobile();
            newParentMobile = student.getParent_mobile();
        }

        //绑定性别
        // 1 男 2 女 0 保密
        if (student.getSex() != null) {
            // Codes other than 0, 1 and 2 leave the label as laid out, and originalSex captures
            // whatever text is shown, so change detection works the same either way.
            switch (student.getSex()) {
                case "0":
                    sexView.setText("保密");
                    break;
                case "1":
                    sexView.setText("男");
                    break;
                case "2":
                    sexView.setText("女");
                    break;
            }
        }
        originalSex = sexView.getText().toString().trim();

        // An empty loaded name greys out the save button and makes it unclickable; the name editor
        // result in onActivityResult re-enables it once a name is entered.
        if (usernameView.getText().toString().trim().isEmpty()) {
            saveView.setTextColor(getResources().getColor(R.color.scolor));
            saveView.setClickable(false);
        }
        // 绑定姓名/昵称的占位符
        applyHint(usernameView, "请输入姓名/昵称");

        // 绑定用户唯一识别号
        if (student.getUser_code() == null) {
            // Fallback text for a missing user code; this field is display-only and never sent
            // back.
            userCodeView.setText("暂无ID");
        } else {
            userCodeView.setText(student.getUser_code());
        }

        // 绑定家庭地址
        if (student.getAddress() == null) {
            addressView.setText("");
            originalAddress = "";
            addressCache = "";
        } else {
            addressView.setText(student.getAddress());
            originalAddress = student.getAddress();
            addressCache = student.getAddress();
        }
        // 绑定家庭地址占位符
        applyHint(addressView, "请输入家庭地址");

        // 绑定学校名称
        if (student.getSchool_t() == null) {
            schoolView.setText("");
            originalSchool = "";
            schoolCache = "";
        } else {
            schoolView.setText(student.getSchool_t());
            originalSchool = student.getSchool_t();
            schoolCache = student.getSchool_t();
        }
        // 绑定学校名称占位符
        applyHint(schoolView, "请输入所属学校");

    }

    /**
     * Colours non-blank text normally. For blank text it writes msg into the view in the hint
     * colour. The placeholder becomes real view text rather than an EditText hint; updateParams
     * reads the new* fields, so the placeholders for name, address and school never reach it.
     */
    private void applyHint(TextView tv, String msg) {
        if (!tv.getText().toString().trim().isEmpty()) {
            tv.setTextColor(textColor);
        } else {
            tv.setTextColor(hintColor);
            tv.setText(msg);
        }
    }

    private void bindClickListeners() {
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        parentMobileLayout.setOnClickListener(this);
    }

    /**
     * Also resolves the two colours used by applyHint, so it has to run before bindPersonData.
     */
    private void findViews() {
        backView = (ImageView) findViewById(R.id.person_back);
        iconView = (TextView) findViewById(R.id.person_icon);
        usernameView = (TextView) findViewById(R.id.person_username_tv);
        mobileView = (TextView) findViewById(R.id.person_mobile_tv);
        addressView = (TextView) findViewById(R.id.person_address_tv);
        schoolView = (TextView) findViewById(R.id.person_school_tv);
        saveView = (TextView) findViewById(R.id.person_save);
        avatarView = (ImageView) findViewById(R.id.person_icon_iv);
        usernameLayout = (LinearLayout) findViewById(R.id.person_username);
        addressLayout = (LinearLayout) findViewById(R.id.person_address);
        schoolLayout = (LinearLayout) findViewById(R.id.person_school);
        parentMobileLayout = (LinearLayout) findViewById(R.id.person_parentNum);
        userCodeView = (TextView) findViewById(R.id.person_usercode_tv);
        hintColor = getResources().getColor(R.color.txt_hint_color);
        textColor = getResources().getColor(R.color.xcolor);

        sexView = (TextView) findViewById(R.id.person_sex_tv);
        sexLayout = (LinearLayout) findViewById(R.id.person_sex_layout);
        parentMobileView = (TextView) findViewById(R.id.person_parentNum_tv);

    }


    /**
     * Hides the soft keyboard from the focused view unless the window's soft input mode is already
     * the hidden state; the save button calls it before building the request.
     */
    void resetResourceConfiguration() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_back:
                back();
                break;
            // Builds updateParams from the new* fields, including null entries for fields never
            // edited, and sets dataChanged when any of them differs from its original.
            case R.id.person_save:
                resetResourceConfiguration();
                updateParams = new HashMap<>();
                updateParams.put(FULL_NAME_KEY, newName);
                // Example: original "A" with newName "B" sets dataChanged. An unedited name leaves
                // newName null, which adds a null entry but no change.
                if (newName != null && !newName.equals(originalName)) {
                    dataChanged = true;
                }

                updateParams.put(PARENT_MOBILE_KEY, newParentMobile);
                if (newParentMobile != null && !newParentMobile.equals(originalParentMobile)) {
                    dataChanged = true;
                }

                updateParams.put(ADDRESS_KEY, newAddress);
                if (newAddress != null && !newAddress.equals(originalAddress)) {
                    dataChanged = true;
                }
                updateParams.put(SCHOOL_KEY, newSchool);
                // The region fields go into the request only when a school has been picked in this
                // session; city and unit id are also skipped when null.
                if (newSchool != null) {
                    if (!newSchool.equals(originalSchool)) {
                        dataChanged = true;
                    }
                    updateParams.put("province", province);
                    if (city != null)
                        updateParams.put("city", city);
                    updateParams.put("county", county);
                    if (unitId != null)
                        updateParams.put("unit_id", unitId);
                }

                // Maps the displayed label back to the server code used in bindPersonData; any
                // non-empty text other than the secret and male labels is sent as 2.
                if (!sexView.getText().toString().trim().isEmpty()) {
                    if (sexView.getText().toString().trim().equals("保密")) {
                        updateParams.put("sex", "0");
                    } else if (sexView.getText().toString().trim().equals("男")) {
                        updateParams.put("sex", "1");
                    } else {
                        updateParams.put("sex", "2");
                    }
                }

                if (!sexView.getText().toString().trim().equals(originalSex)) {
                    dataChanged = true;
                }
                // A new avatar always triggers a save, even with no field changes. The file is
                // uploaded first, and the profile update runs in the upload callback with isPic
                // true, after pic has been added to updateParams.
                if (picPath != null) {
                    NetworkFileUtils.uploadFile(MyApplication.getInstance()
                                    .getToken(),
                            picPath, "public", new ContextHolderBase(this) {

                                @Override
                                public void onSuccess(String resultString) {
                                    FileJson fileJson = JsonUtils.getObject(
                                            resultString, FileJson.class);
                                    uploadedPicUrl = fileJson.getResults().getUrl();
                                    updateParams.put("pic", uploadedPicUrl);
                                    updatePersonInfo(true);
                                }
                            });
                } else if (dataChanged) {
                    updatePersonInfo(false);

                }
                // dataChanged is cleared right after dispatch, before the asynchronous request
                // completes, so the next save or back check recomputes it from scratch.
                dataChanged = false;
                break;

            case R.id.person_icon:// 个人头像
                // DialogUtils receives this activity as the click listener, so the dialog's
                // buttons come back into onClick under the cancel, camera, photos and sex ids
                // below.
                dialog = DialogUtils.showPhotoDialog(this, this);
                break;
            case R.id.person_username: // 姓名
                // The name editor gets nameCache as its current content; its result comes back
                // under request code 3.
                Intent intent_username = new Intent(PersonActivity.this, UpdateActivity.class);
                intent_username.putExtra("type", "姓名");
                intent_username.putExtra("content", nameCache);
                startActivityForResult(intent_username, 3);
                break;
            case R.id.person_parentNum: // 家长号码
                // The parent mobile editor is given newParentMobile, which bindPersonData seeded,
                // so it always opens with the current number.
                Intent intent_parentNum = new Intent(PersonActivity.this, UpdateActivity.class);
                intent_parentNum.putExtra("type", "家长号码");
                intent_parentNum.putExtra("content", newParentMobile);
                startActivityForResult(intent_parentNum, 5);
                break;
            case R.id.person_sex_layout:
                dialog = DialogUtils.showSexDialog(this, this);
                break;
            case R.id.person_school:// 所属学校
                // SchoolActivity receives the cached province JSON, which is still null if the
                // first fetch in initData has not returned yet.
                Intent selectIntent = new Intent(PersonActivity.this, SchoolActivity.class);
                selectIntent.putExtra(PROVINCE_EXTRA_KEY, provinceCache);
                startActivityForResult(selectIntent, SCHOOL_REQUEST_CODE);
                break;
            case R.id.person_address:
                // The address editor works like the name editor but uses addressCache and request
                // code 4.
                Intent intent_address = new Intent(PersonActivity.this, UpdateActivity.class);
                intent_address.putExtra("type", "家庭住址");
                intent_address.putExtra("content", addressCache);
                startActivityForResult(intent_address, 4);
                break;
            case R.id.cancel_dialog:// 取消
                dialog.dismiss();
                break;
            case R.id.openCamera_dialog:// 拍照
                // From API 23 the camera permission is checked at runtime. When it is missing, the
                // answer arrives in onRequestPermissionsResult, which opens the camera if it is
                // granted. cameraUri is kept so that the result for request 112 can crop that
                // image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(PersonActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 动态请求权限
                        ActivityCompat.requestPermissions(PersonActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                32);
                    } else {
                        cameraUri = CameraUtils.openCamera(PersonActivity.this);
                    }
                } else {
                    cameraUri = CameraUtils.openCamera(PersonActivity.this);
                }
                // The chooser is dismissed whether the camera opened or a permission request was
                // raised.
                dialog.dismiss();
                break;
            case R.id.openPhotos_dialog:// 打开相册
                Intent photos = new Intent();
                // CameraUtils.openPhotos starts the picker; its result comes back as request 111
                // and is sent to cropping.
                CameraUtils.openPhotos(PersonActivity.this);
                photos.setAction(Intent.ACTION_GET_CONTENT);
                photos.setType("image/*");
                dialog.dismiss();
                break;
            case R.id.but_sex_secret_dialog:
                // The sex buttons only change the label; the code is derived from the label when a
                // save builds updateParams.
                sexView.setText("保密");
                dialog.dismiss();
                break;
            case R.id.but_sex_man_dialog:
                sexView.setText("男");
                dialog.dismiss();
                break;
            case R.id.but_sex_woman_dialog:
                sexView.setText("女");
                dialog.dismiss();
                break;
            case R.id.but_sex_cancel_dialog:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Handles the camera permission answer. The first denied entry shows a toast, opens the
     * settings page through PermissionHelper, dismisses the chooser and stops the loop. Each
     * granted entry before it opens the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PersonActivity.this, "请授予拍照权限", Toast.LENGTH_LONG).show();
                PermissionHelper permissionHelper = new PermissionHelper(
                        PersonActivity.this);
                //跳转到权限设置界面
                permissionHelper.jumpPermissionPage();
                dialog.dismiss();
                break;
            } else {
                cameraUri = CameraUtils.openCamera(PersonActivity.this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // A non-repeated back key goes to back(), so the unsaved-changes check runs instead of the
        // default handling; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Repeats the change detection of the save path, then either finishes at once or asks whether
     * to save. Name and parent mobile count as changed only when the new value is non-empty.
     */
    private void back() {
        if (!StringUtils.isEmpty(newName) && !newName.equals(originalName)) {
            dataChanged = true;
        }
        if (!StringUtils.isEmpty(newParentMobile) && !newParentMobile.equals(originalParentMobile)) {
            dataChanged = true;
        }
        // Shows a toast when the name view is empty, but the rest of the check still runs.
        if (StringUtils.isEmpty(usernameView.getText().toString())) {
            LogUtils.showToastForever(this, "请输入姓名或昵称");
        }
        if (sexView.getText().toString().trim() != null && !sexView.getText().toString().trim().equals(originalSex)) {
            dataChanged = true;
        }
        if (newAddress != null && !newAddress.equals(originalAddress)) {
            dataChanged = true;
        }
        if (newSchool != null && !newSchool.equals(originalSchool)) {
            dataChanged = true;
        }
        // With no new avatar and nothing changed, the screen closes without a prompt.
        if (picPath == null && !dataChanged) {
            finish();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("您的资料已修改，是否保存！");
            // Discarding just finishes; edits held in the new* fields are lost with the activity.
            dialog.setNegativeButton("放弃保存", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the save button, this path puts province and county, plus city and
                    // unit id when set, even if no school was picked, and it adds the school key
                    // last.
                    updateParams = new HashMap<>();
                    updateParams.put(FULL_NAME_KEY, newName);
                    updateParams.put(PARENT_MOBILE_KEY, newParentMobile);
                    updateParams.put(ADDRESS_KEY, newAddress);
                    updateParams.put("province", province);
                    if (city != null)
                        updateParams.put("city", city);
                    updateParams.put("county", county);
                    if (unitId != null)
                        updateParams.put("unit_id", unitId);

                    if (!sexView.getText().toString().trim().isEmpty()) {
                        if (sexView.getText().toString().trim().equals("保密")) {
                            updateParams.put("sex", "0");
                        } else if (sexView.getText().toString().trim().equals("男")) {
                            updateParams.put("sex", "1");
                        } else {
                            updateParams.put("sex", "2");
                        }
                    }

                    updateParams.put(SCHOOL_KEY, newSchool);
                    // Same upload-then-update order as the save button; without an avatar,
                    // updatePersonInfo runs only when the dataChanged value that back() just
                    // computed is set.
                    if (picPath != null) {
                        NetworkFileUtils.uploadFile(MyApplication.getInstance()
                                        .getToken(),
                                picPath, "public", new ContextHolderBase(
                                        PersonActivity.this) {

                                    @Override
                                    public void onSuccess(String resultString) {
                                        FileJson fileJson = JsonUtils.getObject(
                                                resultString, FileJson.class);
                                        uploadedPicUrl = fileJson.getResults().getUrl();
                                        updateParams.put("pic",
                                                uploadedPicUrl);
                                        updatePersonInfo(true);
                                    }
                                });
                    } else if (dataChanged) {
                        updatePersonInfo(false);
                    }
                }
            });
            dialog.show();
        }
    }

    // 返回图片在应用目录下的保存路径
    public static String getImageSavePath(
            String fileName) {
        // A null or empty name returns null before any folder is touched.
        if (TextUtils.isEmpty(fileName))
            return null;
        // 图片文件夹不存在时新建
        File folder = new File(AppConfig.sdCardAppDir + File.separator + "images");
        // The images folder under AppConfig.sdCardAppDir is created on demand, and the result is
        // the folder path plus a separator plus fileName, so "a.jpg" becomes …/images/a.jpg.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Handles two groups in turn: OK results for the camera, album and crop flows, which produce
     * or show picPath, and then, for any result code, the editor and school results, each guarded
     * by a null check on data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 112://摄像头
                    // cutPicture starts cropping and returns the path that the crop result,
                    // request 110, later decodes.
                    picPath = CameraUtils.cutPicture(this, cameraUri, true);
                    break;
                case 111://相册
                    picPath = CameraUtils.cutPicture(this, data.getData(), true);
                    break;
                case 110://裁剪
                    // The cropped file is decoded and shown rounded, and picPath stays set so the
                    // next save uploads it. A file that fails to decode leaves the previous avatar
                    // on screen.
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    if (bitmap != null) {
                        avatarView.setImageBitmap(ImageLoader.toRoundBitmap(bitmap));
                    }
                    break;

            }
        } else if (requestCode == 110) {
            // Only a cancelled crop clears picPath; cancelling another request keeps a cropped
            // avatar waiting to be uploaded.
            picPath = null;
        }

        // This switch runs whatever the result code, so a cancelled editor is skipped only when it
        // returns no data.
        switch (requestCode) {
            case 3: // 姓名
                if (data != null) {
                    // Setting newName brings the name into change detection; the save button is
                    // enabled only for non-blank text.
                    newName = data.getStringExtra("content");
                    nameCache = data.getStringExtra("content");
                    usernameView.setText(newName);
                    if (usernameView.getText().toString().trim().isEmpty()) {
                        saveView.setTextColor(getResources().getColor(R.color.scolor));
                        saveView.setClickable(false);
                    } else {
                        saveView.setTextColor(getResources().getColor(R.color.xcolor));
                        saveView.setClickable(true);
                    }
                    applyHint(usernameView, "请输入姓名/昵称");
                }
                break;

            case 4: // 家庭地址
                if (data != null) {
                    newAddress = data.getStringExtra("content");
                    addressCache = data.getStringExtra("content");
                    addressView.setText(newAddress);
                    applyHint(addressView, "请输入家庭地址");
                }
                break;

            case 5: //家长号码
                if (data != null) {
                    // A null extra becomes an empty string so the equals check works; the save
                    // button is made unclickable when the number matches the original.
                    newParentMobile = StringUtils.nullStrToEmpty(data.getStringExtra("content"));
                    parentMobileView.setText(newParentMobile);
                    if (newParentMobile.equals(originalParentMobile)) {
                        saveView.setClickable(false);
                    } else {
                        saveView.setClickable(true);
                    }
                }
                // applyHint runs even when no data came back, so a blank parent number view still
                // gets its placeholder.
                applyHint(parentMobileView, "请输入家长号码");
                break;

            case SCHOOL_REQUEST_CODE: // 所属学校
                if (data != null) {
                    // province and county are overwritten, possibly with null, while city and
                    // unitId keep their earlier values when the result omits them.
                    newSchool = data.getStringExtra("content");
                    schoolCache = data.getStringExtra("content");
                    province = data.getStringExtra("province");
                    if (data.getStringExtra("city") != null) {
                        city = data.getStringExtra("city");
                    }
                    county = data.getStringExtra("county");
                    if (data.getStringExtra("unit_id") != null) {
                        unitId = data.getStringExtra("unit_id");
                    }
                    schoolView.setText(newSchool);
                    applyHint(schoolView, "请输入所属学校");
                }
                break;
        }
    }

    /**
     * Sends updateParams. On success it updates the in-memory current user, the nick and pic
     * preferences, the serialized user_info in SharedPrefs and the DataCache entry, then finishes.
     * isPic says whether uploadedPicUrl is written as well.
     */
    private void updatePersonInfo(final boolean isPic) {
        SoltetoApi.updatePersonData(updateParams,
                new JsonResponseCallback(this) {

                    @Override
                    public void onSuccess(String resultString) {
                        PersonActivity.this.showToast("修改成功");
                        User user = MyApplication.getInstance().getCurrentUser();
                        // The nick preference is written even when no current user is in memory;
                        // only the user object update depends on one being there.
                        if (newName != null) {
                            if (user != null)
                                MyApplication.getInstance().getCurrentUser()
                                        .setNick(newName);
                            AppPrefs.setData(PersonActivity.this, "nick", newName);
                        }
                        if (isPic) {
                            if (user != null)
                                MyApplication.getInstance().getCurrentUser()
                                        .setPic(uploadedPicUrl);
                            AppPrefs.setData(PersonActivity.this, "pic", uploadedPicUrl);
                        }
                        if (user != null) {
                            // The user is wrapped as the results of a JsonUser before being
                            // written as a JSON string; DataCache stores the unwrapped user under
                            // the same key.
                            JsonUser jsonUser = new JsonUser();
                            jsonUser.setResults(user);
                            SharedPrefs.putStringBySharedP("user_info",
                                    JSON.toJSONString(jsonUser));
                            DataCache.get(PersonActivity.this).put(
                                    "user_info", user);
                        }
                        // After a successful save the new values count as the originals.
                        originalName = newName;
                        originalAddress = newAddress;
                        originalSchool = newSchool;
                        PersonActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int errNo) {
                        // Only the profile-update failure code shows a toast here; other error
                        // numbers produce nothing in this callback.
                        if (errNo == CommonEnum.EnumResponseType.修改个人资料失败.value()) {
                            PersonActivity.this.showToast("修改个人资料失败");
                        }
                    }

                });
    }

}
