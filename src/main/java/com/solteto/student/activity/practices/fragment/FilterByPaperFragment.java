/*
 * Lists exam papers for one subject, year and paper type, and opens ExerciseActivity with every
 * question id of the paper chosen. onCreateView binds six year tabs and labels them with the
 * current year, the four years before it and a final "更早". It shows any papers PaperListUtils
 * finds locally, then calls loadPapers. loadPapers clears mPapers, the list shared with the
 * adapter, and fills it from QuestionRequests.getPaper, dropping replies to older requests through
 * mPaperRequestSeq. A year tap, or a SubjectContent event while visible, leads back to loadPapers.
 * A bus event carrying a paper list replaces the list directly and saves it to the database.
 */
package com.solteto.student.activity.practices.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.paper.data.PaperInfo;
import app.paper.data.QuestionGroup;
import app.paper.data.QuestionDetail;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.FilterBean;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.fragment.OttoBaseFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.schedule.monthcalendar.CalendarUtils;
import com.solteto.student.utils.LoginConstants;
import com.solteto.student.utils.LogUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.otto.Subscribe;

import app.api.QuestionRequests;

import paper.PaperListUtils;

import callback.RequestCallback;

import rx.schedulers.Schedulers;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class FilterByPaperFragment extends OttoBaseFragment {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";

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

    private ListView mListView;
    private String mFilterPending;
    private String mFallbackSubjectId;
    private String mSubjectId;
    TextView mEmptyView;

    /**
     * Set by setUserVisibleHint; it starts true, so a fragment never told about visibility still
     * reacts to subject events.
     */
    boolean mVisibleToUser = true;

    public FilterByPaperFragment() {
        // Required empty public constructor
    }

    /**
     * One bean reused for every paper click; each click overwrites its test ids, subject, filter
     * type and node before the bean goes into the intent.
     */
    FilterBean mFilterBean = new FilterBean();
    /**
     * After a click, holds the question list of the last group in the chosen paper that had one.
     */
    public ArrayList<QuestionDetail> mSelectedQuestions;

    /**
     * Index-aligned lists: entry i of the text views, the indicators and mYears all describe the
     * same tab, which highlightYear and the tab click loop rely on.
     */
    private List<TextView> mYearTextViews = new ArrayList<>();
    private List<ImageView> mYearIndicators = new ArrayList<>();
    private List<String> mYearLabels = new ArrayList<>();

    private int mPageIndex = 1;

    /**
     * Incremented by each loadPapers call; a callback applies its result only while its captured
     * value still equals this field.
     */
    private int mPaperRequestSeq;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FilterByPaperFragment.
     */
    public static FilterByPaperFragment newInstance(String param1, String param2) {
        FilterByPaperFragment fragment = new FilterByPaperFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first argument is read, into mSubjectId.
        if (getArguments() != null) {
            mSubjectId = getArguments().getString(PARAM1_KEY);
        }


    }

    private AbstractListAdapter mPaperAdapter;

    /**
     * Senior-high defaults. onCreateView switches paper type and subject to the junior values when
     * ExerciseProjectRegistry is not in senior-high mode, and replaces mYear with the current
     * year.
     */
    public String mSubjectName = "高中语文";
    public String mYear = "2015";
    public String mPaperType = "高考真题";
    public String mScope = "全部"; // 默认作用域为全部


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_by_paper, container, false);
        mListView = (ListView) view.findViewById(R.id.recyclerView);
        // Must come before the lists below are filled, because it assigns tv1..iv6; adding them
        // earlier would store nulls.
        ButterKnife.bind(this, view);
        mEmptyView = (TextView) view.findViewById(R.id.empty_list_view);
        mListView.setEmptyView(mEmptyView);
        // 初中默认中考真题和初中语文
        if (!ExerciseProjectRegistry.isIsGaoZhong()){
            mPaperType = "中考真题";
            mSubjectName = "初中语文";
        }
        mYearTextViews.add(tv1);
        mYearTextViews.add(tv2);
        mYearTextViews.add(tv3);
        mYearTextViews.add(tv4);
        mYearTextViews.add(tv5);
        mYearTextViews.add(tv6);
        mYearIndicators.add(iv1);
        mYearIndicators.add(iv2);
        mYearIndicators.add(iv3);
        mYearIndicators.add(iv4);
        mYearIndicators.add(iv5);
        mYearIndicators.add(iv6);

        mPageIndex = 1;
        // Marks the first tab, which holds the current year once the labels are set further down.
        highlightYear(0);

        // Builds six labels for six tabs. With current year Y the list is Y, Y-1, Y-2, Y-3, Y-4,
        // then "更早".
        int currentYear = CalendarUtils.getCurrentYear();
        mYear = currentYear + "";
        // 加载年份
        for (int i = currentYear; i > currentYear - 5; i--) {
            mYears.add(i + "");
        }
        mYears.add("更早");

        initAdapter();
        reserveLayout();
        mListView.setAdapter(mPaperAdapter);
        // Shows locally available papers for the current year and subject; an empty result leaves
        // the list empty.
        List<PaperInfo> paperContentList = PaperListUtils.getGaoKaoZhenTiPaperList(getActivity(), mYear, mSubjectName);
        if (paperContentList.size()>0){
            mPapers.addAll(paperContentList);
            mPaperAdapter.notifyDataSetChanged();
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
                Intent intent = new Intent(getActivity(),
                        ExerciseActivity.class);

                // The position indexes mPapers directly, because that list backs the adapter.
                PaperInfo paperContent = mPapers.get(postion);
                List<QuestionGroup> content = paperContent.getContent();
                List<String> TestIDs = new ArrayList<>();
                // Collects document ids group by group in paper order. Groups without a question
                // list are skipped, so a paper with no questions gives an empty id list.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).getQuestion() != null) {
                        mSelectedQuestions = content.get(i).getQuestion();
                        for (int j = 0; j < mSelectedQuestions.size(); j++) {
                            TestIDs.add(mSelectedQuestions.get(j).getDocumentid());
                        }
                    }
                }
                mFilterBean.setTestIDs(TestIDs);
                mFilterBean.setSubjectId(mSubjectId);
                mFilterBean.setSubjectName(mSubjectName);
                mFilterBean.setFilterType(FilterBean.FilterByType.Paper);
                mFilterBean.setNode(paperContent.getSys_topic());
                intent.putExtra("FilterBean", mFilterBean);
                // The exercise screen gets the gaokao label in senior-high mode and the zhongkao
                // label otherwise.
                LoginConstants.BaseStartActivity(getActivity(), intent, ExerciseProjectRegistry.isIsGaoZhong()?"五年高考":"五年中考");
            }
        });
        // Starts the network load for the current year; it clears the local list shown just above
        // before the reply arrives.
        loadPapers();

        // 给年份添加onClick事件
        for (int i = 0; i < mYears.size(); i++) {
            final int index = i;
            final String temp_year = mYears.get(i);
            mYearTextViews.get(i).setText(mYears.get(i));
            mYearTextViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the tab whose label already equals mYear does nothing. Otherwise
                    // mYear takes the label text, so choosing "更早" sends that text as the year in
                    // the next request.
                    if (!mYear.equals(temp_year)) {
                        mYear = temp_year;
                        selectYear(index);
                    }

                }
            });
        }
        return view;
    }

    /**
     * Creates the paper adapter once over mPapers, showing each paper's topic; later calls reuse
     * it and only attach it to the list again.
     */
    private void initAdapter() {
        if (mPaperAdapter == null) {
            mPaperAdapter = new AbstractListAdapter<PaperInfo>(getActivity(), mPapers, R.layout.list_item_paper) {
                @Override
                public void convert(ViewHolder helper, PaperInfo item, final int position) {
                    helper.setText(R.id.name, item.getSys_topic());
                }
            };
        }
        mListView.setAdapter(mPaperAdapter);
    }

    public void changeSubject() {

    }

    /**
     * Bus handler for a paper list. It replaces mPapers with the event data and refreshes. An
     * empty list shows a short toast; a non-empty one is written to the database in a subscription
     * on the io scheduler, with one saveOrUpdate per paper.
     */
    @Subscribe
    public void setContent2(final ArrayList<PaperInfo> data) {
        mPapers.clear();
        mPapers.addAll(data);
        mPaperAdapter.notifyDataSetChanged();
        if (data == null || data.size() == 0) {
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
        } else if (data.get(0) instanceof PaperInfo) {
            Observable.just(0).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Integer s) {
                    for (int i = 0; i < data.size(); i++) {
                        try {
                            // A DbException is printed and the loop moves on, so one failing paper
                            // does not stop the others from being saved.
                            MyApplication.getInstance().dbManager.saveOrUpdate(data.get(i));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mPaperAdapter.notifyDataSetChanged();

        }
    }

    private void reserveLayout() {
    }


    @Subscribe
    public void filterBean(SubjectContent subjectContent) {
        if (mVisibleToUser) { // 只有作为前台页面的时候才能接受信息
            // Adopts the new subject but keeps the selected year and paper type, then reloads.
            mSubjectName = subjectContent.getSubject();
            mSubjectId = subjectContent.getID();
            loadPapers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields that ButterKnife.bind set in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Applies the mYear already stored by the tab click. It replaces the list with local papers
     * only when some exist, moves the highlight to the tapped tab, then requests from the network.
     */
    private void selectYear(int postion) {
        List<PaperInfo> paperContentList = PaperListUtils.getGaoKaoZhenTiPaperList(getActivity(), mYear, mSubjectName);
        if (paperContentList.size()>0){
            mPapers.clear();
            mPapers.addAll(paperContentList);
            mPaperAdapter.notifyDataSetChanged();
        }
        highlightYear(postion);
        loadPapers();
    }

    // 设置年份为选中效果
    private void highlightYear(int postion) {
        // Only the tab at postion shows its indicator and the selected color; an index outside
        // 0..5 leaves every tab unselected.
        for (int i = 0; i < mYearIndicators.size(); i++) {
            if (postion == i) {
                mYearIndicators.get(i).setVisibility(View.VISIBLE);
                mYearTextViews.get(i).setTextColor(getResources().getColor(R.color.year_selected));
            } else {
                mYearTextViews.get(i).setTextColor(getResources().getColor(R.color.list_bg__color));
                mYearIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Backing list of mPaperAdapter; every change is followed by notifyDataSetChanged so the list
     * view picks it up.
     */
    private List<PaperInfo> mPapers = new ArrayList<>();

    // 从接口请求当前科目、年份的试卷列表
    private void loadPapers() {
        mEmptyView.setText("正在请求数据，请稍后...");
        mPapers.clear();
        mPaperAdapter.notifyDataSetChanged();
        // Example: a tap on one year starts request 1, and a quick tap on another starts request
        // 2. If reply 1 arrives last, its requestSeq 1 no longer equals 2 and it is dropped, so
        // the list shows the second year.
        final int requestSeq = ++mPaperRequestSeq;
        QuestionRequests.getPaper(
                mSubjectName,
                mYear,
                mPaperType,
                mScope,
                null, 1,
                new RequestCallback<String>(getActivity()) {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        // Also returns once the fragment is detached, since getActivity then
                        // yields null.
                        if (getActivity() == null || requestSeq != mPaperRequestSeq) return;
                        String str = responseInfo.result;
                        LogUtils.e("PaperFilter", "返回结果:" + str);
                        List<PaperInfo> tempList = JSON.parseArray(str, PaperInfo.class);
                        // The list was cleared when the request started, so a null or empty parse
                        // result leaves it empty and only the empty-view text changes.
                        if (tempList == null || tempList.size() == 0) {
                            mEmptyView.setText("暂无该年试卷,请查看其它年份试卷");
                            mPaperAdapter.notifyDataSetChanged();
                        } else {
                            mPapers.clear();
                            mPapers.addAll(tempList);
                            mPaperAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        if (getActivity() == null || requestSeq != mPaperRequestSeq) return;
                        // The failure is reported only through the empty-view text; mPapers stays
                        // cleared.
                        mEmptyView.setText("请求失败，请稍后重试");
                    }
                });
    }


    private List<String> mYears = new ArrayList<>();

    /**
     * Keeps mVisibleToUser equal to the hint, so only the page in front reacts to subject events.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mVisibleToUser = true;
        } else {
            mVisibleToUser = false;
        }
    }
}
