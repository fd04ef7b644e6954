/*
 * Lets a student pick a teaching way and a number of class hours for one of a teacher's courses,
 * shows the plain, discounted and saved prices, and then moves on to the order form. onCreate
 * binds the views and registers the listeners. It then calls loadOrderInfo, which reads the course
 * from TeacherInfoActivity.courseList and enables one radio button per offered way; checking the
 * first of them goes through onCheckedChanged on wayGroup, which stores selectedCompare.
 * updatePriceInfo, onClick and onCheckedChanged all price from selectedCompare and classHours, and
 * the hour count itself lives in numText, which is reparsed each time. The next button passes the
 * chosen values to FormActivity as intent extras.
 */
package com.solteto.student.activity.orderform;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.BaseUtils.json.teacherInfo.Compare;
import model.CourseItem;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.teacher.TeacherInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下订单页面
 */
public class OrderFormActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup wayGroup;
    private ImageView reduceButton;
    /**
     * Course chosen on the teacher page; its compare list holds one pricing entry per teaching
     * way, and its discount applies to every way.
     */
    private CourseItem teacherInfo;
    private List<Compare> compareList;
    private TextView subjectText;
    private TextView gradeText;
    /**
     * priceText and totalText are static, so they belong to the class; bindViews rebinds them each
     * time a screen is created, leaving them pointing at the newest screen's views.
     */
    public static TextView priceText;
    private ImageView addButton;
    /**
     * 当前选中订单信息
     */
    private Compare selectedCompare;
    public static TextView totalText;
    private TextView discountText;
    private TextView discountReduceText;
    private TextView discountCountText;
    private TextView wayText;
    private TextView subjectInfoText;
    private TextView nextText;
    private TextView numText;
    /**
     * Number of pricing entries; it sets the size of wayRadios.
     */
    private int compareCount;
    private RadioButton oneRadio;
    private RadioButton twoRadio;
    private RadioButton threeRadio;
    private RadioButton fourRadio;
    /**
     * Filled from index 0 in compare order, so wayRadios[i] pairs with compareList.get(i) as long
     * as every entry's way id is one of "1" to "4"; any other id fills no slot.
     */
    private RadioButton[] wayRadios;
    private ArrayList<String> nameList;
    /**
     * class_way_id of the current selection, stored statically and refreshed on every way change.
     */
    public static String wayId;
    /**
     * Static copy of the hour count; onClick and onCheckedChanged reparse it from numText before
     * using it.
     */
    public static int classHours = 0;
    private EditText remarkEdit;
    private String fullName;
    /**
     * Upper bound for the hour count, kept as the string extra and parsed with Integer.parseInt
     * wherever it is used, so a non-numeric value throws NumberFormatException.
     */
    private String classTime;
    /**
     * Index into TeacherInfoActivity.courseList, also passed on to FormActivity.
     */
    private int position;
    /**
     * Count of filled wayRadios slots, and the next free index while loadOrderInfo runs.
     */
    public int radioCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        setTitleText("购买课时");
        // Views must be bound before anything reads them. Listeners are set before loadOrderInfo
        // so that checking the first way reaches onCheckedChanged and sets selectedCompare, which
        // updatePriceInfo needs.
        bindViews();
        setListeners();
        loadOrderInfo();
        updatePriceInfo();
    }

    private void loadOrderInfo() {
        Intent intent = getIntent();
        fullName = intent.getStringExtra("full_name");
        position = intent.getIntExtra("position", 0);
        // Reads the shared static list, so it must still hold the course at this position when the
        // screen opens.
        teacherInfo = TeacherInfoActivity.courseList.get(position);
        classTime = intent.getStringExtra("classTime");
        compareCount = teacherInfo.getCompare().size();
        compareList = teacherInfo.getCompare();
        subjectText.setText(teacherInfo.getGrade_name() + teacherInfo.getSubject_name());
        // With classTime above zero the count starts at 1; otherwise numText keeps its layout
        // text.
        if(Integer.parseInt(classTime)>0){
            numText.setText("1");
        }
        wayRadios = new RadioButton[compareCount];
        // Way ids "1" to "4" each map to a fixed button. A matching button gets the available
        // style and is appended to wayRadios, so only offered ways become selectable.
        for (int i = 0; i < compareCount; i++) {
            if (compareList.get(i).getClass_way_id().equals("1")) {
                oneRadio.setBackgroundResource(R.drawable.ic_rb_exeit);
                oneRadio.setTextColor(getResources().getColor(R.color.xcolor));
                wayRadios[radioCount] = oneRadio;
                radioCount++;
            } else if (compareList.get(i).getClass_way_id().equals("2")) {
                twoRadio.setBackgroundResource(R.drawable.ic_rb_exeit);
                twoRadio.setTextColor(getResources().getColor(R.color.xcolor));
                wayRadios[radioCount] = twoRadio;
                radioCount++;
            } else if (compareList.get(i).getClass_way_id().equals("3")) {
                threeRadio.setBackgroundResource(R.drawable.ic_rb_exeit);
                threeRadio.setTextColor(getResources().getColor(R.color.xcolor));
                wayRadios[radioCount] = threeRadio;
                radioCount++;
            } else if (compareList.get(i).getClass_way_id().equals("4")) {
                fourRadio.setBackgroundResource(R.drawable.ic_rb_exeit);
                fourRadio.setTextColor(getResources().getColor(R.color.xcolor));
                wayRadios[radioCount] = fourRadio;
                radioCount++;
            }
        }
        // Needs at least one recognised way. The first offered way is checked and given the
        // checked background.
        wayRadios[0].setChecked(true);
        wayRadios[0].setBackgroundResource(R.drawable.ic_rb_checked);
    }

    private void bindViews() {
        subjectText = (TextView) findViewById(R.id.order_tv_subject);
        wayGroup = (RadioGroup) findViewById(R.id.order_pager_rg);
        wayText = (TextView) findViewById(R.id.order_tv_way);
        gradeText = (TextView) findViewById(R.id.order_tv_grade);
        priceText = (TextView) findViewById(R.id.order_tv_price);
        reduceButton = (ImageView) findViewById(R.id.order_tv_reduce);
        addButton = (ImageView) findViewById(R.id.order_tv_add);
        totalText = (TextView) findViewById(R.id.order_tv_total);
        discountText = (TextView) findViewById(R.id.order_tv_discount);
        discountReduceText = (TextView) findViewById(R.id.order_tv_discount_reduce);
        discountCountText = (TextView) findViewById(R.id.order_tv_discount_count);
        subjectInfoText = (TextView) findViewById(R.id.order_tv_subjectInfo);
        nextText = (TextView) findViewById(R.id.order_tv_next);
        numText = (TextView) findViewById(R.id.order_tv_num);
        oneRadio = (RadioButton) findViewById(R.id.order_rb_one);
        twoRadio = (RadioButton) findViewById(R.id.order_rb_two);
        threeRadio = (RadioButton) findViewById(R.id.order_rb_three);
        fourRadio = (RadioButton) findViewById(R.id.order_rb_four);
    }

    private void setListeners() {
        wayGroup.setOnCheckedChangeListener(this);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds which offered button was checked, resets all offered buttons to the unselected
        // style, and then marks that one.
        for (int i = 0; i < wayRadios.length; i++) {
            if (checkedId == wayRadios[i].getId()) {
                for (int j = 0; j < wayRadios.length; j++) {
                    wayRadios[j].setBackgroundResource(R.drawable.ic_rb_exeit);
                }
                wayRadios[i].setBackgroundResource(R.drawable.ic_rb_checked);
                wayRadios[i].setBackgroundResource(R.drawable.ic_rb_checked);
                // The button's index in wayRadios doubles as the compareList index.
                selectedCompare = compareList.get(i);
                subjectInfoText.setText(teacherInfo.getCourse_content());
                wayText.setText(selectedCompare.getClass_way() + "");
                gradeText.setText(teacherInfo.getGrade_name() + teacherInfo.getSubject_name());
                priceText.setText("¥" + String.valueOf(selectedCompare.getClass_price()).trim());
                // The current count from numText prices the new way, so switching ways keeps the
                // chosen hours.
                classHours = Integer.parseInt(String.valueOf(numText.getText()).trim());
                wayId = selectedCompare.getClass_way_id();
                // Undiscounted total. For example, 3 hours at a price of "120" gives ¥360.00.
                Double ddd = classHours * Double.parseDouble(String.valueOf(selectedCompare.getClass_price()).trim());
                totalText.setText("¥" + String.format("%.2f", ddd));
                updatePriceInfo();
            }
        }
    }

    /**
     * 更新打折和省钱信息
     */
    private void updatePriceInfo() {
        // The discount is on a ten-point scale: "8.5" shows as "8.50折" and means paying 8.5/10 of
        // the price.
        Double classDiscount = Double.parseDouble(teacherInfo.getClassDiscount());
        discountText.setText(String.format("%.2f", classDiscount) + "折");

        Double price = Double.parseDouble(selectedCompare.getClass_price());
        // The saved share is 10 minus the discount. For example, price 100, 2 hours and discount
        // 8.5 give a saving of 200 × 1.5 / 10 = 30.00 and a paid amount of 200 × 8.5 / 10 =
        // 170.00, which add up to the undiscounted 200.
        Double classDiscount1= 10.0-Double.parseDouble(teacherInfo.getClassDiscount());
        double ddds = (price * classHours) * classDiscount1/10.00;
        discountReduceText.setText("省¥" + String.format("%.2f", ddds));
        //折扣之后的价格
        double ddd = ((price * classHours) * Double.parseDouble(teacherInfo.getClassDiscount()))/10.00 ;
        discountCountText.setText("¥" + String.format("%.2f", ddd));
    }

    @Override
    public void onClick(View v) {
        // The count is reread from numText on every click, so text set elsewhere, such as in
        // onActivityResult, is picked up here.
        classHours= Integer.parseInt(numText.getText().toString().trim());
        switch (v.getId()) {
            case R.id.order_tv_reduce:
                // The count cannot go below 0. totalText gets the undiscounted total, and
                // updatePriceInfo refreshes the discounted figures.
                if (classHours > 0) {
                    classHours = classHours - 1;
                    numText.setText(classHours + "");
                    double pp = Double.parseDouble(String.valueOf(selectedCompare.getClass_price()).trim());
                    double ddd=classHours*pp;

                    totalText.setText("¥" + String.format("%.2f", ddd));

                    updatePriceInfo();

                }
                break;
            case R.id.order_tv_add:

                // The count cannot exceed classTime; for example, classTime "5" allows at most 5
                // hours.
                if (classHours < Integer.parseInt(classTime)) {
                    classHours = classHours + 1;
                    numText.setText(classHours + "");
                    double pp = Double.parseDouble(String.valueOf(selectedCompare.getClass_price()).trim());
                    double ddd=classHours*pp;

                    totalText.setText("¥" + String.format("%.2f", ddd));

                    updatePriceInfo();
                }
                break;
            case R.id.order_tv_next:
                // Refuses to continue while the displayed count is "0" and shows a toast asking
                // for hours instead.
                if(!(""+numText.getText()).equals("0")){
                    Intent intent = new Intent(OrderFormActivity.this,
                            com.solteto.student.activity.orderform.FormActivity.class);
                    intent.putExtra("full_name", fullName);
                    intent.putExtra("position", position);
                    intent.putExtra("grade", gradeText.getText());
                    intent.putExtra("teachWay", wayText.getText());
                    intent.putExtra("teachPrice", priceText.getText());
                    intent.putExtra("teachHoure", numText.getText() + "");
                    Log.d("-------------------->>.teachHoure", numText.getText() + "");
                    // teachTvTotal carries the discounted total from discountCountText, not the
                    // undiscounted totalText.
                    intent.putExtra("teachTvTotal", discountCountText.getText()+"");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请输入购买课时", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // For request code 7, the content extra replaces the displayed count. The totals
                // are recalculated only on the next click or way change.
                String s = data.getStringExtra("content");
                numText.setText(s);
                break;
            default:
                break;
        }
    }
}
