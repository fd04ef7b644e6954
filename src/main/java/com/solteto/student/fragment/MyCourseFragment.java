/*
 * Shows a list of course entries that grows by seven each time the user reaches the bottom and the
 * scroll comes to rest. onCreateView looks up the ListView, fills the first seven items, then
 * registers this fragment as its scroll listener. onScroll only raises the loadNext flag;
 * onScrollStateChanged clears it on idle, appends the next batch to a copied list and binds a new
 * adapter. itemCount and loadedCount stay equal after each batch and give the index where the next
 * one starts.
 */
package com.solteto.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solteto.student.R;

import adapter.CourseAdapter;
import model.CourseItem;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends Fragment implements AbsListView.OnScrollListener{
	private boolean loadNext;
	private int itemCount = 0;
	private int loadedCount = 0;

	private ListView listView;
	private CourseAdapter adapter;
	private List<CourseItem> courses;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mycourse, container,false);

		findViews(view);
		loadInitialData();
		bindListeners();
		return view;
	}

	private void bindListeners() {
		listView.setOnScrollListener(this);
	}

	private void loadInitialData() {
		int i = 0;
		loadNext = false;
		courses = new ArrayList<CourseItem>();
		while(i < 7){
			CourseItem item = new CourseItem();
			// Labels run "06/01" to "06/07"; the single digit after "0" only works because i stays
			// below 9.
			item.setData("06/0" + (i+1));
			courses.add(item);
			itemCount++;
			i++;
		}
		loadedCount = itemCount;
		listView.setAdapter(new CourseAdapter(getActivity(), courses));
	}

	private void findViews(View view){
		listView = (ListView)view.findViewById(R.id.fragment_course_lv);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(loadNext && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			loadNext = false;
			courses = new ArrayList<CourseItem>(courses);
			// With loadedCount 7 this adds i = 7..13, labelled "06/08" to "06/14"; %02d keeps two
			// digits up to 99.
			for(int i = loadedCount ; i < loadedCount + 7 ; i++){
				CourseItem item = new CourseItem();
				item.setData("06/"+ String.format("%02d", i+1));
				courses.add(item);
				itemCount++;
			}
			loadedCount = itemCount;
			listView.setAdapter(new CourseAdapter(getActivity(), courses));
		}
	}

	//滑动到底部时标记需要加载下一批数据
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Also true when every row fits on screen: with 7 rows all visible, 0 + 7 == 7, so the
		// next idle loads another batch at once.
		if((firstVisibleItem + visibleItemCount) == totalItemCount){
			loadNext = true;
		}

	}

}
