/*
 * Shows one carousel image per page. Each instance gets its page position through its arguments,
 * while the image URL list is one static list shared by all instances, so setImgUrlList must run
 * before pages create their views for any image to appear.
 */
package com.solteto.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net2.ImageLoaders;

import com.solteto.student.R;

import java.util.List;

public class HomeViewPagerFragment extends Fragment {
	private static final String ARG_POSITION = "position";
	private static List<String> imgUrlList;
	private ImageView imageView;
	private String imageUrl;

	public static HomeViewPagerFragment getFragment(int position) {
		HomeViewPagerFragment fragment = new HomeViewPagerFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		fragment.setArguments(b);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homeviewpager,
				container, false);
		initViews(view);
		displayImage();
		return view;
	}

	private void displayImage() {
		int position = getArguments().getInt(ARG_POSITION);
		// With three URLs, position 7 shows index 7 % 3 = 1; a null or empty list leaves the image
		// view empty.
		if (imgUrlList != null && imgUrlList.size() != 0)
			ImageLoaders.getAdvertisement_utils().display(imageView,
					imgUrlList.get(position % imgUrlList.size()));
	}

	private void initViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.home_viewpager_iv);
	}

	/**
	 * 获取图片URL列表
	 */
	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	/**
	 * 设置图片URL列表
	 */
	public static void setImgUrlList(List<String> imgUrlList) {
		HomeViewPagerFragment.imgUrlList = imgUrlList;
	}
}
