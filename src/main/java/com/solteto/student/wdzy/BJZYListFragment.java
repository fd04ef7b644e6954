/*
 * Lists a class's homework page by page from HomeworkApi, filtered by class id, subject name and a
 * history flag. These start from the fragment arguments and can later be changed by a
 * ZhaoLaoShiFilterEvent on the Otto bus. Every reload goes through loadHomeworks with the current
 * pageIndex: page 1 replaces homeworks, later pages append, and the adapter draws that shared
 * list. Tapping an item opens either a paper screen or a detail screen, and an OK result from
 * those resets to page 1 and reloads.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net2.JsonResponseCallback;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.BaseWebViewActivity;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.wdzy.bean.HomeworkItem;
import com.solteto.student.wdzy.bean.HomeworkListJson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import event.ZhaoLaoShiFilterEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link BJZYListFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class BJZYListFragment extends BaseFragment {

	private static final String ARG_CLASS_ID = "param1";
	private static final String ARG_SUBJECT_NAME = "param2";
	private static final String ARG_IS_HISTORY = "param3";
	private TextView manageTipsView;
	/**
	 * The adapter is built over this same list object, so it is changed in place and each change
	 * is followed by notifyDataSetChanged.
	 */
	private List<HomeworkItem> homeworks = new ArrayList<HomeworkItem>();
	/**
	 * 1-based page to request next; reset to 1 for a full reload and incremented by pull-up.
	 */
	private int pageIndex = 1;
	private PullToRefreshListView listView;
	private AbstractListAdapter<HomeworkItem> adapter;
	private String classId;
	private String subjectName = "";
	private int totalCount = 0;
	/**
	 * Index into homeworks, already shifted past the header, of the item last opened in
	 * ZYDetailActivity; onActivityResult uses it for request code 13.
	 */
	private int clickedPosition;

	private boolean isHistory;

	public static BJZYListFragment newInstance(String class_id,
			String subjectNAME, boolean isHistory) {
		BJZYListFragment fragment = new BJZYListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_CLASS_ID, class_id);
		args.putString(ARG_SUBJECT_NAME, subjectNAME);
		args.putBoolean(ARG_IS_HISTORY, isHistory);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			classId = getArguments().getString(ARG_CLASS_ID);
			subjectName = getArguments().getString(ARG_SUBJECT_NAME);
			isHistory = getArguments().getBoolean(ARG_IS_HISTORY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroyView, so the subscription follows the
		// view's lifetime and filter events in that span reach foo.
		BusProvider.getBusInstance().register(this);
		loadHomeworks();
		View view = inflater.inflate(R.layout.fragment_no_submit, container,
				false);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void refresh() {
		pageIndex = 1;
		loadHomeworks();
	}

	private void loadHomeworks() {
		if (getActivity() != null) {
			// History lists send an empty time value; current lists send "1".
			String time = isHistory ? "" : "1";
			HomeworkApi.ZYList(pageIndex, classId, subjectName, time,
					new JsonResponseCallback(getActivity(), listView) {

						@Override
						public void onSuccess(String resultString) {
							// The response may arrive after the fragment has detached, in which
							// case it is dropped.
							if (BJZYListFragment.this.getActivity() != null) {
								LogUtils.e("homework", "作业列表:" + resultString);
								HomeworkListJson jobJson = JSON.parseObject(
										resultString, HomeworkListJson.class);
								// Page 1 replaces the list, so a pull-down or filter change drops
								// old rows; other pages append, e.g. pulling up twice after the
								// first load fetches pages 2 and 3 behind page 1.
								if (pageIndex == 1) {
									homeworks.clear();
								}
								if (!"0".equals(jobJson.getResults().getNumber())) {

								}
								homeworks.addAll(jobJson.getResults()
										.getHomework());
								adapter.notifyDataSetChanged();
								listView.onRefreshComplete();
							}
						}

						@Override
						public void onFailure(int errNo, String errMsg) {
							super.onFailure(errNo, errMsg);
							// Ends the pull-to-refresh spinner even when the fragment is gone,
							// then reports the error only while attached.
							listView.onRefreshComplete();
							if (BJZYListFragment.this.getActivity() != null) {
								BJZYListFragment.this.showError(errNo, errMsg);
							}
						}
					});
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new AbstractListAdapter<HomeworkItem>(getActivity(),
				homeworks, R.layout.list_item_wdzy) {
			@Override
			public void convert(ViewHolder helper, HomeworkItem item,
					int position) {
				helper.setText(R.id.time,
						"截止日期:" + item.getSubmit_time());
				helper.setText(R.id.class_name, item.getClass_name()
						+ "\b|\b" + item.getTeacher_name() + "\b|\b"
						+ item.getSubject_name());
				helper.setText(R.id.job_name, item.getName());
				helper.setText(R.id.data_create, item.getTimezone());
				TextView answer = helper.getView(R.id.answer);
				String is_pub = item.getIs_pub();
				// Only an is_pub of "1" gets the unpublished styling; any other value, including
				// null, is shown as published.
				if ("1".equals(is_pub)) {
					answer.setTextColor(BJZYListFragment.this.getResources().getColor(
							R.color.sscolor));
					answer.setText("答案未发布");
					Drawable drawable = BJZYListFragment.this.getResources().getDrawable(
							R.drawable.ic_answer_no);
					// setCompoundDrawables draws using the drawable's bounds, so they are set to
					// its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					answer.setCompoundDrawables(drawable, null, null, null);
				} else {
					answer.setTextColor(BJZYListFragment.this.getResources().getColor(
							R.color.btn_homework_blue));
					Drawable drawable = BJZYListFragment.this.getResources().getDrawable(
							R.drawable.ic_answer_yes);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					answer.setCompoundDrawables(drawable, null, null, null);
					answer.setText("答案已发布");
				}
				String type = item.getType();
				TextView state = helper.getView(R.id.state);
				// Type "1" shows the unsubmitted label; every other type, such as the "2" set in
				// onActivityResult, shows the submitted one.
				if ("1".equals(type)) {
					state.setBackgroundResource(R.drawable.list_label_unsubmit);
				} else {
					state.setBackgroundResource(R.drawable.list_label_submitted);
				}
			}
		};
		manageTipsView = (TextView) view
				.findViewById(R.id.class_homework_manage_tips);
		manageTipsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.homework-help.example/mobile/pageview/help/5 ";
				BaseWebViewActivity.webViewShare(getActivity(), url, true);
			}
		});
		listView = (PullToRefreshListView) view
				.findViewById(R.id.home_work_lv);
		listView.setAdapter(adapter);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				loadHomeworks();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageIndex++;
				loadHomeworks();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					final int position,
					long id) {
				// Ignore clicks that follow the previous one too closely
				if (System.currentTimeMillis() - loadTime >= BaseActivity.exitConfirmInterval) {
					loadTime = System.currentTimeMillis();
					// position is shifted by one because of the list header
					final String paperId = homeworks.get(position - 1)
							.getPaper_id();
					// Items with a paper id open the paper screen; items without one open the
					// detail screen and remember their index for onActivityResult.
					if (!StringUtils.isEmpty(paperId)) {
						PaperZYInfoActivity.show(BJZYListFragment.this,
								homeworks.get(position - 1).getId(),
								homeworks.get(position - 1).getHome_id(),
								homeworks.get(position - 1).getType(),
								homeworks.get(position - 1).getPaper_id(), view);
					} else {
						clickedPosition = position - 1;
						ZYDetailActivity.show(BJZYListFragment.this,
								homeworks.get(position - 1), view);
					}
				}
			}
		});
	}

	protected void showError(int errNo, String msg) {
		// Only codes above 1000 get a dialog; lower codes are not shown here.
		if (errNo > 1000) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage(msg);
			alert.setPositiveButton("我知道了",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alert.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			// Marks the opened item as submitted at once so its label changes before the reload;
			// the size check guards against the list having shrunk since the click.
			if (requestCode == 13) {
				if (clickedPosition < homeworks.size()) {
					homeworks.get(clickedPosition).setType("2");
					adapter.notifyDataSetChanged();
				}
				pageIndex = 1;
				loadHomeworks();
			}
			if (requestCode == 14) {
				pageIndex = 1;
				loadHomeworks();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getBusInstance().unregister(this);
	}

	/**
	 * Filter events from the bus: the "不限" choice clears the subject and switches to current
	 * homework, while any other subject filters by it and switches to history; both reload from
	 * page 1.
	 */
	@Subscribe
	public void foo(ZhaoLaoShiFilterEvent zhaoLaoShiFilter) {
		String temp = zhaoLaoShiFilter.getSubjectName();
		if ("不限".equals(temp)) {
			subjectName = "";
			isHistory = false;
		} else {
			isHistory = true;
			subjectName = temp;
		}
		pageIndex = 1;
		loadHomeworks();
	}
}
