/*
 * Dialog for picking a grade and a subject, which then posts the choice on the event bus. Its
 * arguments may carry a SubjectChooseBean with earlier grade and subject positions. loadSubjects
 * takes the user's subject ids from DataCache, or fetches and caches them through SoltetoApi.
 * bindSubjects then parses the subject JSON kept in AppPrefs, disables the subjects the user
 * already has, and wires both grids. Grid clicks update chooseBean, gradeId and subjectId; the
 * confirm button writes these into the bean, posts it, stops SocketService and dismisses.
 */
package com.solteto.student.liveonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.common.PrimarySubjects;
import com.solteto.student.liveonline.livebean.OneToOneVersionControlBean;
import com.solteto.student.liveonline.livebean.SubjectChooseBean;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.DataCache;
import com.solteto.student.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectChooseFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the grade and subject positions that drive highlighting and the confirm step; an empty
     * bean is made when no argument was given.
     */
    private SubjectChooseBean chooseBean;
    private String extraParam;
    private Activity activity;
    private Button ensureButton;

    private AbstractListAdapter<SubjectContent> subjectAdapter;
    private GridView gradeGridView, subjectGridView;
    private AbstractListAdapter gradeAdapter;
    private List<String> gradeNames;
    private ArrayList<SubjectContent> subjects;


    /**
     * Starting values only: bindSubjects sets gradeId (1, 2 or 3) from the bean's grade, and
     * subjectId from its subject when that position is in range. Grade clicks set gradeId too.
     */
    private int gradeId = 1;
    private String subjectId = "189";

    private LinearLayout choosePanel;
    /**
     * Subject ids read from the cache or from the API; bindSubjects disables each matching entry.
     */
    private ArrayList<String> userSubjectIds;

    /**
     * Parsed subject lists: results index 0 feeds grade position 1, index 1 feeds grade position
     * 0.
     */
    private SubjectID subjectData;

    /**
     * onCreate reads the bean and the string back under the same two keys.
     */
    public static SubjectChooseFragment newInstance(SubjectChooseBean bean, String param2) {
        SubjectChooseFragment fragment = new SubjectChooseFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, bean);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    public SubjectChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept for adapters, cache access and toasts; its window gets an empty
        // ColorDrawable background.
        this.activity = activity;
        super.onAttach(activity);
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chooseBean = getArguments().getParcelable(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;
        return inflater.inflate(R.layout.fragment_subject_choose2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViews must run first, because loadSubjects uses choosePanel, ensureButton and both
        // grids.
        findViews(view);
        loadSubjects();
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadSubjects() {
        if (chooseBean == null) {
            chooseBean = new SubjectChooseBean();
        } else {
            // A bean that already has a subject position (not -1) shows the panel and enables
            // confirm straight away, as if the user had just picked that subject.
            if (chooseBean.getSubjectPosition() != -1) {
                choosePanel.setVisibility(View.VISIBLE);
                ensureButton.setClickable(true);
                ensureButton.setTextColor(getResources().getColor(R.color.white));
                ensureButton.setBackgroundResource(R.drawable.bg_search_org);
            }
        }

        subjects = new ArrayList<>();
        gradeNames = new ArrayList<>();

        // Grade positions 0, 1 and 2 map to results list 1, list 0 and PrimarySubjects, and to
        // gradeId 2, 1 and 3, both in bindSubjects and in the grade click handler.
        gradeNames.add("高中");
        gradeNames.add("初中");
        gradeNames.add("小学");

        // The subject JSON stored under "subject" is not parsed until bindSubjects.
        final String result = AppPrefs.getData(activity, "subject");
        LogUtils.e("SubjectChoose", "当前的数据是：" + result);
        userSubjectIds = (ArrayList<String>) DataCache.get(activity).getAsObject("u_subject_ids");
        // The API is called only when "u_subject_ids" is missing from the cache; its result is
        // stored there so that later openings skip the request.
        if (userSubjectIds == null)
            SoltetoApi.oneToOneVersionControl(new JsonResponseCallback(getActivity()) {
                @Override
                public void onSuccess(String resultString) {
                    LogUtils.e("SubjectChoose", "resultString:" + resultString);
                    try {
                        OneToOneVersionControlBean versionControBean = JSON.parseObject(resultString, OneToOneVersionControlBean.class);
                        DataCache.get(getActivity()).put("u_subject_ids", versionControBean.getResults().getSet());
                        userSubjectIds = versionControBean.getResults().getSet();
                        // Binding waits for the response; if parsing fails, a toast is shown and
                        // the grids stay unbound.
                        bindSubjects(result);
                    } catch (JSONException e) {
                        LogUtils.showToastForever(getActivity(), "数据异常");
                    }

                }

            });
        else
            bindSubjects(result);

    }

    private void bindSubjects(String result) {
        subjectData = JsonUtils.getObject(result, SubjectID.class);
        int middle = 0, hight = 0;
        // Each id disables at most one entry: the first match in list 0 wins, and list 1 is
        // searched only when list 0 had no match.
        for (String ss : userSubjectIds) {
            boolean flag = false;

            for (int i = 0; i < subjectData.getResults().get(0).getContent().size(); i++) {
                if (ss.equals(subjectData.getResults().get(0).getContent().get(i).getID())) {
                    flag = true;
                    subjectData.getResults().get(0).getContent().get(i).setIsEable(false);
                    middle++;
                    break;
                }
            }

            if (!flag) {
                for (int i = 0; i < subjectData.getResults().get(1).getContent().size(); i++) {
                    if (ss.equals(subjectData.getResults().get(1).getContent().get(i).getID())) {
                        subjectData.getResults().get(1).getContent().get(i).setIsEable(false);
                        hight++;
                        break;
                    }
                }
            }

        }
        // Exactly 9 matches in a list disables that list as a whole, so its grade cell ignores
        // clicks.
        if (middle == 9)
            subjectData.getResults().get(0).setAble(false);
        if (hight == 9)
            subjectData.getResults().get(1).setAble(false);

        // The bean's grade gets the same list, removals and gradeId as a click on that grade cell
        // below, and a subject position in range gives subjectId as a subject click would.
        if (chooseBean.getGradePosition() == 0) {
            gradeId = 2;
            subjects.addAll(subjectData.getResults().get(1).getContent());
            // The grade at position 0 shows list 1 without its last two entries; the list needs at
            // least two entries here.
            subjects.remove(subjects.size() - 1);
            subjects.remove(subjects.size() - 1);
        } else if (chooseBean.getGradePosition() == 2) {
            gradeId = 3;
            subjects.addAll(PrimarySubjects.getXiaoXueSubjects());
        } else {
            gradeId = 1;
            subjects.addAll(subjectData.getResults().get(0).getContent());
        }
        // Positions out of range, including -1, keep subjectId at its starting value.
        if (chooseBean.getSubjectPosition() >= 0 && chooseBean.getSubjectPosition() < subjects.size())
            subjectId = subjects.get(chooseBean.getSubjectPosition()).getID();

        gradeGridView.setAdapter(gradeAdapter = new AbstractListAdapter<String>(activity, gradeNames, R.layout.item_grade_choose_gridview) {

            @Override
            public void convert(ViewHolder helper, String item, int position) {
                TextView textView = helper.getView(R.id.adapter_drawer_tv1);
                textView.setText(item);
                // The grade cell at the bean's position is drawn orange with white text, the
                // others white.
                if (position == chooseBean.getGradePosition()) {
                    textView.setBackgroundResource(R.drawable.circle_note_oragle);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.circle_note_white);
                    textView.setTextColor(getResources().getColor(R.color.xcolor));
                }
            }
        });
        gradeGridView.setSelection(0);
        subjectGridView.setAdapter(subjectAdapter = new AbstractListAdapter<SubjectContent>(activity, subjects, R.layout.items_text_only_onleft) {


            @Override
            public void convert(ViewHolder helper, SubjectContent item, int position) {
                TextView textView = helper.getView(R.id.adapter_drawer_tv);
                textView.setGravity(Gravity.CENTER);
                // Names longer than two characters show only from the third character on; a
                // five-character name shows its last three.
                if (item.getSubject().length() > 2)
                    textView.setText(item.getSubject().substring(2));
                else
                    textView.setText(item.getSubject());
                // Disabled subjects are greyed out whatever the position; enabled ones are
                // highlighted only at the bean's subject position.
                if (item.isEable()) {
                    if (position == chooseBean.getSubjectPosition()) {
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.bg_search_org);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.xcolor));
                        textView.setBackgroundResource(R.drawable.bg_search_light);
                    }
                } else {
                    textView.setTextColor(getResources().getColor(R.color.sscolor));
                    textView.setBackgroundResource(R.drawable.bg_search);
                }


            }
        });

        gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is always accepted; positions 0 and 1 check list 1 and list 0, so a
                // list disabled above turns its grade cell into a no-op.
                if (position == 2 || subjectData.getResults().get(1 - position).isAble()) {
                    view.setSelected(true);
                    chooseBean.setGradePosition(position);
                    // Changing grade resets the subject choice to -1.
                    chooseBean.setSubjectPosition(-1);
                    choosePanel.setVisibility(View.VISIBLE);
                    // gradeId becomes 2, 1 or 3 for positions 0, 1 and 2; tempPostion chooses
                    // results list 1 or 0.
                    int tempPostion = 0;
                    if (position == 0) {
                        gradeId = position + 2;
                        tempPostion = 1;
                    }
                    if (position == 1) {
                        gradeId = position;
                        tempPostion = 0;
                    }
                    if (position == 2) {
                        gradeId = position + 1;
                    }

                    subjects.clear();
                    if (position == 2) {
                        subjects.addAll(PrimarySubjects.getXiaoXueSubjects());
                    } else {
                        subjects.addAll(subjectData.getResults().get(tempPostion).getContent());
                    }

                    if (position == 0) {
                        subjects.remove(subjects.size() - 1);
                        subjects.remove(subjects.size() - 1);
                    }

                    // Both grids redraw: the subject grid for its new list, the grade grid to move
                    // the highlight.
                    subjectAdapter.notifyDataSetChanged();
                    gradeAdapter.notifyDataSetChanged();
                }


            }
        });

        subjectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on disabled subjects are ignored.
                if (subjects.get(position).isEable()) {
                    view.setSelected(true);
                    chooseBean.setSubjectPosition(position);
                    subjectId = subjects.get(position).getID();
                    subjectAdapter.notifyDataSetChanged();

                    if (gradeId != 0) {
                        // Confirm is enabled with the same white-on-orange look that loadSubjects
                        // uses for a preselected subject.
                        ensureButton.setClickable(true);
                        ensureButton.setTextColor(getResources().getColor(R.color.white));
                        ensureButton.setBackgroundResource(R.drawable.bg_search_org);
                    }

                }
            }
        });
    }

    private void findViews(View view) {
        choosePanel = (LinearLayout) view.findViewById(R.id.ll_choose_panel);
        gradeGridView = (GridView) view.findViewById(R.id.gridView_grade);
        // Item 0 is checked at the start, but the visible highlight comes from the adapters
        // comparing each position with chooseBean.
        gradeGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gradeGridView.setItemChecked(0, true);
        subjectGridView = (GridView) view.findViewById(R.id.gridView_subject);
        subjectGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        subjectGridView.setItemChecked(0, true);
        ensureButton = (Button) view.findViewById(R.id.ensure_subject_choose_fragment);
        ensureButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep
        // confirm disabled until a subject is chosen.
        ensureButton.setClickable(false);
    }


    @Override
    public void onClick(View v) {
        try {
            // The bean receives gradeId, subjectId and the name at the chosen position for the bus
            // subscriber.
            chooseBean.setGrade_id(gradeId);
            chooseBean.setSubjectId(subjectId);
            chooseBean.setSubjectName(subjects.get(chooseBean.getSubjectPosition()).getSubject());
            LogUtils.e("SubjectChoose", "当前科目" + subjects.get(chooseBean.getSubjectPosition()).getSubject());
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.showToastForever(activity, "请选择年级和科目");
            return;
        }
        // Only after posting is SocketService stopped and the dialog closed.
        BusProvider.getBusInstance().post(chooseBean);
        Intent intent = new Intent(activity, SocketService.class);
        activity.stopService(intent);
        dismiss();
    }
}
