/*
 * Fragment for one homework question page. newInstance passes a position and an item string
 * through arguments. The view shares the host activity's question list and loads a local HTML page
 * with a JavaScript bridge. When the page finishes loading, it injects the item data and posts
 * ShowEvent on the Otto bus. Analysis toggling arrives as AnalysisToggleEvent, and saveAnswer
 * builds the answer strings stored on the page's entity.
 */
package com.solteto.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solteto.student.R;
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.WebViewUtils;
import com.squareup.otto.Subscribe;

import app.question2.QuestionJsBridge;
import event.AnalysisToggleEvent;

/**
 * {@link Fragment} subclass.
 * Use the {@link DoHomeWorkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DoHomeWorkFragment extends BaseDoQuestionFragment {
	// the fragment initialization parameters
	private static final String ARG_POSITION = "param1";
	private static final String ARG_ITEM = "param2";

	private String itemData;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 *
	 * @return A new instance of fragment DoHomeWorkFragment.
     */
	public static DoHomeWorkFragment newInstance(int postion, String item) {
		DoHomeWorkFragment fragment = new DoHomeWorkFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, postion);
		args.putString(ARG_ITEM, item);
		fragment.setArguments(args);
		return fragment;
	}

	public DoHomeWorkFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, position keeps its default 0 and itemData stays null.
			position = getArguments().getInt(ARG_POSITION);
			itemData = getArguments().getString(ARG_ITEM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_exercise, container, false);
		// The host must be a BaseShowQuestionActivity or the cast throws. results is the same list
		// instance as the activity's questions field.
		results = ((BaseShowQuestionActivity)getActivity()).questions;
		webView = (WebView)view.findViewById(R.id.web_engine);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge under the name contact, bound to this page's entity.
		webView.addJavascriptInterface(new QuestionJsBridge(getActivity(), results.get(position), webView, null), "contact");
		WebViewUtils.close_same_origin(webView);
		webView.loadUrl("file:///android_asset/xuesheng/lianyuce.html");
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// itemData is concatenated unquoted, so it must already be a valid JavaScript
				// expression.
				webView.loadUrl("javascript:dealData(" + itemData+")");
				// Posted on every page-finished callback, with show left at its default false.
				BusProvider.getBusInstance().post(new ShowEvent());
			}
		});
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}



	private void saveAnswer(QuseionResultsEntity problem, String questuionId, String myanswer) {
		// A plain question stores "id.answer", for example id 12 with answer A gives 12.A. For the
		// two choice-type labels, PositionEvent is posted through webView.post so it runs on the
		// UI thread after the current work.
		if ("0".equals(problem.getSubQstNum()))//小题个数为0做普通题处理
		{
			results.get(position).setMyAnswer(questuionId+"."+ myanswer);
			problem.setMyAnswerCommit(myanswer);
			if ("选择题".equals(problem.getType())||"单选题".equals(problem.getType())) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						BusProvider.getBusInstance().post(new PositionEvent());
					}
				});
			}
		} else {
			// Example: the id 12_Z3 splits to Z3, then 3. An id without an underscore throws
			// ArrayIndexOutOfBoundsException, and a non-numeric rest throws NumberFormatException.
			String subpositionStr=questuionId.split("_")[1].replace("Z", "");
			int subpostion=Integer.parseInt(subpositionStr);
			results.get(position).setSubQuestionPositionAnswer(subpostion,myanswer);
			results.get(position).subQestionMyAnswer.put(questuionId, myanswer);
			results.get(position).subQuestionPositionQuestionId.put(subpostion,questuionId);
			String newAnser = "";
			// Joins every stored sub-answer as key.value with commas, for example 12_Z1.A,12_Z2.C.
			// The order follows the map's iteration order.
			for (String key : results.get(position).subQestionMyAnswer.keySet()) {
				if (newAnser.equals("")) {
					newAnser = key + "." + results.get(position).subQestionMyAnswer.get(key);
				} else {
					newAnser = newAnser + "," + key + "." + results.get(position).subQestionMyAnswer.get(key);
				}
			}
			results.get(position).setMyAnswer(newAnser);
		}
	}

	@Subscribe
	@Override
	public void showOrHideAnalysist(
			AnalysisToggleEvent showOrHideAnalysistEvent) {
		super.showOrHideAnalysist(showOrHideAnalysistEvent);
	}

	/**
	 * saveAnswer posts this without setting a position, so getPostion returns 0.
	 */
	public class PositionEvent{
		private int postion;

		public int getPostion(){
			return postion;
		}

		public void setPostion(int postion){
			this.postion = postion;
		}
	}

	public class ShowEvent{
		private boolean show;

		public boolean isShow(){
			return show;
		}

		public void setShow(boolean show){
			this.show = show;
		}
	}

}
