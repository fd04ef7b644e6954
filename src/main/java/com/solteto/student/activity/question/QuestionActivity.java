/*
 * Lets a student compose and submit a question: choose a grade and subject from a popup, type
 * text, optionally attach a cropped photo, pick a question type, then send it to the server. The
 * grade/subject data is fetched once into gradeSubject, and the popup's list taps fill gradeId and
 * subjectId from parallel name/id lists. Submitting first uploads the image when imagePath is set,
 * then passes the returned URL (or an empty string) to submitQuestion, which validates and calls
 * SoltetoApi.addQuestion. A five-step overlay tutorial is shown until it has been tapped through
 * once, and the finished state is saved in AppPrefs.
 */
package com.solteto.student.activity.question;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.Photo;
import com.solteto.student.BaseUtils.json.question.GradeSubject;
import com.solteto.student.BaseUtils.json.question.LodeQuestion;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.person.question.MyQuestionActivity;
import com.solteto.student.adapter.DrawerTextAdapter;
import com.solteto.student.adapter.DrawerColorAdapter;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.utils.CameraUtils;
import com.solteto.student.utils.ContextHolderBase;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class QuestionActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String PIC_KEY="pic";
    private TextView questionTextView,myQuestionView;
    private RelativeLayout subjectSelectLayout;
    private ListView gradeListView, subjectListView;
    private LinearLayout contentLayout, rootLayout;
    private PopupWindow popupWindow;
    private Photo photo = null;
    /**
     * Both stay null until the popup lists are tapped, and submitQuestion refuses to send while
     * either is null; a grade tap resets subjectId to null so a subject from the old grade cannot
     * be sent with the new grade.
     */
    private String gradeId = null,  subjectId = null;
    /**
     * Sent as-is to addQuestion unless a radio button in questionRadioGroup changes it in
     * onCheckedChanged.
     */
    private String questionType = "0";;
    private Button submitButton;
    private ContainsEmojiEditText contentEditText;
    private TextView contentCountText;
    private RadioGroup questionRadioGroup;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private ImageView questionImage;
    private Dialog photoDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Set only from crop results in onActivityResult and reset to null on any non-OK result; a
     * non-null value is what makes the submit click upload an image first.
     */
    String imagePath;
    private String questionContent;
    private ProgressDialog progressDialog;
    private FrameLayout courseView;
    /**
     * Index of the tutorial picture currently on courseView, from 0 to 4; each tap on the overlay
     * advances it in onClick.
     */
    private int courseStep;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Views must be looked up before initListeners attaches handlers to them, or those calls
        // would hit null fields.
        initViews();
        initListeners();
        // The grade callback sets an adapter on gradeListView, which only initPopupWindow creates,
        // so the response has to arrive after initPopupWindow has run.
        loadGradeSubjects();
        initPopupWindow();

    }

    private ArrayList<HashMap<String, String>> itemList;
    /**
     * Parsed grade/subject response kept for the popup: a grade tap at position p reads the
     * subjects of result p, so its order must match gradeNames and gradeIds.
     */
    private GradeSubject gradeSubject;
    private HashMap<String, String> tempMapOne, tempMapTwo;
    private HashMap<String, ArrayList<HashMap<String, String>>> groupedItems;
    private ArrayList<HashMap<String, String>> gradeItems;
    /**
     * gradeNames/gradeIds and subjectNames/subjectIds are parallel lists; the same list position
     * gives a row's label and the id that is sent.
     */
    private ArrayList<String> gradeNames, subjectNames,gradeIds,subjectIds;
    private String selectedGradeName;
    private int selectedIndex, subjectPosition;
    private DrawerColorAdapter subjectAdapter;
    private DrawerTextAdapter gradeAdapter;

    private void initListeners() {
        setTitleText("我要提问");

        subjectSelectLayout.setOnClickListener(this);
        myQuestionView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        questionImage.setOnClickListener(this);
        questionRadioGroup.setOnCheckedChangeListener(this);
        contentEditText.addTextChangedListener(this);
        courseView.setOnClickListener(this);

    }

    private void initViews() {
        questionTextView = (TextView) findViewById(R.id.question_textView);
        myQuestionView = (TextView) findViewById(R.id.question_my_question);
        subjectSelectLayout = (RelativeLayout) findViewById(R.id.question_layout2);
        contentLayout = (LinearLayout) findViewById(R.id.question_layout3);
        rootLayout = (LinearLayout) findViewById(R.id.rlayout);
        submitButton = (Button) findViewById(R.id.question_tv_quest);
        questionRadioGroup = (RadioGroup) findViewById(R.id.question_rg);
        questionImage = (ImageView) findViewById(R.id.question_lodeImage);
        contentEditText = (ContainsEmojiEditText) findViewById(R.id.question_ed_content);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentCountText = (TextView) findViewById(R.id.question_ed_content_num);
        courseView = (FrameLayout) findViewById(R.id.question_course_view);
    }

    public static Bitmap sharedBitmap;

    @Override
    public void onClick(View v) {
        // This handler serves the page views, the tutorial overlay and the buttons of the photo
        // dialog, which DialogUtils.showPhotoDialog is given this activity as listener for.
        switch (v.getId()) {
            case R.id.rlayout:
                hideSoftInput();

                break;
            case R.id.question_my_question:
                Intent intent_my = new Intent(this, MyQuestionActivity.class);
                // Passes the isQuestion flag as true to MyQuestionActivity; the activity started
                // after a successful submit does not get this extra.
                intent_my.putExtra("isQuestion", true);
                startActivity(intent_my);
                break;
            case R.id.question_layout2:
                hideSoftInput();
                // Tapping the subject row toggles the popup, so a second tap closes it instead of
                // stacking another copy.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(subjectSelectLayout);
                }

                break;
            case R.id.question_lodeImage:
                photoDialog= DialogUtils.showPhotoDialog(this, this);
                break;
            case R.id.question_layout3:
                // Focus moves to the edit text first so the keyboard that toggleSoftInput shows is
                // attached to it.
                contentEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) contentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.question_tv_quest:
                // Disables the button so a second tap cannot start a parallel submit; every path
                // through submitQuestion, including validation failures and both API failure
                // callbacks, turns it back on and dismisses the progress dialog.
                submitButton.setClickable(false);
                progressDialog= DialogUtils.showProgressDialog(this);
                progressDialog.setMessage("数据提交中，请稍等。。。");
                progressDialog.show();


                // The image is uploaded before any validation, so with a photo attached but no
                // subject chosen the upload still completes and submitQuestion then rejects the
                // question.
                if(imagePath!=null){
                    NetworkFileUtils.uploadFile(MyApplication.getInstance().getToken(),imagePath,"public", new ContextHolderBase(this){
                        @Override
                        public void onSuccess(String resultString) {
                            // The upload response is parsed to get the stored file URL, which
                            // becomes the question's picture field.
                            LodeQuestion lodeQuestion=JsonUtils.getObject(resultString,LodeQuestion.class);
                            String pic_data=lodeQuestion.getResults().getUrl();
                            Log.d("------------>>QuestionActivity+uploadFile",resultString+"");
                            submitQuestion(pic_data);
                        }
                    });
                }else {

                    submitQuestion("");

                }

                break;
            case R.id.question_course_view:

                // Each tap swaps to the next tutorial picture: starting from the first picture at
                // step 0, four taps show the b, c, d and e pictures and raise courseStep to 4, and
                // the fifth tap hides the overlay and saves the done flag that loadGradeSubjects
                // checks.
                switch (courseStep) {
                    case 0:
                        courseView.setBackgroundResource(R.drawable.ic_course_question_b);
                        courseStep++;
                        break;
                    case 1:
                        courseView.setBackgroundResource(R.drawable.ic_course_question_c);
                        courseStep++;
                        break;
                    case 2:
                        courseView.setBackgroundResource(R.drawable.ic_course_question_d);
                        courseStep++;
                        break;
                    case 3:
                        courseView.setBackgroundResource(R.drawable.ic_course_question_e);
                        courseStep++;
                        break;
                    case 4:

                        courseView.setVisibility(View.GONE);
                        AppPrefs.setData(this, "question_course", "OK");

                        break;

                    default:
                        break;
                }

                break;
            case R.id.cancel_dialog:
                photoDialog.dismiss();
                break;

            case R.id.openCamera_dialog:
                // Keeps the URI that CameraUtils.openCamera returns so onActivityResult can crop
                // that same file when the camera result comes back.
                cameraUri= CameraUtils.openCamera(this);
                photoDialog.dismiss();
                break;
            case R.id.openPhotos_dialog:
                CameraUtils.openPhotos(this);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                photoDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private Uri cameraUri;

    public static String getImageSavePath(final String fileName) {
        // Returns null for a null or empty name instead of building a path that ends in the
        // directory separator.
        if (TextUtils.isEmpty(fileName))
            return null;

        // Builds the images folder under AppConfig.sdCardAppDir, creating it and any missing
        // parents on first use; for "a.jpg" the result is that folder's absolute path plus
        // "/a.jpg".
        File file = new File(AppConfig.sdCardAppDir + File.separator
                + "images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Called with the uploaded picture URL, or with an empty string when no image is attached, so
     * pic_data is never null here.
     */
    private void submitQuestion(String pic_data){
        questionContent = contentEditText.getText().toString().trim();

        // Grade and subject are checked first, then content; each rejection shows a toast and
        // restores the progress dialog and button state that the submit click changed.
        if (gradeId == null ||  subjectId == null) {

            Toast.makeText(this, "请选择科目年级", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                submitButton.setClickable(true);
        } else {
            // Either text or a picture is enough: empty text with a non-empty uploaded URL passes,
            // and only both empty is rejected.
            if (questionContent.isEmpty() && pic_data.isEmpty()) {
                Toast.makeText(this, "请描述问题", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                submitButton.setClickable(true);
            } else {

                SoltetoApi.addQuestion(questionContent, pic_data, gradeId, subjectId, questionType, new JsonResponseCallback(this) {
                    @Override
                    public void onSuccess(String bodyString) {
                        Log.d("----------->>QuestionActivity", bodyString.toString());
                        progressDialog.dismiss();
                        submitButton.setClickable(true);
                        showToast("问题已上传，请耐心等待回复！");
                        // On success the activity opens the question list and finishes, so the
                        // back button does not return to the already-submitted form.
                        startActivity(new Intent(QuestionActivity.this, MyQuestionActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(int ret) {
                        // The superclass handler runs first, then the UI is unlocked so the user
                        // can retry.
                        super.onFailure(ret);
                        progressDialog.dismiss();
                        submitButton.setClickable(true);
                    }

                    @Override
                    public void onFailure(HttpException ret, String err) {
                        super.onFailure(ret, err);

                        progressDialog.dismiss();
                        submitButton.setClickable(true);
                    }
                });
            }
        }
    }
    void hideSoftInput() {
        // Skips the call when the window's soft input mode is already the hidden state; a focused
        // view is needed because hiding requires its window token, and flag value 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    private void loadGradeSubjects() {
        // Reset here, but the grade lists used by the popup are the gradeNames and gradeIds built
        // in the callback below.
        gradeItems = new ArrayList<>();


        SoltetoApi.getGradeSubject(new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String bodyString) {
                Log.d("-------------->>>QuestionActivity",bodyString.toString());
                gradeSubject = JsonUtils.getObject(bodyString, GradeSubject.class);

                gradeNames = new ArrayList<String>();
                gradeIds = new ArrayList<String>();
                // Copies each grade's name and id into the parallel lists in response order, so
                // list position i in the popup maps to gradeIds.get(i).
                for (int i = 0; i < gradeSubject.getResults().size(); i++){
                    gradeNames.add(gradeSubject.getResults().get(i).getGrade_name());
                    gradeIds.add(gradeSubject.getResults().get(i).getGrade_id());

                }


                gradeAdapter = new DrawerTextAdapter(QuestionActivity.this, gradeNames);
                gradeListView.setAdapter(gradeAdapter);
            }
        });

        // The tutorial overlay starts on its first picture only while the stored flag is empty;
        // once onClick has saved it, later visits skip the overlay.
        if (AppPrefs.getData(this, "question_course").isEmpty()) {
            courseView.setVisibility(View.VISIBLE);
            courseView.setBackgroundResource(R.drawable.ic_course_question_a);
            courseStep = 0;
        }
    }

    private void initPopupWindow() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.task_detail_popupwindow, null);

        gradeListView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        subjectListView = (ListView) contentView.findViewById(R.id.lv_popup_list1);



        // Focusable lets the popup's lists take touch input; with setOutsideTouchable below, a tap
        // outside closes it.
        popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);



        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A grade tap records the name for the label later set on questionTextView, stores
                // the id and highlights the row.
                selectedGradeName = gradeNames.get(position);
                gradeId = gradeIds.get(position);
                subjectId = null;
                gradeAdapter.selectedIndex = position;

                gradeAdapter.notifyDataSetChanged();


                // The subject lists are rebuilt on every grade tap. subjectId is cleared above and
                // set again when a subject in the new list is tapped.
                subjectNames = new ArrayList<String>();
                subjectIds = new ArrayList<String>();

                // Only the first inner list of the grade's subject data is read; subject i fills
                // position i of both subjectNames and subjectIds.
                for (int i = 0; i < gradeSubject.getResults().get(position).getSubject().get(0).size(); i++) {
                    String subjectName = gradeSubject.getResults().get(position).getSubject().get(0).get(i).getSubject_name();
                    String subjectName_id = gradeSubject.getResults().get(position).getSubject().get(0).get(i).getSubject_id();
                    subjectNames.add(subjectName);
                    subjectIds.add(subjectName_id);

                }

                // The last tapped subject position, saved by the subject listener below, is handed
                // to DrawerColorAdapter; an empty stored value falls back to 0.
                String data = AppPrefs.getData(getApplicationContext(), "subject_position");
                if (!data.equals("")) {
                    subjectPosition = Integer.parseInt(data);
                } else {
                    subjectPosition = 0;
                }



                subjectAdapter = new DrawerColorAdapter(getApplicationContext(), subjectNames, subjectPosition);
                subjectListView.setAdapter(subjectAdapter);
                if (subjectAdapter != null) {
                    // The highlight is then forced back to row 0 for the newly built list, while
                    // subjectId stays null until a subject row is actually tapped.
                    subjectAdapter.selectedIndex = 0;
                    subjectAdapter.notifyDataSetChanged();
                }
                // The listener is attached on each grade tap so it reads the subject lists built
                // for that grade.
                subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Sets the id that submitQuestion requires and saves the position for the
                        // next time a grade is tapped.
                        subjectId = subjectIds.get(position);
                        AppPrefs.setData(getApplicationContext(), "subject_position", String.valueOf(position));
                        subjectAdapter.selectedIndex = position;
                        subjectAdapter.notifyDataSetChanged();

                        String  subject = subjectNames.get(position);
                        // The label is the grade name followed directly by the subject name, with
                        // no separator, and the popup then closes.
                        questionTextView.setText(selectedGradeName + subject);
                        popupWindow.dismiss();

                    }

                });
            }
        });



        gradeListView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_shape));
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case reads the checked button's label, trims it and keeps the text from its first
        // space onward, space included; that substring becomes questionType for the submit call.
        switch (checkedId) {
            case R.id.question_rb2:
                radioButton2 = (RadioButton) findViewById(R.id.question_rb2);
                questionType = radioButton2.getText().toString().trim();

                questionType = questionType.substring(questionType.indexOf(" "));
                break;
            case R.id.question_rb3:
                questionType = ((RadioButton) findViewById(R.id.question_rb3)).getText().toString().trim();

                questionType = questionType.substring(questionType.indexOf(" "));
                break;
            case R.id.question_rb4:
                questionType = ((RadioButton) findViewById(R.id.question_rb4)).getText().toString().trim();

                questionType = questionType.substring(questionType.indexOf(" "));
                break;
            case R.id.question_rb5:
                questionType = ((RadioButton) findViewById(R.id.question_rb5)).getText().toString().trim();

                questionType = questionType.substring(questionType.indexOf(" "));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result clears imagePath, so the next submit sends no picture.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result 111 crops the image URI returned in data, and result 112 crops the file
                // behind cameraUri saved when the camera was opened; both store the cropped file's
                // path.
                case 111:
                    imagePath = CameraUtils.cutPicture(QuestionActivity.this,data.getData(),false);
                    break;
                case 110:
                    // Result 110 only displays the path set by an earlier crop result; it does not
                    // change imagePath.
                    questionImage.setImageURI(Uri.parse(imagePath));

                    break;
                case 112:
                    imagePath =CameraUtils.cutPicture(QuestionActivity.this,cameraUri,false);
                    break;
                default:
                    break;

            }
        }else {
            imagePath=null;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows how many of 100 characters remain: typing "hello" gives length 5 and displays 95
        // followed by the unit character.
        int len = s.length();
        contentCountText.setText((100 - len) + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
