/*
 * Shows one tab of a user's evaluations. Each instance reads its tab index from its arguments and
 * requests evaluations of the matching type through SoltetoApi.getMyEva with the host's userId. It
 * then fills its own ListView with an EvaluationAdapter or shows its empty text. The host must be
 * a TeacherEvaluationsActivity, since onAttach and every callback cast to it, and the callbacks
 * write straight into that activity's public header views. The middle tab's callback also fills
 * the shared summary header: score text, its label, the rating bar, and whether the evaluated or
 * the no-evaluation layout is visible.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.eva.Eva;
import com.solteto.student.BaseUtils.json.eva.JsonEva;
import com.solteto.student.R;

import java.util.List;

public class EvalueteContentVPFragment extends Fragment {

    /**
     * Set in onAttach and read in the middle tab's callback to update the rating bar.
     */
    private TeacherEvaluationsActivity activity;
    private ListView listView;
    /**
     * Bundle key for the tab index, which is 0, 1 or 2.
     */
    public static final String ARG_POSITION = "position";
    /**
     * Type codes sent to getMyEva: tab 0 sends TYPE_GOOD, tab 1 TYPE_MIDDLE and tab 2 TYPE_BAD.
     */
    public static final String TYPE_GOOD = "5";
    public static final String TYPE_MIDDLE = "3";
    public static final String TYPE_BAD = "1";
    private TextView emptyTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TeacherEvaluationsActivity) activity;
    }

    /**
     * Factory used by the pager. The index goes into the arguments so that it survives the
     * FragmentManager recreating the fragment through its no-argument constructor.
     */
    public static EvalueteContentVPFragment getFragment(int position) {
        EvalueteContentVPFragment fragment = new EvalueteContentVPFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluetecontentvp, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_evaluetevp);
        emptyTextView = (TextView) view.findViewById(R.id.fragment_evaluetevp_tv);
        // An index other than 0, 1 or 2 starts no request, leaving both views as the layout
        // defines them.
        int position = getArguments().getInt(ARG_POSITION);
        switch (position) {
            case 0:
                // userId comes from the host's uid extra, which is assigned before the pager
                // adapter is set.
                SoltetoApi.getMyEva(TYPE_GOOD, ((TeacherEvaluationsActivity) getActivity()).userId, new JsonResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(String resultString) {
                        // The response can arrive after the fragment has left its activity;
                        // returning here avoids casting a null host or updating views that are no
                        // longer shown.
                        if (EvalueteContentVPFragment.this.getActivity() == null) return;
                        JsonEva jsonEva = JsonUtils.getObject(resultString, JsonEva.class);
                        List<Eva> evas = jsonEva.getResults().getInfos().getResults();
                        // The tab's count label is set only when there are results, so an empty
                        // tab leaves that label as the layout defines it.
                        if (evas.size() > 0) {
                            ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).goodsNumTextView.setText(evas.size() + "");
                            listView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.GONE);
                            listView.setAdapter(new EvaluationAdapter(EvalueteContentVPFragment.this.getActivity(), evas));
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case 1:
                SoltetoApi.getMyEva(TYPE_MIDDLE, ((TeacherEvaluationsActivity) getActivity()).userId, new JsonResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(String resultString) {
                        if (EvalueteContentVPFragment.this.getActivity() == null) return;
                        JsonEva jsonEva = JsonUtils.getObject(resultString, JsonEva.class);
                        List<Eva> evas = jsonEva.getResults().getInfos().getResults();
                        // A comprehensive total of "0" shows the no-evaluation layout and any
                        // other value shows the evaluated layout. Neither layout is hidden here,
                        // so the other one keeps its layout visibility.
                        if ("0".equals(jsonEva.getResults().getComprehensive_score().getTotal())) {
                            ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).noEvaluationLayout.setVisibility(View.VISIBLE);
                        } else {
                            ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).evaluatedLayout.setVisibility(View.VISIBLE);
                        }
                        if (jsonEva.getResults().getComprehensive_score().getRate() != null) {
                            if (!jsonEva.getResults().getComprehensive_score().getRate().isEmpty()) {
                                ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).rateTextView.setText(jsonEva.getResults().getComprehensive_score().getRate());
                                // The rate string is shown as given, then rounded for the label
                                // and the stars. For example, "2.4" gives 2 (first label), "2.5"
                                // gives 3 and "4.2" gives 4 (second label), and "4.6" gives 5
                                // (third label). A string that parseDouble can't read throws
                                // NumberFormatException here.
                                int i = (int) Math.round(Double.parseDouble(jsonEva.getResults().getComprehensive_score().getRate()));
                                if (i >= 0 && i <= 2)
                                    ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).rateStateTextView.setText("分 (差评)");
                                else if (i > 2 && i <= 4)
                                    ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).rateStateTextView.setText("分 (中评)");
                                else
                                    ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).rateStateTextView.setText("分 (好评)");
                                ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).ratingBar.setRating(i);
                                activity.ratingBar.setRating(i);
                            }
                        }else
                            ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).rateTextView.setText("暂无评价");
                        // The list handling matches the other two tabs; only the count label
                        // written differs.
                        if (evas.size() > 0) {
                            ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).middlesNumTextView.setText(evas.size() + "");
                            listView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.GONE);
                            listView.setAdapter(new EvaluationAdapter(EvalueteContentVPFragment.this.getActivity(), evas));
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case 2:
                // Same flow as tab 0, with TYPE_BAD and badsNumTextView.
                SoltetoApi.getMyEva(TYPE_BAD, ((TeacherEvaluationsActivity) getActivity()).userId, new JsonResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(String resultString) {
                        if (EvalueteContentVPFragment.this.getActivity() == null) return;
                        JsonEva jsonEva = JsonUtils.getObject(resultString, JsonEva.class);
                        List<Eva> evas = jsonEva.getResults().getInfos().getResults();
                        if (evas.size() > 0) {
                            ((TeacherEvaluationsActivity) EvalueteContentVPFragment.this.getActivity()).badsNumTextView.setText(evas.size() + "");
                            listView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.GONE);
                            listView.setAdapter(new EvaluationAdapter(EvalueteContentVPFragment.this.getActivity(), evas));
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
        return view;
    }
}
