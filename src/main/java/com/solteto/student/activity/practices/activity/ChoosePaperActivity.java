/*
 * Lets the user choose exam-paper filters (subject, question type, area, year and grade) from
 * drop-down lists, starting from values saved in AppPrefs and saving them back on commit. onCreate
 * binds the views and reads the saved names, which also paints the labels. It then wires the
 * listeners and builds the option lists from cached JSON under "paperAllTypes" and "subject".
 * Tapping a label opens a full-screen popup that shows one of five ListViews; picking an item
 * updates the matching name field, label and adapter highlight, then closes the popup. Commit
 * saves and finishes with result -1; backing out with no subject returns noSubjectResult.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.JsonUtils;

import app.paper.filter.FilterResponse;

import com.solteto.student.R;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.activity.BaseActivity;

import app.adapter.SubjectAdapter;

import java.util.ArrayList;

/**
 * Serves as the single click and item-click listener; both callbacks dispatch on the view's
 * resource id.
 */
public class ChoosePaperActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleText;
    private ImageView backImage;
    private TextView gradeText;
    private TextView subjectText;
    private TextView questionTypeText;
    private TextView areaText;
    private TextView yearText;
    private LinearLayout clearLayout;
    //筛选弹出框布局
    private LinearLayout popupLayout;
    //筛选弹出框
    private View popupView;
    private PopupWindow popupWindow;
    private String subjectName = "";
    /**
     * Parsed filter options holding the source, area and year lists; buildQuestionTypes reads it,
     * so it must be loaded first.
     */
    private FilterResponse paperTypes;
    private SubjectID subjectId;
    private ArrayList<String> gradeNames;
    private ArrayList<String> subjectNames;
    /**
     * Parallel to subjectNames: entry i is the ID for subject name i, which onItemClick relies on
     * when it reads both at one position.
     */
    private ArrayList<String> subjectIds;
    private ArrayList<String> areaNames;
    private ArrayList<String> yearNames;
    private ArrayList<String> questionTypes;
    private ArrayList<String> pendingNames;
    //筛选弹出框的LIST
    private ListView gradeList;
    private ListView subjectList;
    private ListView questionTypeList;
    private ListView areaList;
    private ListView yearList;
    private TextView commitText;
    /**
     * Slots follow the index constants below (0 grade, 1 subject, 2 question type, 3 area, 4
     * year); showPopup uses the slot number to choose the visible list.
     */
    private ListView[] popupLists = new ListView[5];
    private String selectedSubjectId;
    private SubjectAdapter subjectAdapter;
    private SubjectAdapter gradeAdapter;
    private SubjectAdapter questionTypeAdapter;
    private SubjectAdapter areaAdapter;
    private SubjectAdapter yearAdapter;
    //筛选参数
    private String gradeName;
    private String typeName;
    private String areaName;
    private String yearName;


    private final int gradeIndex = 0;
    private final int subjectIndex = 1;
    private final int questionTypeIndex = 2;
    private final int areaIndex = 3;
    private final int yearIndex = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_paper);
        // Order matters: loadFilters writes to the labels bound here, and
        // resetResourceConfiguration compares option lists with the names loadFilters reads.
        // setListeners also needs popupLists filled by bindViews.
        bindViews();
        loadFilters();
        setListeners();
        resetResourceConfiguration();
    }

    /**
     * Recreates the option lists, then fills them. Paper types must load before subjects because
     * loadSubjects may call buildQuestionTypes, which reads paperTypes.
     */
    private void resetResourceConfiguration() {
        questionTypes = new ArrayList<>();
        pendingNames = new ArrayList<>();
        areaNames = new ArrayList<>();
        yearNames = new ArrayList<>();
        loadPaperTypes();
        loadSubjects();
    }

    /**
     * Creates the subject lists and reads the five saved filter names, then shows them on the
     * labels.
     */
    private void loadFilters() {
        gradeNames = new ArrayList<>();
        subjectNames = new ArrayList<>();
        subjectIds = new ArrayList<>();
        //加载数据
        subjectName = AppPrefs.getData(ChoosePaperActivity.this, "paperSubject");
        yearName = AppPrefs.getData(ChoosePaperActivity.this, "yearName");
        gradeName = AppPrefs.getData(ChoosePaperActivity.this, "gradeName");
        typeName = AppPrefs.getData(ChoosePaperActivity.this, "typeName");
        areaName = AppPrefs.getData(ChoosePaperActivity.this, "areaName");

        updateFilterTexts();
    }

    /**
     * Shows each name in the theme colour, or shows "不限" in the grey colour when the name is "".
     * For example, a saved yearName of "" shows "不限" in grey on the year label.
     */
    private void updateFilterTexts() {

        if (!subjectName.equals("")) {
            subjectText.setText(subjectName);
            subjectText.setTextColor(getResources().getColor(R.color.theme));
        } else {
            subjectText.setText("不限");
            subjectText.setTextColor(getResources().getColor(R.color.xcolor));
        }
        if (!gradeName.equals("")) {
            gradeText.setText(gradeName);
            gradeText.setTextColor(getResources().getColor(R.color.theme));
        } else {
            gradeText.setText("不限");
            gradeText.setTextColor(getResources().getColor(R.color.xcolor));
        }
        if (!typeName.equals("")) {
            questionTypeText.setText(typeName);
            questionTypeText.setTextColor(getResources().getColor(R.color.theme));
        } else {
            questionTypeText.setText("不限");
            questionTypeText.setTextColor(getResources().getColor(R.color.xcolor));
        }
        if (!areaName.equals("")) {
            areaText.setText(areaName);
            areaText.setTextColor(getResources().getColor(R.color.theme));
        } else {
            areaText.setText("不限");
            areaText.setTextColor(getResources().getColor(R.color.xcolor));
        }
        if (!yearName.equals("")) {
            yearText.setText(yearName);
            yearText.setTextColor(getResources().getColor(R.color.theme));
        } else {
            yearText.setText("不限");
            yearText.setTextColor(getResources().getColor(R.color.xcolor));
        }
    }

    /**
     * 根据科目建立对应属性
     * @param subjectname：科目名
     */
    private void buildQuestionTypes(String subjectname) {
        // Index 0 is always "不限", so position 0 in the list means no question-type filter.
        questionTypes.clear();
        questionTypes.add("不限");
        for (int i = 0; i < paperTypes.getResults().getSource().size(); i++) {
            // A subject whose name contains "高中" keeps the sources whose display name contains
            // "高考". Every other subject keeps the sources containing "中考".
            if (subjectname.contains("高中")) {
                if (paperTypes.getResults().getSource().get(i).getDisplayName().contains("高考")) {
                    questionTypes.add(paperTypes.getResults().getSource().get(i).getDisplayName());
                }
            } else {
                if (paperTypes.getResults().getSource().get(i).getDisplayName().contains("中考")) {
                    questionTypes.add(paperTypes.getResults().getSource().get(i).getDisplayName());
                }
            }
        }
        // The last source equal to the saved typeName becomes the highlighted row.
        for (int i = 0; i < questionTypes.size(); i++) {
            if (typeName.equals(questionTypes.get(i))) {
                selectedTypeIndex = i;
            }
        }
        // The label text overrides the match above. If it equals no row, for example a "高考" type
        // left on the label after switching to a non-"高中" subject, the row resets to 0. The label
        // and typeName then become "不限" in grey.
        if (questionTypeText.getText().toString() != null && !questionTypeText.getText().toString().isEmpty()) {
            selectedTypeIndex = -1;
            for (int i = 0; i < questionTypes.size(); i++) {
                if (questionTypes.get(i).equals(questionTypeText.getText().toString())) {
                    selectedTypeIndex = i;

                }
            }
            if (selectedTypeIndex < 0) {
                selectedTypeIndex = 0;
                questionTypeText.setText(questionTypes.get(0));
                questionTypeText.setTextColor(getResources().getColor(R.color.xcolor));
                typeName = questionTypes.get(0);
            }
        }
        // A new adapter is built on each call. The question-type popup therefore shows options for
        // the subject chosen most recently.
        questionTypeAdapter = new SubjectAdapter(ChoosePaperActivity.this, questionTypes,
                selectedTypeIndex);
    }

    //读取试卷类型
    private void loadPaperTypes() {
        String result = AppPrefs.getData(this, "paperAllTypes");
        // Parses the cached filter JSON. The area and year lists below depend on its results.
        paperTypes = JsonUtils.getObject(result, FilterResponse.class);
        areaNames.clear();
        areaNames.add("不限");
        for (int i = 0; i < paperTypes.getResults().getArea().size(); i++) {
            areaNames.add(paperTypes.getResults().getArea().get(i).getArea_name());
        }
        // This loop runs before any year is added in this method, so it matches only years already
        // in yearNames.
        for (int i = 0; i < yearNames.size(); i++) {
            if (yearName.equals(yearNames.get(i))) {
                selectedYearIndex = i;
            }
        }
        // Picks the area row equal to the saved areaName. A saved "" matches nothing and leaves
        // the index unchanged.
        for (int i = 0; i < areaNames.size(); i++) {
            if (areaName.equals(areaNames.get(i))) {
                selectedAreaIndex = i;
            }
        }
        yearNames.add("不限");
        // Years are stored as numbers and turned into strings here, so they can be compared with
        // the saved yearName string.
        for (int i = 0; i < paperTypes.getResults().getYears().size(); i++) {
            yearNames.add(String.valueOf(paperTypes.getResults().getYears().get(i).getYear()));
        }
        for (int i = 0; i < yearNames.size(); i++) {
            if (yearName.equals(yearNames.get(i))) {
                selectedYearIndex = i;
            }
        }
        yearAdapter = new SubjectAdapter(this, yearNames, selectedYearIndex);
        areaAdapter = new SubjectAdapter(this, areaNames, selectedAreaIndex);
    }

    private void setListeners() {
        clearLayout.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        subjectText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        questionTypeText.setOnClickListener(this);
        yearText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        commitText.setOnClickListener(this);
        // Attaches the item listener to each of the five popup lists; onItemClick tells them apart
        // by list id.
        for (int i = 0; i < popupLists.length; i++) {
            popupLists[i].setOnItemClickListener(this);
        }
    }

    private void bindViews() {
        gradeText = (TextView) findViewById(R.id.choose_paper_grade);
        titleText = (TextView) findViewById(R.id.activity_choose_paper_title);
        titleText.setText("筛选");
        backImage = (ImageView) findViewById(R.id.activity_choose_paper_back);
        subjectText = (TextView) findViewById(R.id.choose_paper_subject);
        questionTypeText = (TextView) findViewById(R.id.choose_paper_questions_type);
        areaText = (TextView) findViewById(R.id.choose_paper_type);
        yearText = (TextView) findViewById(R.id.choose_paper_different);
        commitText = (TextView) findViewById(R.id.pager_commit);
        // The popup layout is inflated without a parent. Its lists are found inside popupView, not
        // in the activity layout.
        popupView = LayoutInflater.from(this).inflate(R.layout.choose_paper_popwindow, null);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.paper_popwindow);
        clearLayout = (LinearLayout) findViewById(R.id.choose_paper_clear);
        gradeList = (ListView) popupView.findViewById(R.id.paper_pop_list_type);
        subjectList = (ListView) popupView.findViewById(R.id.paper_pop_list_way);
        questionTypeList = (ListView) popupView.findViewById(R.id.paper_pop_list_price);
        areaList = (ListView) popupView.findViewById(R.id.paper_pop_list_area);
        yearList = (ListView) popupView.findViewById(R.id.paper_pop_list_year);
        popupLists[0] = gradeList;
        popupLists[1] = subjectList;
        popupLists[2] = questionTypeList;
        popupLists[3] = areaList;
        popupLists[4] = yearList;
    }

    //读取科目列表，并为已保存的科目建立题型列表
    private void loadSubjects() {
        String result = AppPrefs.getData(ChoosePaperActivity.this, "subject");
        Log.d("---------->>", result);
        subjectId = JsonUtils.getObject(result, SubjectID.class);
        for (int i = 0; i < subjectId.getResults().size(); i++) {
            Subject subject = subjectId.getResults().get(i);

            for (int j = 0; j < subject.getContent()
                    .size(); j++) {
                // When no saved subject matches, buildQuestionTypes is not called here, and
                // questionTypeAdapter waits until a subject is picked.
                if (subjectName.equals(subject.getContent().get(j).getSubject())) {
                    String subjectname = subject.getContent().get(j).getSubject();
                    buildQuestionTypes(subjectname);
                }
                subjectNames.add(subject.getContent().get(j).getSubject());
                subjectIds.add(subject.getContent().get(j).getID());
            }
        }

        // The last matching name sets the highlighted row of the subject adapter built below.
        for (int i = 0; i < subjectNames.size(); i++) {
            if (subjectName.equals(subjectNames.get(i))) {
                selectedSubjectIndex = i;
            }
        }
        subjectAdapter = new SubjectAdapter(ChoosePaperActivity.this, subjectNames,
                selectedSubjectIndex);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_choose_paper_back:
                handleBack();
                break;
            case R.id.pager_commit:
                // Saves the filters and finishes with -1, the platform's RESULT_OK value, so the
                // caller can reload with the new filters.
                Intent intent = new Intent();
                saveFilters();
                setResult(-1, intent);
                finish();
                break;
            case R.id.choose_paper_grade:
                showPopup(gradeText, gradeIndex);
                gradeList.setAdapter(gradeAdapter);
                break;
            case R.id.choose_paper_subject:
                // Before opening a popup, each case sets the selected-index field to the position
                // of the current name.
                for (int i = 0; i < subjectNames.size(); i++) {
                    if (subjectName.equals(subjectNames.get(i))) {
                        selectedSubjectIndex = i;
                    }
                }
                showPopup(subjectText, subjectIndex);
                subjectList.setAdapter(subjectAdapter);
                break;
            case R.id.choose_paper_questions_type:
                for (int i = 0; i < questionTypes.size(); i++) {

                    if (typeName.equals(questionTypes.get(i))) {
                        selectedTypeIndex = i;
                    }
                }
                showPopup(questionTypeText, questionTypeIndex);
                questionTypeList.setAdapter(questionTypeAdapter);
                break;
            case R.id.choose_paper_type:
                for (int i = 0; i < areaNames.size(); i++) {
                    if (areaName.equals(areaNames.get(i))) {
                        selectedAreaIndex = i;
                    }
                }
                showPopup(areaText, areaIndex);
                areaList.setAdapter(areaAdapter);
                break;
            case R.id.choose_paper_different:
                for (int i = 0; i < yearNames.size(); i++) {
                    if (yearName.equals(yearNames.get(i))) {
                        selectedYearIndex = i;
                    }
                }
                showPopup(yearText, yearIndex);
                yearList.setAdapter(yearAdapter);
                break;
            // Empties four filters and repaints the labels. subjectName is not cleared, so the
            // subject label keeps its value.
            case R.id.choose_paper_clear:
                yearName = "";
                areaName = "";
                typeName = "";
                gradeName = "";
                selectedAreaIndex = 0;
                selectedYearIndex = 0;
                selectedSubjectIndex = 0;
                updateFilterTexts();
                break;
            // Tapping the popup background plays the exit animation on whichever list is visible.
            // Closing is delayed 500 ms through dismissHandler so the animation can run first.
            case R.id.paper_popwindow:
                if (gradeList.getVisibility() == View.VISIBLE) {
                    gradeList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
                }
                if (subjectList.getVisibility() == View.VISIBLE) {
                    subjectList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
                }
                if (questionTypeList.getVisibility() == View.VISIBLE) {
                    questionTypeList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
                }
                if (areaList.getVisibility() == View.VISIBLE) {
                    areaList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
                }
                if (yearList.getVisibility() == View.VISIBLE) {
                    yearList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
                }
                dismissHandler.sendEmptyMessageDelayed(0, 500);
                break;
        }
    }

    //保存数据
    private void saveFilters() {
        AppPrefs.setData(ChoosePaperActivity.this, "paperSubject", subjectName);
        AppPrefs.setData(ChoosePaperActivity.this, "gradeName", gradeName);
        if (typeName.equals("不限")) {
            typeName = "";
        }
        if (areaName.equals("不限")) {
            areaName = "";
        }
        if (yearName.equals("不限")) {
            yearName = "";
        }
        AppPrefs.setData(ChoosePaperActivity.this, "typeName", typeName);
        AppPrefs.setData(ChoosePaperActivity.this, "areaName", areaName);
        AppPrefs.setData(ChoosePaperActivity.this, "yearName", yearName);
    }

    /**
     * Shows only the list whose popupLists slot equals type_number. Then it opens a new
     * full-screen popup below v.
     */
    private void showPopup(View v, int type_number) {
        for (int i = 0; i < popupLists.length; i++) {
            if (type_number == i) {
                popupLists[i].setVisibility(View.VISIBLE);
            } else {
                popupLists[i].setVisibility(View.GONE);
            }
        }
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The popup is focusable and touchable outside, with a background drawable set, so taps
        // outside it and the back key can close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Selected rows passed to the adapters when they are built. Position 0 means "不限" in the type,
     * area and year lists.
     */
    private int selectedSubjectIndex = 0;
    private int selectedTypeIndex = 0;
    private int selectedGradeIndex = 0;
    private int selectedAreaIndex = 0;
    private int selectedYearIndex = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.paper_pop_list_type:
            case R.id.paper_pop_list_way: //点击某个科目
                // Reads name and ID at one position, which relies on subjectNames and subjectIds
                // being parallel.
                subjectName = subjectNames.get(position);
                selectedSubjectId = subjectIds.get(position);
                subjectText.setText(subjectName);
                subjectText.setTextColor(getResources().getColor(R.color.theme));
                subjectAdapter.selectedIndex = position;
                subjectAdapter.notifyDataSetChanged();
                // Rebuilds the question types for the new subject. This may reset typeName to "不限"
                // when the old type is not among the new options.
                buildQuestionTypes(subjectName);
                break;
            case R.id.paper_pop_list_price:
                typeName = questionTypes.get(position);
                questionTypeText.setText(typeName);
                // Row 0 is "不限", so it gets the grey colour; any real choice gets the theme
                // colour.
                if (position != 0) {
                    questionTypeText.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    questionTypeText.setTextColor(getResources().getColor(R.color.xcolor));
                }
                questionTypeAdapter.selectedIndex = position;
                questionTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.paper_pop_list_area:
                areaName = areaNames.get(position);
                areaText.setText(areaName);

                if (position != 0) {
                    areaText.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    areaText.setTextColor(getResources().getColor(R.color.xcolor));
                }
                areaAdapter.selectedIndex = position;
                areaAdapter.notifyDataSetChanged();
                break;
            case R.id.paper_pop_list_year:
                yearName = yearNames.get(position);
                yearText.setText(yearName);
                if (position != 0) {
                    yearText.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    yearText.setTextColor(getResources().getColor(R.color.xcolor));
                }
                yearAdapter.selectedIndex = position;
                yearAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        popupWindow.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a chosen subject, it sets result noSubjectResult and shows a "请选择科目" toast before
     * finishing. Otherwise it finishes without setting a result.
     */
    private void handleBack() {
        if (subjectName.equals("")) {
            setResult(ChoosePaperActivity.noSubjectResult);
            Toast.makeText(ChoosePaperActivity.this, "请选择科目", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * Closes the popup when message 0 arrives. onClick sends it 500 ms after starting the exit
     * animations.
     */
    Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    popupWindow.dismiss();
                    break;
            }
        }
    };
    /**
     * Result code 1001, set when the screen closes with no subject chosen.
     */
    public static int noSubjectResult = 1001;
}
