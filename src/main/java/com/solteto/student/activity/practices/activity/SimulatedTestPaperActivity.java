/*
 * Lists simulated exam papers for one subject, year, paper type, region and grade, and opens
 * ExerciseActivity with every question id of the tapped paper. onCreate binds the views, fills six
 * year tabs, reads the subject, grade and level from the launching Intent, and requests papers.
 * The papers list is shared by the adapter, the network callback, the Otto subscriber and the
 * click listener. Tapping another year tab clears the list, moves the highlight and fetches again
 * with the new year.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.paper.data.PaperInfo;
import app.paper.data.QuestionDetail;
import app.paper.data.QuestionGroup;
import app.api.QuestionRequests;
import callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.OttoBaseActivity;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.schedule.monthcalendar.CalendarUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟试卷
 */

public class SimulatedTestPaperActivity extends OttoBaseActivity {



    private ListView paperListView;

    /**
     * Created once in resetResourceConfiguration over the papers list. Refreshing therefore means
     * changing papers in place and calling notifyDataSetChanged, not making a new adapter.
     */
    private AbstractListAdapter paperAdapter;

    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.iv6)
    ImageView iv6;

    TextView emptyView;


    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    /**
     * Ends up holding the question list of the last non-null group visited by the paper click
     * loop.
     */
    public ArrayList<QuestionDetail> questionList;


    /**
     * One instance reused by every paper tap; its ids, filter type and node are overwritten each
     * time before it is sent.
     */
    FilterBean filterBean = new FilterBean();

    private List<TextView> yearTextViews = new ArrayList<>();
    private List<ImageView> yearImageViews = new ArrayList<>();

    private List<String> tabNames = new ArrayList<>();

    private int selectedYearIndex = 1; //默认是1

    /**
     * Default query values. subject is replaced from the Intent and year from the current year in
     * onCreate, paperType becomes 中考模拟 for non-high-school launches, and region stays 全部.
     */
    public String subject = "高中语文";
    public String year = "2016";
    public String paperType = "高考模拟";
    public String region = "全部";
    private String grade;

    private List<PaperInfo> papers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulated_test_paper);
        initTitleBar("模拟试卷");
        emptyView = (TextView) this.findViewById(R.id.empty_list_view);

        paperListView = (ListView) findViewById(R.id.recyclerView);
        // Bound after setContentView so the tv and iv ids can be found in this layout.
        ButterKnife.bind(this, this);

        // The empty view is shown while papers is empty; fetchPapers uses its text to report
        // loading and no results.
        paperListView.setEmptyView(emptyView);


        yearTextViews.add(tv1);
        yearTextViews.add(tv2);
        yearTextViews.add(tv3);
        yearTextViews.add(tv4);
        yearTextViews.add(tv5);
        yearTextViews.add(tv6);

        yearImageViews.add(iv1);
        yearImageViews.add(iv2);
        yearImageViews.add(iv3);
        yearImageViews.add(iv4);
        yearImageViews.add(iv5);
        yearImageViews.add(iv6);


        selectedYearIndex = 1;
        // Highlights the first tab, which holds the current year that year is set to just below.
        highlightYear(0);


        int  currentYear = CalendarUtils.getCurrentYear();

        year = currentYear + "";


        //年份
        int i;
        // Builds six labels: for current year Y they are Y, Y-1, Y-2, Y-3, Y-4 and 更早, one for
        // each of the six tabs.
        for(i=currentYear; i>currentYear - 5; i--) {
            yearList .add(i + "");
        }
        yearList.add("更早");




        resetResourceConfiguration();
        initPlaceholder();
        paperListView.setAdapter(paperAdapter);
        paperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                Intent intent = new Intent(SimulatedTestPaperActivity.this, ExerciseActivity.class);
                // Gathers the document ids of every question across all groups of the tapped
                // paper, in group order and then question order, skipping groups whose question
                // list is null.
                PaperInfo paperContent = papers.get(postion);
                List<QuestionGroup> content = paperContent.getContent();

                List<String> TestIDs = new ArrayList<>();

                for (int i = 0; i < content.size(); i++) {
                    QuestionGroup questionGroup = content.get(i);
                    if (questionGroup.getQuestion() != null) {
                        questionList = questionGroup.getQuestion();
                        for (int j = 0; j < questionList.size(); j++) {
                            TestIDs.add(questionList.get(j).getDocumentid());
                        }
                    }
                }
                filterBean.setTestIDs(TestIDs);
                filterBean.setFilterType(FilterBean.FilterByType.Paper);
                filterBean.setNode(paperContent.getSys_topic());
                intent.putExtra("FilterBean", filterBean);
                startActivity(intent);
            }
        });


        // Read before fetchPapers so the first request uses the subject and grade from the
        // launching screen. isHigh defaults to true, which keeps the 高考模拟 paper type.
        subject = getIntent().getStringExtra("subject");
        grade = getIntent().getStringExtra("grade");


        boolean isHigh = getIntent().getBooleanExtra("isHigh", true);

        if (!isHigh) {
            //试卷的专题是高考，中考两种类型
            paperType = "中考模拟";
        }


        fetchPapers();



        //年度的选择;
        for (i = 0; i < yearList.size(); i++) {

            // index and temp_year are captured per tab. A tap reloads only when its label differs
            // from the current year, so tapping the highlighted tab does nothing. The loop relies
            // on yearList having no more entries than the six tab views.
            final int index = i;
            final String temp_year = yearList.get(i);
            yearTextViews.get(i).setText(yearList.get(i));
            yearTextViews.get(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!year.equals(temp_year)) {
                                year = temp_year;
                                reloadForYear(index);

                            }
                        }
                    }
            );
        }


    }





    /**
     * Creates the paper adapter only on the first call and then attaches it to the list; each row
     * shows the paper's topic.
     */
    private void resetResourceConfiguration() {
        if (paperAdapter == null)
            paperAdapter = new AbstractListAdapter<PaperInfo>(
                    this,
                    papers,
                    R.layout.list_item_paper) {

                @Override
                public void convert(ViewHolder helper, PaperInfo item, int position) {
                    helper.setText(R.id.name, item.getSys_topic());
                }
            };

        paperListView.setAdapter(paperAdapter);
    }

    /**
     * Otto subscriber that replaces papers with a list posted on the bus and refreshes the list
     * view. An empty list shows a 暂无数据 toast.
     */
    @Subscribe
    public void setContent2(ArrayList<PaperInfo> data) {

        papers.clear();
        papers.addAll(data);
        paperAdapter.notifyDataSetChanged();
        if (data != null && data.size() != 0) {
            if (data.get(0) instanceof PaperInfo) {
                paperAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(SimulatedTestPaperActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }
    private void initPlaceholder() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Clears the old year's papers first so they are not shown while the new request runs. It then
     * highlights the tab and fetches with the year field the click listener has already updated.
     */
    private void reloadForYear(int postion) {

        //清空数据
        papers.clear();
        paperAdapter.notifyDataSetChanged();

        highlightYear(postion);

        fetchPapers();
    }

    private List<String> yearList = new ArrayList<>();

    /**
     * Only the tab at the given position gets a visible marker and the selected colour. All other
     * tabs get the list colour and an invisible marker, which still keeps its layout space.
     */
    private void highlightYear(int postion) {
        for (int i = 0; i < yearImageViews.size(); i++) {
            if (postion == i) {
                yearImageViews.get(i).setVisibility(View.VISIBLE);
                yearTextViews.get(i).setTextColor(getResources().getColor(R.color.year_selected));
            } else {
                yearTextViews.get(i).setTextColor(getResources().getColor(R.color.list_bg__color));
                yearImageViews.get(i).setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * Requests page 1 of papers for the current filter fields. On success, a non-empty parsed list
     * replaces papers. A null or empty list leaves papers as it is and shows the no-papers text
     * and a toast.
     */
    private void fetchPapers() {

        emptyView.setText("正在请求数据，请稍后...");

        QuestionRequests.getPaper(subject, year, paperType, region,grade, 1,new RequestCallback<String>(this) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                List<PaperInfo> tempList = JSON.parseArray(str, PaperInfo.class);

                if (tempList == null || tempList.size() == 0) {
                    emptyView.setText("暂无该年试卷,请查看其它年份试卷");
                    Toast.makeText(SimulatedTestPaperActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    papers.clear();
                    papers.addAll(tempList);
                    paperAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
